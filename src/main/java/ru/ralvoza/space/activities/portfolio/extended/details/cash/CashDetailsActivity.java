/*
 * Shows cash details for a portfolio: a collapsing header with the account title, the selected
 * date and currency buttons, above a pull-to-refresh list of items. A caller launches it for a
 * result with an ExtendedDetailsStarterParams, and providePresenter reads that object from the
 * activity's bundle to build the presenter. The presenter then drives the screen through the
 * ICashDetailsView methods. These draw currencies, the date and products, toggle placeholders,
 * stop the refresh spinner and set the result that goes back to the caller. The header fade and
 * the refresh gesture share the app bar offset that measureHeader tracks.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.moxy.MvpBaseActivityWithToolbar;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.CashAdapter;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class CashDetailsActivity extends MvpBaseActivityWithToolbar implements ICashDetailsView {

    /**
     * Key under which prepareBundle stores the start params and providePresenter reads them back.
     */
    private static final String START_PARAMS = "start_params";

    @InjectPresenter(type = PresenterType.LOCAL)
    CashDetailsPresenter presenter;

    @ProvidePresenter
    CashDetailsPresenter providePresenter() {
        // Runs when Moxy needs a new presenter. If the bundle lacks the start params, the activity
        // fails at once with a NullPointerException carrying the message below.
        ExtendedDetailsStarterParams params = getBundle().getParcelable(START_PARAMS);
        Objects.requireNonNull(params, "start params must be not null");
        return new CashDetailsPresenter(params);
    }

    @BindView(R.id.inner_app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.inner_toolbar)
    Toolbar toolbar;
    @BindView(R.id.asset_type_title)
    TextView title;

    @BindView(R.id.page_title)
    TextView pageTitle;

    @BindView(R.id.portfolio_selected_date)
    TextView selectedDate;

    @BindView(R.id.portfolio_currency_holder)
    FlexBoxRadioGroupPlus portfolioCurrencyHolder;

    @BindView(R.id.asset_header_background)
    View headerBackground;

    @BindView(R.id.header_fade_view)
    View fadeBackground;

    @BindView(R.id.to_collapse)
    ViewGroup headerHolder;

    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;

    @BindView(R.id.content_cash_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.image_navigation_button)
    View imageNavigationButton;

    @BindView(R.id.title_placeholder)
    View titlePlaceHolder;

    @BindView(R.id.currency_placeholder)
    View currencyPlaceHolder;

    @BindView(R.id.header_content_holder)
    ViewGroup headerContentHolder;

    private int addedSpace = 0;
    /**
     * Last app bar offset seen: 0 when fully expanded and negative while collapsing. Both the
     * header fade and the refresh gesture check read it.
     */
    private int appBarVerticalOffset;
    private int titleBottomPadding;

    private CashAdapter adapter;

    /**
     * False while the header placeholder is shown, which keeps pull-to-refresh from starting then;
     * it is first set true at the end of onCreate.
     */
    private boolean refreshAvailable;

    /**
     * Starts for a result under CURR_DATE_CHANGE_REQUEST_CODE so the caller can read the
     * ExtendedDetailsResult that updateResult sets.
     */
    public static void start(Activity activity, ExtendedDetailsStarterParams startParams) {
        Intent intent = new Intent(activity, CashDetailsActivity.class);
        intent.putExtra("DATA", prepareBundle(startParams));
        activity.startActivityForResult(intent, ExtendedDetailsResult.CURR_DATE_CHANGE_REQUEST_CODE);
    }

    protected static Bundle prepareBundle(ExtendedDetailsStarterParams data) {
        Bundle result = new Bundle();
        result.putParcelable(START_PARAMS, data);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extended_cash_details);
        ButterKnife.bind(this);
        initGradients(this);
        hideAppBar();
        measureHeader();
        initEvents();
        initRecycler();
        initPullToRefresh();
        refreshAvailable = true;
    }

    private void initEvents() {
        imageNavigationButton.setOnClickListener(new SingleTapClickListener(this::onBackClick));
        // Each currency tap hands the checked id to the presenter. drawAvailableCurrencies
        // brackets its rebuild with disableListener and enableListener.
        portfolioCurrencyHolder.setOnCheckedChangeListener((group, checkedId) -> presenter.setCurrencyById(checkedId));
    }

    private void initPullToRefresh() {
        PortfolioViewUtils.addPullToRefreshLoader(refreshLayout);
        // Whether the refresh gesture applies depends on the offset tracked in measureHeader and
        // on refreshAvailable, so it also follows the header placeholder state.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> ViewUtils.isAppBarExpanded(appBarVerticalOffset) && refreshAvailable);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks the presenter to reload; the spinner keeps running until the
                // presenter calls stopRefresh.
                presenter.update();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initGradients(Context context) {
        fadeBackground.setBackground(PortfolioViewUtils.initHeaderFadeGradient(context));
        headerBackground.setBackground(PortfolioViewUtils.initHeaderGradient(context));
    }

    private void measureHeader() {
        // Fixed 26dp gap under the title, converted to pixels once and then reused on each layout
        // pass.
        titleBottomPadding = (int) Utils.convertDpToPixel(26, this);
        // Recomputes the header margin on every layout pass until the title has been measured,
        // because its height is 0 before the first measure.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // content top margin
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerHolder.getLayoutParams();
                // Example: 26dp at density 2 gives 52 px. With a 60 px title and addedSpace at 0,
                // the header holder gets a 112 px top margin.
                params.topMargin = titleBottomPadding + title.getMeasuredHeight() - addedSpace;
                headerHolder.setLayoutParams(params);
                // Once the title has a real height the margin is final, and the listener removes
                // itself so later layouts do not recompute it.
                if (title.getMeasuredHeight() > 0) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Repeated offsets are skipped, so the fade is recalculated only when the app bar
            // actually moves.
            if (verticalOffset == appBarVerticalOffset)
                return;
            appBarVerticalOffset = verticalOffset;
            // maxOffset is how far the app bar can collapse. Example: a 300 px app bar and a 100
            // px toolbar give 200. An offset of -50 then gives position 150 and alpha 0.75, while
            // -200 gives alpha 0 and 0 gives alpha 1.
            float maxOffset = appBarLayout.getMeasuredHeight() - toolbar.getMeasuredHeight();
            Timber.d("maxOffset " + maxOffset);
            float currentOffsetPosition = verticalOffset + maxOffset;
            Timber.d("currentOffsetPosition " + currentOffsetPosition);
            float alpha = currentOffsetPosition / maxOffset;
            Timber.d("alpha " + alpha);
            ViewUtils.setAlphaForGroup(headerHolder, alpha);
        });
    }

    /**
     * Attaches the current adapter field, which stays null until setToAdapter first receives
     * products and attaches its own.
     */
    public void initRecycler() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void drawAvailableCurrencies(List<CurrencyItemView> availableCurrencies) {
        // Buttons are removed and recreated from the list each time, with the checked-change
        // listener disabled for the duration of the rebuild.
        portfolioCurrencyHolder.disableListener();
        portfolioCurrencyHolder.removeAllViews();
        for (CurrencyItemView itemView : availableCurrencies) {
            View button = PortfolioViewUtils.createCurrencyButton(this,
                    itemView.getCurrencySymbol(),
                    itemView.getCurrencyCode(),
                    itemView.getId(),
                    itemView.isChecked());
            portfolioCurrencyHolder.addView(button);
        }
        portfolioCurrencyHolder.enableListener();
    }

    @Override
    public void drawCurrentDate(Date date) {
        // A null date leaves the previously shown text in place.
        if (date == null)
            return;
        selectedDate.setText(getString(R.string.portfolio_selected_date, DateFormatUtils.formatDD_MM_YY_POINT(date)));
    }

    @Override
    public void drawProducts(List<ViewItem> products, String selectedCurrencyCode) {
        setToAdapter(products, selectedCurrencyCode);
    }

    @Override
    public void setProductsSelectedCurrency(String selectedCurrencyCode) {
        // Before the first drawProducts there is no adapter yet, so the call is dropped.
        // setToAdapter applies the selected currency when it creates the adapter.
        if (adapter == null)
            return;
        adapter.setSelectedCurrency(selectedCurrencyCode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateResult(ExtendedDetailsResult result) {
        // Only records the result; the activity stays open, and the result set by the last call
        // before it finishes is the one delivered to the caller.
        setResult(Activity.RESULT_OK, result.toIntent());
    }

    @Override
    public void stopRefresh() {
        refreshLayout.stopRefresh(true);
    }

    @Override
    public void showAccountPlaceHolder(boolean show) {
        title.setVisibility(show ? View.GONE : View.VISIBLE);
        titlePlaceHolder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountHeaderPlaceHolder(boolean show) {
        // Refresh is disabled exactly while the header placeholder shows. INVISIBLE, unlike GONE,
        // keeps the header content's space so the header keeps its size.
        refreshAvailable = !show;
        headerContentHolder.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        currencyPlaceHolder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setToAdapter(List<ViewItem> viewItems, String selectedCurrencyCode) {
        // The first call creates the adapter with the given currency. Later calls only swap the
        // items and keep the currency the adapter already holds.
        if (adapter == null) {
            adapter = new CashAdapter(viewItems);
            adapter.setSelectedCurrency(selectedCurrencyCode);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(viewItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void trackCurrencySelected(String currencyCode) {
        // Adds the chosen currency code to the common user properties and sends them as one
        // analytics event.
        Map<String, Object> properties = getMixpanelEventProducer().prepareUserProperties();
        properties.put("currency_code", currencyCode);
        getMixpanelEventProducer().trackMap("TapChangeCurrencyFromDetails", properties);
    }
}
