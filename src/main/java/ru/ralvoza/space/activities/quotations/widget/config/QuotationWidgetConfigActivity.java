/*
 * Lets the user choose which quotations an app widget shows, through a search field and a list in
 * which each quotation can be added to or removed from the widget. The activity is the passive
 * view for QuotationWidgetConfigPresenter: user actions go to the presenter, which calls back
 * through showWidgetItems, showSearchResultItems, the empty views and onItemStatChanged. It reads
 * the widget id from its start bundle and reports the widget result to the host. When opened with
 * updateAfterBack, it asks the presenter to refresh that widget as it is destroyed. Any pause
 * finishes the screen.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.quotations.widget.config.adapter.QuotationWidgetConfigAdapter;
import ru.ralvoza.space.activities.quotations.widget.config.adapter.QuotationWidgetConfigEvents;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.BaseViewItem;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.EmptyView;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.QuotationViewItem;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.TitleViewItem;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.Transformers;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;

import timber.log.Timber;

public class QuotationWidgetConfigActivity extends BaseActivity implements IQuotationWidgetConfigView, QuotationWidgetConfigEvents {
    /**
     * Bundle key for whether onDestroy should ask the presenter to refresh the widget.
     */
    private static final String UPDATE_AFTER_BACK = "update_after_back";

    @BindView(R.id.image_back_button)
    ImageView imageBackButton;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.button_clear)
    ImageView buttonClear;
    @BindView(R.id.search_panel)
    WatcherEditText searchText;

    @BindView(R.id.toolbar_view)
    ViewGroup toolbarView;
    @BindView(R.id.quotations_list)
    RecyclerView quotationsList;
    @BindView(R.id.empty_holder)
    ViewGroup emptyView;
    @BindView(R.id.arrow_holder)
    ViewGroup arrowHolder;

    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.content_holder)
    FrameLayout contentHolder;
    @BindView(R.id.loader_holder)
    FrameLayout loaderHolder;
    @BindView(R.id.error_view)
    RedBlockError errorView;
    @BindView(R.id.bottom_message)
    AppCompatTextView bottomMessage;

    private LinearLayoutManager layoutManager;
    private IQuotationWidgetConfigPresenter presenter;

    /**
     * Stays INVALID_APPWIDGET_ID when the activity starts without any bundle.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private boolean needUpdateWidget = false;
    private QuotationWidgetConfigAdapter adapter;

    /**
     * Builds a PendingIntent that opens this screen in a new task, carrying the widget id and flag
     * inside a bundle under the DATA extra.
     */
    public static PendingIntent prepareStartIntent(Context context, int widgetId, boolean updateAfterBack) {
        Intent starterIntent = new Intent(context, QuotationWidgetConfigActivity.class);
        starterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        bundle.putBoolean(UPDATE_AFTER_BACK, updateAfterBack);
        starterIntent.putExtra("DATA", bundle);

        // The request code gives each pair of widget id and flag its own PendingIntent: widget 7
        // yields 14 without the flag and 15 with it, so FLAG_UPDATE_CURRENT does not overwrite the
        // other variant's extras.
        return PendingIntent.getActivity(context, widgetId * 2 + (updateAfterBack ? 1 : 0), starterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void start(Context context, int widgetId, boolean updateAfterBack) {
        try {
            // A cancelled PendingIntent is only logged, and the screen then does not open.
            prepareStartIntent(context, widgetId, updateAfterBack).send();
        } catch (PendingIntent.CanceledException e) {
            Timber.d("error while start widget config");
            Timber.d(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        // Falls back to the intent's top-level extras when the base class finds no bundle; that is
        // where a host-launched configuration intent carries EXTRA_APPWIDGET_ID.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            needUpdateWidget = bundle.getBoolean(UPDATE_AFTER_BACK, false);
            // RESULT_OK with the widget id is set before the availability check, so the host
            // receives an accepted result even if that check finishes the screen.
            setWidgetResult(widgetId, RESULT_OK);
            if (!WidgetsPresenter.instance().checkWidgetAvailable()) {
                // The method does not return here, so the UI and presenter below are still set up
                // before the activity finishes.
                finishActivityAndTask();
            }
        } else
            setWidgetResult(widgetId, RESULT_CANCELED);
        initUI();
        initMVP();
        setupEvents();
    }

    private void setWidgetResult(int appWidgetId, int result) {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(result, resultValue);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initUI() {
        // The layout must be set before ButterKnife.bind, and binding must come before any bound
        // view is used below.
        setContentView(R.layout.activity_quotation_widget_config);
        ButterKnife.bind(this);

        imageBackButton.setImageDrawable(ViewUtils.setDrawableColor(imageBackButton.getDrawable(), getResources().getColor(R.color.icon_back_color_dark)));
        iconSearch.setImageDrawable(ViewUtils.setDrawableColor(iconSearch.getDrawable(), getResources().getColor(R.color.icons_color_dark)));
        buttonClear.setImageDrawable(ViewUtils.setDrawableColor(buttonClear.getDrawable(), getResources().getColor(R.color.icons_color_dark)));
        // The full-screen loader goes into loaderHolder at index 0, while a separate loader serves
        // as the pull-to-refresh header.
        loaderHolder.addView(BaseViewFactory.initLoader(this), 0);
        refreshLayout.addHeader(BaseViewFactory.createLoader(this));

        quotationsList.setSaveEnabled(false);
        quotationsList.setDrawingCacheEnabled(true);
        quotationsList.setMotionEventSplittingEnabled(false);
        quotationsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new ScrollDisableLinearLayoutManager(this);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        quotationsList.setLayoutManager(layoutManager);
    }

    private void initMVP() {
        Timber.d("WidgetId is %s", widgetId);
        presenter = new QuotationWidgetConfigPresenter();
        // setView comes before init, so the view is already attached when the presenter starts
        // initialising.
        presenter.setView(this);
        presenter.init(widgetId);
    }

    private void setupEvents() {
        // Tapping anywhere on the toolbar focuses the search field and opens the keyboard.
        toolbarView.setOnClickListener(v -> {
            searchText.requestFocus();
            KeyboardUtils.showKeyboard(this, searchText, true);
        });

        // The clear button is visible only while the search text is non-empty.
        searchText.addTextChangedListener(ActivityUtils.getEmptyTextWatcher(isEmpty -> {
            if (isEmpty) {
                buttonClear.setVisibility(View.GONE);
            } else {
                buttonClear.setVisibility(View.VISIBLE);
            }
        }, String::isEmpty));

        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                getMixpanelEventProducer().track("TapQuotationsSearch");
            }
        });

        // The search action also hides the keyboard and moves focus to contentHolder; returning
        // true consumes every editor action, including ones other than search.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.searchQuotation(v.getText().toString());
                KeyboardUtils.hideKeyboard(this);
                contentHolder.requestFocus();
            }

            return true;
        });

        // Each text change also runs a search, so results follow typing without the search key
        // being pressed.
        searchText.setOnTextChanged(txt -> {
            Timber.d("%s.setOnTextChanged", this);
            presenter.searchQuotation(txt.toString());
        });

        buttonClear.setOnClickListener(v -> {
            // Emptying the text fires the text watcher above, which hides the clear button again.
            searchText.setText(null);
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the full-screen loader so that only the refresh header shows during
                // pull-to-refresh.
                loaderHolder.setVisibility(View.GONE);
                if (presenter == null) {
                    return;
                }
                presenter.update();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Touching the content, the refresh layout or the list drops focus from the search field
        // and hides the keyboard.
        contentHolder.setOnTouchListener(getKbHideMethod());
        refreshLayout.setOnTouchListener(getKbHideMethod());
        quotationsList.setOnTouchListener(getKbHideMethod());
    }

    private View.OnTouchListener getKbHideMethod() {
        return (v, event) -> {
            removeFocus();
            // Returning false leaves the touch unconsumed, so scrolling and clicks still work
            // after focus is dropped.
            return false;
        };
    }

    private void removeFocus() {
        if (searchText == null) {
            return;
        }
        // Acts only while the search field holds focus, and hands focus to contentHolder so the
        // field stops holding it.
        if (searchText.isFocused()) {
            KeyboardUtils.hideKeyboard(this);
            contentHolder.requestFocus();
        }
    }

    @Override
    protected RedBlockError getErrorView() {
        return errorView;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity together with its task, which prepareStartIntent opens with
        // FLAG_ACTIVITY_NEW_TASK.
        finishActivityAndTask();
    }

    @OnClick(R.id.image_back_button)
    public void onBackButtonPressed(View view) {
        onBackPressed();
    }

    @Override
    public void showEmptyWidgetView() {
        // The empty widget state shows the arrow hint and the configuration message; the empty
        // search state below hides the arrow and shows the search hint instead.
        quotationsList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        arrowHolder.setVisibility(View.VISIBLE);
        bottomMessage.setText(R.string.quotation_widget_config_bottom_message);
    }

    @Override
    public void showWidgetItems(List<QuotationEntity> items) {
        showSearchResultWithTitle(items, getString(R.string.in_widget_title));
    }

    @Override
    public void showEmptySearchView() {
        quotationsList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        arrowHolder.setVisibility(View.GONE);
        bottomMessage.setText(R.string.empty_search_hint);
    }

    @Override
    public void showSearchResultItems(List<QuotationEntity> items) {
        showSearchResultWithTitle(items, getString(R.string.search_result_title));
    }

    private void showSearchResultWithTitle(List<QuotationEntity> items, String title) {
        quotationsList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Each entity becomes a view item marked by the presenter's isQuotationInWidget check on
        // its code.
        List<QuotationViewItem> quotationViewItems = Transformers.transform(items, presenter::isQuotationInWidget);
        List<BaseViewItem> allViewItems = new ArrayList<>();

        // The list is a title row, then the quotations, then a 10 dp spacer converted to pixels at
        // the bottom.
        TitleViewItem itemTitle = new TitleViewItem();
        itemTitle.setTitle(title);
        allViewItems.add(itemTitle);
        allViewItems.addAll(quotationViewItems);
        allViewItems.add(new EmptyView((int) Utils.convertDpToPixel(10, this)));

        drawList(allViewItems);
    }

    private void drawList(List<BaseViewItem> allViewItems) {
        // The adapter is created on the first draw and reused afterwards, with its items replaced
        // and all rows rebound.
        if (adapter == null) {
            adapter = new QuotationWidgetConfigAdapter(this, allViewItems);
            adapter.setEvents(this);
            quotationsList.setAdapter(adapter);
        } else {
            adapter.setItems(allViewItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoader() {
        // During pull-to-refresh the header already shows progress, so the full-screen loader is
        // skipped.
        if (!refreshLayout.isRefreshing) {
            contentHolder.setVisibility(View.GONE);
            loaderHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoader() {
        // Also ends any pull-to-refresh, so one call covers both loading modes.
        refreshLayout.stopRefresh(true);
        contentHolder.setVisibility(View.VISIBLE);
        loaderHolder.setVisibility(View.GONE);
    }

    @Override
    public void onItemStatChanged(QuotationEntity item, List<QuotationEntity> quotationInWidgetList) {
        QuotationViewItem changedItem = Transformers.transform(item, presenter::isQuotationInWidget);
        // A non-negative position means the item is in the current list; every row is then rebound
        // with only the RIGHT_BUTTON payload instead of a full rebind.
        int updatedPosition = adapter.updateItemState(changedItem);
        if (updatedPosition >= 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new BaseViewItem.WhatChangeNotify[]{BaseViewItem.WhatChangeNotify.RIGHT_BUTTON});
        } else {
            // An item missing from the current list causes a redraw of the widget's own
            // quotations.
            showWidgetItems(quotationInWidgetList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // updateCurrentWidget runs before presenter.onDestroy, and only when the screen was
            // opened with updateAfterBack set.
            if (needUpdateWidget) {
                presenter.updateCurrentWidget();
            }
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes the screen, so it never stays in the background; onDestroy and its
        // widget refresh then follow.
        this.finish();
    }

    @Override
    public void onAddClick(String quotationCode, QuotationType quotationType) {
        if (presenter != null) {
            presenter.addQuotationToWidget(quotationCode, quotationType);
        }
    }

    @Override
    public void onRemoveClick(String quotationCode) {
        if (presenter != null) {
            presenter.removeQuotationFromWidget(quotationCode);
        }
    }

    @Override
    public boolean canAddMore() {
        // Adding is allowed when there is no presenter; otherwise the presenter's limit check
        // decides.
        if (presenter == null) {
            return true;
        }
        return presenter.checkLimit();
    }

    @Override
    public void trackQuotationEvent(String event, QuotationEntity quotationEntity) {
        Map<String, Object> data = new HashMap<>();
        // Only equity and bond quotations are tracked, by ticker and by ISIN respectively; any
        // other type sends no event.
        switch (quotationEntity.getType()) {
            case EQUITY:
                data.put("ticker", quotationEntity.getTicker());
                getMixpanelEventProducer().trackMap(event, data);
                break;
            case BOND:
                data.put("isin", quotationEntity.getIsin());
                getMixpanelEventProducer().trackMap(event, data);
                break;
        }
    }
}
