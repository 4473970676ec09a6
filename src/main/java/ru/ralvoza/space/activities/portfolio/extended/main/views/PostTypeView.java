/*
 * Renders one labelled segment as two colored blocks, a title block and a value block, each backed
 * by a GradientDrawable whose color comes from the model. drawPostTypeView builds styled text from
 * a PostTypePercentView and passes it to setupPercentComponentColor, which paints the backgrounds
 * and sets both texts.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.RoundingMode;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.utilities.Formatter;

public class PostTypeView extends RelativeLayout {

    @BindView(R.id.key_view)
    TextView keyView;

    @BindView(R.id.title_holder)
    FrameLayout titleHolder;

    @BindView(R.id.value_view)
    TextView valueView;

    @BindView(R.id.value_holder)
    FrameLayout valueHolder;


    public PostTypeView(@NonNull Context context) {
        super(context);
        init();
    }

    public PostTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PostTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_portfolio_component_percent, this);
        ButterKnife.bind(this);
    }

    public void drawPostTypeView(PostTypePercentView view) {
        SpannableString valueSpannable = null;
        SpannableString titleSpannable;
        if (view.getPercent() != null) {
            // Rounds with CEILING and strips spaces from the formatted text before styling.
            String percentString = Formatter.format6(view.getPercent(), "%", true, false, false, false, RoundingMode.CEILING).toString().replace(" ", "");
            valueSpannable = new SpannableString(percentString);
            // Only the last character is dimmed to white60; the characters before it keep the
            // view's own color.
            valueSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white60)), valueSpannable.length() - 1, valueSpannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleSpannable = new SpannableString(view.getName());
        // The name is dimmed when a percent is shown, and plain white when it stands alone.
        titleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), valueSpannable == null ? R.color.white : R.color.white60)), 0, titleSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a percent, the name moves into the value view and the key view gets null. For
        // example, with a null percent and the name "Bonds", keyView is empty and valueView shows
        // "Bonds" in white. With a percent, keyView shows the dimmed name and valueView shows the
        // percent.
        setupPercentComponentColor(view.getFirstColor(), view.getSecondColor(), valueSpannable == null ? null : titleSpannable, valueSpannable == null ? titleSpannable : valueSpannable);
    }

    /**
     * Both holders need a GradientDrawable background in the layout, or the casts throw
     * ClassCastException. firstColor paints the title block and secondColor paints the value
     * block.
     */
    private void setupPercentComponentColor(int firstColor, int secondColor, CharSequence firstTitle, CharSequence secondTitle) {
        ((GradientDrawable) titleHolder.getBackground()).setColor(firstColor);
        ((GradientDrawable) valueHolder.getBackground()).setColor(secondColor);
        keyView.setText(firstTitle);
        valueView.setText(secondTitle);
    }
}
