/*
 * Fades views with their ViewPropertyAnimator and flies a bitmap through a view-group overlay with
 * a ValueAnimator. The flight measures positions from the target's grandparent. On each frame it
 * interpolates the drawable's centre, size and alpha, then removes the drawable and runs the end
 * callback.
 */
package ru.ralvoza.space.utilities.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateInterpolator;

import rx.functions.Action0;

public class AnimationUtils {

    /**
     * Fades the view to the given visibility. Showing starts from transparent; hiding fades out
     * and sets the visibility at the end. A view already in that state is left as is.
     */
    public static void setVisibleWithAnimate(View view, int visibility, long duration) {
        if (view == null) return;
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            // Only a fully opaque visible view is skipped. A visible view at partial alpha, for
            // example 0.4, restarts from 0.
            if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) return;
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // The ViewPropertyAnimator keeps its listener between animations. setListener(null)
            // removes a hide listener left from an earlier fade, which would otherwise hide the
            // view again when this fade ends.
            view.animate().alpha(1f).setDuration(duration).setListener(null).start();
        } else {
            // A view that is already invisible or gone only switches between those states, with no
            // fade.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(visibility);
                return;
            }
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the listener keeps it from firing on later animations of this view.
                    // Alpha is reset to 1 so that a later plain setVisibility(VISIBLE) shows the
                    // view opaque.
                    view.animate().setListener(null);
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            }).start();
        }
    }

    /**
     * Flies a snapshot of the saved publication from its place in the list into the target
     * (the favourites button), shrinking and fading it, drawn in the given overlay. onStart runs
     * before and onEnd after the flight.
     */
    public static void beginAddToFavoriteAnimation(Bitmap snapshot, View itemView, View target, ViewGroupOverlay overlay,
                                                   long duration, Action0 onStart, Action0 onEnd, Context context) {
        // onStart runs even when inputs are missing. onEnd then follows at once, so callers always
        // get both callbacks.
        if (onStart != null) onStart.call();
        if (snapshot == null || itemView == null || target == null || overlay == null) {
            if (onEnd != null) onEnd.call();
            return;
        }
        // Both parents of target must be non-null. All positions below are measured from this
        // grandparent's window position.
        View host = (View) target.getParent().getParent();
        int[] hostLocation = new int[2];
        int[] itemLocation = new int[2];
        int[] targetLocation = new int[2];
        host.getLocationInWindow(hostLocation);
        itemView.getLocationInWindow(itemLocation);
        target.getLocationInWindow(targetLocation);
        // The start rect is the snapshot's size placed at the item's top-left. Example: item at
        // (50, 400), host at (0, 100) and a 300×120 snapshot give from = (50, 300, 350, 420).
        Rect from = new Rect(itemLocation[0] - hostLocation[0], itemLocation[1] - hostLocation[1], 0, 0);
        from.right = from.left + snapshot.getWidth();
        from.bottom = from.top + snapshot.getHeight();
        // The destination is the target's centre. A 48×48 target at (600, 120), with the host at
        // (0, 100), gives (624, 44).
        int toX = targetLocation[0] - hostLocation[0] + target.getWidth() / 2;
        int toY = targetLocation[1] - hostLocation[1] + target.getHeight() / 2;

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), snapshot);
        drawable.setBounds(from);
        overlay.add(drawable);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            float scale = 1f - f;
            // f is already shaped by the accelerate interpolator. The centre moves in a straight
            // line while the size shrinks by 1 - f. With the numbers above, at f = 0.5 the centre
            // is (412, 202) and the rect is 150×60.
            int cx = (int) (from.centerX() + (toX - from.centerX()) * f);
            int cy = (int) (from.centerY() + (toY - from.centerY()) * f);
            int halfW = (int) (from.width() * scale / 2);
            int halfH = (int) (from.height() * scale / 2);
            drawable.setBounds(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
            // Alpha falls only to about half: 255 at f = 0, and 127 at f = 1 (int of 127.5).
            drawable.setAlpha((int) (255 * (1f - f / 2)));
            // Invalidating the host makes it redraw, so the moved drawable appears on each frame.
            if (host instanceof ViewGroup) host.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The drawable leaves the overlay before onEnd runs, so the callback sees the
                // overlay without it.
                overlay.remove(drawable);
                if (onEnd != null) onEnd.call();
            }
        });
        animator.start();
    }
}
