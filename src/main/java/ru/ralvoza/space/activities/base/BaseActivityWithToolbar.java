/*
 * Builds a shared screen frame for activities. onCreate inflates the layout from getBaseLayoutId,
 * finds the toolbar, tab, error and content views, and turns later setContentView calls into
 * additions to contentHolder, so the frame is never replaced. Toolbar buttons found in the layout
 * get single-tap listeners that call overridable hooks for back, search, sort and menu. Many show
 * and hide methods return quietly when their view is missing from the chosen layout. The side
 * holders take extra views through before-add and after-remove hooks. hideAppBar and showAppBar
 * store and restore the content's coordinator behavior.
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

/**
 * Общий класс для всех активити с тулбаром и тадлайаутом
 */

public abstract class BaseActivityWithToolbar extends BaseActivity implements IToolbarView {
    /**
     * Filled by initToolBar and passed to ViewUtils to turn scroll behavior on or off. Like the
     * other view fields found there, it is null when the chosen base layout lacks its id.
     */
    private ViewGroup toolbar;
    /**
     * Parent for every layout that subclasses pass to setContentView.
     */
    protected FrameLayout contentHolder;
    private AppBarLayout appBarLayout;
    private ViewGroup appBarBehaviorContent;
    private CustomTabLayout tabLayout;
    private ViewGroup rightButtonsHolder;
    private ViewGroup leftButtonsHolder;
    private PopUpGidView gidView;
    private TextView titleView;
    private ViewGroup backButtonHolder;
    private ViewGroup navigationMenu;
    private View notifyFlag;
    private View toolBackButton;
    private View toolSearchButton;
    private View sortButton;
    private View closeButton;
    /**
     * Holds the behavior that setContentBehaviorEnabled(false) removed, until a later enable puts
     * it back; null at all other times.
     */
    private CoordinatorLayout.Behavior oldContentBehavior;
    private RedBlockError errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super because the override below adds into contentHolder, which is still null at
        // this point and would throw.
        super.setContentView(getBaseLayoutId());
        // Must come after the base layout is set, because findViewById only sees views once that
        // layout is inflated.
        initToolBar();
        errorView = findViewById(R.id.base_error_view);
        contentHolder = findViewById(R.id.content_holder);
        appBarBehaviorContent = findViewById(R.id.app_bar_behavior_content);
        // Scroll behavior starts on; subclasses can call the method with false to turn it off.
        setEnableToolbarScrollBehavior(true);
    }

    /**
     * Lets subclasses choose whether the toolbar reacts to scrolling; ViewUtils does the work on
     * the toolbar view.
     */
    protected void setEnableToolbarScrollBehavior(boolean enable) {
        ViewUtils.setEnableViewScrollBehavior(toolbar, enable);
    }

    /**
     * Init toolbar views and click events.
     */
    private void initToolBar() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        rightButtonsHolder = findViewById(R.id.toolbar_right_buttons_holder);
        leftButtonsHolder = findViewById(R.id.toolbar_left_buttons_holder);
        notifyFlag = findViewById(R.id.new_notify_flag);
        toolBackButton = findViewById(R.id.navigation_back);
        toolSearchButton = findViewById(R.id.image_search_button);
        sortButton = findViewById(R.id.sort_button);
        tabLayout = findViewById(R.id.tab_layout);
        titleView = findViewById(R.id.label_toolbar_title);
        gidView = findViewById(R.id.popup_gid_view);
        backButtonHolder = findViewById(R.id.back_btn_holder);
        navigationMenu = findViewById(R.id.navigation_menu);
        closeButton = findViewById(R.id.close_button);

        // A listener is attached only when its view exists in the layout. The back holder, the
        // back arrow and the close button all lead to onBackClick.
        if (backButtonHolder != null) {
            backButtonHolder.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        }
        if (toolBackButton != null) {
            toolBackButton.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        }
        if (toolSearchButton != null) {
            toolSearchButton.setOnClickListener(new SingleTapClickListener(this::onSearchButtonClick));
        }
        if (sortButton != null) {
            sortButton.setOnClickListener(new SingleTapClickListener(this::onSortButtonClick));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        }
        if (navigationMenu != null) {
            navigationMenu.setOnClickListener(new SingleTapClickListener(this::onMenuClick));
        }
    }

    /**
     * Empty hook for subclasses that show the sort button.
     */
    protected void onSortButtonClick(View view) {

    }

    /**
     * Removes the content's behavior, then hides the app bar; showAppBar reverses both steps.
     * There is no null check, so the base layout must contain app_bar_layout.
     */
    public void hideAppBar() {
        setContentBehaviorEnabled(false);
        appBarLayout.setVisibility(View.GONE);
    }

    public void showAppBar() {
        setContentBehaviorEnabled(true);
        appBarLayout.setVisibility(View.VISIBLE);
    }

    public void showSortButton(boolean isShow) {
        if (sortButton == null) {
            return;
        }
        sortButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showNavigationMenu(boolean isShow) {
        if (navigationMenu == null) {
            return;
        }
        navigationMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early when the content view is missing or is not a direct CoordinatorLayout child.
     * Trace: behavior B is present and the call disables, so B is stored and then cleared. A
     * second disable sees null and changes nothing, so B is not lost. An enable sees null,
     * restores B and empties the store. requestLayout applies the change.
     */
    private void setContentBehaviorEnabled(boolean isEnabled) {
        if (appBarBehaviorContent == null) {
            return;
        }
        if (!(appBarBehaviorContent.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarBehaviorContent.getLayoutParams();
        if (layoutParams.getBehavior() == null && isEnabled) {
            layoutParams.setBehavior(oldContentBehavior);
            oldContentBehavior = null;
        } else if (layoutParams.getBehavior() != null && !isEnabled) {
            oldContentBehavior = layoutParams.getBehavior();
            layoutParams.setBehavior(null);
        }
        appBarBehaviorContent.requestLayout();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null root drops the root's own layout params, which are replaced by
        // MATCH_PARENT on both axes. Views are added, not swapped, so a second call stacks a
        // second layout in the holder.
        View content = getLayoutInflater().inflate(layoutResId, null);
        if (content != null) {
            contentHolder.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Установить заголовок на layout
     *
     * @param title Текст заголовка
     */
    @Override
    public void setTitle(CharSequence title) {
        // Updates the custom title view and still passes the title to super, so the activity title
        // stays the same as the one shown.
        if (titleView != null) {
            titleView.setText(title);
        }
        super.setTitle(title);
    }

    /**
     * Показываем в тулбаре стрелочку назад
     */
    public void showBackButton() {
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide back-button from activity.
     */
    public void hideBackButton() {
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Controls the larger back holder apart from the arrow; both call onBackClick.
     */
    public void showBackBtnHolder(boolean isShow) {
        if (backButtonHolder == null) {
            return;
        }
        backButtonHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Hide Toolbar Arrow-Button.
     */
    public void hideLeftButton() {
        // Has the same effect as hideBackButton.
        if (toolBackButton != null) {
            toolBackButton.setVisibility(View.GONE);
        }
    }

    public void showSearchButton() {
        if (toolSearchButton != null) {
            toolSearchButton.setVisibility(View.VISIBLE);
        }
    }

    public void showCloseButton(boolean isShow) {
        if (closeButton == null) {
            return;
        }
        closeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Method to show TabLayout after it may be HIDDEN.
     */
    public void showTabLayout() {
        // No null check, so the layout must contain tab_layout; hideTabLayout has the same rule.
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Method to HIDE TabLayout. Use it when TabLayout in base activity but you must HIDE
     */
    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Hide Toolbar Search Button
     */
    public void hideSearchButton() {
        if (toolSearchButton != null) {
            toolSearchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Добавить новую View на панель Toolbar. B правую сторону
     * Если View уже находится в правом холдере, ничего не делает
     *
     * @param view new View
     */
    @Override
    public void addViewToRightHolder(View view) {
        // Does nothing when the holder is absent or the view is already its child. A view still
        // attached to another parent is passed on as is, and ViewGroup.addView throws for such a
        // view, so callers must detach it first.
        if (rightButtonsHolder == null) {
            return;
        }
        if (view.getParent() == rightButtonsHolder) {
            return;
        }
        processRightViewBeforeAdd(view);
        rightButtonsHolder.addView(view);
    }

    /**
     * Hook that runs before the view is attached; it is empty by default.
     */
    protected void processRightViewBeforeAdd(View view) {
    }

    /**
     * Удалить View с правой панели тулбара
     *
     * @param view remove View
     */
    @Override
    public void removeViewFromRightHolder(View view) {
        if (rightButtonsHolder == null) {
            return;
        }
        // removeView ignores a view that is not a child, but the after-remove hook below still
        // runs in that case.
        rightButtonsHolder.removeView(view);
        processRightViewAfterRemove(view);
    }

    /**
     * Hook that runs after removal; it is empty by default.
     */
    protected void processRightViewAfterRemove(View view) {
    }

    /**
     * Вернет список всех View в правом холдере тулбара
     */
    @Override
    public List<View> getRightHolderViews() {
        // Returns a new list in child order, empty when the holder is absent. Changing the list
        // does not change the toolbar.
        List<View> viewList = new ArrayList<>();
        if (rightButtonsHolder == null) {
            return viewList;
        }
        for (int i = 0; i < rightButtonsHolder.getChildCount(); i++) {
            viewList.add(rightButtonsHolder.getChildAt(i));
        }
        return viewList;
    }

    /**
     * Добавить новую View на панель Toolbar. B левую сторону
     * Если View уже находится в левом холдере, ничего не делает
     *
     * @param view new View
     */
    @Override
    public void addViewToLeftHolder(View view) {
        // Has the same rules as the right holder: it skips an absent holder or a view already
        // present, and the view must have no other parent.
        if (leftButtonsHolder == null) {
            return;
        }
        if (view.getParent() == leftButtonsHolder) {
            return;
        }
        processLeftViewBeforeAdd(view);
        leftButtonsHolder.addView(view);
    }

    protected void processLeftViewBeforeAdd(View view) {
    }

    /**
     * Удалить View с левой панели тулбара
     *
     * @param view remove View
     */
    @Override
    public void removeViewFromLeftHolder(View view) {
        if (leftButtonsHolder == null) {
            return;
        }
        leftButtonsHolder.removeView(view);
        processLeftViewAfterRemove(view);
    }

    protected void processLeftViewAfterRemove(View view) {
    }

    /**
     * Вернет список всех View в левом холдере тулбара
     */
    @Override
    public List<View> getLeftHolderViews() {
        // Returns a new list in child order, or an empty list when the left holder is absent.
        List<View> viewList = new ArrayList<>();
        if (leftButtonsHolder == null) {
            return viewList;
        }
        for (int i = 0; i < leftButtonsHolder.getChildCount(); i++) {
            viewList.add(leftButtonsHolder.getChildAt(i));
        }
        return viewList;
    }

    /*--------------------------------------------------------------------------------------------*
     * Работа с тулбаром and tabLayout                                                            *
     *--------------------------------------------------------------------------------------------*/

    /**
     * Получить тулбар
     */
    protected ViewGroup getToolbarView() {
        return toolbar;
    }

    protected FrameLayout getContentHolder() {
        return contentHolder;
    }

    /**
     * Получить Тулбарлайаут
     */
    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Получить tabLayout, для его дальнейшего использования
     */
    protected CustomTabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * Обработка события нажатия на кнопку Back на тулбаре.
     */
    protected void onBackClick(View view) {
        // Default back handling goes through onBackPressed; subclasses override this to intercept
        // toolbar back taps only.
        onBackPressed();
    }

    /**
     * Empty here; the side-menu subclass overrides it to open the drawer.
     */
    protected void onMenuClick(View view) {
        // Нас интересует только реализация в наследниках
    }

    /**
     * START SEARCH_ACTIVITY
     */
    public void onSearchButtonClick(View view) {
        Timber.d("TapSearch");
        // Records the tap with user properties through BaseActivity's event producer before it
        // opens search.
        getMixpanelEventProducer().trackMap("TapSearch",
                getMixpanelEventProducer().prepareUserProperties());
        SearchActivity.startActivity(this);
    }

    /**
     * Builds a 50dp square icon with 16dp padding on every side, which leaves 18dp for the image.
     * The casts drop fractional pixels. Its LinearLayout params, including vertical centering,
     * take effect only inside a LinearLayout parent.
     */
    protected View getRightIconViewInstance(@DrawableRes int iconRes, View.OnClickListener onClick) {
        CustomTintStateImageView iconImageView = new CustomTintStateImageView(this);
        int iconSize = (int) Utils.convertDpToPixel(50, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconImageView.setLayoutParams(layoutParams);
        int padding = (int) Utils.convertDpToPixel(16, this);
        iconImageView.setPadding(padding, padding, padding, padding);
        iconImageView.setImageResource(iconRes);
        iconImageView.setOnClickListener(onClick);
        return iconImageView;
    }

    /**
     * Отображать точку-флажок новых уведомлений на иконке уведомлений в тулбаре
     *
     * @param isNotifyExist true - есть необработанные уведомления
     *                      false - нет необработанных уведомлений
     */
    protected void drawNotify(boolean isNotifyExist) {
        // No null check, so the layout must contain new_notify_flag; the side-menu subclass calls
        // this from its sidebar callback.
        notifyFlag.setVisibility(isNotifyExist ? View.VISIBLE : View.GONE);
    }

    @Override
    protected RedBlockError getErrorView() {
        // Supplies BaseActivity with the error block from the base layout; it is null if the
        // layout lacks base_error_view.
        return errorView;
    }

    /**
     * Получить GidView, для его дальнейшего использования
     */
    protected PopUpGidView getGidView() {
        return gidView;
    }

    protected int getBaseLayoutId() {
        // Subclasses may return another layout. It must contain content_holder, because
        // setContentView adds into it without a null check.
        return R.layout.activity_atonx_with_toolbar;
    }

}
