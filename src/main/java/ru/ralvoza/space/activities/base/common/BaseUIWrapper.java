package ru.ralvoza.space.activities.base.common;

import rx.functions.Action0;

/**
 * Passes each IBaseUIView call unchanged to the wrapped parent view and keeps no other state. A
 * subclass can override selected calls and inherit forwarding for the rest.
 */
public class BaseUIWrapper implements IBaseUIView {

    /**
     * Never checked for null, so every method fails if the wrapper was built with null.
     */
    private final IBaseUIView parent;

    public BaseUIWrapper(IBaseUIView parent) {
        this.parent = parent;
    }

    @Override
    public void showLoadingDialog(boolean cancellable, Action0 cancelAction) {
        parent.showLoadingDialog(cancellable, cancelAction);
    }

    @Override
    public void hideLoadingDialog() {
        parent.hideLoadingDialog();
    }

    /**
     * Tagged overloads hand the tag through untouched; the untagged ones further down do the same
     * without it.
     */
    @Override
    public void showTextError(String text, Action0 onRetryClick, String errorTag) {
        parent.showTextError(text, onRetryClick, errorTag);
    }

    @Override
    public void showTextError(int textResId, Action0 onRetryClick, String errorTag) {
        parent.showTextError(textResId, onRetryClick, errorTag);
    }

    @Override
    public void showInternetError(Action0 onRetryClick, String errorTag) {
        parent.showInternetError(onRetryClick, errorTag);
    }

    @Override
    public void showUnknownError(Action0 onRetryClick, String errorTag) {
        parent.showUnknownError(onRetryClick, errorTag);
    }

    @Override
    public void showTextError(String text, Action0 onRetryClick) {
        parent.showTextError(text, onRetryClick);
    }

    @Override
    public void showTextError(int textResId, Action0 onRetryClick) {
        parent.showTextError(textResId, onRetryClick);
    }

    @Override
    public void showInternetError(Action0 onRetryClick) {
        parent.showInternetError(onRetryClick);
    }

    @Override
    public void showUnknownError(Action0 onRetryClick) {
        parent.showUnknownError(onRetryClick);
    }

    @Override
    public void hideAllErrors() {
        parent.hideAllErrors();
    }

    /**
     * Removing by tag is left entirely to the parent's own bookkeeping.
     */
    @Override
    public void hideErrorByTag(String tag) {
        parent.hideErrorByTag(tag);
    }
}
