/*
 * First onboarding guide, with four pages. It adds a red button overlay and two alternating red
 * circle images that respond to swipes on the early pages. The button scales with the offset
 * around position 1 and moves vertically by up to 30% of the pager height around position 0, while
 * the circles swap and fade. Creating the guide calls setShownSecondGid and marks the first-guide
 * session as not ended. Finishing records the first guide as shown and the session as ended, then
 * opens the publication list.
 */
package ru.ralvoza.space.activities.gid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.gid.pager.GidBasePage;
import ru.ralvoza.space.activities.gid.pager.GidPagerAdapter;
import ru.ralvoza.space.activities.gid.pager.PageWithFadeImageAnimateFeature;
import ru.ralvoza.space.activities.gid.pager.PageWithImage;
import ru.ralvoza.space.activities.gid.pager.PageWithRoundedScaleAnimatedFeature;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.GidShowStorage;
import ru.ralvoza.space.ui.RedBlockError;

import timber.log.Timber;

public class FirstGidActivity extends BaseGidActivity {

    private static final int FADE_ANIMATION_DURATION = 500;
    private int toY;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Static methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void start(Context context) {
        // Starts this guide from any context.
        context.startActivity(new Intent(context, FirstGidActivity.class));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // InjectViews
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.gid_01_red_circle_image_01)
    protected ImageView gid01RedCircleImage01;
    @BindView(R.id.gid_01_red_circle_image_02)
    protected ImageView gid01RedCircleImage02;
    @BindView(R.id.image_red_button)
    protected FrameLayout imageRedButton;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // BaseGidActivity
    ////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected void initLayout() {
        super.initLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        GidShowStorage.getInstance().setShownSecondGid();
        GidShowStorage.getInstance().setFirstGidSessionEnd(false);
        // The pager's height is known only after layout, so toY is computed in the first layout
        // pass and the listener then removes itself.
        gidPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightPx =  getHeightPixels();
                // Integer math with the multiply done first: a 1000 px pager gives 1000 * 30 / 100
                // = 300.
                toY = (heightPx * 30 / 100);
                gidPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setupPages(List<GidPagerAdapter.GidItem> pages) {
        // Order sets the positions 0 to 3 that the scroll handlers test: position 1 for scaling,
        // and positions up to 2 for the other effects.
        pages.add(new GidPagerAdapter.GidItem(PageWithImage.newInstance(R.layout.gid_1_page_1), R.string.gid_1_title_1));
        pages.add(new GidPagerAdapter.GidItem(PageWithImage.newInstance(R.layout.gid_1_page_2), R.string.gid_1_title_2));
        pages.add(new GidPagerAdapter.GidItem(PageWithRoundedScaleAnimatedFeature.newInstance(R.layout.gid_1_page_3, true, true), R.string.gid_1_title_3));
        pages.add(new GidPagerAdapter.GidItem(PageWithFadeImageAnimateFeature.newInstance(R.layout.gid_2_page_1, true, true), R.string.gid_2_onboarding_text_1));
    }

    @Override
    protected void onFinishClick() {
        GidShowStorage.getInstance().setShownFirstGid();
        GidShowStorage.getInstance().setFirstGidSessionEnd(true);
        PublicationListActivity.start(this);
    }

    @Override
    public int getFinishButtonText() {
        return R.string.gid_1_button_finish;
    }

    @Override
    protected RedBlockError getErrorView() {
        // This guide has no error view.
        return null;
    }

    @Override
    protected void startFirstPageAnimation() {
        startAnimationRedFingerShow();
    }

    private void setRedButtonScale(float scale) {
        imageRedButton.setScaleX(scale);
        imageRedButton.setScaleY(scale);
        // The pivot sits at the centre, so scaling shrinks and grows the button around its middle.
        imageRedButton.setPivotX(imageRedButton.getMeasuredWidth() / 2);
        imageRedButton.setPivotY(imageRedButton.getMeasuredHeight() / 2);
    }

