/*
 * Shows a dialog where the user types a promo code, then switches one set of views between several
 * screens: entry, invalid code, already activated, notifications disabled and success. Each screen
 * method rewrites the same title, description, two buttons and close icon, and replaces their
 * click listeners, so the screen method called last decides what every button does. Pressing
 * continue hands the text to the presenter. The presenter checks or activates the code, depending
 * on the flag passed to newInstance, and calls back into the view methods here on the main thread.
 * When the dialog closes, the presenter is told to unsubscribe its pending requests.
 */
package ru.ralvoza.space.activities.promocodes.enter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.promocodes.model.PromoCodeViewItem;
import ru.ralvoza.space.ui.CustomDialogFragment;
import ru.ralvoza.space.ui.edittext.WatcherAtonxEditText;
import ru.ralvoza.space.utilities.Utils;

public class EnterPromoCodeDialogFragment extends CustomDialogFragment implements IEnterPromoCodeDialogView {

    /**
     * Arguments key for the authorization flag; newInstance writes it and checkOrActivatePromoCode
     * reads it.
     */
    private final static String IS_AUTHORIZED_EXTRA_TAG = "isAuthorized";

    /**
     * These views are looked up in bindViews and stay null until onViewCreated has run.
     */
    TextView titleTextView;

    TextView descriptionTextView;

    ImageView closeImageButton;

    Button enterPromoCodeButton;

    Button cancelButton;

    WatcherAtonxEditText enterPromoCodeEditText;

