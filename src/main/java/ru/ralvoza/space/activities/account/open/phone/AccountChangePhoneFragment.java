/*
 * A read-only phone confirmation screen for the account-opening flow. It reuses the phone entry
 * screen of its base class, supplying the top message, button title, bottom link and text watcher
 * through overridden methods. It locks the phone field so the number cannot be edited. When the
 * user confirms, onPhoneEnter records an analytics event and passes the number to the
 * IAccountChangePhoneEvents listener set through setEvents.
 */
package ru.ralvoza.space.activities.account.open.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.portfolio.login.base.BasePhoneFragment;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class AccountChangePhoneFragment extends BasePhoneFragment implements IAccountOpenFragment {

    @BindView(R.id.button_clear_email) ImageView buttonClearEmail;
    @BindView(R.id.edit_text_phone_number) EditText editTextPhoneNumber;
    @BindView(R.id.edit_underline) View editUnderline;
    @BindView(R.id.button_enter) RelativeLayout buttonEnter;
    /**
     * Receives the confirmed phone. It may stay null, so every use is guarded.
     */
    private IAccountChangePhoneEvents events;

    /**
     * Puts the phone in the arguments bundle under "PHONE_KEY", so the value survives when the
     * framework recreates the fragment. Nothing in this class reads it back.
     */
    public static AccountChangePhoneFragment newInstance(String phone) {

        AccountChangePhoneFragment fragment = new AccountChangePhoneFragment();
        Bundle args = new Bundle();
        args.putString("PHONE_KEY", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The bound view fields are used right after this call, so super.onCreateView must already
        // have bound them; otherwise the lines below would hit null fields.
        View v =  super.onCreateView(inflater, container, savedInstanceState);
        // INVISIBLE rather than GONE keeps the clear button's space in the layout while hiding it,
        // because there is nothing the user may clear.
        buttonClearEmail.setVisibility(View.INVISIBLE);
        editUnderline.setAlpha(0.8f);
        // Disabling, removing focus and setting TYPE_NULL together stop the field from taking
        // taps, focus or a soft keyboard, so the shown number stays fixed.
        editTextPhoneNumber.setEnabled(false);
        editTextPhoneNumber.setFocusable(false);

        editTextPhoneNumber.setFocusable(false);
        editTextPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        editTextPhoneNumber.setInputType(InputType.TYPE_NULL);
        return v;
    }

    @Override
    protected void onPhoneEnter(String phone) {

        // The event is recorded even when no listener is set. The number is only forwarded if
        // setEvents was called with a non-null listener.
        trackEvent("TapContinuePhoneNumberOnOpenAccount");
        if (events != null) {
            events.onAccountPhoneEnter(phone);
        }
    }

    @Override
    protected void initTextChangeListeners() {
        // The watcher from the base class drives the state of buttonEnter from the field's text.
        editTextPhoneNumber.addTextChangedListener(getTextViewButtonStateWatcher(buttonEnter));
    }

    @Override
    protected SpannableString getBottomLink() {

        String linkTitle = getString(R.string.open_account_phone_link_text);

        String linkPart = getString(R.string.open_account_phone_link_text_part);

        // linkPart must occur inside linkTitle. If indexOf returned -1, the setSpan call below
        // would get a negative start and throw. Example: title "Read the terms" with part "terms"
        // gives start 9 and end 9+5=14.
        int start = linkTitle.indexOf(linkPart);
        int end = start + linkPart.length();
        // The whole title is styled first. The click target set next covers only the start..end
        // slice.
        SpannableString span = AtonTextUtils.makeUnderlinedColoredSpan(
                LoginMailForgottenActivity.RED_UNDERLINE_COLOR, linkTitle);
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the page in whatever app handles ACTION_VIEW for a web address, usually a
                // browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.broker.example/productStatic/html/pd.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default, so the look comes
                // from the span built by makeUnderlinedColoredSpan.
                ds.setUnderlineText(false);
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected CharSequence getTopMessage() {
        return getString(R.string.open_account_phone_message);
    }

    @Override
    protected CharSequence getButtonTitle() {
        return getString(R.string.button_next);
    }


    /**
     * Should be called before the user can confirm. Until then, onPhoneEnter only tracks the
     * event.
     */
    public void setEvents(IAccountChangePhoneEvents events) {
        this.events = events;
    }
}
