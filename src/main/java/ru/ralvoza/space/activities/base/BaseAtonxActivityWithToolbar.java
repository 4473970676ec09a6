/*
 * Builds a base activity with a toolbar. onCreate applies a shared base layout through the
 * superclass, looks up the toolbar widgets and wires the back, search, sort and close taps. After
 * that, a subclass's own setContentView call inflates its layout into the content holder instead
 * of replacing the whole screen. Many toolbar parts may be absent from the layout, so their
 * show/hide helpers do nothing when the view was not found. Hiding the app bar also detaches the
 * coordinator behavior from the scrolling content and keeps it in a field, so showing the bar can
 * put it back. Subclasses customize through overridable hooks and the base layout id.
 */
package ru.ralvoza.space.activities.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.gid.popup.view.PopUpGidView;
import ru.ralvoza.space.activities.publications.search.mvp.SearchActivity;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.ui.CustomTintStateImageView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public abstract class BaseAtonxActivityWithToolbar extends BaseActivity implements IToolbarView {

    /**
     * Frame inside the base layout that receives the subclass layout from setContentView; it is
     * null until onCreate has looked it up, so setContentView works only after super.onCreate.
     */
    protected FrameLayout contentHolder; //делаем доступным во всех наследниках

    private ViewGroup toolbar;
    private View toolBackButton;
    private View sortButton;
    private ViewGroup navigationMenu;
    private View closeButton;
    private TextView titleView;
    private ViewGroup rightButtonsHolder;
    private ViewGroup leftButtonsHolder;
    private View notifyFlag;
    private PopUpGidView gidView;

    private View toolSearchButton;
    private AppBarLayout appBarLayout;
    private ViewGroup appBarBehaviorContent;
    private RedBlockError errorView;
    private ViewGroup backButtonHolder;
    /**
     * Behavior taken off the scrolling content while the app bar is hidden; it is null whenever
     * the content still holds its behavior.
     */
    private CoordinatorLayout.Behavior oldContentBehavior;
    private CustomTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class's setContentView override
        // would try to add the base layout into contentHolder, which has not been found yet.
        super.setContentView(getBaseLayoutId());
        // Must run after the base layout is set, since every lookup inside reads that layout.
        initToolBar();
        errorView = findViewById(R.id.base_error_view);
        contentHolder = findViewById(R.id.content_holder);
        appBarBehaviorContent = findViewById(R.id.app_bar_behavior_content);
        // Toolbar scroll behavior starts on; a subclass can switch it off after super.onCreate
        // returns.
        setEnableToolbarScrollBehavior(true);

    }

    @Override
    protected RedBlockError getErrorView() {
        return errorView;
    }

    /**
     * Passes the toolbar itself, not the app bar layout, to the helper.
     */
    protected void setEnableToolbarScrollBehavior(boolean status) {
        ViewUtils.setEnableViewScrollBehavior(toolbar, status);
    }

    private void initToolBar() {

        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        rightButtonsHolder = findViewById(R.id.toolbar_right_buttons_holder);
        leftButtonsHolder = findViewById(R.id.toolbar_left_buttons_holder);
        notifyFlag = findViewById(R.id.new_notify_flag);
        toolBackButton = findViewById(R.id.navigation_back);
        toolSearchButton = findViewById(R.id.image_search_button);

        sortButton = findViewById(R.id.sort_button);
        closeButton = findViewById(R.id.close_button);

        tabLayout = findViewById(R.id.tab_layout);
        titleView = findViewById(R.id.label_toolbar_title);
        gidView = findViewById(R.id.popup_gid_view);
        backButtonHolder = findViewById(R.id.back_btn_holder);
        navigationMenu = findViewById(R.id.navigation_menu);

        if (backButtonHolder != null) {
            // Both the holder and the back icon route to onBackClick, so overriding that one
            // method covers both.
            backButtonHolder.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        }
        if (toolBackButton != null) {
            toolBackButton.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        }

        // Unlike the other buttons, this one has no null check, so the base layout, including any
        // layout returned by an override of getBaseLayoutId, must contain image_search_button.
        toolSearchButton.setOnClickListener(new SingleTapClickListener(this::onSearchButtonClick));

        if (sortButton != null) {
            sortButton.setOnClickListener(new SingleTapClickListener(this::onSortButtonClick));
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new SingleTapClickListener(this::onCloseButtonClick));
        }
    }

    /**
     * Detaches the content behavior before hiding the bar so the content stops reacting to app bar
     * scrolling; showAppBar reverses both steps.
     */
    public void hideAppBar() {
        setContentBehaviorEnabled(false);
        appBarLayout.setVisibility(View.GONE);
    }

    public void showAppBar() {
        setContentBehaviorEnabled(true);
        appBarLayout.setVisibility(View.VISIBLE);
    }

    public void showSortButton(boolean show) {
        if (sortButton == null) return;
        sortButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCloseButton(boolean show) {
        if (closeButton == null) return;
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNavigationMenu(boolean show) {
        if (navigationMenu == null) return;
        navigationMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the behavior between the content's layout params and oldContentBehavior. Disabling
     * while a behavior is set stores it and clears it; enabling while none is set restores the
     * stored one. A repeated call in the same direction changes nothing, so hide, hide, show still
     * restores the original. It returns early when the content is missing or is not a direct
     * CoordinatorLayout child.
     */
    private void setContentBehaviorEnabled(boolean status) {
        if (appBarBehaviorContent == null) return;
        if (!(appBarBehaviorContent.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) return;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarBehaviorContent.getLayoutParams();
        if (params.getBehavior() == null && status) {
            params.setBehavior(oldContentBehavior);
            oldContentBehavior = null;
        } else if (params.getBehavior() != null && !status) { //снимаем behavior, чтобы контент перестал обрабатывать скролл-эффект
            oldContentBehavior = params.getBehavior();
            params.setBehavior(null);
        }
        // The params were changed in place, so a new layout pass is needed for the coordinator to
        // apply the change.
        appBarBehaviorContent.requestLayout();
    }

    @Override
    public void setContentView(int layoutID) {
        // Inflates without a parent, so the root's own layout params are dropped and replaced by
        // MATCH_PARENT on both axes. Each call adds another child on top of earlier content rather
        // than replacing it.
        View v = getLayoutInflater().inflate(layoutID, null);
        if (v != null) {
            contentHolder.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        // The superclass call still runs so the activity title stays in step with the toolbar
        // label.
        super.setTitle(title);
    }

    public void showBackButton() {
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackButton() {
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.GONE);
        }
    }

    public void showBackBtnHolder(boolean show) {
        if (backButtonHolder == null) return;
        backButtonHolder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts on the same back-button view as hideBackButton.
     */
    public void hideLeftButton() {
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.GONE);
        }
    }

    public void showSearchButton() {
        if (toolSearchButton != null) {
            toolSearchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tabLayout has no null check, so these two calls need tab_layout in the base layout.
     */
    public void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    public void hideSearchButton() {
        if (toolSearchButton != null) {
            toolSearchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the tap through the base activity's event producer with the prepared user properties,
     * then opens the search screen.
     */
    public void onSearchButtonClick(View view) {
        Timber.d("TapSearch");
        getMixpanelEventProducer().trackMap("TapSearch", getMixpanelEventProducer().prepareUserProperties());

        SearchActivity.startActivity(this);
    }

    /**
     * Empty by default; initToolBar wires the sort button here, so subclasses override it to
     * react.
     */
    protected void onSortButtonClick(View view) {

    }

    /**
     * The close button behaves like the system back key.
     */
    private void onCloseButtonClick(View view) {
        onBackPressed();
    }


    /**
     * Does nothing if the holder is missing or the view is already its child, so repeated adds
     * insert it once. The before-add hook runs first so subclasses can adjust the view; a view
     * still attached to another parent would make addView throw.
     */
    @Override
    public void addViewToRightHolder(@NonNull View view) {
        if (rightButtonsHolder == null) return;
        if (view.getParent() == rightButtonsHolder) return;
        processRightViewBeforeAdd(view);
        rightButtonsHolder.addView(view);
    }

    @Override
    public void removeViewFromRightHolder(@NonNull View view) {
        if (rightButtonsHolder == null) return;
        // removeView ignores a view that is not a child, but the after-remove hook still runs in
        // that case.
        rightButtonsHolder.removeView(view);
        processRightViewAfterRemove(view);
    }

    /**
     * Same rules as the right-holder pair, using the left holder and its own hooks.
     */
    @Override
    public void addViewToLeftHolder(@NonNull View view) {
        if (leftButtonsHolder == null) return;
        if (view.getParent() == leftButtonsHolder) return;
        processLeftViewBeforeAdd(view);
        leftButtonsHolder.addView(view);
    }

    @Override
    public void removeViewFromLeftHolder(@NonNull View view) {
        if (leftButtonsHolder == null) return;
        leftButtonsHolder.removeView(view);
        processLeftViewAfterRemove(view);
    }

    @Override
    public List<View> getLeftHolderViews() {
        // Builds a fresh list in child order each call, so changing it does not touch the holder;
        // it is empty when the holder is missing.
        List<View> childs = new ArrayList<>();
        if (leftButtonsHolder != null) {
            for (int i = 0; i < leftButtonsHolder.getChildCount(); i++) {
                childs.add(leftButtonsHolder.getChildAt(i));
            }
        }
        return childs;
    }

    @Override
    public List<View> getRightHolderViews() {
        List<View> childs = new ArrayList<>();
        if (rightButtonsHolder != null) {
            for (int i = 0; i < rightButtonsHolder.getChildCount(); i++) {
                childs.add(rightButtonsHolder.getChildAt(i));
            }
        }
        return childs;
    }

    /**
     * Hooks around holder changes; empty here and meant for subclasses.
     */
    protected void processRightViewBeforeAdd(View view) {

    }

    protected void processRightViewAfterRemove(View view) {

    }

    protected void processLeftViewBeforeAdd(View view) {

    }

    protected void processLeftViewAfterRemove(View view) {

    }

    protected ViewGroup getToolbarView() {
        return toolbar;
    }

    /**
     * Default target of both back views; override to intercept before onBackPressed runs.
     */
    protected void onBackClick(View view) {
        onBackPressed();
    }

    protected FrameLayout getContentHolder() {
        return contentHolder;
    }

    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    //empty handler
    protected void onMenuClick(View view) {

    }

    /**
     * Builds an icon button for the toolbar holders: a 50dp square, centred vertically, with 16dp
     * padding on every side, leaving 18dp (50 − 2·16) for the drawable. Sizes are converted from
     * dp and truncated to whole pixels by the int cast.
     */
    protected View getRightIconViewInstance(@DrawableRes int drawableId, View.OnClickListener onClickListener) {
        CustomTintStateImageView notifyButton = new CustomTintStateImageView(this);
        int sizeDp = (int) Utils.convertDpToPixel(50, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizeDp, sizeDp);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        notifyButton.setLayoutParams(layoutParams);
        int paddingDp = (int) Utils.convertDpToPixel(16, this);
        notifyButton.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        notifyButton.setImageResource(drawableId);
        notifyButton.setOnClickListener(onClickListener);
        return notifyButton;
    }

    protected void drawNotify(boolean draw) {
        // notifyFlag has no null check, so the base layout must include new_notify_flag before
        // this is called.
        notifyFlag.setVisibility(draw ? View.VISIBLE : View.GONE);
    }

    protected PopUpGidView getGidView() {
        return gidView;
    }

    /**
     * An override may return another layout, but it must contain the ids used without null checks
     * in onCreate and initToolBar.
     */
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_next_with_toolbar;
    }
}
