/*
 * Provides static view helpers: tinting drawables and bitmaps, visibility and position checks,
 * recursive alpha, toolbar scroll flags, touch handling inside scrolling parents, hiding
 * RecyclerView items, and app bar collapse checks and animation. The helpers keep no state. The
 * bitmap overloads share one private drawing routine, and the shorter collapseToolbarLayout
 * overload delegates to the longer one.
 */
package ru.ralvoza.space.utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

public class ViewUtils {

    /**
     * Устанавливает цвет наложения на Drawable
     */
    public static Drawable setDrawableColor(Drawable drawable, int color) {

        // Builds a new drawable from the constant state and mutates it, so the filter stays off
        // other drawables that share that state. SRC_ATOP paints the color only over
        // non-transparent pixels, which keeps the shape.
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable dr = state.newDrawable().mutate();
        dr.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return dr;
    }

    /**
     * Устанавливает цвет наложения на Bitmap
     */
    public static Bitmap setBitmapColorFilter(Bitmap bmpOriginal, int color) {
        if (bmpOriginal == null) {
            return null;
        }
        // Tints a mutable ARGB_8888 copy and leaves the original bitmap unchanged.
        Bitmap copy = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
        setInnerBitmapColorFilter(copy, color);
        return copy;
    }

    /**
     * Устанавливает цвет наложения на Bitmap
     */
    public static Bitmap setBitmapColorFilter(Bitmap bmpOriginal, int color, PorterDuff.Mode mode) {
        if (bmpOriginal == null) {
            return null;
        }
        Bitmap copy = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
        setInnerBitmapColorFilter(copy, color, mode);
        return copy;
    }

