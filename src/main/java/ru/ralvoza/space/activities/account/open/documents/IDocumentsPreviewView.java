/*
 * Calls the presenter makes on the screen: outcome navigation, loader and content visibility,
 * document drawing and opening the agreement link. The loading-dialog methods are redeclared from
 * the base view interface.
 */
package ru.ralvoza.space.activities.account.open.documents;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

import rx.functions.Action0;

public interface IDocumentsPreviewView extends IBaseUIView{
	void showPhoneError(String pPhone);

	void showDeclined();

	void showDocumentsProcessError();

	void showOtp(String pPhone);

	boolean isActivityVisible();

	void hideContent();

	void showLoaderPage();

	void hideLoaderPage();

	void drawDocument(byte[] pStream);

	void openAgreementUrl(String pUrl);

	@Override
	void showLoadingDialog(boolean pForBack, Action0 pOnBack);

	@Override
	void hideLoadingDialog();
}
