/*
 * Runs the two-step PIN creation flow for the view. The first entry is stored, and a matching
 * second entry triggers saving. A mismatch shows the error state, and back returns to the first
 * step. Once confirmed, the presenter either asks the view for a fingerprint dialog, whose outcome
 * returns through setSecretString or fingerCancelled, or saves the salted hash of the first PIN
 * through the model. One shared subscription tracks the save request so the back button can be
 * locked while it runs.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import android.text.TextUtils;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinPresenter;
import ru.ralvoza.space.fingerprint.PortfolioFingerPrintService;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.bscmsk.fingerly.cryptography.CryptographyUtils;

import rx.Observable;
import rx.Subscription;

public class CreatePinPresenter extends BasePinPresenter<ICreatePinView>
        implements ICreatePinPresenter
{
    private ICreatePinModel model;
    private Subscription pinSubscription;

    private final String SALT = "YOUR_PIN_SALT";

    /**
     * Null or empty means the flow is still on the first entry; otherwise it holds the PIN that
     * the confirmation must match.
     */
    private String firstPin = null;

    public CreatePinPresenter(ICreatePinModel model)
    {
        this.model = model;
    }

    @Override
    public void setView(ICreatePinView view)
    {
        super.setView(view);
        view.setFirstPinEnter();
    }

    @Override
    protected void onPinEnter(String pin)
    {
        // With 1234 stored, entering 1234 proceeds to saving, while 1243 enters the error state,
        // which also clears the typed digits.
        if(TextUtils.isEmpty(firstPin))
        {
            firstPin = pin;
            // Clears the typed digits so the confirmation starts from an empty field.
            resetValue();
            view.setSecondPinEnter();
        }
        else if(firstPin.equals(pin))
        {
            doOnPinEnter();
        }
        else
            setErrorState(true);
    }

    @Override
    public void onDestroy()
    {
        Utils.unsubscribe(pinSubscription);
    }

    private void doOnPinEnter()
    {
        // When a fingerprint is available, nothing is sent yet; the dialog's result later triggers
        // the request with the same hashed PIN.
        if(PortfolioFingerPrintService.service(AtonApplication.getApp()).isFingerPrintAvailable()) {
            view.showCreateTouchDialog(PortfolioFingerPrintService.service(AtonApplication.getApp()));
        }else{
            setPinTouchRequest(model.setPin(getHashedPin()));
        }
    }

    private void setPinTouchRequest(Observable<BaseResponse> observable)
    {
        // Dropping any earlier subscription keeps at most one save request attached to the view.
        Utils.unsubscribe(pinSubscription);

        pinSubscription = observable
                .doOnSubscribe(() -> {
                    view.disableBackButton();
                    view.hideAllErrors();
                })
                .subscribe(response -> {
                    // The request is done after one response, so the subscription is released
                    // before the view reacts.
                    pinSubscription.unsubscribe();
                    view.enableBackButton();

                    if (response.isOk()) {
                        view.openPortfolio();
                    }else{
                        resetValue();
                        view.showInternetError(null);
                    }
                }, new NetworkErrorSplitter(() -> {
                    pinSubscription.unsubscribe();
                    view.enableBackButton();

                    resetValue();
                }, throwable -> view.showInternetError(null), throwable -> view.showUnknownError(null)));
    }

    @Override
    public void onFingerError() {

    }

    @Override
    public void onFingerPressed() {

    }

    @Override
    public void onSkipClick()
    {
        view.openPortfolio();
    }

    @Override
    protected void setErrorState(boolean isError)
    {
        super.setErrorState(isError);

        if(!isError)
        {
            // After a mismatch firstPin still holds the first entry, so clearing the error
            // restores the confirmation prompt.
            if(firstPin == null)
                view.setFirstPinEnter();
            else
                view.setSecondPinEnter();
        }
        else
        {
            resetValue();
        }
    }

    @Override
    public void onBackClick()
    {
        // Clearing firstPin first makes setErrorState(false) pick the first-entry prompt.
        firstPin = null;
        resetValue();
        setErrorState(false);
        view.setFirstPinEnter();
    }

    @Override
    public boolean isFirstPin()
    {
        return TextUtils.isEmpty(firstPin);
    }

    @Override
    public void setSecretString(String s)
    {
        setPinTouchRequest(model.setTouch(getHashedPin(), s));
    }

    @Override
    public void fingerCancelled()
    {
        setPinTouchRequest(model.setPin(getHashedPin()));
    }

    private String getHashedPin()
    {
        try{
           // Salts and hashes the first entry and strips spaces from the result before it is sent.
           return CryptographyUtils.getHashed(firstPin, SALT).replace(" ", "");
        }catch (Exception ex){
            return firstPin;
        }
    }

    @Override
    public int getPinMaxLen()
    {
        // PIN entries are four characters long.
        return 4;
    }
}