    private void setButtonAlpha(float alpha) {
        // Fades whichever circle is visible, preferring image 01 when it is visible.
        final ImageView image = (gid01RedCircleImage01.getVisibility() == View.VISIBLE)
                ? gid01RedCircleImage01 : gid01RedCircleImage02;

        image.setAlpha(alpha);
    }

    private Animation getFingerFadeInAnimation() {
        // Scales from nothing to full size around the centre; fill-after and the end listener keep
        // the button shown afterwards.
        Animation scaleUpAnimation = new ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnimation.setFillAfter(true);
        scaleUpAnimation.setDuration(FADE_ANIMATION_DURATION);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageRedButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleUpAnimation;
    }

    private void startAnimationRedFingerShow() {
        imageRedButton.startAnimation(getFingerFadeInAnimation());
    }

    @Override
    protected void onLeftToRightScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        super.onLeftToRightScrolling(currentPage, position, positionOffset, positionOffsetPixels);

        // Left-to-right effects stop from position 2 onward.
        if (position >= 2) {
            return;
        }

        final float alpha = (1f - positionOffset );

        // On position 1 with the button shrunk, the scale returns as the offset drops; an offset
        // of 0.25 gives a scale of 0.75.
        if ((imageRedButton.getScaleX() < 1f) && positionIsPenultimate(position)) {
            setRedButtonScale(alpha);
        } else {
            // An offset below 0.5 shows circle 01.
            if (alpha > 0.5 && alpha < 1f) {
                checkCurrentButton(position, false);
            }
            // Applies only when the button has been moved up: with toY 300 and an offset of 0.5,
            // translationY becomes -150.
            if ((imageRedButton.getTranslationY() < 0f) && alpha < 1f ) {
                Timber.d("setTranslationY(toY=%s,positionOffset=%s,param=%s", toY, positionOffset, toY*positionOffset*-1f);
                imageRedButton.setTranslationY(toY * positionOffset * -1f);
            }
        }

    }

    @Override
    protected void onRightToLeftScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        super.onRightToLeftScrolling(currentPage, position, positionOffset, positionOffsetPixels);

        // Right-to-left effects cover positions 0 to 2.
        if (position > 2) {
            return;
        }

        final float alpha = (1f - positionOffset );

        // Moving forward from position 1 shrinks the button as the offset grows; an offset of 0.8
        // gives a scale of 0.2.
        if (positionIsPenultimate(position)) {
            setRedButtonScale(alpha);
        } else {
            if (alpha > 0.5 && alpha < 1f) {
                // An offset below 0.5 shows circle 02.
                checkCurrentButton(position, true);
            }
            // Leaving page 0, the button rises in proportion to the offset and reaches -toY at
            // offset 1.
            if (position == 0 && alpha < 1f && positionOffsetPixels > 0) {
                imageRedButton.setTranslationY(toY * positionOffset * -1f);
            }
        }
    }

    @Override
    protected void onScrolling(GidBasePage currentPage, int position, float positionOffset, int positionOffsetPixels) {
        super.onScrolling(currentPage, position, positionOffset, positionOffsetPixels);

        if(!positionIsPenultimate(position)) {
            // The circle uses the same V-shaped alpha as the base texts, except at position 1,
            // where the button scales instead.
            setButtonAlpha((positionOffset > 0.5f) ? positionOffset : (1f - positionOffset));
        }
    }

    /**
     * Exactly one circle is left visible, which setButtonAlpha relies on when choosing which image
     * to fade.
     */
    private void checkCurrentButton(int position, boolean isRightToLeft) {
        if(isRightToLeft) {
            this.gid01RedCircleImage01.setVisibility(View.GONE);
            this.gid01RedCircleImage02.setVisibility(View.VISIBLE);
        } else {
            this.gid01RedCircleImage01.setVisibility(View.VISIBLE);
            this.gid01RedCircleImage02.setVisibility(View.GONE);
        }

    }

    private int getHeightPixels() {
        return gidPager.getMeasuredHeight();
    }

    private boolean positionIsPenultimate(int position) {
        // Only position 1 matches.
        return position == 1;
    }
}
