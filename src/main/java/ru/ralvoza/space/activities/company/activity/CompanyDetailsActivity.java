/*
 * Shows one company's page: a header with the company's name and an optional background image over
 * a tab pager holding an info page and the company's publications list. onCreate builds all views,
 * fragments and tabs first and only then creates the presenter. The presenter's setView at once
 * calls drawCompanyInfo, which writes into companyTitle and detailsPageFragment, and setPostsView
 * takes publicationsFragment, so both must already exist. Header spacing is derived from the
 * measured heights of the title and tab bar after layout. An OK result from the publication
 * details screen scrolls the list back to the item last viewed.
 */
package ru.ralvoza.space.activities.company.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.BitmapRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.TabBarPagerAdapter;
import ru.ralvoza.space.activities.company.fragment.CompanyInfoFragment;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.user.PublicationByUserFragment;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.glide.loaders.GlideBackgroundImageLoader;

public class CompanyDetailsActivity extends BasePublicationListActivityNoBottomPanel implements ICompanyDetailsView {

    /**
     * Intent extra key under which start stores the company and initMVP reads it back.
     */
    private static final String USER = "USER";
    @BindView(R.id.system_toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.company_header)
    View companyHolder;
    @BindView(R.id.image_navigation_button)
    ImageView imageNavigationButton;
    @BindView(R.id.company_header_image)
    ImageView backgroundHeaderImage;
    @BindView(R.id.title_text)
    CustomFontTextView companyTitle;
    @BindView(R.id.error_view)
    RedBlockError errorView;
    @BindView(R.id.detail_tabs_holder)
    ViewGroup tabsHolder;
    @BindView(R.id.detail_tabs)
    TabLayout detailsTabs;
    @BindView(R.id.details_pager)
    SwipeDisableViewPager viewPager;

    /**
     * Created in initFragmentsAndTabs, handed to the presenter as its posts view and used again by
     * scrollToPublication.
     */
    private PublicationListFragmentUnAnimated publicationsFragment;
    private CompanyInfoFragment detailsPageFragment;
    private ICompanyDetailsPresenter publicationPresenter;
    private TabBarPagerAdapter pagerAdapter;
    /**
     * Set in measureHeader to 5dp plus the tab holder's height at that moment; used both as the
     * title's bottom margin and as part of the header's top margin.
     */
    private int titleBottomPadding;

