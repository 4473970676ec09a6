/*
 * Adds a floating back button to a toolbar activity. A subclass calls initFloatingBack once its
 * layout is in place: that binds the button, creates a BackButtonFaderBehavior for it, and routes
 * every touch event through the behavior's detector before normal dispatch. onResume asks the
 * behavior to recheck the button position, so initFloatingBack must have run before the first
 * resume or backButtonBehavior is still null there. Subclasses supply the click action and
 * checkButtonCenter, and may lock, unlock, animate or reposition the button through the remaining
 * methods.
 */
package ru.ralvoza.space.activities.base.activity.floatbutton;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.ui.floatbutton.BackButtonFaderBehavior;
import ru.ralvoza.space.utilities.Utils;

public abstract class BaseFloatingButtonActivity extends BaseActivityWithToolbar implements IFloatingButtonView {

    @BindView(R.id.image_button_back)
    ImageView imageButtonBack;
    private BackButtonFaderBehavior backButtonBehavior;
    private View.OnTouchListener onTouchListener;

    @Override
    protected void onResume() {
        super.onResume();
        backButtonBehavior.checkButtonPos();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event before the view hierarchy does, with a null view. Its
        // return value is ignored, so it can only observe touches and never consume them.
        if (onTouchListener != null)
            onTouchListener.onTouch(null, event);
        return super.dispatchTouchEvent(event);
    }

    protected void initFloatingBack() {
        ButterKnife.bind(imageButtonBack);
        backButtonBehavior = new BackButtonFaderBehavior(imageButtonBack);
        onTouchListener = backButtonBehavior.initViewAnimationDetector();
        imageButtonBack.setOnClickListener(v -> onFloatingBackButtonClick());
        // The class is abstract and leaves checkButtonCenter from IFloatingButtonView to
        // subclasses, so the behavior asks the concrete screen whether the button is centered.
        backButtonBehavior.setViewChecker(this::checkButtonCenter);
    }

    protected abstract void onFloatingBackButtonClick();

    protected void floatButtonLock() {
        backButtonBehavior.lock();
    }

    protected void floatButtonUnLock() {
        backButtonBehavior.unlock();
    }

    @Override
    public void buttonAnimate() {
        backButtonBehavior.animate();
    }

    @Override
    public void setBackButtonVisibility(int visibility) {
        if (imageButtonBack != null)
            imageButtonBack.setVisibility(visibility);
    }

    private void setTopMargin(int pixels) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageButtonBack.getLayoutParams();
        // Returning early when the margin is unchanged avoids calling setLayoutParams, which would
        // request a new layout pass.
        if (params.topMargin == pixels) {
            return;
        }
        params.topMargin = pixels;
        imageButtonBack.setLayoutParams(params);
    }

    @Override
    public void setBackButtonTopMargin(int marginTop, boolean extraMargin) {
        // Both divisions are integer divisions done before Math.round, so halves are truncated.
        // For example, marginTop 201 and a measured height of 49 give 100 - 24 = 76 px. A zero or
        // negative margin, or extraMargin false, falls back to a fixed 132 dp converted to pixels.
        if (marginTop > 0 && extraMargin) {
            setTopMargin(Math.round(marginTop / 2) - Math.round(imageButtonBack.getMeasuredHeight() / 2));
        } else {
            setTopMargin((int) Utils.convertDpToPixel(132.0F, this));
        }
    }
}
