/*
 * Shows a product's details and then its publications in one recycler list, with chart period tabs
 * above it. Two caches drive every redraw: detailsViewItems, filled by showProductDataItem, and
 * publicationsViewItems, filled by showItems. Each redraw passes the detail rows first, then
 * either the publications or a blank-and-loader placeholder, to the superclass showItems. Tab
 * selection and the adapter's buy action call the presenter without a null check, so setPresenter
 * has to come before those events. Errors go to the host activity when it implements
 * INativeShowcaseDetailsView.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.handlers.AttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.LoaderItem;
import ru.ralvoza.space.activities.publications.list.model.ProductItemView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.detatils.adapter.ShowcaseDetailRecyclerAdapter;
import ru.ralvoza.space.activities.showcase.detatils.mvp.activity.INativeShowcaseDetailsView;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseBlankView;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseViewTransformation;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.functions.Action0;

public class NativeShowcaseDetailsListFragment extends PublicationListFragmentUnAnimated
		implements INativeShowcaseDetailsListFragmentView {

	/**
	 * Publication rows from the last showItems call, with product rows already removed; empty
	 * means no publications have arrived yet.
	 */
	private List<ViewItem> publicationsViewItems = new ArrayList<>();
	/**
	 * Detail rows from the last showProductDataItem call; every redraw puts them in front of the
	 * publication rows.
	 */
	private List<ViewItem> detailsViewItems = new ArrayList<>();
	private INativeShowcaseDetailsListPresenter presenter;

	/**
	 * Created once by getOnTabSelectedListener and reused each time the tabs are rebuilt.
	 */
	private TabLayout.OnTabSelectedListener onTabSelectedListener;
	private ViewGroup periodsHolder;
	private CustomTabLayout periodTabs;

	/**
	 * Builds the fragment through the inherited factory in SIMPLE empty mode, keyed by the topic
	 * id.
	 */
	public static NativeShowcaseDetailsListFragment createInstance(String topicId) {
		return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, topicId, NativeShowcaseDetailsListFragment.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The period views exist only after a view is inflated, and the period methods use them
		// after their attach checks.
		if (v != null) {
			periodsHolder = (ViewGroup) v.findViewById(R.id.periods_holder);
			periodTabs = (CustomTabLayout) v.findViewById(R.id.period_tab_layout);
		}
		// Details are requested here only if setPresenter already ran; a presenter set later does
		// not trigger this call.
		if (presenter != null) {
			presenter.showDetails();
		}
		return v;
	}

	@Override
	protected PublicationRecyclerAdapter initAdapter(Context context) {
		ShowcaseDetailRecyclerAdapter recyclerAdapter = new ShowcaseDetailRecyclerAdapter(context);
		// The presenter is read when buy is pressed, not when the adapter is built, so it must be
		// set by then.
		recyclerAdapter.setDetailsListEvents(productId -> {
			presenter.buyProduct(productId);
		});
		return recyclerAdapter;
	}

	@Override
	protected List<ViewItem> initBlank() {
		List<ViewItem> items = new ArrayList<>();
		items.add(new ShowcaseBlankView());
		return items;
	}

	/**
	 * Returns a new list without ProductItemView rows and leaves the input unchanged; for
	 * [product, pub, pub] it returns [pub, pub].
	 */
	private List<ViewItem> removeProducts(List<ViewItem> viewItems) {
		List<ViewItem> itemViews = new ArrayList<>();
		for (ViewItem viewItem : viewItems) {
			if (viewItem instanceof ProductItemView) {
				continue;
			}
			itemViews.add(viewItem);
		}
		return itemViews;
	}

	/**
	 * Placeholder for the publications part: two blank rows and then a loader row.
	 */
	private List<ViewItem> initPublicationsBlank() {
		List<ViewItem> items = new ArrayList<>();
		items.add(new BlankItem());
		items.add(new BlankItem());
		items.add(new LoaderItem());
		return items;
	}

	@Override
	public void showProductDataItem(ProductDataItem productDataItem, ShowcaseChartPeriod period) {
		// The cache is replaced, not added to, so only the latest product's rows are kept.
		detailsViewItems.clear();
		List<ViewItem> viewItems = ShowcaseViewTransformation.transformProductDataDetailsItem(
				productDataItem,
				productDataItem.getChartConfig(),
				period
		);
		detailsViewItems.addAll(viewItems);
		// With 3 detail rows and 5 cached publications, 8 rows are shown. With no publications and
		// a blank already on screen, 3 + 2 blanks + 1 loader = 6 rows. With neither, only the 3
		// detail rows are shown.
		if (publicationsViewItems.size() > 0) {
			viewItems.addAll(publicationsViewItems);
		} else {
			if (hasBlankItems()) {
				viewItems.addAll(initPublicationsBlank());
			}
		}
		super.showItems(viewItems);
	}

	/**
	 * Checks the inherited publications list for any BlankItem, meaning a placeholder is already
	 * showing.
	 */
	private boolean hasBlankItems() {
		return CollectionUtils.findItemBy(publications, item -> item instanceof BlankItem) != null;
	}

	@Override
	public void showPublicationsLoadPlaceHolder() {
		// Once publications are cached, the placeholder would hide real rows, so nothing changes.
		if (!publicationsViewItems.isEmpty()) {
			return;
		}
		List<ViewItem> viewItems = new ArrayList<>();
		viewItems.addAll(detailsViewItems);
		viewItems.addAll(initPublicationsBlank());
		super.showItems(viewItems);
	}

	/**
	 * Incoming items lose their product rows, are cached, and are drawn after the current details.
	 * For example, 2 detail rows plus [product, pub, pub] gives 4 rows.
	 */
	@Override
	public void showItems(List<ViewItem> items) {
		publicationsViewItems.clear();
		publicationsViewItems.addAll(removeProducts(items));
		List<ViewItem> allItems = new ArrayList<>();
		allItems.addAll(detailsViewItems);
		allItems.addAll(publicationsViewItems);
		super.showItems(allItems);
	}

	@Override
	public void showPeriods(List<ShowcaseChartPeriod> chartPeriods, ShowcaseChartPeriod period) {
		// The three checks make sure the fragment is attached to a live activity before the tab
		// views are touched.
		if (isDetached()) {
			return;
		}
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		// The tabs are rebuilt from scratch, and the tab whose period equals the given one is
		// selected.
		periodTabs.removeAllTabs();
		for (ShowcaseChartPeriod showcaseChartPeriod : chartPeriods) {
			TabLayout.Tab tab = periodTabs.newTab().setTag(showcaseChartPeriod);
			periodTabs.addTab(tab);
			if (showcaseChartPeriod.equals(period)) {
				tab.select();
			}
		}
		periodsHolder.setVisibility(View.VISIBLE);
		periodTabs.setVisibility(View.VISIBLE);
		// Runs after the loop, because updateTabs finds tabs by the same index as chartPeriods.
		updateTabs(chartPeriods);
		// On the first call the listener is attached after the initial tab is selected, so that
		// selection does not call changePeriod.
		periodTabs.addOnTabSelectedListener(getOnTabSelectedListener());
	}

	@Override
	public void hidePeriods() {
		if (isDetached()) {
			return;
		}
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		// Only the tab layout is hidden; periodsHolder keeps whatever visibility showPeriods gave
		// it.
		periodTabs.removeAllTabs();
		periodTabs.setVisibility(View.GONE);
	}

	@Override
	public void onItemChanged(String productId, WhatChangeNotify... whatChangeNotifies) {
		if (recyclerAdapter == null) {
			return;
		}
		// A non-empty array is passed as one payload for partial binding. Otherwise every row gets
		// a full rebind across the range 0 to getItemCount().
		if (whatChangeNotifies != null && whatChangeNotifies.length > 0) {
			recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount(), whatChangeNotifies);
		} else {
			recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount());
		}
	}

	/**
	 * Gives each tab a custom text view at 14 dip, centered, showing the period title and using
	 * the layout's own tab colour list, so the selected tab keeps its colour.
	 */
	private void updateTabs(List<ShowcaseChartPeriod> chartPeriods) {
		ColorStateList colorStateList = periodTabs.getTabTextColors();
		for (int i = 0; i < chartPeriods.size(); i++) {
			TabLayout.Tab tabWrapper = periodTabs.getTabAt(i);
			if (tabWrapper != null) {
				CustomFontTextView tabView = new CustomFontTextView(getActivity());
				tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tabView.setGravity(Gravity.CENTER);
				tabView.setText(chartPeriods.get(i).getTitle());
				tabView.setTextColor(colorStateList);
				tabWrapper.setCustomView(tabView);
			}
		}
	}

	private TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
		if (onTabSelectedListener == null) {
			onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// The tag is the period set when showPeriods created the tab.
					ShowcaseChartPeriod selectedPeriod = (ShowcaseChartPeriod) tab.getTag();
					presenter.changePeriod(selectedPeriod);
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {

				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {

				}
			};
		}
		return onTabSelectedListener;
	}

	@Override
	public void setPresenter(INativeShowcaseDetailsListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showInternetError(Action0 onErrorHandle) {
		// If the host activity does not implement the details view, the error is not shown.
		if (getActivity() instanceof INativeShowcaseDetailsView) {
			((INativeShowcaseDetailsView) getActivity()).showInternetError(onErrorHandle);
		}
	}

	@Override
	public void showUnknownError(Action0 onErrorHandle) {
		if (getActivity() instanceof INativeShowcaseDetailsView) {
			((INativeShowcaseDetailsView) getActivity()).showUnknownError(onErrorHandle);
		}
	}

	@Override
	public void hidePublicationsPlaceholder() {
		if (isDetached()) {
			return;
		}
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		// Only BlankItem rows are removed from the adapter; the detail and publication rows stay.
		recyclerAdapter.removeItemsBy(viewItem -> viewItem instanceof BlankItem);
	}

	@Override
	protected PublicationNavigationEvents getPublicationNavigationEvents(Activity activity,
																		 IAppEventsTrackers eventsTrackers,
																		 IPublicationSourceProvider sourceProvider,
																		 String sourceId,
																		 int currentPage) {
		// A navigation handler whose isSingleShowcaseDetails returns false for this list.
		return new PublicationNavigationEventsHandler(
				activity, eventsTrackers, sourceProvider, sourceId, currentPage
		) {
			@Override
			protected boolean isSingleShowcaseDetails() {
				return false;
			}
		};
	}

	@Override
	protected AttachEvents getAttachEvents(Activity activity,
										   IAppEventsTrackers eventsTrackers,
										   IPublicationSourceProvider sourceProvider,
										   String sourceId,
										   int currentPage) {
		// The attach handler overrides isSingleShowcaseDetails the same way, returning false.
		return new AttachEventsHandler(
				activity, eventsTrackers, sourceProvider, sourceId, currentPage
		) {
			@Override
			protected boolean isSingleShowcaseDetails() {
				return false;
			}
		};
	}

	@Override
	public int getLayoutId() {
		// This layout must contain periods_holder and period_tab_layout, which onCreateView looks
		// up.
		return R.layout.fragment_showcase_list;
	}
}
