/*
 * Base screen for the details of a publication, with a comment input panel and an error state for
 * each publication. Subclasses supply the layout, the presenter, the current details fragment and
 * the back and panel hooks. onCreate runs a fixed chain: it inflates and binds the layout, links
 * the select-user presenter and view, and builds event handlers, choosing story or post variants
 * through isStoryDetails. It then caches tariff parameters, attaches listeners and loads the user
 * photo. Every comment entry point passes a rights check that either opens the input panel or
 * shows a tariff bottom sheet, while errors, scrolling and the shared view pool are handed to
 * whichever fragment the subclass reports as current.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.moxy.MvpBaseActivityWithToolbar;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommentEvents;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsFragmentChild;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsFragmentHost;
import ru.ralvoza.space.activities.publications.handlers.BottomPanelEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.DetailAttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.DetailsCommentEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.DetailsPublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.ModerationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.ShareUrlHandler;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationBottomSheetDialogFragment;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.selectuser.SelectUserPresenter;
import ru.ralvoza.space.activities.selectuser.events.SelectUserButtonsEvents;
import ru.ralvoza.space.activities.selectuser.events.SelectUserTextEvents;
import ru.ralvoza.space.activities.selectuser.view.SelectUserView;
import ru.ralvoza.space.activities.stories.handlers.BottomStoryPanelEventsHandler;
import ru.ralvoza.space.activities.stories.handlers.DetailStoryAttachEventsHandler;
import ru.ralvoza.space.activities.stories.handlers.DetailsCommentStoryEventsHandler;
import ru.ralvoza.space.activities.stories.handlers.DetailsStoriesNavigationEventsHandler;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

import rx.functions.Action0;

import timber.log.Timber;

/**
 * Serves two roles: the view that the details presenter drives, and the host that details
 * fragments ask for event handlers, the recycled view pool and error state.
 */
