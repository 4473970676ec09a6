/*
 * Guide page without animation: it only shows its layout, reports at once that its animation has
 * finished, and has nothing to stop.
 */
package ru.ralvoza.space.activities.gid.pager;

import android.os.Bundle;

import rx.functions.Action0;

public class PageWithImage extends GidBasePage {

    public static PageWithImage newInstance(int id) {
        PageWithImage fragment = new PageWithImage();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calling the callback straight away lets the host run its after-animation steps as it does
     * for animated pages.
     */
    @Override public void startAnimation(Action0 onAnimationEnd){
        if (onAnimationEnd != null) {
            onAnimationEnd.call();
        }
    }

    @Override
    public void stopAnimation() {

    }

}
