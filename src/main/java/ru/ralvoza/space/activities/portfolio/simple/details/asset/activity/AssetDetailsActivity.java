/*
 * Shows one asset's details in a looping pager, where each page is a fragment with its own
 * publication list, and lets the user swipe between the assets of one portfolio category. onCreate
 * builds the views and then creates the presenter from the three intent extras. The presenter's
 * init calls back drawAssetsPager, which sets up the adapter and jumps to the chosen asset. The
 * page-change listener then keeps the presenter's current asset, the window title and the result
 * intent in step with the selected page, and restarts list loading on the pages it touches. A
 * recreated activity does not restore itself: it finishes and starts the portfolio host instead.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager.AssetDetailsFragment;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager.AssetDetailsPagerAdapter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class AssetDetailsActivity extends BasePublicationListActivityNoBottomPanel implements IAssetDetailsView {

    private static final String CATEGORY_FILTER_KEY = "CATEGORY_FILTER_KEY";
    private static final String CURRENCY_ID_KEY = "CURRENCY_ID_KEY";
    private static final String ASSET_ID_KEY = "ASSET_ID_KEY";

    public AssetDetailsActivity() {
    }

    @BindView(R.id.error_view)
    RedBlockError errorView;

    @BindView(R.id.view_pager)
    LoopingViewPager viewPager;

    @BindView(R.id.image_navigation_button)
    View backButton;


    private IAssetsDetailsPresenter presenter;
    private AssetDetailsPagerAdapter viewPagerAdapter;
    private ViewPager.OnPageChangeListener viewPagerEvents;
    private boolean isFirstPageSelected;

    /**
     * Passes the three ids as extras that initMVP reads back. The caller gets the last selected
     * asset position back in onActivityResult under the given request code.
     */
    public static void start(Activity activity, String currencyId, String assetId, String assetTypeId, int requestCode) {
        Intent i = new Intent(activity, AssetDetailsActivity.class);
        i.putExtra(ASSET_ID_KEY, assetId);
        i.putExtra(CURRENCY_ID_KEY, currencyId);
        i.putExtra(CATEGORY_FILTER_KEY, assetTypeId);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any saved state means the activity was recreated. Instead of rebuilding the pager, the
        // screen closes and the portfolio host is opened.
        if (savedInstanceState != null) {
            finish();
            PortfolioHostActivity.start(this);
            return;
        }

        // initUI must run first, because presenter.init inside initMVP draws into viewPager, which
        // ButterKnife binds in initUI.
        initUI();
        initMVP();
        // Set after initMVP, so the next onPageSelected calls checkLastFragments once more for the
        // newly selected position.
        isFirstPageSelected = true;
        // Relies on presenter.init having already called drawAssetsPager, since checkLastFragments
        // reads viewPagerAdapter.
        checkLastFragments(viewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null when onCreate returned early for a recreated activity, hence the
        // check.
        if (this.presenter != null) {
            presenter.onDestroy();
        }
    }

    private void initMVP() {
        Timber.d("initMVP");
        String currencyId = getIntent().getStringExtra(CURRENCY_ID_KEY);
        String assetId = getIntent().getStringExtra(ASSET_ID_KEY);
        String categoryFilter = getIntent().getStringExtra(CATEGORY_FILTER_KEY);
        presenter = new AssetsDetailsPresenter(currencyId, categoryFilter, assetId);
        this.presenter.setView(this);
        this.presenter.init();
    }

    private void initUI() {
        setContentView(R.layout.activity_portfoli_asset_details);
        ButterKnife.bind(this);

        // Leaves a 10 dp gap between neighbouring pages, converted to pixels for the display
        // density.
        viewPager.setPageMargin((int) Utils.convertDpToPixel(10, this));

        backButton.setOnClickListener((v) -> onBackClick(v));
    }

    @Override
    public void drawAssetsPager(List<AssetViewItem> assets, int position, String ccyCode) {

        // The adapter is built only on the first draw. Later calls swap the list into the existing
        // adapter and keep the listener already added, so that listener is registered once.
        if(this.viewPagerAdapter == null){
            this.viewPagerAdapter = new AssetDetailsPagerAdapter(this, this.getSupportFragmentManager(), assets, true, ccyCode, this.presenter, this);

            viewPager.setAdapter(this.viewPagerAdapter);
            viewPager.addOnPageChangeListener(getViewPagerEvents());
        }
        else{
            viewPagerAdapter.setItemList(assets);
        }

        // position is an index into assets, not a pager item index; setRealPosition does the
        // mapping.
        viewPager.setRealPosition(position);
        this.setTitle(this.viewPagerAdapter.getPageTitle(viewPager.getCurrentItem()));
    }

    @Override
    public IPublicationListPresenter getPublicationsListPresenter() {
        // Returns null when no page is current yet. The cast assumes the adapter produces only
        // AssetDetailsFragment pages.
        AssetDetailsFragment currentFragment = (AssetDetailsFragment) viewPagerAdapter.getCurrentPage(viewPager);
        if(currentFragment != null)
            return currentFragment.getPublicationsListPresenter();
        else
            return null;
    }

    /**
     * Created once and cached, so every caller shares the same listener and its isFirst state.
     */
    private ViewPager.OnPageChangeListener getViewPagerEvents(){
        if(viewPagerEvents == null)
        {
            viewPagerEvents = new ViewPager.OnPageChangeListener() {

                boolean isFirst = true;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // при первом скролле запускаем загрузку списка текущей страницы
                    if(isFirst){
                        isFirst = false;
                        AssetDetailsFragment currentFragment = (AssetDetailsFragment) viewPagerAdapter.getCurrentPage(viewPager);
                        if(currentFragment != null)
                        {
                            currentFragment.startLoadList();
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {

                    if(isFirstPageSelected){
                        isFirstPageSelected = false;
                        checkLastFragments(position);
                    }

                    // Pager items 0 and getListCount()+1 are the extra wrap-around pages. With 3
                    // assets, items 1 to 3 are real and items 0 and 4 are fake.
                    boolean isFakePage = position == 0 || position == (viewPagerAdapter.getListCount() + 1);
                    if(!isFakePage)
                    {
                        // Only on real pages: a 50 ms vibration, then the result intent is
                        // refreshed, so the caller gets the position even if the user leaves right
                        // away.
                        Utils.viblate(AssetDetailsActivity.this, 50);
                        Timber.d("onPageSelected fake filter fragment position %d", position);
                        setCurrentPageResult();

                    }

                    if(!isFakePage)
                        presenter.setCurrentAsset(viewPagerAdapter.getDataItem(viewPagerAdapter.getDataListPosition(position)));
                    AssetDetailsActivity.this.setTitle(viewPagerAdapter.getPageTitle(position));

                    resetPage(position, isFakePage);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
        return viewPagerEvents;
    }

    /**
     * On a fake edge page, the cached fragment of the real page it stands for is cleared and
     * reloaded. On a real page, the current fragment reloads instead. In both cases the current
     * fragment's view is reset last.
     */
    private void resetPage(int position, boolean isFakePage){


        AssetDetailsFragment currentFragment = (AssetDetailsFragment) viewPagerAdapter.getCurrentPage(viewPager);

        if(isFakePage)
        {
            // The real page is found at the absolute value of position minus getListCount(). With
            // 3 assets, item 0 gives 3 and item 4 gives 1.
            AssetDetailsFragment fragment = (AssetDetailsFragment) this.viewPagerAdapter.getCachedPageByPosition(viewPager, Math.abs(position - viewPagerAdapter.getListCount()));
            if(fragment != null)
            {
                Timber.d("Real fragment %s", fragment.toString());
                fragment.resetView();
                fragment.startLoadList();
            }
        }
        else{
            if(currentFragment != null)
            {
                currentFragment.startLoadList();
            }
        }

        if(currentFragment != null)
        {
            Timber.d("Current fragment is %s", currentFragment.toString());
            currentFragment.resetView();
        }
    }

    /**
     * On the first real item, the last real item is created ahead of time, and on the last real
     * item the first one is, so the neighbour across the wrap is ready. With 3 assets, position 1
     * prepares item 3 and position 3 prepares item 1. With one asset or none, nothing happens.
     */
    private void checkLastFragments(int position)
    {
        if(viewPagerAdapter.getListCount() > 1){
            if(position == 1)
                execAddNewItem(viewPagerAdapter.getListCount());
            else if(position == viewPagerAdapter.getListCount())
            {
                execAddNewItem(1);
            }
        }
    }

    /**
     * Asks the adapter to create the fragment for this pager item index before the user swipes to
     * it.
     */
    private void execAddNewItem(int itemPosition)
    {
        viewPagerAdapter.instantiateItem(viewPager, itemPosition);
        viewPagerAdapter.getPageWidth(itemPosition);
    }

    /**
     * Gives the base publication-list activity the same presenter. It is null if onCreate returned
     * early.
     */
    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK)
            return;

        // Only results for request code 4358 carry a publication index to scroll to; results for
        // other codes are ignored here.
        if(requestCode == 4358)
        {
            this.scrollToPublication(data);
        }
    }

    private void setCurrentPageResult()
    {
        Intent data = new Intent();
        // Stores the asset list index, not the pager item index.
        data.putExtra("CURRENT_ASSET_POSITION", viewPagerAdapter.getDataListPosition(viewPager.getCurrentItem()));
        setResult(RESULT_OK, data);
    }

    private void scrollToPublication(Intent data)
    {
        if(data == null)
            return;

        // -1 means the CURRENT_PUBLICATION extra is missing, and then nothing scrolls.
        int currentIndex = data.getIntExtra("CURRENT_PUBLICATION", -1);
        if(currentIndex == -1)
            return;

        AssetDetailsFragment currentFragment = (AssetDetailsFragment) viewPagerAdapter.getCurrentPage(viewPager);
        if(currentFragment != null){
            currentFragment.scrollToItem(currentIndex);
        }
    }
}
