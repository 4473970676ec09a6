/*
 * Hosts the questions publication list. It builds the list fragment, then a presenter that gets
 * both this activity and that fragment as views, and it relays lifecycle calls, toolbar taps and
 * returns from the editor to that presenter. Creating a post goes through the presenter, which
 * answers with either showCreateNewPublication or showHiddenTariffRestrictions. The
 * unpublished-publication message is protected by the guarded hideAllErrors, so generic error
 * clearing leaves it in place and hideHasUnpublishedPublicationError removes it.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.editor.PublicationEditorActivity;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationBottomSheetDialogFragment;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class QuestionPublicationsActivity extends BasePublicationsListActivity implements IQuestionPublicationsView {

    /**
     * Intent extra key that marks a launch from the editor; onNewIntent reads it to make the
     * presenter reload the list and scroll to the top.
     */
    private static final String FROM_EDITOR = "FROM_EDITOR";

    private PublicationListFragment publicationListFragment;
    private IQuestionPublicationsListsPresenter presenter;

    @BindView(R.id.bottom_button_holder)
    ViewGroup bottomPanel;

    @BindView(R.id.publish_message)
    View createNewMessageButton;

    public static void openFromBottomMenu(Context context) {

        Intent intent = new Intent(context, QuestionPublicationsActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and finishes
        // the screens above it, so a repeat tap lands in onNewIntent instead of stacking a second
        // list screen; NO_ANIMATION drops the window transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    public static void openFromEditor(Context context) {

        Intent intent = new Intent(context, QuestionPublicationsActivity.class);
        // Same reuse as openFromBottomMenu, but it keeps the transition and sets FROM_EDITOR. A
        // fresh instance started by onCreate does not read this flag and loads the list through
        // presenter.init instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FROM_EDITOR, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Order matters: initUI sets the content view and binds the fields, and the fragment has
        // to exist before initMVP passes it to the presenter as the posts view.
        initUI();
        initToolbar();
        initPublicationsListFragment(savedInstanceState);
        initMVP();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Reached when a CLEAR_TOP plus SINGLE_TOP launch reuses this instance, so onCreate has
        // already set the presenter.
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(FROM_EDITOR, false)) {
            presenter.onBackFromEditor();
        }
    }

    private void initUI() {

        setContentView(R.layout.activity_atonx_question_publications);
        ButterKnife.bind(this);

        bottomPanel.setClipToOutline(true);
        // The presenter null check stops a tap from acting while the presenter is still unset.
        createNewMessageButton.setOnClickListener(new SingleTapClickListener(view -> {
            if (presenter != null) {
                getMixpanelEventProducer().track("TapNewPost");
                presenter.createNewMessage();
            }
        }));
    }

    @Override
    protected void onResume() {

        super.onResume();
        // onCreate always sets the presenter before onResume runs. On resume the presenter
        // re-evaluates the unpublished message and resumes the list.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel bottomNavigationPanel) {

        bottomNavigationPanel.setActiveQuestionPublications();
        bottomNavigationPanel.drawNotifyFlag();
    }

    /**
     * onReload and onScrollToTop both reload the fragment and expand the app bar with animation;
     * they differ only in the flag passed to smoothReload.
     */
    @Override
    public void onReload() {
        if (publicationListFragment != null)
            publicationListFragment.smoothReload(true);
        getAppBarLayout().setExpanded(true, true);
    }

    @Override
    public void onScrollToTop() {
        if (publicationListFragment != null)
            publicationListFragment.smoothReload(false);
        getAppBarLayout().setExpanded(true, true);
    }

    private void initToolbar() {

        setTitle(getString(R.string.atonx_question_publications));
        hideBackButton();
        showBackBtnHolder(false);
        showSearchButton();
        showBottomPanel();
    }

    private void initPublicationsListFragment(Bundle savedInstanceState) {

        // On a new activity instance the field starts null, so this branch runs in every onCreate
        // and a new fragment is built each time.
        if (savedInstanceState == null || publicationListFragment == null) {
            publicationListFragment = initFragment();
        }

        // replace() drops the list fragment restored with the saved state, so one list stays.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_list_content, publicationListFragment).commit();
    }

    private void initMVP() {

        Timber.d("initMVP");

        presenter = new QuestionPublicationsListsPresenter();
        // Both views must be set before init, because init starts the first list request and
        // immediately shows or hides the unpublished message on the view.
        presenter.setView(this);
        presenter.setPostsView(publicationListFragment);
        presenter.init();
    }

    private PublicationListFragment initFragment() {

        // SIMPLE empty mode, together with the string and drawable, sets what the list shows when
        // there are no questions.
        return PublicationListFragment.createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE,
                R.string.atonx_empty_publication_questions_message,
                R.drawable.ic_atonx_empty_publication_questions,
                "Questions"
        );
    }

    @Override
    public void hideAllErrors() {
        // Generic error clearing is skipped while the unpublished message is showing, while the
        // list fragment reports its own error, or while no presenter exists, so those states stay
        // visible.
        if (canHideErrorView())
            super.hideAllErrors();
    }

    @Override
    public void showHiddenTariffRestrictions(String supportPhone, String tariffUrl, String tariffTitle) {

        FragmentManager fm = getSupportFragmentManager();
        HiddenPublicationBottomSheetDialogFragment.newInstance(supportPhone, tariffUrl, tariffTitle).show(fm, "hidden_dialog_fragment_tag");
    }

    @Override
    public void showCreateNewPublication() {

        PublicationEditorActivity.openFromStack(this, 16);
    }

    @Override
    public void showHasUnpublishedPublicationError() {
        // The error's action goes back through presenter.createNewMessage, so tapping it repeats
        // the rights check before the editor opens.
        showTextError(R.string.publication_list_message_unpublished,
                () -> showPublicationEditor());
    }

    private void showPublicationEditor() {

        if (presenter != null) {
            presenter.createNewMessage();
        }
    }

    @Override
    public void hideHasUnpublishedPublicationError() {
        // Calls super directly to get past this class's hideAllErrors guard, which would refuse to
        // clear the unpublished message.
        if (isCurrentErrorUnpublished())
            super.hideAllErrors();
    }

    private boolean isCurrentErrorUnpublished() {
        // The message is identified by comparing the text on screen with the resource string; a
        // null text is compared as an empty string.
        String errorText = errorView.getErrorText() == null ? "" : errorView.getErrorText().toString();
        return getString(R.string.publication_list_message_unpublished).equals(errorText);
    }

    private boolean canHideErrorView() {
        // Without a presenter the list's error state cannot be read, so hiding is refused.
        if (presenter == null)
            return false;
        return !isCurrentErrorUnpublished() && !presenter.isChildPresentError();
    }
}
