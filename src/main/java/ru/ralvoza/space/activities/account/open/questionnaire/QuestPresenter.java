/*
 * Runs the questionnaire screen. init loads client info through the model, builds a QuestViewModel
 * from it, shows it and locks or unlocks input by client type. INN edits reach curInn through
 * setInn or pastInn. openDocumentsPreviewOrDialog then compares curInn with the INN loaded from
 * the server and chooses among a message, a set-INN request, a dialog or the documents preview.
 * setMail must be called before the load response arrives for the email to show. onDestroy cancels
 * both requests.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import android.text.TextUtils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.InnUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

class QuestPresenter implements IQuestPresenter {

    private final IQuestModel model;
    private final IQuestView view;

    /**
     * Starts as an empty-constructed model, so pastInn called before loading finishes reads from
     * it instead of from null.
     */
    private QuestViewModel vm = new QuestViewModel();

    private Subscription loadSubscription, setInnSubscription;
    private String currentMail;
    /**
     * sourceInn holds the INN that came with the client info. curInn holds the user's current
     * entry, without formatting.
     */
    private String sourceInn, curInn;

    public QuestPresenter(IQuestModel model, IQuestView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void init() {
        // Cancels any earlier load, so retries through this::init never leave two requests running
        // at once.
        Utils.unsubscribe(loadSubscription);
        view.showLoading();
        view.hideInternetError();
        view.setButtonEnabled(true);
        loadSubscription = model.getClientInfo().subscribe(clientInfoResponse -> {
            // The subscription is ended after the first response, and both success and error paths
            // hide the loader.
            loadSubscription.unsubscribe();
            view.hideLoadingDialog();
            if (clientInfoResponse.isOk()) {
                vm = QuestViewModel.create(clientInfoResponse.getClientInfo());
                vm.setEmail(currentMail);
                sourceInn = vm.getInn();
                view.showQuest(vm);
                checkErrors();
                Integer type = clientInfoResponse.getClientInfo().getType();
                // Types 1 and 3 disable input. Any other type, or a null type, enables it.
                if (type != null && (type == 1 || type == 3)) {
                    view.disableInput();
                } else {
                    view.enableInput();
                }
            } else if (clientInfoResponse.isInvalidStatus()) {
                view.showDeclined();
            } else {
                view.showUnknownError(this::init);
            }
        }, new NetworkErrorSplitter(() -> {
            loadSubscription.unsubscribe();
            view.hideLoadingDialog();
        }, throwable -> {
            view.showInternetError(this::init);
        }, throwable -> {
            view.showUnknownError(this::init);
        }));
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(loadSubscription);
        Utils.unsubscribe(setInnSubscription);
    }

    @Override
    public void setMail(String currentMail) {
        this.currentMail = currentMail;
    }

    @Override
    public void openDocumentsPreviewOrDialog() {
        // The checks go in this order: empty INN gives the "add" message, an invalid INN gives the
        // "incorrect" message, no server INN sends curInn, a differing INN shows a dialog, and a
        // matching INN opens the preview. For example, an empty sourceInn with a valid curInn
        // leads to setInnRequest.
        if (TextUtils.isEmpty(curInn)) {
            view.showNoInnNotificationMessage(R.string.dialog_msg_add_inn);
        } else if (!InnUtils.isInnValid(curInn)) {
            view.showNoInnNotificationMessage(R.string.dialog_msg_uncorrect_inn);
        } else if (TextUtils.isEmpty(sourceInn)) {
            setInnRequest();
        } else if (!TextUtils.equals(sourceInn, curInn)) {
            view.showKCDialog();
        } else {
            view.startDocumentsPreview();
        }
    }

    private void setInnRequest() {
        view.showLoadingDialog(false, null);
        view.hideInternetError();
        setInnSubscription = model.setInnResponse(curInn).subscribe(response -> {
            setInnSubscription.unsubscribe();
            view.hideLoadingDialog();
            // Any of the three flags counts as a failure and offers a retry with the same curInn.
            if (!response.isOk() || response.isNeedEmail() || response.isNeedInn()) {
                view.showUnknownError(this::setInnRequest);
                return;
            }
            view.goToOpenMessageFragment();
        }, new NetworkErrorSplitter(() -> {
            setInnSubscription.unsubscribe();
            view.hideLoadingDialog();
        }, throwable -> {
            view.showInternetError(this::setInnRequest);
        }, throwable -> {
            view.showUnknownError(this::setInnRequest);
        }));
    }

    @Override
    public void pastInn() {
        String inn = vm.getInn();
        curInn = inn;
        view.pastInn(inn);
        checkErrors();
    }

    @Override
    public void setInn(String inn) {
        String innClean = InnUtils.unFormatInn(inn);
        // Comparing unformatted text means a change in formatting alone leaves curInn unchanged.
        if (innClean.equals(curInn)) {
            return;
        }
        curInn = innClean;
    }

    private void checkErrors() {

    }
}
