/*
 * Actions the documents screen asks of its presenter, including lifecycle calls forwarded from the
 * activity.
 */
package ru.ralvoza.space.activities.account.open.documents;

interface IDocumentsPreviewPresenter {

	void setView(IDocumentsPreviewView pView);

	void loadDocument();

	void sendOtpCode();

	void prepareAgreementUrl();

	void onResume();

	void onPause();

	void onDestroy();
}
