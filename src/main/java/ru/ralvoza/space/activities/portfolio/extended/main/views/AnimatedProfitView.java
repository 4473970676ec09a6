/*
 * Shows a profit amount in a ticker that scrolls between values, with a currency label beside it
 * that fades in each time the ticker starts animating. Construction inflates the layout, binds
 * both child views and applies the default ticker setup, and the XML constructors then read an
 * initial text attribute. Callers push new numbers through setValue, so the ticker animates
 * instead of the view being rebuilt. setupAnimView can override the font, duration, gravity and
 * scroll direction, and keeps animDuration in step so the currency fade lasts as long as the
 * ticker scroll.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.math.BigDecimal;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.ui.CustomFontSpan;

public class AnimatedProfitView extends LinearLayout {

    /**
     * Default duration in milliseconds for both the ticker scroll and the currency fade.
     */
    private static final int ANIMATION_DURATION = 600;

    @BindView(R.id.portfolio_total_profit_amount) TickerView totalProfit;
    @BindView(R.id.portfolio_total_currency_amount) TextView totalCurrency;

    /**
     * Duration of the currency fade. It starts at the default and changes only through
     * setupAnimView.
     */
    private int animDuration = ANIMATION_DURATION;

    /**
     * Initial ticker text read from the first styleable attribute; it is set only during
     * construction.
     */
    private String text;

    public AnimatedProfitView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor and the three-argument one read XML attributes. initParams runs after
     * init because it writes to the ticker that init binds.
     */
    public AnimatedProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initParams(context, attrs);
    }

    public AnimatedProfitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initParams(context, attrs);

    }

    public AnimatedProfitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.extended_main_header_profit_val_layout, this); //создаем сам лейаут
        ButterKnife.bind(this); //инициализируем Butterknife

        // Attached after binding, since totalCurrency is null until ButterKnife fills it.
        CurrencySymbolViewPolicyWatcher.setupWatcher(totalCurrency);
        baseSetupAnim(); //начальная конфигурация
    }

    private void initParams(Context context, AttributeSet attrs){
        // Index 0 is the first attribute of the AnimatedProfitView styleable, and a missing
        // attribute gives null text. The array is recycled in finally even if setting the text
        // throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedProfitView, 0, 0);
        try {
            text = ta.getString(0);
            totalProfit.setText(text);
        } finally {
            ta.recycle();
        }
    }

    public void baseSetupAnim() {

        //базовые параметры

        totalProfit.setCharacterLists(TickerUtils.provideNumberList());
        totalProfit.setTypeface(CustomFontSpan.loadFont(getContext(), "GothamSSm-Medium"));
        // Sets the ticker to the constant default and leaves animDuration unchanged.
        totalProfit.setAnimationDuration(ANIMATION_DURATION);
        totalProfit.setAnimationInterpolator(new OvershootInterpolator());
        totalProfit.setGravity(Gravity.END);
        totalProfit.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);

        // листенер для анимации alpha у валюты

        totalProfit.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animateText();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    public void setupAnimView(String font, int animDur, int gravity, TickerView.ScrollingDirection scrollingDirection ){

        //переопределение базовых параметров

        totalProfit.setTypeface(CustomFontSpan.loadFont(getContext(), font));
        // Stored so that animateText fades the currency over the same time as the ticker scroll;
        // for example, 300 makes both last 300 ms.
        animDuration = animDur;
        totalProfit.setAnimationDuration(animDur);
        totalProfit.setGravity(gravity);
        totalProfit.setPreferredScrollingDirection(scrollingDirection);

    }

//чтобы менять значение а не создавать контрол с нуля, много раз

    public void setValue(BigDecimal profit, String currency, boolean isPercent) {

        // The null second argument and isPercent go straight to the shared profit renderer. The
        // currency color is copied afterwards so it matches whatever color that renderer leaves on
        // the ticker.
        PortfolioViewUtils.drawProfit(profit, null, totalProfit, isPercent);
        totalCurrency.setTextColor(totalProfit.getTextColor());
        totalCurrency.setText(currency);
    }

//чтобы сбрасывать

    public void resetValue() {
        // Empties both the ticker and the currency label.
        totalProfit.setText("");
        totalCurrency.setText("");
    }

// выравниование анимации

    public void setAnimationGravity (int gravity){
        totalProfit.setGravity(gravity);
    }

//обьект для единичной анимации

    public void animateText() {
        // Fades the currency from fully transparent to opaque. Each call builds a new animator, so
        // the fade restarts whenever the ticker starts.
        final Animator animator = ObjectAnimator.ofFloat(totalCurrency, "alpha", 0f, 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                totalCurrency.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                totalCurrency.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at start and again on both end and cancel, so the currency
                // never stays hidden when the fade stops early.
                totalCurrency.setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        // Uses animDuration, which is 600 ms unless setupAnimView changed it.
        animator.setDuration(animDuration);
        animator.start();
    }
//для доступа к тикеру
    public TickerView getTicker(){
    // Gives callers direct access to ticker settings that this class does not wrap.
    return totalProfit;
    }
}
