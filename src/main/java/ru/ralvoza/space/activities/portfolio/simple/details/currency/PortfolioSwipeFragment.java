/*
 * Shows the current portfolio's non-empty assets as a looping, swipeable row of per-currency
 * detail pages, and relays page events to an IPortfolioDetailsCallback. onCreateView binds the
 * pager and installs the page listener. It then loads the asset list from the shared simple
 * service and hands it to a PortfolioDetailsPagerAdapter, which is kept for later updates. update
 * and updateList reload that list and rebind it. The pager has an extra page at each end
 * (positions 0 and listCount+1), so page handlers map positions back to list indices and skip
 * those pages for vibration and page-change events. The service's next-button flag is set on
 * construction and cleared by disableSwipe.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.PortfolioDetailsPagerAdapter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class PortfolioSwipeFragment extends Fragment implements IPortfolioFragment, IPortfolioDetailsPageCallback {

    private static final String CURRENCY_KEY = "CURRENCY_KEY";

    private View root;

    /**
     * Host callback; every use checks it for null, so the fragment works before setCallback is
     * called.
     */
    private IPortfolioDetailsCallback events;

    //применяется для любого тогла, чтобы понять был ли первый вход в категорию
    private boolean isFirst = true;

    @BindView(R.id.view_pager)
    LoopingViewPager viewPager;

    private PortfolioDetailsPagerAdapter pagerAdapter;

    /**
     * Filtered asset list shared with the adapter; replaced by onCreateView and update, and read
     * by onPageSelected and resetCategory.
     */
    List<PortfolioViewItem> viewItems;
    private int itemId;

    /**
     * Runs on every construction, including when the system recreates the fragment, and turns the
     * shared service's next-page button on.
     */
    public PortfolioSwipeFragment() {
        PortfolioServiceManager.getCurrentSimpleService().setNeedNextButton(true);
    }

    /**
     * onCreateView reads the currency code from getArguments() without a null check, so the
     * fragment has to be created here.
     */
    public static PortfolioSwipeFragment getNewInstance(String currencyCode) {
        PortfolioSwipeFragment portfolioSwipeFragment = new PortfolioSwipeFragment();
        Bundle args = new Bundle();
        args.putString(CURRENCY_KEY, currencyCode);
        portfolioSwipeFragment.setArguments(args);
        return portfolioSwipeFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_portfolio_details_pager, container, false);
        // Binding must come before initUI and bindData, which both use viewPager; the asset list
        // is loaded before bindData because the adapter is built from it.
        ButterKnife.bind(this, root);
        initUI();
        viewItems = PortfolioServiceManager.getCurrentSimpleService().filterEmptyAssets(PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio());
        // Reset for every new view, so the first selection after it again preloads the edge pages.
        isFirst = true;
        bindData(getArguments().getString(CURRENCY_KEY));
        // Does the edge preloading for the starting position as well; later positions are handled
        // in onPageSelected.
        checkLastFragments(viewPager.getCurrentItem());
        return root;
    }

    private void initUI() {
        viewPager.setPageMargin((int) Utils.convertDpToPixel(10, getContext()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (isFirst) {
                    isFirst = false;
                    checkLastFragments(position);
                }

                // Maps the pager position, which counts the extra end pages, to an index in
                // viewItems.
                PortfolioViewItem item = viewItems.get(pagerAdapter.getDataListPosition(position));

                Timber.d("adapter onPageSelected fragment position %d for currency %s", position, item.currencyCode);
                // With 3 assets the pager positions are 0..4; 0 and 4 are the extra end pages and
                // 1..3 are the real ones.
                boolean isFake = position==0 || position== viewItems.size()+1;
                //только не на фэйках
                if (!isFake) {
                    Utils.viblate(getContext(), 50);
                    Timber.d("onPageSelected fake filter fragment position %d for currency %s", position, item.currencyCode);
                }
                // Runs for real and extra pages alike; the title is also updated on both, while
                // onPageChanged is sent only for real ones.
                resetCategory(position, isFake);
                if (events != null) {
                    if (!isFake) {
                        events.onPageChanged(item);
                    }
                    events.updateTitle(pagerAdapter.getPageTitle(position));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates the page at the far end when the first or last real page is shown. With 3 assets,
     * position 1 instantiates position 3 and position 3 instantiates position 1.
     */
    private void checkLastFragments(int position) {
        // With zero or one asset there is no opposite edge to load.
        if (pagerAdapter.getListCount() <= 1) {
            return;
        }

        //проверяем крайние фрагменты, и если они, подгружаем и их сразу
        if (position == 1) {
            execAddNewItem(pagerAdapter.getListCount());
        } else if (position == pagerAdapter.getListCount()) {
            execAddNewItem(1);
        }
    }

    private void execAddNewItem(int position) {
        pagerAdapter.instantiateItem(viewPager, position);
        pagerAdapter.getPageWidth(position);
    }

    private void resetCategory(int position, boolean isFake) {
        if (isFake) {
            // For an extra page, resets the data list of the real page at |position − size|: with
            // 3 assets, position 0 gives 3 and position 4 gives 1.
            PortfolioDetailsFragment f = pagerAdapter.getCachedPageByPosition(viewPager, Math.abs(position - viewItems.size()));
            if (f != null) {
                f.resetDataList();
            }
        }
        // The spinner is reset on whichever page is current, whether it is an extra page or a real
        // one.
        PortfolioDetailsFragment f = pagerAdapter.getCurrentPage(viewPager);
        if (f != null) {
            f.resetSpinner();
        }
    }

    /**
     * The adapter is created once and reused. Later calls swap its list and attach it to a newly
     * inflated pager. A null currencyCode keeps the current pager position.
     */
    private void bindData(String currencyCode) {

        // The first call builds the adapter with this fragment as the page callback. Later calls
        // reuse it and reattach it only if the pager holds a different adapter, as after a new
        // view is inflated.
        if (pagerAdapter == null ) {
            pagerAdapter = new PortfolioDetailsPagerAdapter(getContext(), getChildFragmentManager(), viewItems, true);
            pagerAdapter.setCallback(this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setItemList(viewItems);
            if (viewPager.getAdapter() != pagerAdapter) {
                viewPager.setAdapter(pagerAdapter);
            }
        }

        if (currencyCode != null) {
            // The result is an index into viewItems, not a pager position; setRealPosition takes
            // that list index.
            int assetPosition = PortfolioServiceManager.getCurrentSimpleService().getPortfolioPositionByCurrencyCode(viewItems, currencyCode);
            if (assetPosition < 0) {
                //значит был удалён и нужно распечатать с самого начала первый
                assetPosition = 0;
            }
            //учитываем, что там 2 фэйковых фрагментов.
            viewPager.setRealPosition(assetPosition);
        }

        // Refreshed after the position change, so the title names the page now shown.
        if (events != null) {
            events.updateTitle(getTitle());
        }
    }

    public void setCallback(IPortfolioDetailsCallback callback) {
        this.events = callback;
    }

    /**
     * Reloads the filtered list from the shared service before rebinding; passing null keeps the
     * current page.
     */
    public void update(String currencyCode) {

        viewItems = PortfolioServiceManager.getCurrentSimpleService().filterEmptyAssets(PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio());
        bindData(currencyCode);
    }

    /**
     * Reads from pagerAdapter, so it must not be called before onCreateView has run bindData.
     */
    public CharSequence getTitle() {
        //учитываем, что там 2 фэйковых фрагментов.
        return pagerAdapter.getPageTitle(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    public void updateList() {
        // Refreshes only when the list is non-empty and the entry at itemId is non-null, and keeps
        // the current page.
        if (!viewItems.isEmpty() && viewItems.get(itemId) != null) {
            update(null);
        }
    }

    @Override
    public void reloadPortfolio() {
        if (events != null) {
            events.reloadPortfolio();
        }
    }

    @Override
    public void onNextPageClick() {
        // Moves one page right; from the last real page this lands on the extra end page, which
        // onPageSelected treats as fake.
        int position = viewPager.getCurrentItem();
        viewPager.setCurrentItem(position+1);
    }

    @Override
    public void clearPortfolio() {
        if (events != null) {
            events.logoutPortfolio();
        }
    }

    public void stopPullToRefreshing() {

        // Looks up the current page by its pager tag. It does nothing before the adapter exists or
        // when that page is not in the fragment manager.
        if (pagerAdapter != null) {
            PortfolioDetailsFragment fragment = pagerAdapter.getCachedPageByPosition(viewPager, viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.stopPullToRefresh();
            }
        }
    }

    public void scrollAssetToPosition(int position) {
        // Unlike stopPullToRefreshing, this does not check pagerAdapter, so it needs a created
        // view.
        PortfolioDetailsFragment f = pagerAdapter.getCurrentPage(viewPager);
        if (f != null) {
            f.scrollAssetToPosition(position);
        }
    }

    public void disableSwipe() {
        // Clears the shared next-page flag and locks the pager, so the user can no longer swipe to
        // another currency.
        PortfolioServiceManager.getCurrentSimpleService().setNeedNextButton(false);
        viewPager.disableScroll(true);
    }




}
