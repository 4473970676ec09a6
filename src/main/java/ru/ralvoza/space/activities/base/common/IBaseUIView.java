package ru.ralvoza.space.activities.base.common;

import rx.functions.Action0;

/**
 * Contract for a loading dialog and for network, unknown or custom-text errors, each shown with a
 * retry action. Overloads with an errorTag let one error later be hidden through hideErrorByTag,
 * while hideAllErrors clears every error.
 */
public interface IBaseUIView {

    void showLoadingDialog(boolean cancellable, Action0 cancelAction);

    void hideLoadingDialog();

    void showTextError(String text, Action0 onRetryClick, String errorTag);

    void showTextError(int textResId, Action0 onRetryClick, String errorTag);

    void showInternetError(Action0 onRetryClick, String errorTag);

    void showUnknownError(Action0 onRetryClick, String errorTag);

    void showTextError(String text, Action0 onRetryClick);

    /**
     * Takes a string resource id instead of literal text.
     */
    void showTextError(int textResId, Action0 onRetryClick);

    void showInternetError(Action0 onRetryClick);

    void showUnknownError(Action0 onRetryClick);

    void hideAllErrors();

    void hideErrorByTag(String tag);

}
