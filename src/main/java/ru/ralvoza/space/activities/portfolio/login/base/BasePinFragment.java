/*
 * Fragment version of the PIN view: each view call is passed to a PinViewHolder that is built in
 * onViewCreated. Loading-dialog requests go to the host activity when it is a BaseActivity and are
 * dropped otherwise. Presenter calls into this view must wait until onViewCreated, because the
 * holder does not exist before then.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.ralvoza.space.activities.base.BaseActivity;

import rx.functions.Action0;

import timber.log.Timber;

public abstract class BasePinFragment extends Fragment implements IBasePinView{

    private PinViewHolder pinViewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Timber.d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // A new holder is made each time the view is created, so a recreated view gets a fresh
        // holder.
        pinViewHolder = new PinViewHolder(getContext());

        // The presenter and view are linked in both directions before the holder builds its views
        // and actions.
        pinViewHolder.setPinPresenter(getPresenter());
        getPresenter().setView(this);

        // view is the root returned by the subclass's onCreateView.
        pinViewHolder.initUI(view);
        pinViewHolder.initActions();
    }

    @Override
    public void setErrorState() {
        pinViewHolder.setErrorState();
    }

    @Override
    public void setNormalState() {
        pinViewHolder.setNormalState();
    }

    @Override
    public void drawPin(Character[] digits) {
        pinViewHolder.drawPin(digits);
    }


    @Override
    public void showLoadingDialog(boolean show, Action0 cancelListener) {
        // If the host is not a BaseActivity, no dialog is shown.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(show, cancelListener);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void setPinAsPoints(boolean isPoints) {
        pinViewHolder.setPinAsPoints(isPoints);
    }

    @Override
    public void setFingerButtonVisible(boolean visible) {
        pinViewHolder.setFingerButtonVisible(visible);
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        pinViewHolder.setKeyboardEnabled(enabled);
    }

    abstract protected IBasePinPresenter getPresenter();
}
