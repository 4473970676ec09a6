/*
 * Animated guide page whose feature image grows from nothing with a scale animation about its
 * centre. With back animation it then shrinks away again; without it, it stays at the end size.
 * The animation set is built when the view is created and wrapped as an IAnimatedFeature, which
 * the base class plays inside the overlay. The same image is used as the overlay view, so
 * base-class start and stop act on this image.
 */
package ru.ralvoza.space.activities.gid.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.gid.IAnimatedFeature;

public class PageWithFadeImageAnimateFeature extends PageWithAbstractAnimateFeature {

    /**
     * Each scale phase lasts 700 ms. Fade-out starts 800 ms after the set begins, so with back
     * animation there is a 100 ms hold at 1.1 and the whole run takes 1500 ms.
     */
    private static final int ANIMATION_TIME_MS = 700;
    /**
     * 0.5 with RELATIVE_TO_SELF puts the scale pivot at the image's centre on both axes.
     */
    private static final float VIEW_CENTER = 0.5f;
    private static final float FADE_IN_SCALE_FROM = 0f;
    private static final float FADE_IN_SCALE_SCALE_TO = 1.1f;
    private static final float FADE_OUT_SCALE_FROM = 1.1f;
    private static final float FADE_OUT_SCALE_SCALE_TO = 0f;
    private static final int FADE_OUT_OFFSET = 800;
    private IAnimatedFeature fadeAnimator;
    private ImageView featureImage;

    public static PageWithFadeImageAnimateFeature newInstance(int id, boolean isOverlay, boolean useBackAnimation) {
        PageWithFadeImageAnimateFeature fragment = new PageWithFadeImageAnimateFeature();
        fragment.setArguments(prepareArgs(id, isOverlay, useBackAnimation));
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // This depends on the page layout containing a feature_animation ImageView, because it is
        // used without a null check.
        featureImage = root.findViewById(R.id.feature_animation);
        featureImage.setVisibility(View.INVISIBLE);
        // The animator is built here because it needs both the inflated image and the arguments
        // read by useBackAnimation.
        fadeAnimator = initAnimation();
        return root;
    }

    private IAnimatedFeature initAnimation() {
        ScaleAnimation fadeIn = new ScaleAnimation(
                FADE_IN_SCALE_FROM, FADE_IN_SCALE_SCALE_TO,
                FADE_IN_SCALE_FROM, FADE_IN_SCALE_SCALE_TO,
                Animation.RELATIVE_TO_SELF, VIEW_CENTER,
                Animation.RELATIVE_TO_SELF, VIEW_CENTER);
        fadeIn.setDuration(ANIMATION_TIME_MS);
        ScaleAnimation fadeOut = new ScaleAnimation(
                FADE_OUT_SCALE_FROM, FADE_OUT_SCALE_SCALE_TO,
                FADE_OUT_SCALE_FROM, FADE_OUT_SCALE_SCALE_TO,
                Animation.RELATIVE_TO_SELF, VIEW_CENTER,
                Animation.RELATIVE_TO_SELF, VIEW_CENTER);
        fadeOut.setDuration(ANIMATION_TIME_MS);
        fadeOut.setStartOffset(FADE_OUT_OFFSET);
        // Passing true makes both child animations share the set's interpolator, and their
        // transformations are combined while the set plays.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeIn);
        // Without back animation there is no fade-out, and fillAfter keeps the image at its final
        // 1.1 scale after the set ends.
        if (useBackAnimation()) {
            animationSet.addAnimation(fadeOut);
        }else {
            animationSet.setFillAfter(true);
        }
        // The wrapper reads the featureImage field each time it is called, so a recreated view is
        // animated rather than the first one.
        return new IAnimatedFeature() {
            @Override public void startAnimation() {
                featureImage.startAnimation(animationSet);
            }

            @Override public void startAnimation(Animation.AnimationListener listener) {
                // The set holds only one listener, so this replaces any earlier one. The base
                // class clears it again once the set ends.
                animationSet.setAnimationListener(listener);
                featureImage.startAnimation(animationSet);
            }

            @Override public void cancelAnimation() {
                animationSet.cancel();
            }
        };
    }

    @Override protected IAnimatedFeature getAnimation() {
        return fadeAnimator;
    }

    @Override protected View getViewForOverlay() {
        return featureImage;
    }

}
