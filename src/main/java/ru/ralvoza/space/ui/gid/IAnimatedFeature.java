package ru.ralvoza.space.ui.gid;

import android.view.animation.Animation;

/**
 * A feature highlight on a guide page that can be played and stopped.
 */
public interface IAnimatedFeature {

    void startAnimation();

    void startAnimation(Animation.AnimationListener listener);

    void cancelAnimation();
}
