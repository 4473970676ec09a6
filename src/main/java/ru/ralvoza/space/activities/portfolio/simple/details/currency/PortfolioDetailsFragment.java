/*
 * Shows one currency's portfolio as a pager page. The page has header labels for sum, free money
 * and profit, a category spinner, and a pull-to-refresh list of assets. Data comes from the
 * current simple portfolio service, looked up by the currency code stored in the arguments.
 * bindData fills the header and spinner. prepareAdapter builds list rows on a new thread, hands
 * them to the adapter on the main thread, then runs a completion action, usually drawList, that
 * attaches or refreshes the adapter. Spinner choices rebuild the list for one category, and row,
 * next-page and logout clicks go to the asset details screen or the page callback.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.ViewPagerFragment;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.page.portfolio.PortfolioFlowHostActivity;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.AssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.PortfolioDetailsAdapter;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.PortfolioSpinnerAdapter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.BaseViewItem;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model.NextPageDetailsItem;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model.PortfolioDetailsItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.LogoutButtonViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PortfolioDetailsFragment extends ViewPagerFragment<PortfolioViewItem> implements PortfolioDetailsAdapter.PortfolioDetailsEvents {

    /**
     * Argument key under which newInstance stores the currency code that onCreate reads back.
     */
    private final static String CURRENCY_KEY = "CURRENCY_KEY";

    @BindView(R.id.currency_background) ImageView currencyImage;
    @BindView(R.id.label_date) TextView labelDate;
    @BindView(R.id.label_money) TextView labelMoney;
    @BindView(R.id.label_profit) TextView labelProfit;
    @BindView(R.id.label_free_money) TextView labelFreeMoney;
    @BindView(R.id.category_dropdown_list) Spinner categoryList;
    @BindView(R.id.recyclerView_actives) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) PowerRefreshLayout recyclerRefreshLayout;

    private PortfolioDetailsAdapter portfolioDetailsAdapter;
    /**
     * Category labels from the service. prepareAdapter picks one of them by index, falling back to
     * index 0.
     */
    private ArrayList<CharSequence> portfolioCategoryItems;
    private PortfolioSpinnerAdapter categoryAdapter;
    private IPortfolioDetailsPageCallback callback;
    /**
     * Spinner position last rebuilt for. The listener skips positions equal to it, and
     * resetSpinner sets it back to 0.
     */
    private int lastCategoryIndex = 0;
    /**
     * The list build in progress. A newer build replaces it.
     */
    private Subscription listSubscription;

    public static PortfolioDetailsFragment newInstance(String currencyCode) {
        PortfolioDetailsFragment fragment = new PortfolioDetailsFragment();
        Bundle args = new Bundle();
        args.putString(CURRENCY_KEY, currencyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restore, the portfolio and category list are not looked up here.
        if (savedInstanceState != null) {
            return;
        }

        // The service must find a portfolio for the stored code, because its assets are read on
        // the next lines.
        PortfolioViewItem portfolioViewItem = PortfolioServiceManager.getCurrentSimpleService().getPortfolioByCurrencyCode(getArguments().getString(CURRENCY_KEY));
        setCurrentData(portfolioViewItem);
        portfolioCategoryItems = new ArrayList<>(PortfolioServiceManager.getCurrentSimpleService().getAssetCategoryList(portfolioViewItem.assets));
    }

    @Override
    protected void onViewFirstInit() {
        Timber.d("onViewFirstInit for currency %s", getCurrentData() != null ? getCurrentData().currencyCode : "unknown");
        super.onViewFirstInit();
        // Builds rows for the first category and attaches the adapter once the build completes.
        prepareAdapter(() -> drawList(), 0);
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_portfolio_details, container, false);
        ButterKnife.bind(this, view);

        setupUI();

        return view;
    }

    @Override
    protected boolean bindData(PortfolioViewItem data) {
        Timber.d("bindData for currency %s", data.currencyCode);
        // Returns false without binding when the fragment is no longer attached.
        if (getActivity() == null) return false;
        // New data has arrived, so any running pull-to-refresh indicator is stopped.
        recyclerRefreshLayout.stopRefresh(true);

        currencyImage.setImageResource(PortfolioServiceManager.getCurrentSimpleService().getBackgroundResByCode(getActivity(), data.currencyCode));

        labelMoney.setText(Formatter.format6(data.sum, data.currencySymbol, true, false, false, true));
        labelFreeMoney.setText(Formatter.format6(data.money, data.currencySymbol, true, false, false, true));

        // With a null profit, the profit label is left as it was.
        if (data.profit != null) {
            labelProfit.setText(TextUtils.concat(AssetViewUtils.getProfitValue(data.profit, data.currencySymbol, true, getContext()), " ", getString(R.string.currency_all_time_profit)));
        }

        // Categories are recomputed from the new assets. An empty list hides the spinner, and the
        // spinner adapter is created once and only has its items swapped after that.
        portfolioCategoryItems = new ArrayList<>(PortfolioServiceManager.getCurrentSimpleService().getAssetCategoryList(data.assets));
        if (portfolioCategoryItems.isEmpty()) {
            categoryList.setVisibility(View.GONE);
        } else {
            categoryList.setVisibility(View.VISIBLE);

            if (categoryAdapter == null) {
                categoryAdapter = new PortfolioSpinnerAdapter(getContext(), portfolioCategoryItems);
                categoryList.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.setItems(portfolioCategoryItems);
                categoryAdapter.notifyDataSetChanged();
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return true;
    }

    @Override
    public boolean update(PortfolioViewItem newData) {
        Timber.d("call update for currency %s", newData.currencyCode);
        // The list is rebuilt only when the base class reports that the data changed. The rebuild
        // then resets the spinner to the first category before drawing.
        boolean isChange = super.update(newData);

        if (isChange) {
            prepareAdapter(() -> {
                categoryList.setSelection(0);
                drawList();
            }, 0);
        }

        return isChange;
    }

    public void drawList() {
        Timber.d("call drawList for currency %s", getCurrentData() != null ? getCurrentData().currencyCode : "unknown");
        // Returns while views are unbound. portfolioDetailsAdapter is set in prepareAdapter's item
        // handler, which runs before the completion action that calls this method.
        if (recyclerView == null) return;

        // The first call attaches the adapter, and later calls only notify it of new items.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(portfolioDetailsAdapter);
        } else {
            portfolioDetailsAdapter.notifyDataSetChanged();
        }

    }

    public void resetSpinner() {
        if (categoryList == null) return;

        // Acts only when a category other than the first is selected, and rebuilds the list for
        // category 0.
        if (categoryList.getSelectedItemPosition() != 0) {
            categoryList.setSelection(0);
            resetDataList();

            lastCategoryIndex = 0;
        }
    }

    private void prepareAdapter(final Action0 initAdapter, int index) {
        Timber.d("prepareAdapter with arg %s for currency %s", initAdapter, getCurrentData() != null ? getCurrentData().currencyCode : "unknown");
        BaseActivity baseActivity = (BaseActivity) getActivity();

        // An out-of-range index falls back to 0: with 3 categories, index 5 filters by the first
        // one. With no categories the filter is "".
        String category = portfolioCategoryItems.isEmpty() ? "" : (String) portfolioCategoryItems.get(index < portfolioCategoryItems.size() ? index : 0);

        // Drops the previous build, so its rows and completion action cannot arrive after this
        // newer one.
        if (listSubscription != null) listSubscription.unsubscribe();
        listSubscription = prepareDataList(category)
        .subscribe(activeDetailViewItems -> {
            List<BaseViewItem> viewDataList = new ArrayList<>();
            viewDataList.addAll(activeDetailViewItems);

            // Adds a trailing item when the service asks for it: next-page when there are several
            // portfolios, otherwise a logout button.
            if (PortfolioServiceManager.getCurrentSimpleService().isNeedNextButton()) {
                if (PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio().size() > 1) {
                    viewDataList.add(new NextPageDetailsItem());
                } else {
                    viewDataList.add(new LogoutButtonViewItem());
                }
            }

            if (portfolioDetailsAdapter == null) {
                Timber.d("adapter is null");
                portfolioDetailsAdapter = new PortfolioDetailsAdapter(getContext(), viewDataList);
                portfolioDetailsAdapter.setPortfolioDetailsEvents(this);
            } else {
                portfolioDetailsAdapter.setItems(viewDataList);
            }
        },
        e -> Timber.d(e),
        () -> {
            if (initAdapter != null) initAdapter.call();
        });
    }

    private Observable<List<PortfolioDetailsItem>> prepareDataList(String category) {
        // Emits exactly one list and then completes. With no current data, the list is empty.
        return Observable.create(new Observable.OnSubscribe<List<PortfolioDetailsItem>>() {
            @Override
            public void call(Subscriber<? super List<PortfolioDetailsItem>> subscriber) {
                List<PortfolioDetailsItem> viewDataList = new ArrayList<>();

                if (getCurrentData() != null) {
                    List<AssetViewItem> filteredList = PortfolioServiceManager.getCurrentSimpleService().filterAssetByCategory(getCurrentData().assets, category);

                    for (AssetViewItem activeItem : filteredList) {
                        viewDataList.add(new PortfolioDetailsItem(activeItem, getContext()));
                    }
                }

                subscriber.onNext(viewDataList);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    private void setupUI() {
        addPullToRefreshLoader(recyclerRefreshLayout);
        recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh asks the host to reload. Load-more does nothing.
                if (callback != null) {
                    callback.reloadPortfolio();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Callbacks without a view are ignored.
                if (view == null) return;

                // Rebuilds only on a real change. Choosing position 2 after 0 rebuilds for
                // category 2 and records 2.
                if (position != lastCategoryIndex) {
                    Timber.d("update list by categoryListSelector");
                    prepareAdapter(() -> drawList(), position);
                    lastCategoryIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void addPullToRefreshLoader(PowerRefreshLayout recyclerRefreshLayout) {
        recyclerRefreshLayout.addHeader(BaseViewFactory.createLoader(getActivity()));
    }

    public void setCallback(IPortfolioDetailsPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Tracks a page-shown event each time this page becomes visible while attached.
        if (menuVisible) {
            if(getActivity() == null) return;

            getEventProducer().track("ShowPortfolioCurrencyDetails");
            Timber.d("call setMenuVisibility for currency %s", getCurrentData() != null ? getCurrentData().currencyCode : "unknown");
        }
    }

    public void stopPullToRefresh() {
        recyclerRefreshLayout.stopRefresh(true);
    }

    @Override
    public void onAssetSelected(String assetId, String currencyCode) {
        // Passes the spinner's current category to the details screen as its filter. The items are
        // cast to String here.
        String filter = (String) categoryList.getSelectedItem();
        AssetDetailsActivity.start(getActivity(), currencyCode, assetId, filter, PortfolioFlowHostActivity.SHOW_ASSET_DETAILS);
        getEventProducer().track("ShowPortfolioAssetDetails");
    }

    @Override
    public void onNextPageClick() {
        if (callback != null) {
            callback.onNextPageClick();
        }
    }

    @Override
    public void onLogoutClick() {
        if (callback != null) {
            callback.clearPortfolio();
        }
    }

    public void resetDataList() {
        prepareAdapter(() -> drawList(), 0);
    }

    public void scrollAssetToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Assumes the host activity is a BaseActivity.
     */
    private MixpanelEventProducer getEventProducer() {
        return ((BaseActivity) getActivity()).getMixpanelEventProducer();
    }

}