public abstract class PublicationDetailsActivity extends MvpBaseActivityWithToolbar
        implements IPublicationDetailsView, IDetailsFragmentHost {

    /**
     * Evaluated once when the class loads, through the application instance, so that instance must
     * already exist at that point.
     */
    private static final int HEADER_SIZE =
            (int) Utils.convertDpToPixel(106, AtonApplication.getApp());
    /**
     * Views bound by ButterKnife inside initUI; they are null until that call, so no init step
     * that touches them may run before it.
     */
    @BindView(R.id.click_disable_view) View actionDisableView;
    @BindView(R.id.image_navigation_button) ImageView backImage;
    @BindView(R.id.details_holder) FrameLayout detailsHolder;
    @BindView(R.id.not_found_holder) ViewGroup notFoundHolder;
    @BindView(R.id.send_message_holder) ViewGroup sendHolder;
    @BindView(R.id.user_avatar) ImageView userAvatar;
    @BindView(R.id.user_aton_member) ImageView userAtonMember;
    @BindView(R.id.label_comment) TextView labelComment;
    @BindView(R.id.actions_holder) ViewGroup actionHolder;
    @BindView(R.id.icon_address) View iconAddress;
    @BindView(R.id.holder_select_user_view) SelectUserView selectUserView;
    @BindView(R.id.edit_text_comment) WatcherEditText editTextUserName;
    /**
     * Shared with fragments through getRecycledViewPool. It is created last in onCreate, cleared
     * on pause and set to null on destroy, so a caller gets null during the earlier init steps and
     * after destruction.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Holds the current error for each publication id. The whole map is handed to the visible
     * fragment on every change.
     */
    private Map<Integer, ErrorViewModel> publicationsError;
    /**
     * Handlers built once in initEventHandlers; each holds either a story or a post variant, and
     * fragments reach them through the getters below.
     */
    private AttachEvents attachEventsHandler;
    private ShareUrlHandler shareUrlHandler;
    private BottomPanelEvents bottomPanelEventsHandler;
    private BottomPanelEvents bottomPanelToolEventsHandler;
    private PublicationNavigationEvents navigationEventsHandler;
    private ModerationEvents moderationEventsHandler;
    private DetailsCommentEvents detailsCommentEvents;
    private SelectUserPresenter selectUserPresenter;
    /**
     * Copied from the cached system parameters at creation and later passed to the tariff dialog;
     * both stay null when no parameters are cached.
     */
    private String tariffUrl;
    private String tariffTitle;

    /**
     * Order matters here. initUI must bind views before initSelectUser and initEvents use them.
     * initSelectUser must come before initUserPhoto, which reads the current user from its
     * presenter. initEventHandlers calls getPresenter, so the subclass must already return a
     * presenter during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicationsError = new HashMap<>();
        initUI();
        initSelectUser();
        initEventHandlers();
        initTeaserParams();
        initEvents();
        initUserPhoto();

        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Inflated by initUI; it must contain every id the binding class looks up, since each lookup
     * is required.
     */
    abstract protected int getLayoutId();

    /**
     * Called from onCreate through initEventHandlers and from every listener, so it has to return
     * a usable presenter from the start.
     */
    abstract protected IPublicationDetailsPresenter getPresenter();

    /**
     * Reached both from the toolbar back arrow and from hardware back when the comment panel is
     * hidden.
     */
    abstract protected void onBackButtonClick();

    abstract protected void onUserPanelShown();

    /**
     * Runs after the panel is hidden and the label updated, before the content bottom margin is
     * reset to 0.
     */
    abstract protected void onUserPanelHidden();

    /**
     * May return null; every caller in this class skips its work in that case.
     */
    abstract protected IDetailsFragmentChild getCurrentDetailsFragment();

    /**
     * Protected so subclasses can read the tariff data differently; with no cached parameters both
     * fields stay null.
     */
    protected void initTeaserParams() {
        SystemParams parameters = RepositoryManager.getSystemParametersRepository()
                .getCachedSystemParameters();
        tariffUrl = parameters == null ? null : parameters.getTariffUrl();
        tariffTitle = parameters == null ? null : parameters.getTariffTitle();
    }

    /**
     * The badge is shown only when the current user's core role matches the fixed literal,
     * ignoring case. The avatar is cleared in Glide before the new load so an earlier request for
     * this view does not finish over it. A null user passes a null url to the loader.
     */
    private void initUserPhoto() {
        if (userAvatar == null) {
            return;
        }
        UserEntity currentUser = selectUserPresenter.getCurrentUser();
        String url = currentUser == null ? null : currentUser.getPhotoLargeUrl();
        boolean atonMember =
                currentUser != null && "ATON".equalsIgnoreCase(currentUser.getCoreRole());
        userAtonMember.setVisibility(atonMember ? View.VISIBLE : View.GONE);
        Glide.clear(userAvatar);
        new GlideUserPhotoLoader(userAvatar, url).startLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareUrlHandler.registerShareReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops cached view holders while the screen is in the background.
        recycledViewPool.clear();
        shareUrlHandler.unRegisterShareReceiver();
    }

    /**
     * Given to the navigation handlers as their focus callback. It first scrolls the fragment to
     * the end of the publication, then opens the panel or the tariff dialog depending on rights.
     */
    private void commentRequestFocus() {
        scrollToPublicationEnd();
        if (selectUserView == null) {
            return;
        }
        if (hasUserRights()) {
            showUserPanel();
        } else {
            showTariffDialogFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareUrlHandler.unRegisterShareReceiver();
        recycledViewPool.clear();
        // After this, getRecycledViewPool returns null.
        recycledViewPool = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 4096 and 8192 re-send the show-detail event. The author name is null
        // when the presenter has no author, and nothing is sent when there is no current
        // publication id.
        if (requestCode == 4096 || requestCode == 8192) {
            Author publicationAuthor = getPresenter().getPublicationAuthor();
            String name = publicationAuthor != null ? publicationAuthor.getFullName() : null;
            trackEventWithAuthorName(getShowDetailNameEvent(), name);
        }
    }

    /**
     * The story event name is used only by subclasses that override isStoryDetails.
     */
    private String getShowDetailNameEvent() {
        return isStoryDetails() ? "ShowStoryDetail" : "ShowPostDetail";
    }

    private void initSelectUser() {
        // The presenter and view are linked both ways before the view loads the user photo.
        selectUserPresenter = new SelectUserPresenter();
        selectUserPresenter.setView(selectUserView);
        selectUserView.setPresenter(selectUserPresenter);
        selectUserView.initUserPhoto();
    }

    private void initUI() {
        // setContentView must run before ButterKnife.bind, which looks the views up in the
        // inflated layout. The keyboard listener below also needs the bound selectUserView.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        backImage.setVisibility(View.GONE);
        hideAppBar();
        initKeyboardStateListener();
        selectUserView.showButtons();
    }

    private void initEvents() {
        // The send tap hands the edit text's current text to the select-user presenter.
        sendHolder.setOnClickListener(new SingleTapClickListener((l) -> {
            selectUserPresenter.onSendMessageClick(editTextUserName.getText().toString());
        }));
        selectUserPresenter.setTextEvents(new SelectUserTextEvents() {
            // Left empty: text changes reach the details presenter through the setOnTextChanged
            // listener further down.
            @Override
            public void onTextChanged(String comment) {
            }

            @Override
            public void onUserSelected(String comment) {
                KeyboardUtils.showKeyboard(PublicationDetailsActivity.this, editTextUserName, false);
                trackEvent(isStoryDetails() ?
                          "TapSelectUserFromStoryDetailsComment" :
                          "TapSelectUserFromComment");
            }
        });
        selectUserPresenter.setButtonsEvents(new SelectUserButtonsEvents() {
            @Override
            public void onSendClick(String comment) {
                // The keyboard is hidden before the comment goes to the details presenter.
                trackEvent(isStoryDetails() ?
                           "TapSendAddCommentFromStoryDetails" :
                           "TapSendAddCommentFromDetails");
                KeyboardUtils.hideKeyboard(PublicationDetailsActivity.this);
                PublicationDetailsActivity.this.getPresenter().sendComment(comment);
            }

            @Override
            public void onClearClick() {
                // Clearing asks the details presenter to hide the comment view instead of closing
                // the panel here.
                PublicationDetailsActivity.this.getPresenter().hideCommentView();
            }
        });
        // The tap event is tracked only when the user has rights and the panel actually opens.
        labelComment.setOnClickListener((v) -> {
            if (hasUserRights()) {
                trackEvent(isStoryDetails() ?
                                   "TapAnswerFromStoryDetails" :
                                   "TapAnswerFromDetails");
                showUserPanel();
            } else {
                showTariffDialogFragment();
            }
        });
        backImage.setOnClickListener(new SingleTapClickListener((l) -> {
            trackEvent(isStoryDetails() ?
                       "TopLeftBackButtonPressedFromStoryDetails" :
                       "TopLeftBackButtonPressed");
            onBackButtonClick();
        }));
        // Every text change is mirrored into the details presenter; null text becomes a null
        // comment.
        editTextUserName.setOnTextChanged(t -> {
            PublicationDetailsActivity.this.getPresenter()
                    .setComment(t == null ? null : t.toString());
        });
        // Opens the panel and then shows a pop-up hint in the select-user view.
        iconAddress.setOnClickListener(new SingleTapClickListener((v) -> {
            if (hasUserRights()) {
                showUserPanel();
                selectUserView.showPopUpHint();
            } else {
                showTariffDialogFragment();
            }
        }));
    }

    // Users whose rights are explicitly "NONE" cannot comment
    private boolean hasUserRights() {
        // A null user or an empty rights string counts as having rights. Only the value matched
        // against "NONE", ignoring case, denies them: "None" gives false, "READ" gives true.
        UserEntity currentUser = selectUserPresenter.getCurrentUser();
        return currentUser == null || TextUtils.isEmpty(currentUser.getRights()) ||
                !currentUser.getRights().equalsIgnoreCase("NONE");
    }

    @Override
    public void showTariffDialogFragment() {
        // The support phone is read from the cached parameters on each call, while the tariff url
        // and title come from the fields cached at creation. The sheet is shown under a fixed tag.
        SystemParams parameters = RepositoryManager.getSystemParametersRepository()
                .getCachedSystemParameters();
        FragmentManager fragmentManager = getSupportFragmentManager();
        HiddenPublicationBottomSheetDialogFragment.newInstance(
                parameters == null ? null : parameters.getSupportPhone(),
                tariffUrl, tariffTitle)
                .show(fragmentManager, "hidden_dialog_fragment_tag");
    }

    /**
     * Each handler takes its story or post class from isStoryDetails, with identical arguments for
     * both variants. The two bottom panel handlers differ only in their label, "Details" against
     * "DetailsToolBar".
     */
    private void initEventHandlers() {
        shareUrlHandler = new ShareUrlHandler(this, this);
        Action0 focusRequestCallback = () -> commentRequestFocus();
        attachEventsHandler = isStoryDetails() ?
                new DetailStoryAttachEventsHandler(this, this,
                        getPresenter().getPublicationSourceProvider(),
                "Details",
                "Detail",
                4358) :
                new DetailAttachEventsHandler(this, this,
                        getPresenter().getPublicationSourceProvider(),
                "Details",
                "Detail",
                4358);
        bottomPanelEventsHandler = isStoryDetails() ?
                new BottomStoryPanelEventsHandler(this, "Details") :
                new BottomPanelEventsHandler(this, "Details");
        bottomPanelToolEventsHandler = isStoryDetails() ?
                new BottomStoryPanelEventsHandler(this, "DetailsToolBar") :
                new BottomPanelEventsHandler(this, "DetailsToolBar");
        // The navigation handlers also receive the focus callback, so they can trigger
        // commentRequestFocus.
        navigationEventsHandler = isStoryDetails() ?
                new DetailsStoriesNavigationEventsHandler(this,
                this,
                getPresenter().getPublicationSourceProvider(),
                "Details",
                "Detail",
                4358,
                focusRequestCallback) :
                new DetailsPublicationNavigationEventsHandler(this,
                this,
                getPresenter().getPublicationSourceProvider(),
                "Details",
                "Detail",
                4358,
                focusRequestCallback);
        moderationEventsHandler = new ModerationEventsHandler(this);
        // Anonymous subclasses route commentWithAuthor to the details presenter.
        detailsCommentEvents = isStoryDetails() ?
                new DetailsCommentStoryEventsHandler(this, "Details") {
                    @Override
                    protected void commentWithAuthor(String name) {
                        getPresenter().commentWithAuthor(name);
                    }
                } :
                new DetailsCommentEventsHandler(this, "Details") {
                    @Override
                    protected void commentWithAuthor(String name) {
                        getPresenter().commentWithAuthor(name);
                    }
                };
    }


    private void initKeyboardStateListener() {
        new KeyboardUtils(this, selectUserView.getRoot()).addKeyboardChange(
                new KeyboardUtils.OnKeyboardChange() {
            @Override
            public void onOpen(View view, int viewHeight, int keyboardHeight) {
                Timber.d("KB onOpen(%s)", keyboardHeight);
                // The offset is the height of the select-user action area minus the height of the
                // activity's action holder. With the panel visible, the margin becomes that offset
                // plus the keyboard height, for example 150 - 56 + 700 = 794 px.
                int actionOffset =
                        selectUserView.getUserActions().getMeasuredHeight() - actionHolder
                                .getMeasuredHeight();
                if (selectUserView.getVisibility() == View.VISIBLE) {
                    setContentBottomMarginByBottomView(actionOffset + keyboardHeight);
                }
                // Scrolls even when the panel is hidden, so the last element stays reachable above
                // the keyboard.
                scrollToLastElement();
            }

            @Override
            public void onClose(View view, int viewHeight, int keyboardHeight) {
                // A zero view height ends the callback without touching the margin.
                if (viewHeight == 0) {
                    return;
                }
                Timber.d("KB onClose(%s)", keyboardHeight);
                int actionOffsetClosed =
                        selectUserView.getUserActions().getMeasuredHeight() - actionHolder
                                .getMeasuredHeight();

                // On close, the margin keeps only the action offset and drops the keyboard height.
                if (selectUserView.getVisibility() == View.VISIBLE) {
                    setContentBottomMarginByBottomView(actionOffsetClosed);
                }
            }
        });
    }

    /**
     * The cast requires the container's layout params to be MarginLayoutParams. setLayoutParams is
     * called again so the new bottom margin is laid out.
     */
    private void setContentBottomMarginByBottomView(int bottom) {
        ViewGroup.MarginLayoutParams mlp =
            (ViewGroup.MarginLayoutParams) detailsHolder.getLayoutParams();
        mlp.bottomMargin = bottom;
        detailsHolder.setLayoutParams(mlp);
    }

    private void hideUserPanel() {
        // The cancel event is tracked only when the panel was open.
        if (selectUserView.getVisibility() == View.VISIBLE) {
            trackEvent(isStoryDetails() ?
                       "TapCancelAddCommentFromStoryDetails" :
                       "TapCancelAddCommentFromDetails");
            selectUserView.setVisibility(View.GONE);
        }
        // The label takes the edited text so a draft stays visible after the panel closes.
        labelComment.setText(selectUserView.getEditedText());
        onUserPanelHidden();
        setContentBottomMarginByBottomView(0);
    }

    private void showUserPanel() {
        // The keyboard is requested before the panel becomes visible. The subclass hook runs even
        // when the panel was already visible.
        selectUserView.requestKeyboard();
        if (selectUserView.getVisibility() == View.GONE) {
            selectUserView.setVisibility(View.VISIBLE);
        }
        onUserPanelShown();
    }

    /**
     * Public entry point for comment input, with the same rights check as the other entry points.
     */
    public void prepareForCommentInput() {
        if (hasUserRights()) {
            showUserPanel();
        } else {
            showTariffDialogFragment();
        }
    }

    /**
     * Returns false here, so handlers and event names use the post variants. It is called during
     * super.onCreate, so an override must not depend on subclass state set later.
     */
    public boolean isStoryDetails() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel. super.onBackPressed is never called, so closing
        // the screen is left to onBackButtonClick.
        if (selectUserView.getVisibility() == View.VISIBLE) {
            hideUserPanel();
        } else {
            trackEvent("HardwareBackButtonPressed");
            onBackButtonClick();
        }
    }


    /**
     * These getters hand fragments the handlers built in onCreate.
     */
    @Override
    public AttachEvents getAttachEventsHandler() {
        return attachEventsHandler;
    }

    @Override
    public BottomPanelEvents getBottomPanelEventsHandler() {
        return bottomPanelEventsHandler;
    }

    @Override
    public PublicationNavigationEvents getPublicationNavigationEvents() {
        return navigationEventsHandler;
    }

    @Override
    public ModerationEvents getModerationEvents() {
        return moderationEventsHandler;
    }

    @Override
    public DetailsCommentEvents getDetailsCommentEvents() {
        return detailsCommentEvents;
    }

    /**
     * Null before the end of onCreate and after onDestroy.
     */
    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    @Override
    public void onTopImageShown() {
        setWhiteArrow();
    }

    @Override
    public void onTopImageHidden() {
        setBlueArrow();
    }

    @Override
    public void buttonAnimate() {

    }

    public void setWhiteArrow() {
        // Recolors the arrow's current drawable and sets it back on the view.
        backImage.setImageDrawable(ViewUtils.setDrawableColor(backImage.getDrawable(),
                getResources().getColor(R.color.white)));
    }

    public void setBlueArrow() {
        backImage.setImageDrawable(ViewUtils.setDrawableColor(backImage.getDrawable(),
                getResources().getColor(R.color.light_blue)));
    }

    @Override
    public void showPublicationError(Integer messageId, ErrorViewModel errorViewModel) {
        // A new error for the same id replaces the previous one.
        publicationsError.put(messageId, errorViewModel);
        // Pushes the updated map to the current fragment.
        checkFragmentError();
    }

    protected void checkFragmentError() {
        IDetailsFragmentChild fragment = getCurrentDetailsFragment();
        // With no current fragment the errors stay in the map and are handed over on the next
        // change.
        if (fragment != null) {
            fragment.checkError(publicationsError);
        }
    }

    @Override
    public void hidePublicationErrors(Integer messageId) {
        // Removing an id that has no stored error still pushes the unchanged map.
        publicationsError.remove(messageId);
        checkFragmentError();
    }

    @Override
    public void hideAllPublicationErrors() {
        publicationsError.clear();
        checkFragmentError();
    }

    protected void trackEvent(String eventName) {
        // Each tracking helper drops the event when the presenter reports no current publication
        // id.
        if (getCurrentId() == null) {
            return;
        }
        getMixpanelEventProducer().trackMap(eventName,
                getMixpanelEventProducer().preparePostProperties(getCurrentId()));
    }

    protected void trackEvent(String eventName, int position) {
        // The null check uses the current id, but the properties are built from the id at the
        // given position.
        if (getCurrentId() == null) {
            return;
        }
        getMixpanelEventProducer().trackMap(eventName,
                getMixpanelEventProducer()
                        .preparePostProperties(getCurrentIdByPosition(position)));
    }

    protected void trackEventWithAuthorName(String eventName, String authorName) {
        if (getCurrentId() == null) {
            return;
        }
        // Adds the author name to the post properties.
        getMixpanelEventProducer().trackMap(eventName, getMixpanelEventProducer()
                .preparePostProperties(getCurrentId(), authorName));
    }

    @Override
    public void commentViewVisible(boolean show) {
        if (show) {
            showUserPanel();
        } else {
            // Hiding goes through hideCommentView, which also closes the keyboard when a view has
            // focus.
            hideCommentView();
        }
    }

    @Override
    public void commentWithAuthor(String name) {
        if (hasUserRights()) {
            // An empty name leaves the send button disabled; the panel opens before the name is
            // written into the input.
            setSendButtonEnabled(!TextUtils.isEmpty(name));
            commentViewVisible(true);
            setComment(name);
        } else {
            showTariffDialogFragment();
        }
    }

    @Override
    public void setComment(String comment) {
        selectUserView.setContent(comment);
    }

    @Override
    public void setSendButtonEnabled(boolean enable) {
        if (enable) {
            selectUserView.enableSendButton();
        } else {
            selectUserView.disableSendButton();
        }
    }

    @Override
    public void drawBottomPanel(PublicationViewItem item) {
        // Hidden publications force the white arrow.
        if (item.isPublicationHidden()) {
            setWhiteArrow();
        }
        // Actions are blocked while a removal of this publication is in progress.
        setActionsEnabled(!PublicationStateService.getService()
                .getPublicationRemoveSateService()
                .isPublicationRemoving(item.getId()));
    }

    @Override
    public void updatePublication(PublicationViewItem item) {
        getPresenter().updatePublication(item);
    }

    private void hideCommentView() {
        // The keyboard is hidden only when some view holds focus.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this);
        }
        hideUserPanel();
    }

    private void scrollToPublicationEnd() {
        IDetailsFragmentChild fragment = getCurrentDetailsFragment();
        if (fragment == null) {
            return;
        }
        fragment.scrollToPublicationEnd();
    }

    /**
     * Used by the keyboard listener to bring the newest content into view above the keyboard.
     */
    private void scrollToLastElement() {
        IDetailsFragmentChild fragment = getCurrentDetailsFragment();
        if (fragment == null) {
            return;
        }
        fragment.scrollToLastElement();
    }

    protected void setActionsEnabled(boolean enable) {
        // Disabling shows the overlay view that covers the actions; enabling hides it again.
        actionDisableView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPublicationRemoved(Integer messageId) {
        // Closes the screen whatever publication was removed.
        finish();
    }

    /**
     * May return null, which the tracking helpers treat as nothing to track.
     */
    private Integer getCurrentId() {
        return getPresenter().getCurrentPublicationId();
    }

    private Integer getCurrentIdByPosition(int position) {
        return getPresenter().getCurrentPublicationIdByPosition(position);
    }

    public void showNotFound() {
        // Replaces the content and actions with the not-found view, and swaps the back button for
        // a close button.
        detailsHolder.setVisibility(View.GONE);
        actionHolder.setVisibility(View.GONE);
        notFoundHolder.setVisibility(View.VISIBLE);
        showBackBtnHolder(false);
        showCloseButton(true);
    }

    public void exitToFeed(Integer publicationId, String teaserTitle, String tariffDescription, String teaserUrl) {
        // Opens the publication list with a popup for the given publication and teaser, then
        // finishes this screen.
        PublicationListActivity.startWithPopup(this, publicationId, teaserTitle, tariffDescription, teaserUrl);
        finish();
    }
}
