/*
 * Hosts the screen where the user writes a publication: it binds its views, hands every user edit
 * to PublicationEditorPresenter and renders what the presenter sends back through
 * IPublicationEditorView. A SelectUserPresenter drives the embedded user picker, and showing or
 * hiding its popup moves the shared input holder between this screen's frame and the picker view.
 * Upload results, new intents and the publish outcome all come back here and are either forwarded
 * to the presenter or used to choose the next screen.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationBottomSheetDialogFragment;
import ru.ralvoza.space.activities.publications.list.mvp.activity.questions.QuestionPublicationsActivity;
import ru.ralvoza.space.activities.selectuser.SelectUserPresenter;
import ru.ralvoza.space.activities.selectuser.events.SelectUserTextEvents;
import ru.ralvoza.space.activities.upload.UploadButtonViewLogic;
import ru.ralvoza.space.ui.AttachFileButton;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class PublicationEditorActivity extends BaseActivity implements IPublicationEditorView {

    private PublicationEditorPresenter presenter;
    private SelectUserPresenter selectUserPresenter;
    /**
     * Intent extra that, when true, marks the editor as opened from another screen of the app;
     * finishActivity then skips reopening the question list after a non-published exit.
     */
    private static final String FROM_APP = "FROM_APP";
    public static final int PUBLICATION_EDITOR_REQUEST_CODE = 16;

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.error_view)
    RedBlockError redBlockError;

    @BindView(R.id.button_publish)
    ViewGroup buttonPublish;

    @BindView(R.id.view_group_input_post)
    FrameLayout viewGroupInputPost;

    @BindView(R.id.select_user_view)
    PublicationEditSelectUserView selectUserView;

    @BindView(R.id.edit_text_comment)
    WatcherEditText editTextContent;

    @BindView(R.id.content_scroller)
    ScrollView contentScroller;

    @BindView(R.id.exit_btn_holder)
    View closeButton;

    /**
     * Mirrors the FROM_APP extra; initMVP reads it from the launch intent, and processIntent may
     * overwrite it through its callback.
     */
    private boolean isFromApp = false;

    public PublicationEditorActivity() {
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes an editor already on the back stack receive this
     * intent in onNewIntent instead of a second copy being created.
     */
    public static void openFromStack(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PublicationEditorActivity.class);
        intent.putExtra(FROM_APP, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PublicationEditorActivity.class);
        intent.putExtra(FROM_APP, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the editor with an item to edit; FROM_APP is not set here, so isFromApp stays false
     * and a cancel still leads on to the question list.
     */
    public static void start(Context context, PublicationEditorItem messageItem) {
        Intent intent = new Intent(context, PublicationEditorActivity.class);
        intent.putExtra("PUBLICATION_ITEM", messageItem);
        context.startActivity(intent);
    }

    /** Created on the first showAttachButton; it starts the upload screen and keeps its result. */
    private UploadButtonViewLogic uploadButtonViewLogic;

    /**
     * The click listener is wired only on the first call, even if the button starts hidden; later
     * calls, such as a re-init from onNewIntent, only toggle visibility.
     */
    @Override
    public void showAttachButton(boolean show) {
        AttachFileButton attachFileButton = findViewById(R.id.attach_file_button);
        attachFileButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (uploadButtonViewLogic == null) {
            uploadButtonViewLogic = new UploadButtonViewLogic(attachFileButton);
            attachFileButton.setOnClickListener(new SingleTapClickListener(v -> uploadButtonViewLogic.onAttachClick(this)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The uploaded files go into the item, so publish sends their upload ids.
        if (uploadButtonViewLogic != null && uploadButtonViewLogic.checkResult(requestCode, resultCode, data)) {
            presenter.setAttachFiles(uploadButtonViewLogic.getUploadTasks());
        }
    }

    @Override
    public void showRemoveDialog() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initUI must run first, because presenter.init inside initMVP already calls
        // showAttachButton, showItemFirstTime and the publish-button setters, all of which need
        // bound views.
        initUI();
        initMVP();
        initHint();
        // initEvents must follow initMVP, since its listeners call the presenter directly and
        // would otherwise hit a null field.
        initEvents();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that arrives before initMVP has created the presenter is ignored, and a null
        // item from processIntent likewise leaves the current draft untouched.
        if (presenter == null) {
            return;
        }
        PublicationEditorItem item = processIntent(intent);
        if (item == null) {
            return;
        }

        presenter.init(item);
    }

    private PublicationEditorItem processIntent(Intent intent) {
        return PublicationActivityUtils.processIntent(intent, getIntent(), fromApp -> isFromApp = fromApp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter writes the current draft to the cache here, so the text survives however
        // the screen is left.
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The first back press only closes the user-picker popup; otherwise the presenter routes
     * through finishActivity(false, null) before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (selectUserView.isPopupShown()) {
            selectUserView.getPopupView().dismiss();
        } else {
            presenter.saveMessageToCache();
            super.onBackPressed();
        }
    }

    @Override
    protected RedBlockError getErrorView() {
        return redBlockError;
    }

    @Override
    public void finishActivity(boolean isOk, String messageId) {
        // Posting to the error view defers the work to the UI thread's queue, so it runs after the
        // current callback has returned.
        getErrorView().post(() -> {
            if (isOk) {
                // Analytics needs the new message id, so an empty id only skips tracking and does
                // not change the success path.
                if (!TextUtils.isEmpty(messageId)) {
                    getMixpanelEventProducer().trackMap("TapPostPublish", getMixpanelEventProducer().preparePostProperties(messageId));
                }
                // Sends an UpdateListEvent local broadcast so receivers in this process can
                // refresh with the new publication.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateListEvent"));
                finish();
                QuestionPublicationsActivity.openFromEditor(this);
            } else {
                finish();
                // Example: opened through start(Context, item), isFromApp is false, so cancelling
                // still lands on the question list; opened with FROM_APP true, the editor simply
                // closes.
                if (!isFromApp) QuestionPublicationsActivity.openFromEditor(this);

            }
        });
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(false, null);
    }

    @Override
    public void showPublishFailedError() {
        showTextError(R.string.publication_editor_activity, this::hideAllErrors);
    }

    @Override
    public void setPublishEnabled() {
        buttonPublish.setEnabled(true);
    }

    @Override
    public void setPublishDisabled() {
        buttonPublish.setEnabled(false);
    }

    /**
     * Null or empty content becomes an empty string, which also clears any text previously in the
     * field.
     */
    @Override
    public void showItem(PublicationEditorItem item) {
        if (item == null) {
            return;
        }

        String content = item.getContent();
        if (content == null || content.isEmpty()) {
            content = "";
        }

        setEditTextValue(content);
    }

    @Override
    public void showItemFirstTime(PublicationEditorItem item) {
        if (item == null) {
            return;
        }

        String content = item.getContent();
        if (content == null || content.isEmpty()) {
            content = "";
        }
        setEditTextValue(content);
    }

    @Override
    public void showRepostFailedError() {
        showTextError(R.string.publication_editor_repost_error, this::hideAllErrors);
    }

    @Override
    public void clearContent() {
        editTextContent.setText("");
    }

    @Override
    public void showHiddenTariffRestrictions(String supportPhone, String tariffUrl, String tariffTitle) {
        FragmentManager fm = getSupportFragmentManager();
        HiddenPublicationBottomSheetDialogFragment.newInstance(supportPhone, tariffUrl, tariffTitle).show(fm, "hidden_dialog_fragment_tag");
    }

    private void initUI() {
        setContentView(R.layout.atonx_activity_publication_editor);
        ButterKnife.bind(this);
        initKeyboardListener();
    }

    private void initHint() {
        //hint
        editTextContent.setHint(R.string.atonx_publication_editor_content_hint);
        View.OnFocusChangeListener onFocusChangeListener = ActivityUtils.getOnFocusHintHider(editTextContent, R.string.atonx_publication_editor_content_hint);
        editTextContent.setOnFocusChangeListener(onFocusChangeListener);
    }

    private void initEvents() {
        // Every user edit feeds the presenter, which stores the text, re-validates it and toggles
        // the publish button.
        editTextContent.setOnTextChanged(s -> presenter.setContent(s == null ? null : s.toString()));

        buttonPublish.setOnClickListener(new SingleTapClickListener(v -> presenter.onPublishButtonPressed(), true));

        closeButton.setOnClickListener(new SingleTapClickListener(v -> cancel(), true));
    }

    private void initMVP() {
        Intent intent = getIntent();
        isFromApp = intent.getBooleanExtra(FROM_APP, false);
        presenter = new PublicationEditorPresenter();
        presenter.setView(this);
        PublicationEditorItem publicationEditorItem = processIntent(intent);
        presenter.init(publicationEditorItem);
        initSelectUserPresenter();
        setInitialState();
    }

    /**
     * Default layout: the picker is hidden but keeps its space, and the input holder sits in
     * viewGroupInputPost with a 240dp minimum height.
     */
    private void setInitialState() {
        selectUserView.setVisibility(View.INVISIBLE);
        ViewGroup viewGroupCommentInput = selectUserView.detachInput();
        viewGroupInputPost.addView(viewGroupCommentInput);
        int height = (int) Utils.convertDpToPixel(240.0F, this);
        editTextContent.setMinHeight(height);
    }

    /**
     * Reverse of setInitialState while the picker popup is visible; the input holder is removed
     * from viewGroupInputPost before being attached to the picker, because a view that still has a
     * parent cannot be added to another one, and the field shrinks to 93dp.
     */
    private void setSelectUserState() {
        selectUserView.setVisibility(View.VISIBLE);
        ViewGroup viewGroupInput = (ViewGroup) viewGroupInputPost.findViewById(R.id.input_holder);
        viewGroupInputPost.removeView(viewGroupInput);
        int height = (int) Utils.convertDpToPixel(93.0F, this);
        editTextContent.setMinHeight(height);
        selectUserView.attachInput(viewGroupInput);
    }

    private void initSelectUserPresenter() {
        selectUserPresenter = new SelectUserPresenter();
        selectUserPresenter.setView(selectUserView);
        selectUserView.setPresenter(selectUserPresenter);
        // Picking a user logs an analytics event and reopens the keyboard on the content field;
        // text coming from the picker overwrites the field without firing its watchers and then
        // updates the presenter directly.
        selectUserPresenter.setTextEvents(new SelectUserTextEvents() {

            @Override
            public void onUserSelected(String alias) {
                Map<String, Object> props = getMixpanelEventProducer().prepareUserProperties();
                getMixpanelEventProducer().trackMap("TapSelectUserFromAsk", props);
                KeyboardUtils.showKeyboard(PublicationEditorActivity.this, editTextContent, false);
            }

            @Override
            public void onTextChanged(String text) {
                Timber.d("content text onTextChanged %s", text);
                // setEditTextValue suppresses the watcher, so the explicit setContent call below
                // is the only update and no feedback loop forms.
                setEditTextValue(text);
                presenter.setContent(text);
            }
        });
        // Each popup show or hide swaps the input holder's parent, then returns focus to the
        // content field.
        selectUserPresenter.setPopUpEvents(isVisible -> {
            if (isVisible) {
                setSelectUserState();
            } else {
                setInitialState();
            }
            editTextContent.requestFocus();
        });
    }

    private void initKeyboardListener() {
        new KeyboardUtils(this, root).addKeyboardChange(new KeyboardUtils.OnKeyboardChange() {

            @Override
            public void onOpen(View view, int orientation, int keyboardHeight) {
                // Posted so the scroll runs after the layout has resized for the keyboard, leaving
                // the bottom of the content and its field in view.
                contentScroller.post(() -> {
                    contentScroller.fullScroll(View.FOCUS_DOWN);
                    editTextContent.requestFocus();
                });
            }

            @Override
            public void onClose(View view, int orientation, int keyboardHeight) {
            }
        });
    }

    private void cancel() {
        presenter.onCancelButtonPressed();
    }

    /**
     * Watchers are off while the text is set, so programmatic changes never reach
     * presenter.setContent; the cursor moves to the end, so after "abc" it sits at 3.
     */
    private void setEditTextValue(String text) {
        editTextContent.disableTextWatchers();
        editTextContent.setText(text);
        if (text != null)
            editTextContent.setSelection(text.length());
        editTextContent.enableTextWatchers();
    }
}
