/*
 * Animated guide page whose animation is a RoundedScaleAnimation view taken from the page layout.
 * That single view serves both as the IAnimatedFeature the base class plays and as the view moved
 * into the overlay. Its repeat count is set from the back-animation flag once the view is
 * inflated. All start and stop handling is inherited from PageWithAbstractAnimateFeature.
 */
package ru.ralvoza.space.activities.gid.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.gid.IAnimatedFeature;
import ru.ralvoza.space.ui.gid.RoundedScaleAnimation;

public class PageWithRoundedScaleAnimatedFeature extends PageWithAbstractAnimateFeature {

    private RoundedScaleAnimation animation;

    public static PageWithRoundedScaleAnimatedFeature newInstance(int id, boolean isOverlay, boolean showBackAnimation) {
        PageWithRoundedScaleAnimatedFeature fragment = new PageWithRoundedScaleAnimatedFeature();
        fragment.setArguments(prepareArgs(id, isOverlay, showBackAnimation));
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The layout's feature_animation view must be a RoundedScaleAnimation, or this assignment
        // fails with a ClassCastException.
        animation = root.findViewById(R.id.feature_animation);
        // This is set here, after inflation, because the view only exists from this point and the
        // flag comes from the arguments.
        animation.setRepeatCount(useBackAnimation() ? 1 : 0);
        return root;
    }

    /**
     * This only delegates, so stopping works exactly as in the base class.
     */
    public void stopAnimation(){
        super.stopAnimation();
    }

    @Override protected IAnimatedFeature getAnimation() {
        return animation;
    }

    @Override protected View getViewForOverlay() {
        return animation;
    }

}
