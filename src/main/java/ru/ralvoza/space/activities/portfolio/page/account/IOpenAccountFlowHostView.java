/*
 * Extends the portfolio host view with the steps of account opening. These cover the phone,
 * agreement, questionnaire, message and ESIA error screens, plus starting passport scanning or
 * document preview and opening an external login page.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import ru.ralvoza.space.activities.account.open.message.AccountOpenEsiaErrorFragment;
import ru.ralvoza.space.activities.portfolio.page.portfolio.IPortfolioFlowHostView;

public interface IOpenAccountFlowHostView extends IPortfolioFlowHostView {
    void showOpenAccountSetPhone(String phone);

    void showOpenAccountDenyMessage();

    void showAgreement();

    void showChoiceWay();

    void startPassportScanActivity();

    void showQuestionary(String email);

    void showDocumentCheckWaitingMessage(boolean needEmail, String email, String agentName);

    void showDocumentFinishMessage(boolean needEmail, String requestId, String agentName);

    void showDocumentProcessingMessage();

    void showAccountAlreadyOpenError();

    void showEsiaError(int msgId, AccountOpenEsiaErrorFragment.Action action);

    /**
     * The activity implementation hands this url to an ACTION_VIEW intent instead of showing it in
     * a fragment.
     */
    void openEsiLogin(String url);

    void hideMailEditView();

    void showTransferFinishMessage();

    void showRefillUnavailableMessage();

    void showDocumentsPreviewActivity();
}
