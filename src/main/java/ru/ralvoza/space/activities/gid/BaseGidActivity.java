/*
 * Base for a paged onboarding guide made of a swipeable pager, a hint text and a next/finish
 * button, with pages supplied by subclasses through setupPages. On the first window focus change,
 * an intro chain runs: the hint fades in, then the button slides up, then the content slides up,
 * and finally scrolling is re-enabled and the subclass's first-page animation starts. During a
 * swipe, page-change callbacks dim the hint and button text and switch them to the strings of the
 * page being reached. When a newly selected page settles, its own animation runs with scrolling
 * locked until the animation finishes.
 */
package ru.ralvoza.space.activities.gid;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.gid.pager.GidBasePage;
import ru.ralvoza.space.activities.gid.pager.GidPagerAdapter;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public abstract class BaseGidActivity extends BaseActivity {

    /**
     * Durations, in milliseconds, of the three chained intro animations.
     */
    private final static int BUTTON_SLIDE_ANIMATION_DURATION = 500;
    private final static int CONTENT_SLIDE_ANIMATION_DURATION = 500;
    private final static int TEXT_INIT_ANIMATION_DURATION = 500;

    @BindView(R.id.root_view)
    ViewGroup root;
    @BindView(R.id.gid_text_hint)
    TextView gidHint;
    @BindView(R.id.inner_phone)
    ViewGroup contentHolder;
    @BindView(R.id.content_swipe)
    SwipeDisableViewPager gidPager;
    @BindView(R.id.button_next)
    View nextButton;
    @BindView(R.id.button_text)
    TextView nextButtonText;
    @BindView(R.id.phone_background)
    View phoneBackground;

    protected GidPagerAdapter gidPagerAdapter;

    private Animation textFadeInInit;
    private Animation buttonSlide;
    private Animation contentSlide;
    /**
     * Keeps the intro chain from restarting, because onWindowFocusChanged fires again every time
     * focus changes.
     */
    private boolean isFirstRun;
    /**
     * Last positionOffsetPixels seen; the next scroll callback compares against it to tell the
     * swipe direction.
     */
    private int currentPositionOffsetPixels;
    /**
     * Set when a page is selected and consumed when scrolling goes idle, so the page animation and
     * hook run once per settled selection.
     */
    private boolean pageIsSelected = false;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must run first, because binding the views here is what the steps below rely on.
        initLayout();

        // These stay hidden until the intro chain reveals them.
        contentHolder.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        gidHint.setVisibility(View.INVISIBLE);

        phoneBackground.setAlpha(0.9f);

        // The adapter must exist before initView reads its count; the animations must exist before
        // listeners are attached to them.
        initAdapter();
        initAnimations();
        initAnimationEvents();
        initView();

        isFirstRun = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts the intro chain on the first focus change after onCreate; clearing the flag stops
        // it from repeating.
        if (isFirstRun) {
            gidHint.startAnimation(textFadeInInit);
            isFirstRun = false;
        }
    }

    protected void initLayout() {
        setContentView(R.layout.activity_gid);
        ButterKnife.bind(this);
    }

    private void initAnimations() {
        textFadeInInit = new AlphaAnimation(0f, 1f);
        textFadeInInit.setDuration(TEXT_INIT_ANIMATION_DURATION);

        // X stays fixed while Y moves from one own-height below to the final place, so the button
        // slides up by its height; fill-after keeps it there.
        buttonSlide = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE,0.0f,
                Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f);
        buttonSlide.setDuration(BUTTON_SLIDE_ANIMATION_DURATION);
        buttonSlide.setFillAfter(true);

        contentSlide = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE,0.0f,
                Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f);
        contentSlide.setDuration(CONTENT_SLIDE_ANIMATION_DURATION);
        contentSlide.setFillAfter(true);
    }

    private void initAnimationEvents() {
        textFadeInInit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Swiping is locked for the whole intro chain and unlocked when the content slide
                // ends.
                gidPager.disableScroll(true);
                gidHint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gidHint.setVisibility(View.VISIBLE);
                // Each animation's end starts the next step: fade, then button slide, then content
                // slide.
                nextButton.startAnimation(buttonSlide);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        buttonSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentHolder.startAnimation(contentSlide);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        contentSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gidPager.disableScroll(false);
                startFirstPageAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView() {
        // With a single page, the button shows the finish label from the start.
        nextButtonText.setText((gidPagerAdapter.getCount() > 1)
                ? R.string.gid_button_next
                : getFinishButtonText());

        nextButton.setOnClickListener(v -> {
            int currentItem = gidPager.getCurrentItem();
            // On the last page the button finishes the guide; on any other page it advances one
            // page.
            if (currentItem == gidPagerAdapter.getCount() - 1) {
                onFinishClick();
            } else {
                pageIsSelected = false;
                gidPager.arrowScroll(ViewPager.FOCUS_RIGHT);
            }
        });
        // ViewPager keeps up to three pages on each side of the current one attached.
        gidPager.setOffscreenPageLimit(3);
        // Leaves a 3dp gap between pages.
        gidPager.setPageMargin((int) Utils.convertDpToPixel(3, this));
        gidPager.setAdapter(gidPagerAdapter);
        gidPager.addOnPageChangeListener(getPageChangeListener());

        // Touches on the root and the content holder are forwarded to the pager, so swipes outside
        // its bounds still turn pages.
        root.setOnTouchListener((v, event) -> gidPager.dispatchTouchEvent(event));
        contentHolder.setOnTouchListener((v, event) -> gidPager.dispatchTouchEvent(event));
    }

    private void initAdapter() {
        List<GidPagerAdapter.GidItem> pages = new ArrayList<>();
        setupPages(pages);
        gidPagerAdapter = new GidPagerAdapter(getSupportFragmentManager(), pages);
        gidHint.setText(getString(gidPagerAdapter.getDataItem(0).hintTextId));
    }


    private ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast requires every page to be a GidBasePage; any running page animation is
                // stopped as soon as the page moves.
                GidBasePage currentPage = (GidBasePage) gidPagerAdapter.getCachedPageByPosition(gidPager, position);
                currentPage.stopAnimation();

                onScrolling(currentPage, position, positionOffset, positionOffsetPixels);

                // A falling offset is treated as left-to-right, for example 300 then 250 pixels;
                // an equal or rising offset counts as right-to-left, including the first callback
                // after the field starts at 0.
                if (currentPositionOffsetPixels > positionOffsetPixels) {
                    Timber.d("LEFT_TO_RIGHT");
                    onLeftToRightScrolling(currentPage, position, positionOffset, positionOffsetPixels);

                } else {
                    Timber.d("RIGHT_TO_LEFT");
                    onRightToLeftScrolling(currentPage, position, positionOffset, positionOffsetPixels);
                }

                currentPositionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // Selection fires before the scroll settles, so the page animation waits for the
                // idle state in onPageScrollStateChanged.
                pageIsSelected = true;

                // With 4 pages, positions 0 to 2 show the next label and position 3 shows the
                // finish label.
                nextButtonText.setText(
                        (position < gidPagerAdapter.getCount() - 1)
                                ? R.string.gid_button_next
                                : getFinishButtonText());
                gidHint.setText(getString(gidPagerAdapter.getDataItem(position).hintTextId));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a selection has happened and the scroll has settled, then clears
                // the flag so the next idle state does nothing.
                if(pageIsSelected && state == ViewPager.SCROLL_STATE_IDLE) {
                    pageIsSelected = false;
                    animatePage();
                    BaseGidActivity.this.onPageSelected(gidPager.getCurrentItem());
                }
            }
        };
    }

    protected void onPageSelected(int position) {
        /* Empty method for override*/
    }

    protected void onLeftToRightScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        // Past 0.8 the swipe is nearly back on page position, which always has a page after it, so
        // the next label and that page's hint are shown.
        if (positionOffset > 0.8f) {
            nextButtonText.setText(R.string.gid_button_next);
            gidHint.setText(getString(gidPagerAdapter.getDataItem(position).hintTextId));
        }
    }

    protected void onRightToLeftScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset > 0.8f) {
            // The target page is position + 1, so the finish label appears when position is count
            // - 2 or more; with 4 pages, position 2 leads to the finish label.
            nextButtonText.setText(position < gidPagerAdapter.getCount() - 2
                    ? R.string.gid_button_next
                    : getFinishButtonText());
            gidHint.setText(getString(gidPagerAdapter.getDataItem(position + 1).hintTextId));
        }
    }

    protected void onScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        // Alpha follows a V shape: 1 at offset 0, lowest (0.5) at offset 0.5, and back toward 1;
        // offsets 0.3 and 0.7 both give 0.7.
        float alpha = 1f - positionOffset;

        if (positionOffset > 0.5f) {
            alpha = positionOffset;
        }

        nextButtonText.setAlpha(alpha);
        gidHint.setAlpha(alpha);
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of leaving the guide.
        moveTaskToBack(true);
    }

    protected void animatePage() {
        // Scrolling stays locked until the current page reports that its animation has finished,
        // through the callback passed below.
        gidPager.disableScroll(true);
        GidBasePage currentFragment = (GidBasePage) gidPagerAdapter.getCurrentPage(gidPager);
        currentFragment.startAnimation(() -> gidPager.disableScroll(false));
    }


    /**
     * String resource id for the button label on the last page.
     */
    public abstract int getFinishButtonText();

    /**
     * Called when the intro chain ends, after scrolling is re-enabled.
     */
    protected abstract void startFirstPageAnimation();

    /**
     * Called when the button is pressed on the last page.
     */
    protected abstract void onFinishClick();

    /**
     * Fills the empty list in page order; it must add at least one item, because initAdapter reads
     * item 0's hint.
     */
    public abstract void setupPages(List<GidPagerAdapter.GidItem> pages);
}
