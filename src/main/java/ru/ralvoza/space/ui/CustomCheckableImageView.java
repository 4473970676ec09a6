/*
 * An image view with a checked state that a click can toggle when checkable mode is on; the mode
 * is read from layout XML and can be changed at runtime. When the mode is on, internalClick is the
 * installed click listener: it toggles the state, reports the new value to the
 * OnCheckedChangeListener and then calls the client's click listener. When the mode is off, the
 * client's listener is installed directly. setOnClickListener and setCanChecked each reinstall the
 * listener for the current mode, and the checked flag reaches drawables as state_checked on top of
 * the states the base class builds.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import ru.ralvoza.space.R;

/**
 * Картинка на основе CustomTintStateImageView.
 * Имеет состояние Checked,
 * со своим обработчиком нажатия в режиме Checkable,
 * с возмодностью установления внешнего слушателя нажатий
 * и указанием режима Checkable из xml-представления
 */

public class CustomCheckableImageView extends CustomTintStateImageView implements Checkable {

    //Реализуем интерфейс Checkable
    private boolean mChecked;

    //Дополнительно
    //Дополнительное поле, в котором хранится текущий режим Checkable
    private boolean canChecked;

    //Слушатель изменения состояния Checkable
    private OnCheckedChangeListener onCheckedChangeListener;

    //Слушатель нажатий извне
    // клиентский код устанавливает этот слушатель
    private OnClickListener externalClickListener;

    public CustomCheckableImageView(Context context) {
        this(context, null);
    }

    public CustomCheckableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Прочитать кастомные аттрибуты
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomCheckableImageView, defStyleAttr, 0);
        // Index 0 of the styleable is the checkable flag, false by default. Calling setCanChecked
        // here already installs a click listener; internalClick is non-null because field
        // initializers run before the rest of the constructor body.
        setCanChecked(a.getBoolean(0, false));

        a.recycle();
    }

    protected boolean isCanCheckedInternal() {
        return canChecked;
    }

    ////////////////////
    //Реализуем интерфейс Checkable
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one extra slot so state_checked can be merged after the base class has added
        // its own states.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is refreshed only on an actual change.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    private OnClickListener internalClick = v -> {
        if (isCanCheckedInternal()){
            toggle();
            if (onCheckedChangeListener != null){
                // The listener receives the value after toggling, e.g. true when an unchecked view
                // is clicked.
                onCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
        if (externalClickListener != null)
            externalClickListener.onClick(v);
    };

    public interface OnCheckedChangeListener{
        /**
         * Takes a View rather than an ImageView, which lets CustomCheckableFrameLayout pass itself
         * to this listener type.
         */
        void onCheckedChanged(View view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    //Устанавливать внешний клик-листенер
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        externalClickListener = l;
        super.setOnClickListener(canChecked ? internalClick : externalClickListener);
    }

    //Управлять текущим режимом Checkable
    public boolean isCanChecked() {
        return canChecked;
    }

    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
        // Switching the mode swaps the installed listener at once, keeping the stored client
        // listener for the other branch.
        super.setOnClickListener(canChecked ? internalClick : externalClickListener);
    }

    //Для реализации интерфейса Checkable
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

}
