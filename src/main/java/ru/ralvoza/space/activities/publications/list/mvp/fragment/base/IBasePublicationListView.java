/*
 * Contract a publication list screen implements so its presenter can push view items, scroll,
 * refresh or remove single entries by id or position, switch loaders, the placeholder and the
 * empty view, and get back sample text views and the parent container. setPresenter links the view
 * back to an IPublicationListPresenter.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.base;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;

public interface IBasePublicationListView extends IBaseUIView {
    void showItems(List<ViewItem> viewItems);

    void setPresenter(IPublicationListPresenter presenter);

    void scrollToItem(int position);

    void removePublicationById(Integer publicationId);

    void setNewPublicationListSize(int size);

    void updateOneItem(ViewItem viewItem, int position);

    /**
     * The varargs let a caller pass zero, one or several change kinds in a single call.
     */
    void updateItems(WhatChangeNotify... what);

    void updateItem(Integer id, WhatChangeNotify... what);

    void removeItemsRange(int[] items);

    void removeCommentById(Integer commentId, Integer postId);

    void showLoadMoreLoader();

    void removeLoader();

    void showPlaceHolder();

    TextView getPostContentExampleView();

    TextView getCommentContentExampleView();

    void removePullToRefreshLoader();

    void showEmptyView();

    ViewGroup getParentContent();

    void trackPostVisible(Integer postId);
}
