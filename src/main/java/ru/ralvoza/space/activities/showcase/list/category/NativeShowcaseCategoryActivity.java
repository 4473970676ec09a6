/*
 * Screen that shows one product category or tag in a single list fragment. On creation it reads
 * its arguments from a bundle, puts the list fragment in place, and then builds a
 * NativeShowcaseCategoryPresenter. That presenter calls back into setCategoryListPresenter to wire
 * the list presenter to the fragment. Taps on items report an analytics event and open product
 * details. A tap on "more" opens another instance of this screen. Back navigation falls through to
 * the publication list when neither of the two known root screens is tracked by the application.
 */
package ru.ralvoza.space.activities.showcase.list.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.activities.showcase.list.mvp.base.ShowcaseModel;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.NativeShowcaseListFragment;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.RedBlockError;

public class NativeShowcaseCategoryActivity extends BaseActivityWithToolbar implements INativeShowcaseCategoryView {

    /**
     * Keys inside the argument bundle that prepareBundle writes and onCreate/initMVP read; the two
     * sides must use the same constants.
     */
    private static final String CATEGORY_PARAM = "category";
    private static final String MIXPANEL_CATEGORY_PARAM = "Mixpanelcategory";
    private static final String TAG_PARAM = "tag";
    /**
     * Read with getBoolean, so an absent value yields false.
     */
    private static final String IS_GROUPED = "isGrouped";
    @BindView(R.id.content_holder)
    ViewGroup fragmentHolder;
    @BindView(R.id.base_error_view)
    RedBlockError errorView;
    private NativeShowcaseListFragment categoryListFragment;
    private INativeShowcaseCategoryPresenter presenter;
    private String mixpanelCategory;
    private String eventsSource;


    /**
     * With withFlags true, CLEAR_TOP|SINGLE_TOP reuses an existing instance of this screen in the
     * task and drops screens above it. showMore passes false, so a new instance stacks on top of
     * the current one.
     */
    public static void start(Context context, String category, String tag, boolean isGrouped, String mixpanelCategory, boolean withFlags) {
        Intent intent = new Intent(context, NativeShowcaseCategoryActivity.class);
        if (withFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // The arguments travel as one nested bundle under the "DATA" extra rather than as separate
        // extras.
        intent.putExtra("DATA", prepareBundle(category, tag, isGrouped, mixpanelCategory));
        context.startActivity(intent);
    }

    /**
     * Packs the four arguments into a bundle. Null strings are stored as null, and the presenter
     * then falls back to the generic title.
     */
    public static Bundle prepareBundle(String category, String tag, boolean isGrouped, String mixpanelCategory) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_PARAM, category);
        bundle.putString(MIXPANEL_CATEGORY_PARAM, mixpanelCategory);
        bundle.putString(TAG_PARAM, tag);
        bundle.putBoolean(IS_GROUPED, isGrouped);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mixpanelCategory = getBundle().getString(MIXPANEL_CATEGORY_PARAM);
        // The same source label is passed to the fragment and used as the suffix of detail events,
        // giving names such as "TapBondDetailsFromList".
        eventsSource = "List";
        ButterKnife.bind(this);
        showBackButton();
        setTitle(R.string.showcase_title);
        // initFragment must run before initMVP. The presenter constructor calls
        // setCategoryListPresenter, which dereferences categoryListFragment, so reversing the
        // order would throw a NullPointerException.
        initFragment();
        initMVP();
    }

    @Override
    protected void onBackClick(View v) {
        onBackPressed();
    }

    private void initFragment() {
        categoryListFragment = NativeShowcaseListFragment.createInstance(eventsSource);
        categoryListFragment.setHostView(this);
        // replace rather than add, so only this fragment sits in the holder even if the
        // transaction runs again.
        getSupportFragmentManager().beginTransaction().replace(fragmentHolder.getId(), categoryListFragment).commit();
    }

    private void initMVP() {
        String category = getBundle().getString(CATEGORY_PARAM);
        String tag = getBundle().getString(TAG_PARAM);
        boolean isGrouped = getBundle().getBoolean(IS_GROUPED);
        // The constructor already wires the list presenter into the fragment; init then sets the
        // title and starts loading.
        presenter = new NativeShowcaseCategoryPresenter(this, new ShowcaseModel(), category, tag, isGrouped);
        presenter.init();
    }

    @Override
    public void setCategoryListPresenter(INativeShowcaseListPresenter presenter) {
        // The link goes both ways: the presenter learns its view, and the fragment learns its
        // presenter.
        presenter.setView(categoryListFragment);
        categoryListFragment.setPresenter(presenter);
    }

    @Override
    public void closeToMainShowcase() {
        // This screen finishes before the main showcase is reopened with CLEAR_TOP|SINGLE_TOP,
        // which brings an existing main showcase to the front instead of creating a new one.
        finish();
        NativeShowcaseActivity.openFromStack(this);
    }

    @Override
    public void showDetails(ProductDataItem dataItem) {
        // The event name comes from the category label passed at start. For example, "Bond" with
        // source "List" gives "TapBondDetailsFromList".
        String eventName = prepareEvent();
        getMixpanelEventProducer().trackMap(eventName, prepareMixpanelDetailsParams(dataItem));
        ShowcaseStarter.setSingleDetailsFlag(true);
        ShowcaseStarter.startFromProductsList(this, dataItem);
    }

    @Override
    public void showMore(MoreButtonIdeaViewItem item) {
        // Maps the raw category to a label. For example, "FUND" becomes "Fund", giving the event
        // "TapShowcaseFundList"; a null or unknown category becomes "Custom".
        String category = NativeShowcaseActivity.prepareCategory(item.getCategory());
        getMixpanelEventProducer().track(String.format("TapShowcase%sList", category));
        start(this, item.getCategory(), item.getTag(), item.isGrouped(), category, false);
    }

    private String prepareEvent() {
        return String.format("Tap%sDetailsFrom%s", mixpanelCategory, eventsSource);
    }

    /**
     * Builds the event properties. distinct_id is added only when a user external id exists, and
     * the product keys are added only for a non-null item, so the map may be empty.
     */
    private Map<String, Object> prepareMixpanelDetailsParams(ProductDataItem item) {
        Map<String, Object> params = new HashMap<>();
        String externalId = RepositoryManager.getCurrentUserRepository().getCurrentExternalId();
        if (externalId != null) {
            params.put("distinct_id", externalId);
        }
        if (item != null) {
            params.put("product_id", item.getId());
            params.put("product_details_id", item.getProductDetailsId());
        }

        return params;
    }

    @Override
    public void onBackPressed() {
        // If neither the publication list nor the main showcase is tracked by the application,
        // back opens the publication list and closes this screen instead of leaving the task.
        if (!hasActivityInStack()) {
            PublicationListActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned only at the end of onCreate; the null check covers destruction
        // before that point.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }


    /**
     * Relies on the application's own record of live activities, not on the system back stack.
     */
    private boolean hasActivityInStack() {
        return AtonApplication.getApp().containsActivity(PublicationListActivity.class) || AtonApplication.getApp().containsActivity(NativeShowcaseActivity.class);
    }
}
