package ru.ralvoza.space.utilities.animation;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; override only the ones needed.
 */
public class SimpleAnimationCallback implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
