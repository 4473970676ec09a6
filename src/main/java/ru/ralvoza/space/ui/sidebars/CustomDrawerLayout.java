/*
 * A DrawerLayout subclass that adds two features. The first reads DrawerLayout's private left and
 * right ViewDragHelper fields by reflection, so callers can read or change the edge width from
 * which a swipe starts dragging a drawer. The second, while moveContent is on, registers a lazily
 * built ActionBarDrawerToggle as drawer listener. That toggle passes open, close, slide and state
 * events to a SideBarEvents callback, refreshes the hosting activity's options menu on open and
 * close, and shifts an optional content view sideways as a drawer slides. When a reflective lookup
 * fails, the setters do nothing and the getters return -1.
 */
package ru.ralvoza.space.ui.sidebars;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

import timber.log.Timber;

public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The value is written straight into the dragger's mEdgeSize field. Nothing happens if the
     * field handle from init is null or the dragger cannot be read.
     */
    public void setLeftDraggerEdgeSize(int size) {
        ViewDragHelper dragger = getDragger(mleftDragge);
        setDraggerEdgeSize(dragger, size);
    }

    public void setRightDraggerEdgeSize(int size) {
        ViewDragHelper dragger = getDragger(mRightDragge);
        setDraggerEdgeSize(dragger, size);
    }

    /**
     * Returns -1 as a marker when the dragger or its mEdgeSize field cannot be reached, so callers
     * must not treat the result as a real size without checking.
     */
    public int getLeftDraggerEdgeSize() {
        ViewDragHelper dragger = getDragger(mleftDragge);
        return getDraggerEdgeSize(dragger);
    }

    public int getRightDraggerEdgeSize() {
        ViewDragHelper dragger = getDragger(mRightDragge);
        return getDraggerEdgeSize(dragger);
    }

    public void setSideBarEvents(SideBarEvents sideBarEvents) {
        this.sideBarEvents = sideBarEvents;
    }

    /**
     * Runs from every constructor after super, so the reflected field handles are looked up once
     * and cached. Calling updateMoveContent with moveContent false still goes through
     * getDrawerToggle, so the toggle is built here, during construction.
     */
    private void init(Context context, AttributeSet attrs) {
        mleftDragge = getPrivateField(DrawerLayout.class, "mLeftDragger");
        mRightDragge = getPrivateField(DrawerLayout.class, "mRightDragger");
        moveContent = false;
        updateMoveContent();
    }

    /**
     * Reads this layout's own private dragger instance through the cached Field. Any reflection
     * failure is logged at debug level and becomes null, which the edge-size helpers treat as
     * "skip".
     */
    private ViewDragHelper getDragger(Field field) {
        if(field == null) return null;

        try {
            return (ViewDragHelper) field.get(this);
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    private void setDraggerEdgeSize(ViewDragHelper dragger, int size) {
        if(dragger == null) return;

        // The field is looked up on the dragger's runtime class. getDeclaredField only sees fields
        // declared on that exact class, so a subclass of ViewDragHelper would give null here.
        Field edgeSize = getPrivateField(dragger.getClass(), "mEdgeSize");
        if(edgeSize == null) return;

        try {
            edgeSize.setInt(dragger, size);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        }
    }

    private int getDraggerEdgeSize(ViewDragHelper dragger) {
        if(dragger == null) return -1;

        Field edgeSize = getPrivateField(dragger.getClass(), "mEdgeSize");
        if(edgeSize == null) return -1;

        try {
            return edgeSize.getInt(dragger);
        } catch (IllegalAccessException e) {
            Timber.e(e);
            return -1;
        }
    }

    /**
     * Any exception, such as a missing field or a denied access change, collapses to null. Every
     * caller checks for that null instead of catching.
     */
    private Field getPrivateField(Class klass, String fieldName) {
        try {
            Field draggerField = klass.getDeclaredField(fieldName);
            draggerField.setAccessible(true);
            return draggerField;
        } catch(Exception ex) {
            return null;
        }
    }

    /**
     * Adds or removes the single cached toggle instance, so a later false call removes exactly the
     * listener an earlier true call added.
     */
    public void setMoveContent(boolean moveContent) {
        this.moveContent = moveContent;
        updateMoveContent();
    }

    /**
     * The view is only moved from the toggle's onDrawerSlide, so it shifts only while moveContent
     * is on. Passing null stops the translation.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    private void updateMoveContent() {
        if(moveContent) {
            addDrawerListener(getDrawerToggle());
        } else {
            removeDrawerListener(getDrawerToggle());
        }
    }

    /**
     * Created on first use and reused afterwards. The two zero arguments are the accessibility
     * description resources for open and close.
     */
    private ActionBarDrawerToggle getDrawerToggle() {
        if(mDrawerToggle == null) {
            mDrawerToggle = new ActionBarDrawerToggle(
                    getParentActivity(),
                    this,/* DrawerLayout object */
                    0, /* "open drawer" description for accessibility */
                    0  /* "close drawer" description for accessibility */
            ) {
                // Close and open follow the same order: the callback first, then a menu refresh.
                // The support variant is preferred when the host is an AppCompatActivity.
                public void onDrawerClosed(View view) {
                    if(sideBarEvents != null) {
                        sideBarEvents.onClosed();
                    }
                    AppCompatActivity compatActivity = getParentCompatActivity();
                    if (compatActivity != null) {
                        compatActivity.supportInvalidateOptionsMenu();
                    } else {
                        Activity activity = getParentActivity();
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                }

                public void onDrawerOpened(View view) {
                    if(sideBarEvents != null) {
                        sideBarEvents.onOpened();
                    }
                    AppCompatActivity compatActivity = getParentCompatActivity();
                    if (compatActivity != null) {
                        compatActivity.supportInvalidateOptionsMenu();
                    } else {
                        Activity activity = getParentActivity();
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                }

                // Example: with slideOffset 0.5 and a drawer 600 px wide, the content gets
                // translationX 300. At 1.0 it moves the full drawer width. The drawer is then
                // brought to the front so the shifted content does not draw over it.
                public void onDrawerSlide(View view, float slideOffset) {
                    super.onDrawerSlide(view, slideOffset);
                    if(sideBarEvents != null) {
                        sideBarEvents.onMove(slideOffset);
                    }
                    if(contentView != null) {
                        contentView.setTranslationX(slideOffset * view.getWidth());
                        bringChildToFront(view);
                        requestLayout();
                    }
                }

                // newState is DrawerLayout's drag state constant (idle, dragging or settling),
                // passed through unchanged.
                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                    if (sideBarEvents != null)
                        sideBarEvents.onStateChanged(newState);
                }
            };
        }
        return mDrawerToggle;
    }

    /**
     * Wrapping contexts are unwrapped until an activity is found; otherwise null is returned.
     */
    private AppCompatActivity getParentCompatActivity() {
        Activity activity = getParentActivity();
        if(activity instanceof AppCompatActivity) {
            return (AppCompatActivity)activity;
        }
        return null;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext and returns the first Activity. The
     * walk ends with null once it reaches a context that is not a wrapper.
     */
    private Activity getParentActivity() {
        Context context = getContext();
        while(context instanceof ContextWrapper) {
            if(context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Reflected handles for DrawerLayout's private draggers, set in init. Each is null if its
     * lookup failed.
     */
    private Field mleftDragge;
    private Field mRightDragge;
    private View contentView;
    private ActionBarDrawerToggle mDrawerToggle;
    private boolean moveContent;
    private SideBarEvents sideBarEvents;


    /**
     * These callbacks are driven only by the toggle, so none of them fire while moveContent is
     * off. onMove receives the drawer's 0 to 1 slide fraction.
     */
    public interface SideBarEvents {
        void onClosed();
        void onOpened();
        void onStateChanged(int newState);
        void onMove(float offset);
    }
}
