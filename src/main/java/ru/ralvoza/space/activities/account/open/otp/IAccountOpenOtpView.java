/*
 * Outcomes of the code check that the presenter can report, plus a visibility query it checks
 * before polling.
 */
package ru.ralvoza.space.activities.account.open.otp;

import ru.ralvoza.space.activities.portfolio.login.otp.IPortfolioOtpView;

public interface IAccountOpenOtpView extends IPortfolioOtpView {
    void onOtpFinish(String requestId);

    void showDocumentsProcessError();

    boolean isActivityVisible();

    void showDeclined();
}
