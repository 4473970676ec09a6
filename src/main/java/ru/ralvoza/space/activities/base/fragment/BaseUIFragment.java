/*
 * Fragment base that shows and hides loading and error UI for IBaseUIView callers. Error methods
 * prefer the fragment's own optional error block. When the layout has one, the text, a tap
 * handler, visibility and a tag are set on it directly. When it has none, the call goes to the
 * host activity if that activity implements IBaseUIView, and is dropped if the fragment is
 * detached or the host doesn't implement it. Loading-dialog calls never use the local block and
 * reach the host the same way. The stored tag lets hideErrorByTag clear only the error it names.
 */
package ru.ralvoza.space.activities.base.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.ui.RedBlockError;

import rx.functions.Action0;

public class BaseUIFragment extends TrackEventsFragment implements IBaseUIView {

    /**
     * Null when the layout has no error_view, and that alone sends every error method down the
     * host-forwarding path.
     */
    @Nullable
    @BindView(R.id.error_view)
    RedBlockError errorView;

    @Override
    public void showLoadingDialog(boolean cancellable, Action0 callback) {
        // getActivity() is null before attach and after detach, so the call is simply dropped
        // then.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).showLoadingDialog(cancellable, callback);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() == null) {
            return;
        }

        if  (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void showTextError(String text, Action0 callback, String errorTag) {

        // The local block takes precedence: a fragment with its own error_view never raises the
        // activity's error UI, even while attached.
        if (hasLocalErrorView()) {
            showTextErrorInternal(text, callback, errorTag);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).showTextError(text, callback, errorTag);
        }
    }

    @Override
    public void showTextError(int resourceId, Action0 callback, String errorTag) {

        if (hasLocalErrorView()) {
            showTextErrorInternal(resourceId, callback, errorTag);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).showTextError(resourceId, callback, errorTag);
        }
    }

    @Override
    public void showInternetError(Action0 callback, String errorTag) {
        if (hasLocalErrorView()) {
            showInternetErrorInternal(callback, errorTag);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).showInternetError(callback, errorTag);
        }
    }

    @Override
    public void showUnknownError(Action0 callback, String errorTag) {
        if (hasLocalErrorView()) {
            showUnknownErrorInternal(callback, errorTag);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).showUnknownError(callback, errorTag);
        }
    }

    /**
     * Tagless overloads store a null tag, and hideErrorByTag(null) still matches them because
     * TextUtils.equals treats two nulls as equal.
     */
    @Override
    public void showTextError(String text, Action0 callback) {
        showTextError(text, callback, null);
    }

    @Override
    public void showTextError(int resourceId, Action0 callback) {
        showTextError(resourceId, callback, null);
    }

    @Override
    public void showInternetError(Action0 callback) {
        showInternetError(callback, null);
    }

    @Override
    public void showUnknownError(Action0 callback) {
        showUnknownError(callback, null);
    }


    @Override
    public void hideAllErrors() {
        if (hasLocalErrorView()){
            hideAllErrorsInternal();
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).hideAllErrors();
        }
    }

    @Override
    public void hideErrorByTag(String errorTag){
        // Locally, only a block whose stored tag equals errorTag is hidden; a different tag leaves
        // it visible, unlike hideAllErrors.
        if (hasLocalErrorView()){
            hideAllErrorsInternalByTag(errorTag);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof IBaseUIView) {
            ((IBaseUIView)getActivity()).hideErrorByTag(errorTag);
        }

    }

    private void showTextErrorInternal(String text, Action0 callback, String errorTag) {
        // Tapping the block hides it first and then runs the callback; with no callback the tap
        // only dismisses it. callback != null is also passed on to setErrorText as hasCallback.
        showError(errorView, text, view -> {
            errorView.setVisibility(View.GONE);

            if (callback != null)
                callback.call();
        }, callback != null, errorTag);
    }

    private void showTextErrorInternal(int resourceId, Action0 callback, String errorTag) {
        showError(errorView, resourceId, view -> {
            errorView.setVisibility(View.GONE);

            if (callback != null)
                callback.call();
        }, callback != null, errorTag);
    }

    private void showInternetErrorInternal(Action0 callback, String errorTag) {
        showError(errorView, R.string.error_message_no_connection, view -> {
            errorView.setVisibility(View.GONE);

            if (callback != null)
                callback.call();
        }, callback != null, errorTag);
    }

    private void showUnknownErrorInternal(Action0 callback, String errorTag) {
        showError(errorView, R.string.error_message_something_went_wrong, view -> {
            errorView.setVisibility(View.GONE);

            if (callback != null)
                callback.call();
        }, callback != null, errorTag);
    }

    private void hideAllErrorsInternal() {
        errorView.setVisibility(View.GONE);
    }

    private void hideAllErrorsInternalByTag(String errorTag) {

        // The cast relies on the tag having been stored by showError, which sets the String
        // errorTag.
        if (TextUtils.equals(errorTag, (String)errorView.getTag())) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showError(@NonNull RedBlockError errorBlock, int resourceId, View.OnClickListener listener, boolean hasCallback, String errorTag) {
        // getString resolves the resource through the fragment's context, so this path needs the
        // fragment attached.
        showError(errorBlock, getString(resourceId), listener, hasCallback,errorTag);
    }

    private void showError(@NonNull RedBlockError errorBlock, String text, View.OnClickListener listener, boolean hasCallback, String errorTag) {
        errorBlock.setErrorText(text, hasCallback);
        errorBlock.setOnClickListener(listener);
        errorBlock.setVisibility(View.VISIBLE);
        // Each show overwrites the tag, so only the latest error's tag can match. For example,
        // after a tagged error is followed by a tagless one, the tag is null and hideErrorByTag
        // with the old tag misses.
        errorBlock.setTag(errorTag);
    }

    private boolean hasLocalErrorView() {
        // The binding sets the field on bind and nulls it on unbind, so after unbind errors go to
        // the host instead.
        return errorView != null;
    }

}
