/*
 * Shows one asset of a portfolio as a page in a looping view pager: a collapsing header with
 * price, volume and profit figures, and below it a child list of publications about that asset.
 * The asset is looked up in onCreate from the currency and asset codes stored in the arguments by
 * newInstance, or it is set by the pager adapter, and the base class then passes it to bindData.
 * On the first view init the list fragment is attached before the list presenter is built, and
 * each of those two steps links the presenter to the fragment if the other already exists. The
 * presenter is resumed in onStart and destroyed in onDestroy.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.ViewPagerFragment;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;

import java.math.BigDecimal;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.IAssetsDetailsPresenter;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.fragment.AssetPublicationListPresenter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IPublicationListModel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.glide.loaders.GlideBackgroundImageLoader;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import timber.log.Timber;

public class AssetDetailsFragment extends ViewPagerFragment<AssetViewItem> {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CURRENCY_CODE = "CURRENCY_CODE";
    private static final String ASSET_CODE = "ASSET_CODE";

    @BindView(R.id.portfolio_asset_header) ViewGroup portfolioAssetsHolder;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.asset_sum) TextView assetSum;
    @BindView(R.id.current_price_value) TextView currentPriceValue;
    @BindView(R.id.middle_price_value) TextView middlePriceValue;
    @BindView(R.id.assets_count_value) TextView assetsCountValue;
    @BindView(R.id.assets_count_title) TextView assetsCountTitle;
    @BindView(R.id.list_fragment_holder) FrameLayout fragmentHolder;
    @BindView(R.id.label_profit_sum) TextView labelProfitSum;
    @BindView(R.id.label_profit_percent) TextView labelProfitPercent;
    @BindView(R.id.asset_header_image) ImageView headerBackground;
    @BindView(R.id.title_text) TextView title;
    @BindView(R.id.bottom_info_holder) ViewGroup bottomInfoHolder;
    @BindView(R.id.profit_holder) ViewGroup profileHolder;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Subtracted from the header top margin. It is never changed in this class, so the margin is
     * just the padding plus the title height.
     */
    private int addedSpace = 0;
    /**
     * 20dp in pixels, set in measureHeader before the layout listener reads it.
     */
    private int titleBottomPadding;

    private PublicationListFragmentUnAnimated publicationListFragment;
    private IAssetsDetailsPresenter parentPresenter;
    /**
     * Built only by initListPresenter. Every use in this class checks it for null, because it
     * stays null until the first view init, and for good if no data or parent presenter was set.
     */
    private IPublicationListPresenter filerResultsPresenter;
    /**
     * Assigned in initListPresenter but not read anywhere in this class.
     */
    private IPublicationListModel model;

    /**
     * The codes go into the arguments rather than fields, so onCreate can find the asset again
     * when the system recreates the fragment.
     */
    public static AssetDetailsFragment newInstance(String currencyCode, String assetCode) {
        AssetDetailsFragment fragment = new AssetDetailsFragment();
        Bundle args = new Bundle();
        args.putString(CURRENCY_CODE, currencyCode);
        args.putString(ASSET_CODE, assetCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no portfolio matches the currency code, no data is set here, and the page relies on
        // the adapter's setCurrentData instead.
        PortfolioViewItem portfolio = PortfolioServiceManager.getCurrentSimpleService().getPortfolioByCurrencyCode(getArguments().getString(CURRENCY_CODE));
        if (portfolio != null) {
            AssetViewItem assetViewItem = PortfolioServiceManager.getCurrentSimpleService().getAssetViewByAssetId(portfolio.assets, getArguments().getString(ASSET_CODE));
            setCurrentData(assetViewItem);
        }
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params come from the pager container when it adds
        // the view.
        View view = inflater.inflate(R.layout.fragment_portfoli_asset_details, null, false);
        ButterKnife.bind(this, view);
        measureHeader();
        return view;
    }

    /**
     * Wires two header listeners. The layout listener pushes the asset block below the title. The
     * offset listener fades the figures as the app bar collapses.
     */
    private void measureHeader() {
        titleBottomPadding = (int) Utils.convertDpToPixel(20, getActivity());
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) portfolioAssetsHolder.getLayoutParams();
                // The title's measured height is 0 until it has been laid out, so this runs on
                // every layout pass until the title has a real height, and only then does it try
                // to stop listening.
                layoutParams.topMargin = titleBottomPadding + title.getMeasuredHeight() - addedSpace;
                portfolioAssetsHolder.setLayoutParams(layoutParams);
                if (title.getMeasuredHeight() > 0) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // The app bar's verticalOffset is 0 when fully expanded and falls to about -maxOffset
            // when collapsed. For example, with an app bar of 400px and a toolbar of 100px,
            // maxOffset is 300. An offset of -150 gives 150 / 300 = 0.5 alpha, and -300 gives 0.
            float maxOffset = appBarLayout.getMeasuredHeight() - toolbar.getMeasuredHeight();
            Timber.d("maxOffset " + maxOffset);
            float currentOffsetPosition = verticalOffset + maxOffset;
            Timber.d("currentOffsetPosition " + currentOffsetPosition);
            float alpha = currentOffsetPosition / maxOffset;
            Timber.d("alpha " + alpha);
            bottomInfoHolder.setAlpha(alpha);
            profileHolder.setAlpha(alpha);
            assetSum.setAlpha(alpha);
        });
    }

    @Override
    protected void onViewFirstInit() {
        super.onViewFirstInit();
        // getCurrentData must be non-null here, or this log line throws before the list is set up.
        Timber.d("View First Init for %s", getCurrentData().assetName);
        // The fragment is created before the presenter, so initListPresenter can attach it as the
        // presenter's view.
        initPublicationsListFragment();
        initListPresenter();

    }

    @Override
    protected boolean bindData(final AssetViewItem data) {
        Timber.d("bind data for %s", data.assetName);
        // Returns false without touching any views when the fragment is detached, because
        // getString and the resources below need an activity.
        if (getActivity() == null) return false;
        loadHeaderImage(data, "jpg");
        assetSum.setText(Formatter.format6(data.assetAccountSum, data.currencySymbol, true, false, false, true));
        title.setText(data.assetName);
        // Funds hide the price and count block entirely (GONE). The profit block is made INVISIBLE
        // instead, so it still takes up its space in the header.
        if (data.assetTypeCode == AssetViewItem.AssetType.FUND) {
            bottomInfoHolder.setVisibility(View.GONE);
            profileHolder.setVisibility(View.INVISIBLE);
        } else {
            bottomInfoHolder.setVisibility(View.VISIBLE);
            profileHolder.setVisibility(View.VISIBLE);
            String securityUnit, currentUnit;
            // Equity prices are shown in the portfolio currency, and every other non-fund type is
            // shown in percent.
            securityUnit = currentUnit = data.assetTypeCode == AssetViewItem.AssetType.EQUITY ? data.currencySymbol : "%";
            currentPriceValue.setText(Formatter.format6(data.currentPrice, currentUnit, true, false, false, true));
            middlePriceValue.setText(Formatter.format6(data.balancePrice, securityUnit, true, false, false, true));

            //assets count or accountSum
            if (data.assetTypeCode == AssetViewItem.AssetType.EQUITY) {
                assetsCountTitle.setText(getString(R.string.asset_details_count));
                // For equities the volume is a count of units, truncated to an int. Other types
                // show it as a money amount.
                assetsCountValue.setText(getString(R.string.number_of, data.volumeSum.intValue()));
            } else {
                assetsCountTitle.setText(getString(R.string.asset_details_count_sum));
                assetsCountValue.setText(Formatter.format6(data.volumeSum, data.currencySymbol, true, false, false, false));
            }

            //+0.00% +0.00р
            labelProfitSum.setText(getProfitValue(data.profitSum, data.currencySymbol, getContext()));
            labelProfitPercent.setText(getProfitValue(data.profitPercentSum, "%", getContext()));


        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filerResultsPresenter != null) filerResultsPresenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (filerResultsPresenter != null) filerResultsPresenter.onResume();
    }

    private void initListPresenter() {
        // The presenter is not built without asset data or a parent presenter, and the parent
        // presenter must be set through setParentPresenter before the first view init.
        if (getCurrentData() == null || parentPresenter == null) return;

        Timber.d("init list presenter");
        model = new PublicationListModel();
        filerResultsPresenter = new AssetPublicationListPresenter(getCurrentData().assetCode);
        // Resumed straight away because onStart may already have run while the presenter was still
        // null.
        filerResultsPresenter.onResume();

        if (publicationListFragment != null) {
            filerResultsPresenter.setView(publicationListFragment);
        }
    }

    /**
     * Negative values get no added prefix and the minus colour. Zero gets no prefix and the white
     * colour. Positive values get a "+" and the plus colour.
     */
    private CharSequence getProfitValue(BigDecimal profitSum, String currencySymbol, Context context) {
        //profits < 0
        int textColorRes;
        String prefix;
        if (profitSum.compareTo(BigDecimal.ZERO) == -1) {
            textColorRes = R.color.minus_profit;
            prefix = "";
        } else {
            //profits >=0
            prefix = profitSum.compareTo(BigDecimal.ZERO) == 0 ? "" : "+";
            textColorRes = profitSum.compareTo(BigDecimal.ZERO) == 0 ? R.color.white_text : R.color.plus_profit;
        }
        // intValue drops the fraction. For example, 99999.9 gives 99999, which is short, while
        // 123456.7 gives 123456, which is not.
        boolean isShortValue = Math.abs(profitSum.intValue()) < 100_000;
        SpannableString value = new SpannableString(TextUtils.concat(prefix, Formatter.format6(profitSum, currencySymbol, true, false, false, isShortValue)));
        // The span covers the whole text, prefix included, so the sign takes the same colour as
        // the number.
        value.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColorRes)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to set text color to some RGB value
        return value;
    }


    /**
     * Tries the asset image as jpg first and retries once as png if the load fails. The png
     * failure is passed on to the loader's default handling.
     */
    private void loadHeaderImage(final AssetViewItem data, final String frm) {
        // The header is cleared before each load, so a previous page's image does not linger while
        // the new one loads.
        headerBackground.setImageResource(R.drawable.portfolio_asset_header_background);
        headerBackground.setImageDrawable(null);
        String imageUrl = PortfolioServiceManager.getCurrentSimpleService().getAssetImageUrl(data.assetCode, frm);
        // The image is requested at the full screen width and 132dp high.
        int textureWith = getResources().getDisplayMetrics().widthPixels;
        int textureHeight = (int) Utils.convertDpToPixel(132f, getContext());
        new GlideBackgroundImageLoader(headerBackground, imageUrl, textureWith, textureHeight) {
            @Override
            protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                builder.asIs().placeholder(R.drawable.portfolio_asset_header_background);
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                headerBackground.setColorFilter(null);
                Timber.d("onException %s", e);
                // Only the jpg attempt retries, so the recursion stops after one png load.
                if (frm.equals("jpg")) {
                    loadHeaderImage(data, "png");
                    return true;
                }
                return super.onException(e, model, target, isFirstResource);
            }

            ;
        }.startLoad();

    }

    /**
     * The list fragment is created only once, but it is added to the child fragment manager on
     * every call, inside the holder view.
     */
    private void initPublicationsListFragment() {
        if (publicationListFragment == null) {
            publicationListFragment = PublicationListFragmentUnAnimated.createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, R.string.empty_posts_by_asset, R.drawable.image_no_posts, "Portfolio");
            if (filerResultsPresenter != null) filerResultsPresenter.setView(publicationListFragment);
            Timber.d("create new list fragment");
        }

        getChildFragmentManager().beginTransaction().add(fragmentHolder.getId(), publicationListFragment).commit();
        Timber.d("commit list fragment");
    }

    /**
     * Does nothing until the presenter exists, i.e. before the first view init or when init was
     * skipped.
     */
    public void startLoadList() {
        if (filerResultsPresenter != null) {
            filerResultsPresenter.loadPublications();
        }
    }


    /**
     * Expands the header and shows the list placeholder so that a page being reused starts from
     * the top. getCurrentData must be non-null for the log line.
     */
    public void resetView() {
        Timber.d("reset state for %s", getCurrentData().assetName);
        if (appBarLayout != null) appBarLayout.setExpanded(true);
        if (publicationListFragment != null) publicationListFragment.showPlaceHolder();
    }

    public void setParentPresenter(IAssetsDetailsPresenter parentPresenter) {
        this.parentPresenter = parentPresenter;
    }

    /**
     * Needs the list fragment, which exists only after the first view init, or this throws a
     * NullPointerException.
     */
    public void scrollToItem(final int position) {
        publicationListFragment.scrollToItem(position);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The event is tracked only while an activity is attached, because getEventProducer reads
        // it from the host activity.
        if (menuVisible && getActivity() != null) {
            getEventProducer().track("ShowPortfolioAssetDetails");
        }
    }

    public IPublicationListPresenter getPublicationsListPresenter() {
        return filerResultsPresenter;
    }

    private MixpanelEventProducer getEventProducer() {
        // The host activity must be a BaseActivity, or this cast throws.
        return ((BaseActivity) getActivity()).getMixpanelEventProducer();
    }

}
