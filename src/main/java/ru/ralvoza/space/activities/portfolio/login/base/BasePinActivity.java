/*
 * Base for PIN screens built as activities. It implements the PIN view interface by passing each
 * call to a PinViewHolder. onCreate creates the holder, lets the subclass inflate its layout,
 * builds the holder's views from root_layout, links presenter and view when a presenter exists,
 * and only then starts the holder's actions. The error view comes from base_error_view in the
 * subclass's layout.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import android.os.Bundle;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.ui.RedBlockError;

/**
 * Базовая реализация активити работы с пином
 */

public abstract class BasePinActivity extends BaseActivity implements IBasePinView {

    private PinViewHolder pinViewHolder;
    private RedBlockError errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder must exist before initUI, which hands it the root layout.
        pinViewHolder = new PinViewHolder(this);

        initUI();
        // Runs after initUI so the presenter is linked to views that already exist. With a null
        // presenter the linking is skipped.
        initMVP();
        pinViewHolder.initActions();
    }

    private void initMVP() {
        if (getPresenter() != null) {
            getPresenter().setView(this);
            pinViewHolder.setPinPresenter(getPresenter());
        }
    }

    protected void initUI() {
        // The subclass's inflate must set a content view that contains both root_layout and
        // base_error_view.
        inflate();
        errorView = findViewById(R.id.base_error_view);
        pinViewHolder.initUI(findViewById(R.id.root_layout));
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own onDestroy runs.
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    protected RedBlockError getErrorView() {
        return errorView;
    }

    @Override
    public void setErrorState() {
        pinViewHolder.setErrorState();
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        pinViewHolder.setKeyboardEnabled(enabled);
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
    public void setPinAsPoints(boolean isPoints) {
        pinViewHolder.setPinAsPoints(isPoints);
    }

    @Override
    public void setFingerButtonVisible(boolean visible) {
        pinViewHolder.setFingerButtonVisible(visible);
    }

    abstract protected void inflate();

    abstract protected IBasePinPresenter getPresenter();
}
