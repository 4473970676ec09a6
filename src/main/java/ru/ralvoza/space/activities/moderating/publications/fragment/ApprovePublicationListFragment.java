/*
 * Shows the list of publications awaiting moderation by reusing the general publication list
 * fragment with an adapter that renders approve and disapprove actions. initAdapter builds that
 * adapter and gives it the stored approve callback and a navigation handler that opens publication
 * details. setApproveEvents may run before or after the adapter exists, so the callback is kept in
 * a field and also pushed to any adapter already present. Bottom panel events, attach events, the
 * item animator and the event producer are all returned as null here. getViewsForItem and
 * notifyItemUpdated let a presenter reach the rows belonging to one moderation item.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.PublicationApproveRecyclerAdapter;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.handlers.DetailsPublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.utilities.ImageUtils;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

public class ApprovePublicationListFragment extends PublicationListFragment implements IApprovePublicationListFragmentView {

  private PublicationApproveRecyclerAdapter approveRecyclerAdapter;
  private PublicationNavigationEvents navigationEvents;
  private IPublicationApproveEvents approveEvents;

  /**
   * Builds the fragment through the base factory with the simple empty mode, so callers only
   * supply the empty-list message, the retry message and the list tag.
   */
  public static ApprovePublicationListFragment createInstance(int message, int retryMessage, String itemListTeg) {
    return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, message, retryMessage, itemListTeg,
        ApprovePublicationListFragment.class);
  }

  @Override
  protected BottomPanelEvents getBottomPanelEvents(IAppEventsTrackers trackers, IPublicationSourceProvider sourceProvider, String eventsSource) {
    return null;
  }

  @Override
  protected AttachEvents getAttachEvents(Activity activity, IAppEventsTrackers trackers, IPublicationSourceProvider sourceProvider, String eventsSource, int requestCode) {
    return null;
  }

  @Override
  protected PublicationNavigationEvents getPublicationNavigationEvents(Activity activity, IAppEventsTrackers trackers, IPublicationSourceProvider sourceProvider, String eventsSource, int requestCode) {
    // The passed events source and request code are not forwarded; the handler always gets the
    // fixed source "Details".
    return new DetailsPublicationNavigationEventsHandler(activity, trackers, sourceProvider, "Details");
  }

  @Override
  protected PublicationRecyclerAdapter initAdapter(Context context) {
    approveRecyclerAdapter = new PublicationApproveRecyclerAdapter(context);
    // approveEvents is still null here if setApproveEvents has not been called yet;
    // setApproveEvents fills it in later.
    approveRecyclerAdapter.setApproveCallback(approveEvents);
    // 4358 is the request code passed to the navigation handler
    navigationEvents = getPublicationNavigationEvents(getActivity(), this, publicationListPresenter, eventsSource, 4358);
    approveRecyclerAdapter.setNavigationEvents(navigationEvents);
    return approveRecyclerAdapter;
  }

  @Override
  protected PublicationRecyclerAdapter.IItemAnimator getItemAnimator() {
    return null;
  }

  /**
   * Returns null while recyclerAdapter is unset or is another adapter type, so callers can skip
   * work before initAdapter has run.
   */
  private PublicationApproveRecyclerAdapter getAdapter() {
    PublicationRecyclerAdapter adapter = recyclerAdapter;
    return (adapter instanceof PublicationApproveRecyclerAdapter) ?
        ((PublicationApproveRecyclerAdapter) adapter) : null;
  }

  @Override
  public void setApproveEvents(IPublicationApproveEvents approveEvents) {
    this.approveEvents = approveEvents;
    if (getAdapter() != null) {
      getAdapter().setApproveCallback(approveEvents);
    }
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return recyclerView.getLayoutManager();
  }

  public List<View> getViewsForItem(IModerationItem item) {

    // range is a half-open pair of adapter positions: for {3, 6} the loop collects the views at
    // positions 3, 4 and 5. This reads approveRecyclerAdapter directly, so initAdapter must
    // already have run.
    int[] range = approveRecyclerAdapter.getItemPositionRange(item.getPostId());
    List<View> views = new ArrayList<>();

    for (int i = range[0]; i < range[1]; i++) {
      View view = getLayoutManager().findViewByPosition(i);
      // Positions that are not currently laid out have no view in the layout manager, so one is
      // obtained through ImageUtils instead.
      if (view == null) {
        view = ImageUtils.reInitAdapterView(recyclerView, i);
      }
      views.add(view);
    }

    return views;
  }

  @Override
  public void notifyItemUpdated(int position, WhatChangeNotify... whatChange) {

    if (getAdapter() == null) {
      return;
    }

    // The whole whatChange array is passed as a single change payload for that position.
    getAdapter().notifyItemChanged(position, whatChange);
  }

  @Override
  public MixpanelEventProducer getMixpanelEventProducer() {
    return null;
  }
}