    /**
     * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an existing
     * instance and finishes the activities above it.
     */
    public static void start(Context context, User company) {
        Intent profileActivityIntent = new Intent(context, CompanyDetailsActivity.class);
        profileActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        profileActivityIntent.putExtra(USER, company);
        context.startActivity(profileActivityIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No null check is needed because onCreate, which sets the presenter, always runs before
        // onResume.
        publicationPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers an activity destroyed before initMVP assigned the presenter.
        if (publicationPresenter != null)
            publicationPresenter.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initMVP: the presenter draws into these views and fragments as soon as
        // it gets the view.
        initUI();

        initMVP();
    }

    private void initMVP() {
        // The extra must be present, because the presenter's constructor reads the user's id at
        // once.
        User user = getIntent().getParcelableExtra(USER);

        publicationPresenter = new CompanyDetailsPresenter(user);
        publicationPresenter.setView(this);
        publicationPresenter.setPostsView(publicationsFragment);
        publicationPresenter.init();
    }

    private void initUI() {
        // Binding has to follow setContentView, since views are looked up inside the inflated
        // content.
        setContentView(R.layout.activity_commpany_details);
        ButterKnife.bind(this);

        measureHeader();

        initFragmentsAndTabs();

        imageNavigationButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // pagerAdapter is always set here, because onRestoreInstanceState runs after onCreate has
        // built the adapter.
        pagerAdapter.clearFragmentManager();
        pagerAdapter.restoreFragments();
    }

    /**
     * Расчитывает смещение страницы компании для расчета
     */
    private void measureHeader() {
        // Example: at density 2, 5dp gives 10px; with a 48px tab holder this is 58px.
        titleBottomPadding = (int) Utils.convertDpToPixel(5, this) + tabsHolder.getMeasuredHeight();
        // Each layout pass re-runs the offset calculation until the title has a nonzero height;
        // the listener then removes itself, so the toolbar and margin changes below happen once.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calculateHeaderOffset();

                if (companyTitle.getMeasuredHeight() > 0) {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Example: title 60px, tabs 48px and 10dp = 20px give 128px; the toolbar only
                    // grows to this and is never shrunk.
                    int extendedTopPadding = companyTitle.getMeasuredHeight() + tabsHolder.getMeasuredHeight() + (int) Utils.convertDpToPixel(10, CompanyDetailsActivity.this);
                    if (extendedTopPadding > toolbar.getLayoutParams().height) {
                        toolbar.getLayoutParams().height = extendedTopPadding;
                    }

                    ((ViewGroup.MarginLayoutParams) companyTitle.getLayoutParams()).bottomMargin = titleBottomPadding;

                    // From now on each later layout of the title recomputes the header offset, so
                    // it follows changes in the tab holder's height.
                    companyTitle.setOnLayoutListener(companyTitle -> {
                        calculateHeaderOffset();
                    });
                }
            }
        });
    }

    private void calculateHeaderOffset() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) companyHolder.getLayoutParams();
        // Uses the tab holder's current height each time; with the numbers above, 58 + 48 = 106px.
        marginLayoutParams.topMargin = titleBottomPadding + tabsHolder.getMeasuredHeight();
        // Assigning the params again makes the header pick up the new margin.
        companyHolder.setLayoutParams(marginLayoutParams);
    }

    /**
     * Инициализация фрагментов и настройка таб-бара
     */
    private void initFragmentsAndTabs() {
        initPublicationsListFragment();
        initDetailsPageFragment();

        pagerAdapter = new TabBarPagerAdapter(getSupportFragmentManager(), viewPager);
        // Order of addFragment sets tab order: info page first, publications second.
        pagerAdapter.addFragment(detailsPageFragment, getString(R.string.page_additional_info));
        pagerAdapter.addFragment(publicationsFragment, getString(R.string.page_publications));
        viewPager.setAdapter(pagerAdapter);

        // With pager scrolling disabled, pages change through the tabs.
        viewPager.disableScroll(true);

        pagerAdapter.notifyDataSetChanged();

        // This creates the tabs from the adapter's page titles, so updateTabView must come after
        // it.
        detailsTabs.setupWithViewPager(viewPager);

        updateTabView();
    }

    private void initPublicationsListFragment() {
        publicationsFragment = PublicationByUserFragment.createInstance(R.string.search_empty_text,
                R.drawable.image_publication_was_removed, "Company");
    }

    private void initDetailsPageFragment() {
        detailsPageFragment = new CompanyInfoFragment();
    }

    /**
     * Обновляет вид табов
     */
    private void updateTabView() {
        // A null tab ends the loop early, leaving any later tabs with the default view.
        for (int x = 0; x < detailsTabs.getTabCount(); x++) {
            TabLayout.Tab tab = detailsTabs.getTabAt(x);
            if (tab == null) {
                return;
            }
            tab.setCustomView(getCustomViewForPage(tab));
        }
    }

    private View getCustomViewForPage(TabLayout.Tab tab) {
        // Inflated with no parent; the tab supplies its own container once setCustomView is
        // called.
        CustomFontTextView tabCustom = (CustomFontTextView) getLayoutInflater().inflate(R.layout.custom_layout_tab_text, null);

        // The whole color state list is copied, so the selected and unselected text colors still
        // switch.
        tabCustom.setTextColor(detailsTabs.getTabTextColors());
        tabCustom.setText(tab.getText());

        return tabCustom;
    }

    private void setNormalHeaderColors() {
        companyTitle.setTextColor(getResources().getColor(R.color.dark_blue));
        // mutate keeps the tint from spreading to other users of the same drawable; these colors
        // apply when the header image fails to load.
        imageNavigationButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.light_blue), PorterDuff.Mode.SRC_ATOP);
    }

    private void setWhiteHeaderColors() {
        companyTitle.setTextColor(getResources().getColor(R.color.white));
        // Light colors used once the background image has loaded behind the title.
        imageNavigationButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.white80), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK != resultCode) return;

        // request code of the publication details screen
        if (4358 == requestCode) {
            scrollToPublication(data);
        }
    }

    private void scrollToPublication(Intent data) {
        if (data == null) return;
        // A missing extra falls back to -1, which means nothing to scroll to.
        int currentPublicationPosition = data.getIntExtra("CURRENT_PUBLICATION", -1);
        if (currentPublicationPosition == -1) return;
        publicationsFragment.scrollToItem(currentPublicationPosition);
    }

    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        // Gives the base list activity the same presenter the company screen uses.
        return publicationPresenter;
    }

    @Override
    public void drawCompanyInfo(User company) {
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        spannableText.append(company.getFullName());
        // Centers the whole name; the span covers index 0 up to the full length.
        spannableText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        companyTitle.setText(spannableText);

        // Without additional params, only the title is set: no background load and no description.
        if (company.getAdditionalParams() == null) return;

        loadHeaderBackground(company.getAdditionalParams().getCompanyImageUrl());
        detailsPageFragment.setCompanyDescription(AtonTextUtils.fromHtml(company.getAdditionalParams().getCompanyDescription()));
    }

    /**
     * Загружает header
     *
     * @param imageUrl - ссылка на картинку компании
     */
    private void loadHeaderBackground(String imageUrl) {
        // Target size is the full screen width by 150dp; at density 2 on a 1080px screen that is
        // 1080 by 300px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) Utils.convertDpToPixel(150, this);

        // TextUtils.isEmpty also covers null, so a missing URL skips the load and leaves the
        // header colors unchanged.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        GlideBackgroundImageLoader loader = new GlideBackgroundImageLoader(backgroundHeaderImage, imageUrl, width, height) {
            @Override
            protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                // Center crop fills the header box and trims whatever overflows.
                builder.centerCrop();
            }
        };
        // The title and back button colors follow the result of the load: light over a loaded
        // image, dark on failure.
        loader.setOnSuccess(() -> setWhiteHeaderColors());
        loader.setOnFail(() -> setNormalHeaderColors());

        loader.startLoad();
    }
}
