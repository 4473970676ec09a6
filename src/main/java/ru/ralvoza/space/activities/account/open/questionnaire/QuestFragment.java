/*
 * Shows the client's data for account opening, mostly read-only, plus an INN field the user can
 * fill in. onCreateView inflates and binds the layout, then builds the UI, then creates a
 * QuestPresenter with a QuestModel and the mail from the arguments and starts it. From then on the
 * presenter drives the screen through the IQuestView methods. The fragment sends user actions (INN
 * text, the INN insert button and link, the next button) back to the presenter. Flow transitions
 * go to the IAccountOpenQuestEvents listener. Loading dialogs and error screens are delegated to
 * the host activity when it implements IBaseUIView or IOpenAccountFlowHostView.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.activities.account.open.documents.DocumentsPreviewActivity;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.base.fragment.TrackEventsFragment;
import ru.ralvoza.space.activities.portfolio.page.account.IOpenAccountFlowHostView;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.ui.edittext.MaskedEditText;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.InnUtils;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action0;

public class QuestFragment extends TrackEventsFragment implements IQuestView, IAccountOpenFragment {

    /**
     * Argument key for the mail passed to newInstance. It is read back in initMVP.
     */
    private static final String MAIL_KEY = "mail_key";
    @BindView(R.id.top_message)
    TextView topMessage;
    @BindView(R.id.viewgroup_loader)
    LinearLayout viewgroupLoader;

    @BindView(R.id.second_name_holder)
    LinearLayout secondNameHolder;
    @BindView(R.id.second_name_hint)
    TextView secondNameHint;
    @BindView(R.id.second_name_value)
    EditText secondNameValue;

    @BindView(R.id.first_name_holder)
    LinearLayout firstNameHolder;
    @BindView(R.id.first_name_hint)
    TextView firstNameHint;
    @BindView(R.id.first_name_value)
    EditText firstNameValue;

    @BindView(R.id.third_name_holder)
    LinearLayout thirdNameHolder;
    @BindView(R.id.third_name_hint)
    TextView thirdNameHint;
    @BindView(R.id.third_name_value)
    EditText thirdNameValue;

    @BindView(R.id.birthdate_holder)
    LinearLayout birthdateHolder;
    @BindView(R.id.birthdate_hint)
    TextView birthdateHint;
    @BindView(R.id.birthdate_value)
    EditText birthdateValue;

    @BindView(R.id.register_holder)
    LinearLayout registerHolder;
    @BindView(R.id.register_hint)
    TextView registerHint;
    @BindView(R.id.register_value)
    EditText registerValue;

    @BindView(R.id.birthplace_holder)
    LinearLayout birthplaceHolder;
    @BindView(R.id.birthplace_hint)
    TextView birthplaceHint;
    @BindView(R.id.birthplace_value)
    EditText birthplaceValue;

    @BindView(R.id.inn_holder)
    LinearLayout innHolder;
    @BindView(R.id.inn_hint)
    TextView innHint;
    @BindView(R.id.inn_value)
    MaskedEditText innValue;

    @BindView(R.id.mail_holder)
    LinearLayout mailHolder;
    @BindView(R.id.mail_hint)
    TextView mailHint;
    @BindView(R.id.mail_value)
    EditText mailValue;

    @BindView(R.id.pass_serial_holder)
    LinearLayout passSerialHolder;
    @BindView(R.id.pass_serial_hint)
    TextView passSerialHint;
    @BindView(R.id.pass_serial_value)
    EditText passSerialValue;

    @BindView(R.id.pass_date_holder)
    LinearLayout passDateHolder;
    @BindView(R.id.pass_date_hint)
    TextView passDateHint;
    @BindView(R.id.pass_date_value)
    EditText passDateValue;

    @BindView(R.id.pass_issued_holder)
    LinearLayout passIssuedHolder;
    @BindView(R.id.pass_issued_hint)
    TextView passIssuedHint;
    @BindView(R.id.pass_issued_value)
    EditText passIssuedValue;

    @BindView(R.id.pass_division_code_holder)
    LinearLayout passDivisionCodeHolder;
    @BindView(R.id.pass_division_code_hint)
    TextView passDivisionCodeHint;
    @BindView(R.id.pass_division_code_value)
    EditText passDivisionCodeValue;

    @BindView(R.id.attach_holder)
    LinearLayout attachHolder;

    @BindView(R.id.button_continue)
    View buttonContinue;

    @BindView(R.id.button_next)
    RelativeLayout buttonNext;
    @BindView(R.id.error_link)
    TextView errorLink;

    @BindView(R.id.inn_source_hint)
    TextView innSourceHint;

    @BindView(R.id.no_have_inn_link)
    TextView noInnLink;

    @BindView(R.id.inn_input_button)
    View inputInnButton;

    @BindView(R.id.scrollView_quest)
    ScrollView scrollViewQuest;

    /**
     * The fields that disableInput locks. innValue is deliberately absent, so the INN stays
     * editable.
     */
    private EditText[] editTexts;
    /**
     * Created in initMVP. The click listeners set in initUI only use it when tapped, after it has
     * been assigned.
     */
    private IQuestPresenter presenter;
    private View root;

    /**
     * May stay null. Each callback that uses it checks first.
     */
    private IAccountOpenQuestEvents events;

    public static QuestFragment newInstance(String mail) {

        QuestFragment fragment = new QuestFragment();
        Bundle args = new Bundle();
        args.putString(MAIL_KEY, mail);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_open_account_questionary, container, false);
        // Binding must come before initUI and initMVP, because both use the bound fields.
        ButterKnife.bind(this, root);
        // initUI has to run before initMVP. It builds editTexts, and presenter.init may already
        // call view methods such as disableInput that loop over that array.
        initUI();
        initMVP();
        return root;
    }

    @Override
    public void onDestroy() {
        // The presenter only exists once onCreateView has run, so it can still be null here.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initUI() {
        // Adds the inline spinner that showLoading and hideLoadingDialog toggle.
        viewgroupLoader.addView(BaseViewFactory.createLoader(getActivity()));
        SpannableString span = AtonTextUtils.makeUnderlinedColoredSpan(
                Color.BLACK, getString(R.string.questionary_error_link));
        errorLink.setText(span);
        editTexts = new EditText[]{
                secondNameValue,
                firstNameValue,
                thirdNameValue,
                birthdateValue,
                registerValue,
                birthplaceValue,
                passSerialValue,
                passDateValue,
                passIssuedValue,
                passDivisionCodeValue,
                mailValue
        };
        initInnField();
        // Locks the read-only fields right away, before any data arrives.
        disableInput();
        // SingleTapClickListener wraps the action so rapid taps do not start the preview or dialog
        // twice. The keyboard is hidden before the presenter decides what to open.
        buttonNext.setOnClickListener(new SingleTapClickListener(sender -> {
            KeyboardUtils.hideKeyboard(getActivity());
            presenter.openDocumentsPreviewOrDialog();
        }));
        noInnLink.setOnClickListener(new SingleTapClickListener(sender -> showNoInnDialog()));
        // Unlike the other two buttons, this one is not wrapped in SingleTapClickListener. Each
        // tap asks the presenter to insert the INN.
        inputInnButton.setOnClickListener(sender -> {presenter.pastInn();});
    }

    private void initInnField() {
        final Point screenSize = Utils.getDisplaySize(getContext());
        innValue.setMask(InnUtils.INN_NUM_MASK);
        // The presenter receives the unmasked value, so mask characters never reach it.
        innValue.setOnTextChanged(str -> presenter.setInn(innValue.getUnformattedValue()));
        // The phone input type brings up a numeric keypad.
        innValue.setInputType(InputType.TYPE_CLASS_PHONE);
        // The returned string replaces the inserted text, so only digits ever enter the field. For
        // example, typing or pasting "12-34 a5" inserts "12345". toUpperCase has no effect on
        // digits.
        innValue.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                source.toString().replaceAll("[^0-9]", "").toUpperCase()});
        // Shift the form up so the INN field stays visible above the keyboard
        new KeyboardUtils(getActivity(), root).addKeyboardChange(new KeyboardUtils.OnKeyboardChange() {

            // Stops repeated open callbacks from shifting the form again while the keyboard stays
            // up.
            boolean isOpened = false;

            @Override
            public void onOpen(View v, int workSpaceHeight, int height) {
                if (isOpened) {
                    return;
                }

                // The form is only moved when the INN field has focus. The other fields are
                // read-only.
                if (!innValue.isFocused()) {
                    return;
                }
                Rect rect = new Rect();
                innValue.getGlobalVisibleRect(rect);
                // Lifts the scroll view so the field's bottom edge meets the top of the keyboard.
                // For example, with a screen height of 2000, a field bottom at 1800 and a keyboard
                // 800 high, Y becomes -800 + 200 = -600.
                scrollViewQuest.setY(-1 * height + (screenSize.y - rect.bottom));
                isOpened = true;

                // Posting defers the scroll until after the view has been laid out at its new
                // position.
                scrollViewQuest.post(() -> scrollViewQuest.fullScroll(ScrollView.FOCUS_DOWN));
            }

            @Override
            public void onClose(View v, int workSpaceHeight, int height) {
                // Restores the original position and re-arms the open handler for the next time
                // the keyboard appears.
                scrollViewQuest.setY(0);
                isOpened = false;
            }
        });
    }

    private void initMVP() {
        presenter = new QuestPresenter(new QuestModel(), this);
        // The mail is handed over before init, so the presenter has it when it starts.
        presenter.setMail(getArguments().getString(MAIL_KEY));
        presenter.init();
    }


    @Override
    public void showLoading() {
        viewgroupLoader.setVisibility(View.VISIBLE);
        topMessage.setVisibility(View.GONE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        buttonNext.setEnabled(enabled);
    }

    @Override
    public void hideLoadingDialog() {
        // Closes the host's dialog if the activity provides one. It also always resets the inline
        // loader and message, so this method undoes both loading styles.
        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView) getActivity()).hideLoadingDialog();
        }
        viewgroupLoader.setVisibility(View.GONE);
        topMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog(boolean cancelable, Action0 errorHandler) {
        // Does nothing if the host activity does not implement IBaseUIView.
        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView) getActivity()).showLoadingDialog(cancelable, errorHandler);
        }
    }

    @Override
    public void showDeclined() {
        if (events != null) {
            events.showDeclined();
        }

    }

    @Override
    public void pastInn(String inn) {
         // Fills the INN field with the value the presenter provides. The keyboard is then closed,
         // since no typing is needed.
         innValue.setText(inn);
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void disableInput() {
        for (EditText value : editTexts) {
            value.setEnabled(false);
        }
    }

    @Override
    public void enableInput() {
    }

    @Override
    public void showQuest(QuestViewModel quest) {
        // Fills every field from the view model. The INN goes through drawInn instead of being
        // placed in innValue.
        secondNameValue.setText(quest.getLastname());
        firstNameValue.setText(quest.getName());
        thirdNameValue.setText(quest.getMiddlename());
        registerValue.setText(quest.getAddress());
        birthdateValue.setText(quest.getBirthdate());
        birthplaceValue.setText(quest.getBirthplace());
        drawInn(quest.getInn());
        mailValue.setText(quest.getEmail());
        passSerialValue.setText(quest.getPassport());
        passDateValue.setText(quest.getPassportDate());
        passIssuedValue.setText(quest.getPassportIssuer());
        passDivisionCodeValue.setText(quest.getPassportIssuerCode());
        // The form only becomes visible once data has been filled in.
        scrollViewQuest.setVisibility(View.VISIBLE);
    }

    private void drawInn(String inn) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case hides the insert
        // button and the hint.
        if(!TextUtils.isEmpty(inn)) {
            inputInnButton.setVisibility(View.VISIBLE);
            innSourceHint.setVisibility(View.VISIBLE);
            // The formatted INN is both placed into the hint text and searched for inside it, so
            // the highlight covers exactly that text.
            String linkPart = InnUtils.FormatInn(inn);
            String linkTitle = getString(R.string.inn_source_hint, linkPart);

            int start = linkTitle.indexOf(linkPart);
            int end = start + linkPart.length();
            SpannableString span = new SpannableString(linkTitle);

            span.setSpan(
                    new ForegroundColorSpan(
                            getContext().getResources().getColor(R.color.light_blue)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the highlighted INN does the same as the insert button: it asks the
            // presenter to paste it.
            span.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    presenter.pastInn();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the INN shown in the blue color only, without the default link
                    // underline.
                    ds.setUnderlineText(false);
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            innSourceHint.setText(span);
            // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
            innSourceHint.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            inputInnButton.setVisibility(View.GONE);
            innSourceHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKCDialog() {
        KeyboardUtils.hideKeyboard(getActivity());
        CustomFontAlertDialogBuilder builder = new CustomFontAlertDialogBuilder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_call_to_contact_service, null);
        builder.setView(view);

        // builder.show() returns the dialog so the button handlers below can dismiss it.
        AlertDialog dialog = builder.show();
        view.findViewById(R.id.button_cancel).setOnClickListener((v) -> dialog.dismiss());
        view.findViewById(R.id.button_back_to_main).setOnClickListener((v) -> {
            PublicationListActivity.openFromStack(getActivity());
        });

        view.findViewById(R.id.button_call).setOnClickListener((v) -> {
            // Reads the support number from the cached system parameters, so no network call
            // happens at tap time.
            String supportPhone = RepositoryManager.getSystemParametersRepository()
                    .getCachedSystemParameters().getSupportPhone();
            IntentProcessor.startCall(getActivity(), supportPhone);
        });
    }

    private void showNoInnDialog() {
        KeyboardUtils.hideKeyboard(getActivity());
        CustomFontAlertDialogBuilder builder = new CustomFontAlertDialogBuilder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_no_inn, null);
        builder.setView(view);

        AlertDialog dialog = builder.show();
        view.findViewById(R.id.button_cancel).setOnClickListener((v) -> dialog.dismiss());
        view.findViewById(R.id.button_to_web).setOnClickListener((v) -> {
            // The dialog is closed first, so it is not left on screen when the user returns from
            // the web page.
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.broker.example/open-account/"));
            startActivity(intent);
        });
    }

    @Override
    public void showNoInnNotificationMessage(int resName) {
        KeyboardUtils.hideKeyboard(getActivity());
        CustomFontAlertDialogBuilder builder = new CustomFontAlertDialogBuilder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_inform_message, null);
        builder.setView(view);

        AlertDialog dialog = builder.show();
        TextView title = ((TextView)view.findViewById(R.id.title));
        // setText(int) resolves resName as a string resource.
        title.setText(resName);
        view.findViewById(R.id.button_cancel).setOnClickListener((v) -> dialog.dismiss());
    }

    @Override
    public void goToOpenMessageFragment() {
        if (events != null) {
            events.showAccountOpenMessageFragment();
        }
    }

    @Override
    public void startDocumentsPreview() {
        // The event is recorded after the preview activity is started.
        DocumentsPreviewActivity.start(getActivity());
        trackEvent("TapAllRightOnOpenAccount");
    }

    @Override
    public void showInternetError(Action0 onTryAgain) {
        // Does nothing if the host activity does not implement IOpenAccountFlowHostView. The same
        // applies to the other two error methods.
        if (getActivity() instanceof IOpenAccountFlowHostView) {
            ((IOpenAccountFlowHostView) getActivity()).showInternetError(onTryAgain);
        }
    }

    @Override
    public void showUnknownError(Action0 onTryAgain) {
        if (getActivity() instanceof IOpenAccountFlowHostView) {
            ((IOpenAccountFlowHostView) getActivity()).showUnknownError(onTryAgain);
        }
    }

    @Override
    public void hideInternetError() {
        // Clears all of the host's error views, not just the internet one.
        if (getActivity() instanceof IOpenAccountFlowHostView) {
            ((IOpenAccountFlowHostView) getActivity()).hideAllErrors();
        }
    }

    @OnClick(R.id.button_continue)
    public void onButtonContinueClicked() {
        trackEvent("TapErrorDataOnOpenAccount");
        showKCDialog();
    }

    /**
     * Until this is called with a listener, goToOpenMessageFragment and showDeclined do nothing.
     */
    public void setEvents(IAccountOpenQuestEvents events) {
        this.events = events;
    }
}
