/*
 * Lets TabLayout add each tab as usual, then walks the tab's view tree and sets the medium
 * typeface on every TextView in it. The int-position overload of addTab is the one overridden, so
 * the font is applied wherever that overload is reached.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import ru.ralvoza.space.utilities.FontAssetsCacheUtils;

/**
 * Tab layout whose tab titles use the app's font.
 */
public class CustomTabLayout extends TabLayout {

    private static final String TAB_TYPE_FACE = "GothamSSm-Medium";

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // The typeface is applied after super.addTab, and only to the views the tab holds at that
        // moment. A title view created later would keep the default font.
        super.addTab(tab, position, setSelected);
        // The typeface is looked up on every addTab. If it cannot be loaded, the tab keeps its
        // default font.
        Typeface typeface = FontAssetsCacheUtils.get().loadTypeface(getContext(), TAB_TYPE_FACE);
        if (typeface != null) {
            applyTypeface(tab.view, typeface);
        }
    }

    /**
     * Recurses depth-first: a TextView gets the typeface, a ViewGroup passes it on to each child,
     * and any other view is left alone. For example, a tab view holding an icon and a text label
     * changes only the label.
     */
    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
