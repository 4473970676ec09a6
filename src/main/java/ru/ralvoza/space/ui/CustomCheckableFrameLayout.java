/*
 * A checkable FrameLayout whose clicks can toggle its checked state, with checkable mode read from
 * layout XML and changeable at runtime. Clicks reach the platform through one of two listeners.
 * When the mode is on, internalClick is installed: it toggles the state, reports the new value to
 * the checked-change listener and then forwards the click to the client's listener. When the mode
 * is off, the client's listener is installed directly. setOnClickListener and setCanChecked each
 * reinstall the listener that matches the current mode, so they may be called in either order.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.ralvoza.space.R;

/**
 * Макет фрейма со своим обработчиком нажатия в режиме Checkable
 * с возмодностью установления внешнего слушателя нажатий
 * и указанием режима Checkable из xml-представления
 */

public class CustomCheckableFrameLayout extends FrameLayout implements Checkable {
    //Реализуем интерфейс Checkable
    private boolean mChecked;

    //Дополнительно
    //Дополнительное поле, в котором хранится текущий режим Checkable
    private boolean canChecked;

    //Слушатель изменения состояния Checkable
    private CustomCheckableImageView.OnCheckedChangeListener onCheckedChangeListener;

    //Слушатель нажатий извне
    // клиентский код устанавливает этот слушатель
    private OnClickListener externalClickListener;

    public CustomCheckableFrameLayout(Context context) {
        this(context, null);
    }

    public CustomCheckableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Прочитать кастомные аттрибуты
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomCheckableFrameLayout, defStyleAttr, 0);
        // Index 0 of the styleable is the checkable flag, false by default. setCanChecked already
        // installs a click listener here; internalClick is assigned at this point because field
        // initializers run before the rest of the constructor body.
        setCanChecked(a.getBoolean(0, false));

        a.recycle();
    }

    /////////////////////
    protected boolean isCanCheckedInternal() {
        return canChecked;
    }

    ////////////////////
    //Реализуем интерфейс Checkable
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, so repeated setChecked(true) calls do
        // no extra work.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after the drawable state changes so the checked look is updated on screen.
        invalidate();
    }

    /**
     * Example: with checkable mode on and the view unchecked, a click toggles it to checked, the
     * checked-change listener receives true, and then the client's click listener runs. If the
     * mode is off, this listener only forwards the click.
     */
    private OnClickListener internalClick = v -> {
        if (isCanCheckedInternal()){
            toggle();
            if (onCheckedChangeListener != null){
                onCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
        if (externalClickListener != null)
            externalClickListener.onClick(v);
    };

    public interface OnCheckedChangeListener{
        void onCheckedChanged(ImageView view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(CustomCheckableImageView.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    //Устанавливать внешний клик-листенер
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        externalClickListener = l;
        // The mode decides which listener the platform holds; the client's listener is kept in
        // either case so setCanChecked can switch later.
        super.setOnClickListener(canChecked ? internalClick : externalClickListener);
    }

    //Управлять текущим режимом Checkable
    public boolean isCanChecked() {
        return canChecked;
    }

    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
        super.setOnClickListener(canChecked ? internalClick : externalClickListener);
    }

    //Для реализации интерфейса Checkable
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

}
