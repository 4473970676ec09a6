/*
 * Phone-entry screen shared by subclasses, which supply the heading, button caption, bottom link
 * and what to do with the entered number. onCreate reads the starting number from the arguments
 * under PHONE_KEY. onCreateView inflates the layout, binds the views, sets up a masked phone field
 * and wires the buttons. Every text change re-validates the field and enables the enter button
 * only when Validators accepts the number. A tap on enter passes the field's current text to
 * onPhoneEnter.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.TrackEventsFragment;
import ru.ralvoza.space.ui.edittext.BorderEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public abstract class BasePhoneFragment extends TrackEventsFragment{

    /**
     * Argument key that onCreate reads the starting phone number from.
     */
    protected static final String PHONE_KEY = "PHONE_KEY";

    @BindView(R.id.button_clear_email)
    ImageView buttonClearEmail;

    @BindView(R.id.edit_text_phone_number)
    BorderEditText editTextPhoneNumber;

    @BindView(R.id.holder_support_service_holder)
    RelativeLayout holderSupportService;

    @BindView(R.id.button_enter)
    RelativeLayout buttonEnter;

    @BindView(R.id.holder_login_by_email)
    ConstraintLayout holderLoginByEmail;

    @BindView(R.id.label_open_account)
    TextView openAccountLink;

    @BindView(R.id.top_message)
    TextView topMessage;

    @BindView(R.id.button_title)
    TextView buttonTitle;

    private View root;
    /**
     * Overwritten in onCreate with the argument value, before onCreateView uses it.
     */
    private String phone = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getArguments().getString(PHONE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in root because getView is overridden to return this view.
        root = inflater.inflate(R.layout.activity_portfolio_register, container, false);
        ButterKnife.bind(this, root);
        initPhoneInput();
        initButtons();

        return root;
    }

    private void initButtons() {
        buttonTitle.setText(getButtonTitle());
        topMessage.setText(getTopMessage());
        openAccountLink.setText(getBottomLink());
        // LinkMovementMethod makes the clickable spans in the bottom link respond to taps.
        openAccountLink.setMovementMethod(LinkMovementMethod.getInstance());

        ActivityUtils.setupSupport(holderSupportService);
        buttonEnter.setOnClickListener(new SingleTapClickListener(view -> onEnterButtonClicked()));
    }

    protected abstract CharSequence getButtonTitle();

    protected abstract CharSequence getTopMessage();

    protected abstract SpannableString getBottomLink() ;

    @Override
    public View getView() {
        return root;
    }

    private void initPhoneInput() {

        // The watchers are attached before the mask is installed and before the starting number is
        // set at the end. That way the final setText already runs validation and the clear-button
        // logic.
        initTextChangeListeners();

        View.OnFocusChangeListener onFocusChangeListener = ActivityUtils.getOnFocusHintHiderAndAlignment(
                editTextPhoneNumber,
                R.string.phone_number_hint);
        editTextPhoneNumber.setOnFocusChangeListener(onFocusChangeListener);

        // выделяем область от 4 символа до конца
        editTextPhoneNumber.setSelectionStartBorder(3);
        editTextPhoneNumber.enableBorderChecker();

        // An extra flag bit is OR-ed into the existing flags of the first three slots taken from
        // PhoneUtils.RUS_PHONE_NUMBER, and then the mask is built.
        Slot[] slots = Slot.copySlotArray(PhoneUtils.RUS_PHONE_NUMBER);
        slots[0].setFlags(slots[0].getFlags() | 4);
        slots[1].setFlags(slots[1].getFlags() | 4);
        slots[2].setFlags(slots[1].getFlags() | 4);
        MaskImpl mask = new MaskImpl(slots, true);
        MaskFormatWatcher maskFormatWatcher = new MaskFormatWatcher(mask);

        // The mask watcher is installed on the field before any text is set, so the starting
        // number is formatted by the mask.
        maskFormatWatcher.installOnAndFill(editTextPhoneNumber);

        buttonClearEmail.setOnClickListener(view -> editTextPhoneNumber.setText(""));

        // When the email-login holder gains focus, the soft keyboard is hidden.
        holderLoginByEmail.setOnFocusChangeListener((v, hasFocus) -> KeyboardUtils.hideKeyboard(getActivity()));

        // The stored number goes through PhoneUtils.get11digits with "7" before it enters the
        // masked field.
        editTextPhoneNumber.setText(PhoneUtils.get11digits(phone, "7"));
    }

    protected void initTextChangeListeners() {

        // The clear-button predicate is true for text of three characters or fewer. Three is the
        // same count as the selection start border set on the field.
        editTextPhoneNumber.addTextChangedListener(ActivityUtils.getClearButtonWatcher(buttonClearEmail, s -> s.length() <= 3 ? true : false));
        //button enable watcher
        editTextPhoneNumber.addTextChangedListener(getTextViewButtonStateWatcher(buttonEnter));
    }

    /**
     * The returned watcher calls validate after every edit. validate always updates buttonEnter,
     * whatever view is passed in.
     */
    protected TextWatcher getTextViewButtonStateWatcher(View bottomButton) {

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

    private void validate() {
        // Validation runs on the field's masked text, formatting characters included.
        boolean isValid = Validators.isValidPhoneNumber(editTextPhoneNumber.getText());
        buttonEnter.setEnabled(isValid);
    }

    private void onEnterButtonClicked() {
        // Subclasses receive the text exactly as shown in the field, with the mask's formatting,
        // not bare digits.
        onPhoneEnter(editTextPhoneNumber.getText().toString());
    }

    /**
     * Subclass hook, called with the phone text on each accepted tap of the enter button.
     */
    protected abstract void onPhoneEnter(String phoneText);
}
