/*
 * Holds the agent name being edited and runs the save request. The activity passes typed text
 * through inputAgentName and the save tap through sendAgentName. The request goes to
 * SaveAgentModel, and every outcome returns through the view state, so it reaches the screen even
 * if the view is detached at that moment. saveAgentSubscription is ended before a new request
 * starts, when a response arrives, and on destroy.
 */
package ru.ralvoza.space.activities.saveAgent;

import com.arellomobile.mvp.MvpPresenter;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.functions.Action0;

public class SaveAgentPresenter extends MvpPresenter<ISaveAgentView> implements ISaveAgentPresenter {

    private ISaveAgentModel model;

    private String agentName;


    private Subscription saveAgentSubscription;


    public SaveAgentPresenter(String agentName) {
        super();
        this.agentName = agentName;
        // Recorded in the view state, so the field is filled with the starting name once a view
        // attaches.
        updateAgentEditText(agentName);
        model = new SaveAgentModel();
    }

    private void updateAgentEditText(String agentName){
        getViewState().updateAgentEditText(agentName);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        validateSaveButton();
    }

    private void validateSaveButton() {
    }

    /**
     * Every error built here is unique, visible and single, and carries the given action; every
     * caller passes sendAgentName as that action.
     */
    private ErrorViewModel getError(ErrorViewModel.ErrorType errorType, Action0 action){
        return ErrorViewModel.build(errorType)
                .setUnique(true)
                .setVisible(true)
                .setSingleError(true)
                .setAction0(action)
                .build();
    }

    @Override
    public void inputAgentName(String agentName){
        this.agentName = agentName;
        validateSaveButton();
    }

    @Override
    public void sendAgentName() {
        Utils.unsubscribe(saveAgentSubscription);
        saveAgentSubscription = model.saveAgentName(agentName.trim())
                .doOnSubscribe(() -> {
                    getViewState().hideError();
                    getViewState().showProgress(true);
                })
                .doOnUnsubscribe(()-> getViewState().showProgress(false))
                .subscribe(response ->{
                    // Ending the subscription first hides the progress before the result or error
                    // is shown.
                    Utils.unsubscribe(saveAgentSubscription);
                    if (response.isOk()) {
                        getViewState().setResult(response.getAgent());
                    } else {
                        // A response that is not ok becomes an UNKNOWN error whose action repeats
                        // the save.
                        getViewState().showError(getError(ErrorViewModel.ErrorType.UNKNOWN, this::sendAgentName));
                    }
                }, new NetworkErrorSplitter(
                        ()-> Utils.unsubscribe(saveAgentSubscription),
                        throwable -> getViewState().showError(getError(ErrorViewModel.ErrorType.NETWORK, this::sendAgentName)),
                        throwable-> getViewState().showError(getError(ErrorViewModel.ErrorType.UNKNOWN, this::sendAgentName))
                ));
    }



    @Override
    public void onDestroy() {
        // Ends a pending request so its callbacks no longer reach the view state after the
        // presenter is gone.
        Utils.unsubscribe(saveAgentSubscription);
        super.onDestroy();
    }
}
