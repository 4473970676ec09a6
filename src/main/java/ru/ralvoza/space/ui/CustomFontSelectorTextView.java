/*
 * A selectable font option made of an icon and a text label from custom_layout_font_selector. init
 * inflates and binds the children, then reads the initial selected flag, label text and text size
 * from XML and applies them. setCheckedStatus is the only place the look changes. It stores the
 * flag and swaps background, text color, icon and elevation between a raised selected style and a
 * lower unselected one. checkSelected reports the stored flag, and disableSelector hides the icon.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

import timber.log.Timber;

public class CustomFontSelectorTextView extends FrameLayout {

    private boolean isSelected = false;

    private String TAG = CustomFontSelectorTextView.class.getName();

    @BindView(R.id.choose_font_icon)
    ImageView imageView;

    @BindView(R.id.choose_font_text)
    AppCompatTextView textView;

    public CustomFontSelectorTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFontSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomFontSelectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.custom_layout_font_selector, this);
        ButterKnife.bind(this);

        // Styleable indices used: 0 is the selected flag (default false), 1 the text size, 2 the
        // label text.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomFontSelectorTextView, defStyle, 0);
        try {
            isSelected = a.getBoolean(0, false);
            String text = a.getString(2);
            // getDimension returns pixels, hence COMPLEX_UNIT_PX below; without the attribute the
            // size passed is 0.
            float size = a.getDimension(1, 0);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Applies the full selected or unselected look at once instead of keeping the layout's
            // defaults.
            setCheckedStatus(isSelected);
            textView.setText(text);

            Timber.tag(TAG).d("init: SUCCESS");
        } finally {
            // finally recycles the TypedArray even if one of the setters above throws.
            a.recycle();
        }
    }

    public void setCheckedStatus(boolean checked){
        isSelected = checked;
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.atonx_white_background);
            textView.setTextColor(getResources().getColor(R.color.black));
            // Elevation is in pixels, 24 when selected versus 12 when not, so the selected option
            // casts the larger shadow.
            textView.setElevation(24);

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_atonx_font_selector_active));
            imageView.setElevation(24);

        } else {
            textView.setBackgroundResource(R.drawable.atonx_profile_gray_background);
            textView.setTextColor(getResources().getColor(R.color.atonx_base_text_60));
            textView.setElevation(12);

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_atonx_font_selector_unselected));
            imageView.setElevation(12);
        }
    }

    public boolean checkSelected(){
        return isSelected;
    }

    public void disableSelector(){
       imageView.setVisibility(GONE);
    }
}
