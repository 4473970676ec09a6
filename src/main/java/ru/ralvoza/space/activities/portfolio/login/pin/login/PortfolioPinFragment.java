/*
 * Shows the portfolio PIN entry screen and leaves PIN logic to a PortfolioPinPresenter that is
 * created lazily. Errors, success and reset are forwarded to an IPortfolioPinEvents host supplied
 * through setEvents. The useTouch argument from newInstance decides whether the finger button is
 * visible and whether the fingerprint dialog opens as soon as the view is created. The skip button
 * asks for confirmation before the presenter resets the PIN. Pause and resume are passed on to the
 * fingerprint dialog, but resume cancels it instead when the presenter reports compromised key
 * storage.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.activity.permission.PermissionActivity;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinFragment;
import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;
import ru.ralvoza.space.fingerprint.dialog.FingerprintDialog;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;

import rx.functions.Action0;

public class PortfolioPinFragment extends BasePinFragment implements IPortfolioFragment, IPortfolioPinView {

    /**
     * Hint text that the state setters switch between the normal and incorrect-PIN messages.
     */
    @BindView(R.id.label_message) TextView message;
    /**
     * Opens the reset confirmation, and is disabled by the presenter while a login request is
     * running.
     */
    @BindView(R.id.button_skip) RelativeLayout buttonSkip;

    /**
     * Created by each showLoginFingerDialog call and null until the first one, so the lifecycle
     * hooks check it before use.
     */
    private FingerprintDialog fingerprintDialog;

    /**
     * May be null; the null-checked forwarding methods then drop the call.
     */
    private IPortfolioPinEvents events;
    private IPortfolioPinPresenter presenter;

    /**
     * Read from the USE_TOUCH argument; false when the argument is absent.
     */
    private boolean useTouch;

    private static final String USE_TOUCH = "USE_TOUCH";

    /**
     * Stores useTouch in the arguments bundle rather than a field, so the flag is still there when
     * the system recreates the fragment.
     */
    public static PortfolioPinFragment newInstance(boolean useTouch){
        PortfolioPinFragment fragment = new PortfolioPinFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_TOUCH, useTouch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle that newInstance sets.
        useTouch = getArguments().getBoolean(USE_TOUCH, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_portfolio_pin_login, null);
        // Fills message and buttonSkip, which are null before this point.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonSkip.setOnClickListener(v -> showResetPinMessage());

        // Entered digits show as points; with useTouch the finger button appears and fingerprint
        // login starts at once.
        setPinAsPoints(true);
        setFingerButtonVisible(useTouch);
        if (useTouch)
            presenter.onFingerPressed();
    }

    public void setEvents(IPortfolioPinEvents events){
        this.events = events;
    }

    @Override
    public void setErrorState(){
        // Base error styling plus the incorrect-PIN hint; setNormalState below restores the entry
        // hint.
        super.setErrorState();
        message.setText(R.string.incorrect_pin_hint);
    }

    @Override
    public void setNormalState(){
        super.setNormalState();
        message.setText(R.string.pin_enter_hint);
    }

    @Override
    public void drawPin(Character[] symbols) {
        // Every redraw of the entered symbols clears the host's error first, so typing again
        // removes the previous failure message.
        hideAllErrors();
        super.drawPin(symbols);
    }

    @Override
    protected IBasePinPresenter getPresenter() {
        // Built on first call with a network-backed model; later calls return the same instance,
        // which the other methods reach through the field.
        if (presenter == null)
            presenter = new PortfolioPinPresenter(new PortfolioPinModel());
        return presenter;
    }

    /**
     * These forwarding methods pass presenter calls to the host and do nothing until setEvents has
     * supplied one.
     */
    @Override
    public void showInternetError(Action0 retryAction) {
        if (events != null)
            events.showInternetError(retryAction);
    }

    @Override
    public void showUnknownError(Action0 retryAction) {
        if (events != null)
            events.showUnknownError(retryAction);
    }

    @Override
    public void hideAllErrors() {
        if (events != null)
            events.hideAllErrors();
    }

    @Override
    public void onPinSuccess() {
        if (events != null)
            events.onPinSuccess();
    }

    @Override
    public void onPinReset() {
        if (events != null)
            events.onPinReset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on only if a fingerprint dialog has been shown.
        if (fingerprintDialog != null)
            fingerprintDialog.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Check not compromised
        if (presenter != null && presenter.checkKeyStorageCompromised()){
            if (fingerprintDialog != null)
                fingerprintDialog.cancel();
        } else {
            if (fingerprintDialog != null)
                fingerprintDialog.onResume();
        }
    }

    @Override
    public void showLoginFingerDialog(IFingerPrintService fingerPrintService) {
        // Replaces any earlier dialog; the presenter is passed as the result callback, and the
        // host activity must be a PermissionActivity for the cast below.
        fingerprintDialog = new FingerprintDialog(fingerPrintService, getActivity());
        fingerprintDialog.showRecognizeFingerDialog((PermissionActivity) getActivity(),
                getString(R.string.login_finger_title),
                getString(R.string.login_finger_message),
                getString(R.string.portfolio_cancel_login_by_finger),
                presenter);
    }

    @Override
    public void storageCompromisedDialog() {
        // Calls the host directly, so setEvents must have run first.
        events.storageCompromisedDialog();
    }

    @Override
    public void disableButton() {
        // Called when a login request is subscribed, so a reset can't be started while a login is
        // in flight.
        buttonSkip.setEnabled(false);
    }

    @Override
    public void enableButton() {
        buttonSkip.setEnabled(true);
    }

    private void showResetPinMessage() {
        // The reset request starts only after the user confirms; cancel just closes the dialog.
        new CustomFontAlertDialogBuilder(getContext())
                .setTitle(R.string.pin_reset_dialog_title)
                .setMessage(R.string.pin_reset_dialog_message)
                .setNegativeButton(R.string.common_dialog_cancel_answer, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.pin_reset_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.resetPinClick();
                })
                .show();
    }

    /**
     * This and the following error overloads are empty, so errors sent through them are not shown
     * by this screen.
     */
    @Override
    public void showTextError(int stringId, Action0 retryAction) {
    }

    @Override
    public void showTextError(String errorMessage, Action0 retryAction) {
    }

    @Override
    public void showUnknownError(Action0 retryAction, String requestTag) {
    }

    @Override
    public void showTextError(int stringId, Action0 retryAction, String requestTag) {
    }

    @Override
    public void showTextError(String errorMessage, Action0 retryAction, String requestTag) {
    }

    @Override
    public void showInternetError(Action0 retryAction, String requestTag) {
    }

    @Override
    public void hideErrorByTag(String requestTag) {
    }
}
