/*
 * Defines the operations a search-results screen offers its controller: showing a result list, an
 * empty message or a hint, forwarding change and removal notices to the list adapter, wiring event
 * listeners, and paged loading through a loader row and a load-more callback. SearchResultPage in
 * this package implements it. There, the adapter-backed calls need adapterInitialized() to return
 * true first.
 */
package ru.ralvoza.space.activities.publications.search.views;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.search.adapter.list.SearchResultRecyclerAdapter;

public interface ISearchResultPage {
   /**
    * Returns the range the adapter reports for the publication with this id.
    */
   int[] getAdapterPublicationPositionRange(Integer id);

   /**
    * A null whatChanges rebinds the whole range, while a non-null array is passed on as the change
    * payload.
    */
   void getAdapterNotifyItemRangeChanged(int positionStart, int itemCount, WhatChangeNotify[] whatChanges);

   void getAdapterNotifyItemRemoveRange(int positionStart, int itemCount);

   void hideEmptyPlaceHolder();

   void setResultList(List<ViewItem> result);

   void hideContent(boolean hide);

   void showSearchHint();

   void setAttachEvents(AttachEvents attachEvents);

   boolean adapterInitialized();

   void setNavigationEvents(PublicationNavigationEvents navigationEvents);

   void setBottomPanelEvents(BottomPanelEvents bottomPanelEvents);

   void setSearchAdapterEvents(SearchResultRecyclerAdapter.AdapterEvents adapterEvents);

   void serRecyclerViewPool(RecyclerView.RecycledViewPool messagesViewPull);

   void showLoadMoreLoader();

   void removeLoader();

   void finishLoadMore();

   void setLoadMoreAction(SearchResultPage.ILoadMoreCallback loadMoreAction);

   void scrollToItem(int id);
}
