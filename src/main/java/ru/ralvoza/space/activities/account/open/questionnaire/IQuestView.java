/*
 * Screen operations the questionnaire presenter can trigger. These cover loading indicators,
 * filling in the client's data, INN handling, dialogs, errors and moving to the next step.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import rx.functions.Action0;

interface IQuestView {

    void showLoading();

    void hideLoadingDialog();

    /**
     * errorHandler is passed on to the host's loading dialog.
     */
    void showLoadingDialog(boolean cancelable, Action0 errorHandler);

    void showDeclined();

    void pastInn(String str);

    void disableInput();

    void enableInput();

    void showQuest(QuestViewModel questViewModel);

    void showKCDialog();

    /**
     * resName is a string resource id shown as the dialog title.
     */
    void showNoInnNotificationMessage(int resName);

    void setButtonEnabled(boolean isEnable);

    void goToOpenMessageFragment();

    void startDocumentsPreview();

    void showInternetError(Action0 action0);

    void showUnknownError(Action0 action0);

    void hideInternetError();
}