    private static void setInnerBitmapColorFilter(Bitmap copy, int color, PorterDuff.Mode mode) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, mode));
        // Draws the bitmap through the filtered paint onto a canvas backed by that same bitmap,
        // which recolors it in place. Canvas needs a mutable bitmap, which the public callers
        // supply by copying.
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(copy, 0, 0, paint);
    }

    private static void setInnerBitmapColorFilter(Bitmap copy, int color) {
        setInnerBitmapColorFilter(copy, color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Устанавливает цвет наложения на Drawable
     */
    public static Drawable setDrawableColor(Drawable drawable, int color, PorterDuff.Mode mode) {
        // Same as the two-argument version, but with a caller-chosen blend mode.
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable dr = state.newDrawable().mutate();
        dr.setColorFilter(new PorterDuffColorFilter(color, mode));
        return dr;
    }

    /**
     * Проверка видно ли view на экране
     */
    public static boolean isVisible(View view) {
        // Requires the view and all its ancestors to be shown, then checks its global visible rect
        // against a screen-sized rect at the origin. An empty visible rect makes intersect return
        // false.
        if (view == null) return false;
        if (!view.isShown()) return false;
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
        return actualPosition.intersect(screen);
    }

    /**
     * Установить прозрачность для View или всех View в ViewGroup
     */
    public static void setAlphaForGroup(View view, float transparent) {
        // Recurses through nested groups, so every descendant and the view itself receive the same
        // alpha value.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inside = group.getChildAt(i);
                if (inside instanceof ViewGroup) {
                    setAlphaForGroup(inside, transparent);
                } else inside.setAlpha(transparent);
            }

        }
        view.setAlpha(transparent);
    }

    /**
     * Установить прозрачность для View или всех View в ViewGroup,
     * за исключением тех, ID которых указаны в хранилище excludedIds
     */
    public static void setAlphaForGroupExcludeView(View view, float transparent, Integer... excludedIds) {
        // An excluded view keeps its alpha and its whole subtree is skipped, whether it is the
        // root or a child. The same varargs are passed on when recursing, so exclusions apply at
        // every depth.
        List<Integer> ids = excludedIds == null ? Collections.emptyList() : Arrays.asList(excludedIds);

        if (ids.contains(view.getId())) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inside = group.getChildAt(i);
                if (!ids.contains(inside.getId())) {
                    if (inside instanceof ViewGroup) {
                        setAlphaForGroupExcludeView(inside, transparent, excludedIds);
                    } else inside.setAlpha(transparent);
                }
            }

        }
        view.setAlpha(transparent);
    }

    /**
     * Получение позиции View на экране
     */
    public static Rect getViewLocationOnScreen(View view) {
        // Takes the top-left corner from screen coordinates and the extent from the measured size,
        // so the result is meaningful only after the view has been measured. A null view returns
        // null.
        if (view == null) return null;
        int[] location = new int[2];

        view.getLocationOnScreen(location);

        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = location[0] + view.getMeasuredWidth();
        rect.bottom = location[1] + view.getMeasuredHeight();

        return rect;
    }

    /**
     * Поведение при прокрутке содержимого CoordinatorLayout
     */
    public static void setEnableViewScrollBehavior(ViewGroup layout, boolean enable) {
        // Only views whose params are AppBarLayout.LayoutParams are changed. Enabling sets scroll
        // plus enter-always, so the view scrolls away and returns on any downward scroll.
        // Disabling clears all flags, so the view stays fixed.
        if (layout.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) layout.getLayoutParams();
            if (toolbarLayoutParams != null) {
                if (enable) {
                    toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                } else {
                    toolbarLayoutParams.setScrollFlags(0);
                }
            }
        }
    }

    public static void disableTouchTheft(View scrollable) {
        scrollable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept touches during the gesture, so this view keeps
                // the scroll, and releases that request on ACTION_UP. ACTION_MASK strips the
                // pointer-index bits. Returning false leaves the view's normal touch handling in
                // place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    public static void setRecyclerViewItemVisible(RecyclerView.ViewHolder holder, boolean visible) {
        RecyclerView.LayoutParams param;

        // Params of another type are wrapped in RecyclerView.LayoutParams before being set back.
        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        } else {
            param = new RecyclerView.LayoutParams(holder.itemView.getLayoutParams());
        }

        // Hiding uses GONE plus zero size so the item takes no space in the list. Showing restores
        // match-parent width and wrap-content height.
        if (visible) {
            holder.itemView.setVisibility(View.VISIBLE);
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            param.width = 0;
            param.height = 0;
        }

        holder.itemView.setLayoutParams(param);
        holder.itemView.requestLayout();
    }

    /**
     * @return тулбар развернут
     */
    public static boolean isAppBarExpanded(int verticalOffset) {
        // An app bar's offset is 0 when fully expanded and negative as it scrolls up, so 0 counts
        // as expanded.
        return verticalOffset >= 0;
    }

    /**
     * @return тулбар свернут
     */
    public static boolean isAppBarCollapsed(int verticalOffset, AppBarLayout appbar) {
        // Collapsed when the magnitude of the offset equals the total scroll range, for example
        // offset -300 with a range of 300.
        return Math.abs(verticalOffset) == appbar.getTotalScrollRange();
    }

    /**
     * @return тулбар в процессе свернутия
     */
    public static boolean isAppBarInProcessCollapsed(int verticalOffset) {
        // Any non-zero offset counts here, so a fully collapsed bar also returns true.
        return (Math.abs(verticalOffset)) > 0;
    }

    public static void collapseToolbarLayout(int verticalOffset, AppBarLayout appbar, Action0 onDone) {
        // Targets minus the total scroll range, which is the fully collapsed offset.
        collapseToolbarLayout(verticalOffset, appbar, appbar.getTotalScrollRange() * -1, onDone);
    }

    public static void collapseToolbarLayout(int verticalOffset, AppBarLayout appbar,
                                             int toPosition, Action0 onDone) {
        // Expects the app bar to be a CoordinatorLayout child. When it has no behavior the method
        // returns early and onDone never runs.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior == null) return;
        // Animates the behavior's top-and-bottom offset from verticalOffset to toPosition over 150
        // ms with deceleration. Layout is requested on each frame so the bar's position follows.
        // onDone runs once the animation ends.
        ValueAnimator animator = ValueAnimator.ofInt();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
                appbar.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onDone != null) {
                    onDone.call();
                }
            }
        });
        animator.setIntValues(verticalOffset, toPosition);
        animator.setDuration(150);
        animator.start();
    }


    /**
     * Создает лейаут параметры с отступами для дочерних элементов вьюгрупы
     */
    public static ViewGroup.LayoutParams setViewGroupMargins(int leftMargin, int topMargin,
                                                             int rightMargin, int bottomMargin) {
        // Width is match-parent and height is wrap-content.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A negative margin means leave it unset, so that field keeps its default of 0. For
        // example, (-1, 8, -1, 8) sets only the top and bottom margins.
        if (leftMargin >= 0) {
            layoutParams.leftMargin = leftMargin;
        }
        if (rightMargin >= 0) {
            layoutParams.rightMargin = rightMargin;
        }
        if (topMargin >= 0) {
            layoutParams.topMargin = topMargin;
        }
        if (bottomMargin >= 0) {
            layoutParams.bottomMargin = bottomMargin;
        }
        return layoutParams;
    }

    /**
     * Возвращает позицию вида относительно указанного {@link ViewGroup}
     */
    public static Rect getReleativeViewPosition(View view, ViewGroup relativeParent) {
        Rect offsetViewBounds = new Rect();
        // Starts from the view's drawing rect in its own coordinates and maps it into
        // relativeParent's coordinates. offsetDescendantRectToMyCoords requires view to be a
        // descendant of relativeParent.
        view.getDrawingRect(offsetViewBounds);
        relativeParent.offsetDescendantRectToMyCoords(view, offsetViewBounds);
        return offsetViewBounds;
    }
}
