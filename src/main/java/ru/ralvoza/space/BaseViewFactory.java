/*
 * Builds a loading indicator in code. createLoader stacks a background view and a spinning
 * ProgressBar inside a fixed-height FrameLayout, and initLoader can also be used on its own to get
 * just the spinner. All sizes are given in dp and converted to pixels by Utils.convertDpToPixel,
 * and the (int) cast drops any fraction.
 */
package ru.ralvoza.space;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ru.ralvoza.space.utilities.Utils;

public class BaseViewFactory {

    public static FrameLayout createLoader(Context context) {
        FrameLayout container = new FrameLayout(context);
        // The height is 60dp so the 10dp top margin, 40dp child and 5dp bottom margin (55dp in
        // total) fit with 5dp to spare.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(60f, context)));
        container.setTag("Loader");
        // The background is added first because FrameLayout draws its children in order, so the
        // spinner paints over it. Both use the same size, margins and gravity, so they overlap
        // exactly.
        container.addView(initLoaderBackground(context));
        container.addView(initLoader(context));
        return container;
    }

    private static View initLoaderBackground(Context context) {
        View bg = new View(context);
        bg.setBackgroundResource(R.drawable.atonx_loader_background);
        int size = (int) Utils.convertDpToPixel(40f, context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(size, size);
        bgParams.topMargin = (int) Utils.convertDpToPixel(10f, context);
        bgParams.bottomMargin = (int) Utils.convertDpToPixel(5f, context);
        bgParams.gravity = Gravity.CENTER_HORIZONTAL;
        bg.setLayoutParams(bgParams);
        return bg;
    }

    public static ProgressBar initLoader(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) Utils.convertDpToPixel(40f, context);
        FrameLayout.LayoutParams paramsProgress = new FrameLayout.LayoutParams(size, size);
        paramsProgress.topMargin = (int) Utils.convertDpToPixel(10f, context);
        paramsProgress.bottomMargin = (int) Utils.convertDpToPixel(5f, context);
        paramsProgress.gravity = Gravity.CENTER_HORIZONTAL; /// здесь указываем, по центру разместить
        try {
            progressBar.setLayoutParams(paramsProgress);
            // If the drawable is missing, only the stack trace is printed; the layout params are
            // already set and the bar keeps its default indeterminate drawable.
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.atonx_progress_animation_shuriken));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return progressBar;
    }

}
