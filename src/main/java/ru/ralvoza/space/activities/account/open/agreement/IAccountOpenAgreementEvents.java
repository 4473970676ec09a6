/*
 * Host callback fired when the user taps the agree button.
 */
package ru.ralvoza.space.activities.account.open.agreement;

public interface IAccountOpenAgreementEvents {
    void onAgreeClick();
}
