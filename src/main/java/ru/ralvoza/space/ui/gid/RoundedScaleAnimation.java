/*
 * The view draws its own circle and scales itself with a view animation. Each start builds a fresh
 * ScaleAnimation that reads repeatCount at that moment, so setRepeatCount must come before
 * startAnimation. cancelAnimation stops the last animation and clears it from the view.
 */
package ru.ralvoza.space.ui.gid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A translucent circle that grows from its centre to full size. With a repeat count of 1 it
 * shrinks back afterwards (the "back" animation).
 */
public class RoundedScaleAnimation extends View implements IAnimatedFeature {

    private static final long DURATION_MS = 700;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int repeatCount;
    private ScaleAnimation animation;

    public RoundedScaleAnimation(Context context) {
        this(context, null);
    }

    public RoundedScaleAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 90 of 255 gives white at roughly 35% opacity.
        paint.setColor(Color.argb(90, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the radius so the circle fits: a 200x120 view gets radius 60
        // centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    @Override
    public void startAnimation() {
        // The cast selects the listener overload; a bare null would be ambiguous with
        // View.startAnimation(Animation).
        startAnimation((Animation.AnimationListener) null);
    }

    @Override
    public void startAnimation(Animation.AnimationListener listener) {
        animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION_MS);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(Animation.REVERSE);
        // The full-size end state is kept only when not repeating; with REVERSE and one repeat the
        // last frame is the shrunken start.
        animation.setFillAfter(repeatCount == 0);
        animation.setAnimationListener(listener);
        // Calls View.startAnimation(Animation), not the listener overload above.
        startAnimation(animation);
    }

    @Override
    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
        clearAnimation();
    }
}
