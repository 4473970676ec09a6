/*
 * Guide page that plays a feature animation inside a ViewGroupOverlay, so the animated view draws
 * above the page content. The overlay comes either from content_holder or from its parent, chosen
 * by an argument flag. It is resolved in onAttach when the root is already found, and otherwise in
 * onActivityCreated. Subclasses supply the animation and the view to move into the overlay. A
 * second flag decides whether that view is taken out of the overlay again once the animation ends
 * or the animation is stopped.
 */
package ru.ralvoza.space.activities.gid.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.Animation;

import ru.ralvoza.space.ui.gid.IAnimatedFeature;

import rx.functions.Action0;

public abstract class PageWithAbstractAnimateFeature extends GidBasePage {
    private static final String OVERLAY_KEY = "OVERLAY_KEY";
    private static final String BACK_ANIMATION_KEY = "BACK_ANIMATION_KEY";
    private ViewGroupOverlay overlay;

    /**
     * Builds the arguments every animated page needs: the layout id for GidBasePage plus the
     * overlay and back-animation flags.
     */
    protected static Bundle prepareArgs(int id, boolean isOverlay, boolean useBackAnimation) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, id);
        args.putBoolean(OVERLAY_KEY, isOverlay);
        args.putBoolean(BACK_ANIMATION_KEY, useBackAnimation);
        return args;
    }

    protected abstract IAnimatedFeature getAnimation();

    protected abstract View getViewForOverlay();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // activityRoot is null here if the activity views are not built yet, and overlay is then
        // resolved in onActivityCreated instead.
        if (activityRoot != null) {
            overlay = getOverlay();
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (overlay == null) {
            overlay = getOverlay();
        }
    }

    protected ViewGroupOverlay getOverlay() {
        // With the overlay flag set, the parent's overlay lets the view draw outside
        // content_holder's bounds. The flag defaults to false.
        if (getArguments().getBoolean(OVERLAY_KEY, false)) {
            return ((ViewGroup) activityRoot.getParent()).getOverlay();
        } else {
            return activityRoot.getOverlay();
        }
    }

    @Override public void startAnimation(final Action0 onAnimationEnd) {
        // If either piece is missing, nothing is animated and the callback runs at once, so
        // callers can always wait for it.
        if (getAnimation() != null && getViewForOverlay() != null) {
            overlay.add(getViewForOverlay());
            getAnimation().startAnimation(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                // With back animation the view leaves the overlay when the animation ends. Without
                // it, the view stays in the overlay in its final state.
                @Override public void onAnimationEnd(Animation animation) {
                    if (useBackAnimation()) {
                        overlay.remove(getViewForOverlay());
                        getAnimation().cancelAnimation();
                    }
                    // Clearing the listener keeps this callback from firing again if the same
                    // animation is later restarted without a new listener.
                    animation.setAnimationListener(null);
                    if (onAnimationEnd != null) {
                        onAnimationEnd.call();
                    }
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            if (onAnimationEnd != null) {
                onAnimationEnd.call();
            }
        }
    }

    public void stopAnimation() {
        if (getViewForOverlay() == null) {
            return;
        }
        // Without back animation nothing is undone, so the view keeps its finished state when the
        // page is left.
        if (useBackAnimation()) {
            getAnimation().cancelAnimation();
            overlay.remove(getViewForOverlay());
        }
    }

    protected boolean useBackAnimation(){
        // A missing key counts as true here, unlike the overlay flag, which defaults to false.
        return getArguments().getBoolean(BACK_ANIMATION_KEY, true);
    }

}
