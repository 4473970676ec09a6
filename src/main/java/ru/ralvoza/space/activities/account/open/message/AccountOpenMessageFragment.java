/*
 * Shows the result screen after an account is opened: an optional icon and message, plus either an
 * email entry box or a button that leads to ideas or to bank requisites. Two factories fill the
 * arguments. onCreateView binds the views, reads the arguments, lays out the views, loads a
 * starting email and then attaches listeners; setupMailMessage runs after drawUI, so it overrides
 * the mail box visibility chosen there. Email submissions go to IAccountOpenMessageCallback, and
 * the agent name comes back from SaveAgentActivity through onActivityResult. A keyboard listener
 * slides the whole root up so the mail box stays above the keyboard.
 */
package ru.ralvoza.space.activities.account.open.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.activities.account.transfer.BankRequisitesActivity;
import ru.ralvoza.space.activities.base.fragment.TrackEventsFragment;
import ru.ralvoza.space.activities.saveAgent.SaveAgentActivity;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class AccountOpenMessageFragment extends TrackEventsFragment implements IAccountOpenFragment {

    private static final String ICON_ID = "ICON_ID";
    private static final String MESSAGE_ID = "MESSAGE_ID";
    private static final String ACTION = "ACTION";
    private static final String REQUEST_ID = "REQUEST_ID";
    private static final String WITH_MAIL_BOX = "WITH_MAIL_BOX";
    private static final String WITH_OLD_MAIL = "WITH_OLD_MAIL";
    private static final String NEED_AGENT_BUTTON = "NEED_AGENT_BUTTON";
    /**
     * Public because the result intent read in onActivityResult carries the agent name under this
     * same key, as the arguments do.
     */
    public static final String AGENT_NAME = "AGENT_NAME";

    private View root;

    //regionTopMessage
    @BindView(R.id.top_message_icon)
    ImageView topMessageIcon;

    @BindView(R.id.top_message)
    TextView topMessage;

    @BindView(R.id.top_message_holder)
    LinearLayout topMessageHolder;
    @BindView(R.id.button_account)
    RelativeLayout buttonAccount;

    private int topIconId;

    /**
     * Zero means no message: drawUI hides the text view unless the id is positive.
     */
    private int topMessageId = 0;

    private Action action;
    //endregion

    //region Mail_message
    @BindView(R.id.mail_message_box)
    ViewGroup mailMessageBox;

    @BindView(R.id.mail_message)
    TextView mailMessage;

    //endregion

    //region Message holder
    @BindView(R.id.message_holder)
    ViewGroup messageHolder;
    //endregion

    //region edit mail
    @BindView(R.id.mail_enter_message)
    TextView mailEnterMessage;

    @BindView(R.id.edit_text_mail)
    EditText editTextMail;

    @BindView(R.id.button_clear_email)
    ImageView buttonClearEmail;
    @BindView(R.id.view_left_stub)
    View viewLeftStub;

    @BindView(R.id.button_enter)
    ViewGroup buttonEnter;
    @BindView(R.id.button_add_agent_name)
    ViewGroup buttonAddAgentName;

    @BindView(R.id.mail_enter_box)
    RelativeLayout mailEnterBox;

    @BindView(R.id.holder_support_service)
    RelativeLayout holderSupportService;

    /**
     * Set from the arguments; true shows the mail entry area and keeps the account action button
     * hidden.
     */
    private boolean showMailBox = false;

    /**
     * The email already saved, if any. When it is empty, the user's profile email is loaded
     * instead; when it is set, typing the same address keeps the submit button disabled.
     */
    private String oldMail = null;

    private String requestId = null;


    @BindView(R.id.account_button_text)
    TextView accountButtonText;

    @BindView(R.id.button_enter_text)
    TextView buttonEnterText;
    @BindView(R.id.normal_background)
    View normalBackground;
    @BindView(R.id.button_add_agent_text)
    TextView btnAgentText;
    private boolean needAgentBtn;
    private String agentName;

    /**
     * Builds the mail variant. No Action or request id is stored, so drawUI leaves the account
     * button hidden.
     */
    public static AccountOpenMessageFragment getFinishFragmentWithMail(boolean withMailBox, String oldMail, int iconId,
                                                                       int msgId, String agentName) {
        AccountOpenMessageFragment fragment = new AccountOpenMessageFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(WITH_MAIL_BOX, withMailBox);
        bundle.putString(WITH_OLD_MAIL, oldMail);
        bundle.putInt(ICON_ID, iconId);
        bundle.putInt(MESSAGE_ID, msgId);
        bundle.putBoolean(NEED_AGENT_BUTTON, withMailBox);
        bundle.putString(AGENT_NAME, agentName);

        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Builds the action variant without a mail box; requestId is passed to BankRequisitesActivity
     * when the action is TRANSFER_ACCOUNT.
     */
    public static AccountOpenMessageFragment getActionFragment(int iconId, int msgId, Action action, String requestId) {
        AccountOpenMessageFragment fragment = new AccountOpenMessageFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(WITH_MAIL_BOX, false);
        bundle.putInt(ICON_ID, iconId);
        bundle.putInt(MESSAGE_ID, msgId);
        bundle.putSerializable(ACTION, action);
        bundle.putString(REQUEST_ID, requestId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_open_account_message, container, false);

        ButterKnife.bind(this, root);

        readArgs();

        drawUI();
        // initData runs before setupActions attaches the text watcher in setupMail, so a
        // synchronous setText here does not trigger validate; that is why it calls validate
        // itself.
        initData();

        setupActions();

        return root;
    }

    /**
     * Must be set before the user taps save; with a null callback the save button only tracks the
     * event and hides the keyboard.
     */
    public void setEvents(IAccountOpenMessageCallback callback) {
        this.callback = callback;
    }

    private void initData() {

        // With no saved email, the field is pre-filled from the current user's profile
        // asynchronously; it stays empty when the profile email is invalid or loading fails.
        if (TextUtils.isEmpty(oldMail)) {
            RepositoryManager.getCurrentUserRepository().getCurrentUserAsync()
                    .subscribe((currentUserEntity) -> {

                        String email = currentUserEntity.getContacts().getEmail();

                        editTextMail.setText("");

                        if (Validators.isValidEmail(email)) {
                            editTextMail.setText(email);
                            validate();
                        }
                    }, (e) -> {
                        editTextMail.setText("");
                        Timber.d(e);
                    });
        } else {
            editTextMail.setText("");

            if (Validators.isValidEmail(oldMail)) {
                editTextMail.setText(oldMail);
                validate();
            }
        }
    }


    private void readArgs() {

        topMessageId = getArguments().getInt(MESSAGE_ID);
        topIconId = getArguments().getInt(ICON_ID);
        // Missing keys give false, null or 0, so the action variant has no old mail and the mail
        // variant has a null Action.
        showMailBox = getArguments().getBoolean(WITH_MAIL_BOX, false);
        oldMail = getArguments().getString(WITH_OLD_MAIL, null);
        action = (Action) getArguments().getSerializable(ACTION);
        requestId = getArguments().getString(REQUEST_ID);
        needAgentBtn = getArguments().getBoolean(NEED_AGENT_BUTTON, false);
        agentName = getArguments().getString(AGENT_NAME);

    }

    private void drawUI() {

        // check bottom button for mail bottom
        Point size = Utils.getDisplaySize(getContext());

        new KeyboardUtils(getActivity(), buttonEnter, false)
                .addKeyboardChange(new KeyboardUtils.OnKeyboardChange() {
                    boolean isOpened = false;

                    @Override
                    public void onOpen(View root, int w, int keyboardHeight) {

                        // onOpen can fire again while the keyboard is up. After the shift the
                        // box's on-screen rect has moved, so recomputing would give a different
                        // offset; returning early keeps the first one.
                        if (isOpened)
                            return;

                        Rect rect = new Rect();
                        mailEnterBox.getGlobalVisibleRect(rect);
                        // Example: with a screen height of 1920 and the box bottom at 1500, delta
                        // is 420. An 800-pixel keyboard then moves the root to y = -380, which
                        // puts the box bottom at 1120, the keyboard's top edge.
                        int delta = size.y - rect.bottom;
                        AccountOpenMessageFragment.this.root.setY(-1 * (keyboardHeight) + delta);
                        isOpened = true;
                    }

                    @Override
                    public void onClose(View root, int w, int h) {
                        AccountOpenMessageFragment.this.root.setY(0);
                        isOpened = false;
                    }
                });

        if (needAgentBtn) {
            buttonAddAgentName.setVisibility(View.VISIBLE);
            setAgentName(agentName);
        } else {
            buttonAddAgentName.setVisibility(View.GONE);
        }

        // A non-positive id hides the view instead of passing an invalid resource to setText(int).
        topMessage.setVisibility(topMessageId > 0 ? View.VISIBLE : View.GONE);
        if (topMessageId > 0)
            topMessage.setText(topMessageId);

        topMessageIcon.setVisibility(topIconId > 0 ? View.VISIBLE : View.GONE);

        if (topIconId > 0)
            topMessageIcon.setImageResource(topIconId);

        // This branch covers the mail variant (mail box shown, account button hidden) and the case
        // with no Action, where neither is shown. Only a non-null Action without a mail box shows
        // the account button.
        if (showMailBox || action == null) {
            mailEnterBox.setVisibility(showMailBox ? View.VISIBLE : View.GONE);
            buttonAccount.setVisibility(View.GONE);
        } else {

            mailEnterBox.setVisibility(View.GONE);
            buttonAccount.setVisibility(View.VISIBLE);

            if (action.equals(Action.WATCH_IDEAS))
                accountButtonText.setText(R.string.button_view_ideas);
            else if (action.equals(Action.TRANSFER_ACCOUNT))
                accountButtonText.setText(R.string.open_account_transfer);
        }
    }

    private void setupActions() {

        setupMail();
        setupMailMessage();


        ActivityUtils.setupSupport(holderSupportService);

        // A null Action attaches no listener; of the two factories, only getActionFragment stores
        // an Action.
        if (action != null)
            if (action.equals(Action.WATCH_IDEAS))
                buttonAccount.setOnClickListener(v -> NativeShowcaseActivity.openFromStack(getActivity()));
            else if (action.equals(Action.TRANSFER_ACCOUNT)) {
                buttonAccount.setOnClickListener(v -> {
                    trackEvent("TapReplenishFromOpenAccount");
                    BankRequisitesActivity.start(getActivity(), requestId);
                });
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the agent-name screen updates the name; a cancelled screen
        // keeps the current one.
        if (resultCode == Activity.RESULT_OK) {
            // result of the agent name screen
            if (requestCode == SaveAgentActivity.CODE_SAVE_AGENT) {
                setAgentName(data.getStringExtra(AGENT_NAME));
            }
        }
    }

    /**
     * Keeps agentName in step with the button text, so the next tap opens SaveAgentActivity with
     * the latest value; an empty or null name shows the prompt text instead.
     */
    private void setAgentName(String name) {
        agentName = name;
        if (!TextUtils.isEmpty(name)) {
            String text = getString(R.string.button_part_agent_name, name);
            btnAgentText.setText(text);
        } else {
            btnAgentText.setText(getString(R.string.set_agent_name_btn));
        }
    }

    private void setupMail() {

        // The wording depends on whether an email already exists: enter-and-save when there is
        // none, update otherwise.
        mailEnterMessage.setText(TextUtils.isEmpty(oldMail) ? R.string.account_open_enter_mail_message :
                R.string.account_open_update_mail_message);
        buttonEnterText.setText(TextUtils.isEmpty(oldMail) ? R.string.button_save_text :
                R.string.button_update_text);

        editTextMail.addTextChangedListener(ActivityUtils.getClearButtonWatcher(buttonClearEmail));

        // Runs validate on every edit, so the save button's enabled state follows the text as the
        // user types.
        editTextMail.addTextChangedListener(getTextViewButtonStateWatcher(buttonEnter));

        View.OnFocusChangeListener focus = ActivityUtils.getOnFocusHintHiderAndAlignment(editTextMail,
                R.string.login_enter_email);

        editTextMail.setOnFocusChangeListener(focus);

        buttonClearEmail.setOnClickListener(v -> editTextMail.setText(""));

        // The event name separates a first save from an edit, using the same oldMail test as the
        // labels above; the keyboard is hidden before the callback runs.
        buttonEnter.setOnClickListener(new SingleTapClickListener(v -> {
            if (TextUtils.isEmpty(oldMail)) {
                trackEvent("TapSaveEmailOnOpenAccount");
            } else {
                trackEvent("TapEditEmailOnOpenAccount");
            }
            KeyboardUtils.hideKeyboard(getActivity());

            if (callback != null)
                callback.openAccountSetMail(editTextMail.getText().toString());

        }));

        buttonAddAgentName.setOnClickListener(new SingleTapClickListener(v -> {
            SaveAgentActivity.startSaveAgentActivity(getActivity(), agentName);
        }));

    }

    public enum Action {
        TRANSFER_ACCOUNT,
        WATCH_IDEAS
    }

    private IAccountOpenMessageCallback callback;

    /**
     * Public for the host; it hides both the saved-mail line and the editor and leaves the agent
     * and support views as they are.
     */
    public void hideEditMail() {
        mailMessageBox.setVisibility(View.GONE);
        mailEnterBox.setVisibility(View.GONE);
    }

    /**
     * Runs after drawUI. With the mail box enabled, it shows the editor when no email is saved;
     * otherwise it shows a line with the saved email, which turns into the editor when tapped.
     */
    private void setupMailMessage() {

        if (!showMailBox) {
            mailMessageBox.setVisibility(View.GONE);
            return;
        }

        boolean noMail = TextUtils.isEmpty(oldMail);

        mailEnterBox.setVisibility(noMail ? View.VISIBLE : View.GONE);
        mailMessageBox.setVisibility(noMail ? View.GONE : View.VISIBLE);

        // Formatted even when oldMail is empty, but in that case the box is hidden, so the text is
        // not seen.
        mailMessage.setText(getString(R.string.mail_message, oldMail));
        mailMessageBox.setOnClickListener(v -> {

            mailMessageBox.setVisibility(View.GONE);
            mailEnterBox.setVisibility(View.VISIBLE);

            // Opens the keyboard on the field so the saved email can be edited at once, which in
            // turn fires the keyboard listener that shifts the root.
            KeyboardUtils.showKeyboard(requireContext(), editTextMail, true);

        });
    }

    /**
     * Only afterTextChanged does any work; TextWatcher requires the other two callbacks.
     */
    private TextWatcher getTextViewButtonStateWatcher(View buttonEnter) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        };
    }

    /**
     * Enables save only for a valid address that differs from the saved one. For example, with
     * oldMail set, retyping the same address leaves the button disabled; with oldMail null, any
     * valid address enables it.
     */
    private void validate() {
        // Validity is checked on the text after Validators.autoReplaceEmail, not on the raw field.
        String email = Validators.autoReplaceEmail(editTextMail.getText());
        boolean valid = Validators.isValidEmail(email)
                && !email.equals(oldMail);

        buttonEnter.setEnabled(valid);
    }

}
