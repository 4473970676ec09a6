/*
 * Detects the soft keyboard by comparing the visible window frame with the root view's height on
 * every global layout pass. Callbacks fire only when the open or closed state changes. On open,
 * the watched view's layout height is saved and then shrunk to end at the keyboard's top. On
 * close, the saved height is restored, so the two passes share state through the instance fields.
 */
package ru.ralvoza.space.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the soft keyboard, and watches an activity's window for the keyboard opening or
 * closing. When resizing is on, the watched view's height follows the space left above the
 * keyboard.
 */
public class KeyboardUtils {

    public interface OnKeyboardChange {
        void onOpen(View view, int workSpaceHeight, int keyboardHeight);

        void onClose(View view, int workSpaceHeight, int keyboardHeight);
    }

    // The keyboard is taken as open when it covers more than this part of the window.
    private static final float KEYBOARD_MIN_PART = 0.15f;

    private final View decorView;
    private final View view;
    private final boolean resizeView;
    private final List<OnKeyboardChange> listeners = new ArrayList<>();
    /**
     * Holds the layout height saved on open, which is written back on close.
     */
    private int originalHeight;
    /**
     * Holds the last reported state, so that callbacks fire only on a transition.
     */
    private boolean opened;

    public KeyboardUtils(Activity activity, View view) {
        this(activity, view, true);
    }

    public KeyboardUtils(Activity activity, View view, boolean resizeView) {
        this.decorView = activity.getWindow().getDecorView();
        this.view = view;
        this.resizeView = resizeView;
        // The listener sits on the decor view's tree observer, so it runs on every layout pass of
        // the window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    public void addKeyboardChange(OnKeyboardChange listener) {
        listeners.add(listener);
    }

    private void onLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decorView.getRootView().getHeight();
        // A root height of zero means no layout has happened yet, so nothing is judged.
        if (rootHeight == 0) return;
        // For example, a root of 2000 with a visible bottom of 1200 gives a keyboard of 800, which
        // is more than 300 (0.15 of 2000), so the keyboard counts as open.
        int keyboardHeight = rootHeight - visible.bottom;
        boolean nowOpened = keyboardHeight > rootHeight * KEYBOARD_MIN_PART;
        // Returning when the state is unchanged stops repeated layouts, including the one
        // requested below, from firing the callbacks again.
        if (nowOpened == opened) return;
        opened = nowOpened;
        int workSpaceHeight = visible.height();
        if (resizeView && view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (nowOpened) {
                    // The height is saved before it is changed, so a value such as MATCH_PARENT
                    // comes back on close.
                    originalHeight = params.height;
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    // The new height runs from the view's top in the window down to the visible
                    // bottom, clamped at 0.
                    params.height = Math.max(0, visible.bottom - location[1]);
                } else {
                    params.height = originalHeight;
                }
                view.requestLayout();
            }
        }
        for (OnKeyboardChange listener : listeners) {
            if (nowOpened) {
                listener.onOpen(view, workSpaceHeight, keyboardHeight);
            } else {
                listener.onClose(view, workSpaceHeight, keyboardHeight);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's token is used so the hide still targets this
        // window.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * forced asks for the keyboard even if the user has not touched the field.
     */
    public static void showKeyboard(Context context, View view, boolean forced) {
        if (context == null || view == null) return;
        // Focus is requested first because the input method manager shows the keyboard for the
        // focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