    /**
     * Created in onViewCreated, one presenter per fragment view.
     */
    private IEnterPromoCodePresenter presenter;
    /**
     * Set by the host through setPromoCodeActivatedListener. It is called only after a successful
     * activation, never after a plain check.
     */
    private PromoCodeActivatedListener promoCodeActivatedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.atonx_dialog_promocode_enter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before the text listener and the default screen are set up, because
        // both use the bound views.
        initPresenter();
        bindViews(view);
        initTextChangedListener();
        initEnterPromoCodeDefaultUI();
    }

    /**
     * Use this factory rather than the constructor. checkOrActivatePromoCode reads the flag with
     * requireArguments, which throws when no arguments were set.
     */
    public static EnterPromoCodeDialogFragment newInstance(boolean isClientAuthorized) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(IS_AUTHORIZED_EXTRA_TAG, isClientAuthorized);
        EnterPromoCodeDialogFragment enterPromoCodeFragment = new EnterPromoCodeDialogFragment();
        enterPromoCodeFragment.setArguments(arguments);
        return enterPromoCodeFragment;
    }

    @Override
    public void hideLoadingDialog() {
        // Re-enables input when a request ends. The presenter calls this before any result screen,
        // so those screens run afterwards and can hide or disable the field again.
        enterPromoCodeEditText.setEnabled(true);
        enterPromoCodeButton.setEnabled(true);
        // The host's loading dialog is changed only when the activity implements IBaseUIView;
        // otherwise only the local views change.
        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void onPromoCodeActivated() {
        // The presenter forwards this after activatePromo succeeds, right after the success screen
        // is shown.
        promoCodeActivatedListener.onPromoCodeActivated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result resets the dialog to the entry screen. Whatever text the field still
        // holds is kept, because the entry screen does not clear it.
        initEnterPromoCodeDefaultUI();
    }

    @Override
    public void showPromoCodeAlreadyActivatedError() {
        initPromoCodeAlreadyActivatedUI();
    }

    @Override
    public void showPromoCodeInvalidError() {
        initPromoCodeInvalidUI();
    }

    @Override
    public void showUnknownErrorToast() {
        showToast(R.string.error_message_something_went_wrong);
    }

    @Override
    public void showNetworkErrorToast() {
        showToast(R.string.error_message_no_connection);
    }

    @Override
    public void onPromoCodeEnterSuccess(PromoCodeViewItem promoCode) {
        initPromoCodeSuccessUI(promoCode);
    }

    public void setPromoCodeActivatedListener(PromoCodeActivatedListener promoCodeActivatedListener) {
        this.promoCodeActivatedListener = promoCodeActivatedListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Asks the presenter to unsubscribe the requests it has started once the dialog closes.
        presenter.onDismiss();
    }

    private void initPresenter() {
        this.presenter = new EnterPromoCodePresenter(this);
    }

    private void openLink(String url) {
        // A null or empty URL is ignored instead of starting a view intent with nothing to open.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void showLoadingDialog() {
        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView) getActivity()).showLoadingDialog(false, null);
        }
    }

    private void initTextChangedListener() {
        // Keeps continue enabled only while the field has text: typing one character enables it
        // and deleting it disables it again. The listener stays active on every screen, so screens
        // that clear the field set the button state afterwards.
        enterPromoCodeEditText.setOnTextChanged(cs -> {
            enterPromoCodeButton.setEnabled(cs.length() > 0);
        });
    }

    private void initPromoCodeAlreadyActivatedUI() {
        titleTextView.setText(R.string.promo_code_already_activated_title);
        descriptionTextView.setText(R.string.promo_code_already_activated_description);

        closeImageButton.setOnClickListener(view -> dismiss());

        cancelButton.setText(R.string.atonx_dialog_show_tariff);
        // On this screen the cancel button becomes a link to the tariff list; the URL is fetched
        // from the presenter at click time.
        cancelButton.setOnClickListener(view -> openLink(presenter.getTariffsListLink()));

        // Clearing comes before the final setEnabled(true), so anything the text listener does on
        // the emptied field is overridden.
        clearEditText();
        hideEditText();

        enterPromoCodeButton.setText(R.string.button_ok);
        // OK returns to the entry screen with an empty field, so continue starts out disabled
        // there.
        enterPromoCodeButton.setOnClickListener(view -> initEnterPromoCodeDefaultUI());
        enterPromoCodeButton.setEnabled(true);
    }

    /**
     * Shown instead of sending a request when notifications are off. The typed code is not
     * cleared, so leaving this screen brings it back intact.
     */
    private void initNotificationsNotEnabledUI() {
        titleTextView.setText(R.string.promo_code_notifications_not_enabled_title);
        descriptionTextView.setText(R.string.promo_code_notifications_not_enabled_description);

        cancelButton.setText(R.string.btn_close);
        cancelButton.setOnClickListener(view -> initEnterPromoCodeDefaultUI());

        closeImageButton.setOnClickListener(view -> initEnterPromoCodeDefaultUI());

        hideEditText();

        enterPromoCodeButton.setText(R.string.promo_code_notifications_not_enabled_enter_button_text);
        // Opens the system notification settings. The dialog stays on this screen until the user
        // closes it or onActivityResult resets it.
        enterPromoCodeButton.setOnClickListener(view -> Utils.openPushNotificationsSettingsActivity(requireActivity()));
        enterPromoCodeButton.setEnabled(true);
    }

    private void hideEditText() {
        enterPromoCodeEditText.setEnabled(false);
        // INVISIBLE rather than GONE, so the field keeps its space in the layout.
        enterPromoCodeEditText.setVisibility(View.INVISIBLE);
    }

    private void clearEditText() {
        enterPromoCodeEditText.getText().clear();
    }

    private void showEditText() {
        enterPromoCodeEditText.setVisibility(View.VISIBLE);
        enterPromoCodeEditText.setEnabled(true);
    }

    /**
     * Shown when the response reports an invalid code. The main button goes back to entry and
     * cancel closes the dialog.
     */
    private void initPromoCodeInvalidUI() {
        titleTextView.setText(R.string.promo_code_wrong_title);
        descriptionTextView.setText(R.string.promo_code_wrong_description);

        cancelButton.setText(R.string.promo_dialog_btn_cancel);
        cancelButton.setOnClickListener(view -> dismiss());

        clearEditText();
        hideEditText();

        enterPromoCodeButton.setText(R.string.promo_code_wrong_enter_button_text);
        enterPromoCodeButton.setOnClickListener(view -> initEnterPromoCodeDefaultUI());
        enterPromoCodeButton.setEnabled(true);
    }

    /**
     * The entry screen, which is also where every back-to-start button and onActivityResult lead.
     */
    private void initEnterPromoCodeDefaultUI() {
        showEditText();

        titleTextView.setText(R.string.promo_code_default_title);
        descriptionTextView.setText(R.string.promo_code_default_description);

        enterPromoCodeButton.setText(R.string.atonx_continue);
        enterPromoCodeButton.setOnClickListener(view -> {
            // The notification check runs on every press, so after enabling notifications the user
            // can press again and go straight to the request.
            if (Utils.checkIfNotificationsEnabled(requireContext())) {
                // The field is disabled here and the button inside checkOrActivatePromoCode. Both
                // stay disabled until hideLoadingDialog re-enables them, which blocks a second
                // request while one is running.
                enterPromoCodeEditText.setEnabled(false);
                showLoadingDialog();
                checkOrActivatePromoCode();
            } else {
                initNotificationsNotEnabledUI();
            }
        });
        // Matches text already present, e.g. a code kept from the notifications screen enables
        // continue at once.
        enterPromoCodeButton.setEnabled(enterPromoCodeEditText.getText().length() > 0);

        cancelButton.setText(R.string.promo_dialog_btn_cancel);
        cancelButton.setOnClickListener(view -> dismiss());

        closeImageButton.setOnClickListener(view -> dismiss());
    }

    /**
     * Final screen: both remaining actions dismiss the dialog and cancel is hidden.
     */
    private void initPromoCodeSuccessUI(PromoCodeViewItem promoCode) {
        clearEditText();
        hideEditText();
        enterPromoCodeButton.setEnabled(true);

        titleTextView.setText(R.string.promo_code_success_title);
        String date = promoCode.getExpiredDate();
        // With no expiry date the description is set to null, which leaves it empty instead of
        // filling the template with a missing value.
        String description = date != null ? getString(R.string.promo_code_success_description, date) : null;
        descriptionTextView.setText(description);

        enterPromoCodeButton.setText(R.string.btn_close);
        enterPromoCodeButton.setOnClickListener(view -> dismiss());

        closeImageButton.setOnClickListener(view -> dismiss());

        cancelButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the field's text exactly as typed. Authorized users activate the code; others only
     * check it.
     */
    private void checkOrActivatePromoCode() {
        enterPromoCodeButton.setEnabled(false);
        String promoCode = enterPromoCodeEditText.getText().toString();
        boolean isAuthorized = requireArguments().getBoolean(IS_AUTHORIZED_EXTRA_TAG);

        if (isAuthorized) {
            presenter.activatePromo(promoCode);
        } else {
            presenter.checkPromo(promoCode);
        }
    }

    private void bindViews(View view) {
        titleTextView = (TextView) view.findViewById(R.id.enterPromoCodeDialogTitle);
        descriptionTextView = (TextView) view.findViewById(R.id.enterPromoCodeDialogDescription);
        closeImageButton = (ImageView) view.findViewById(R.id.closeButton);
        enterPromoCodeButton = (Button) view.findViewById(R.id.enterPromoCodeButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        enterPromoCodeEditText = (WatcherAtonxEditText) view.findViewById(R.id.enterPromoCodeEditText);
    }

    private void showToast(int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
