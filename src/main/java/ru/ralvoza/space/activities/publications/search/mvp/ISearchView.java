/*
 * View contract the search presenter drives. It shows and hides the top and load-more loaders and
 * applies a whole SearchViewModel state. It can also update or remove single rows and open
 * publication, user and topic screens.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.network.responses.Topic;
import ru.ralvoza.space.network.responses.User;

public interface ISearchView extends IBaseUIView{


    void trackShowSearchResult(String query);

    void setSearchQuery(String query);


    void showTopLoader();

    void hideTopLoader();

    void showLoadMoreLoader();

    void hideLoadMoreLoader();


    void finishLoadMore();


    void setViewState(SearchViewModel model);


    ViewGroup getContentParent();

    TextView getTextViewForSizing();


    /**
     * Takes an item id plus any number of WhatChangeNotify values naming which parts of that row
     * changed.
     */
    void updateItem(Integer itemId, WhatChangeNotify ...whatChanged);


    void showPublicationDetails(Integer postId);

    /**
     * Unlike showPublicationDetails, this also passes a comment id and post type, matching the
     * fields PublicationItem carries.
     */
    void showPublicationDetailsWithComment(Integer postId, Integer commentId, String postType);


    /**
     * Takes the affected item range together with the publication id.
     */
    void removePublicationFromView(int[] range, Integer publicationId);

    /**
     * Takes the affected item range together with both the publication id and the comment id.
     */
    void removeCommentFromView(int[] range, Integer publicationId, Integer commentId);


    void showPublicationsByUser(User user);

    void showPublicationsByTopic(Topic topic);


    void finishActivity();

}
