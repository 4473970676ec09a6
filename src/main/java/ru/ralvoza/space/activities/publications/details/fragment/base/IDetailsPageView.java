package ru.ralvoza.space.activities.publications.details.fragment.base;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;

/**
 * Moxy replays commands by strategy when a view reattaches: AddToEndSingle keeps only the latest
 * call of that method, SingleState drops every earlier command, Skip is never stored, and
 * OneExecution runs once and is not replayed.
 */
@SuppressWarnings({"EmptyMethod", "unused"})
public interface IDetailsPageView extends IBaseUIView, MvpView {


    //region Progress

    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void setLoader(boolean show);

    // empty state when not received any publications
    @StateStrategyType(value = SingleStateStrategy.class)
    void showEmpty();

    //endregion

    //region Common

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateViewItem(Integer publicationId, WhatChangeNotify... whatChange);

    // Skipped when no view is attached and never replayed, so a recreated view does not get this
    // refresh.
    @StateStrategyType(SkipStrategy.class)
    void updateCommentState(Integer commentId);

    // Runs only once, so a recreated view rebuilds from showPublication rather than replaying this
    // update.
    @StateStrategyType(OneExecutionStateStrategy.class)
    void updatePublication(PublicationViewItem publication, PublicationViewItem oldPublication);

    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void setRefresh(boolean show);

    //endregion

    //region Details

    // show the whole publication with its comments
    @StateStrategyType(value = SingleStateStrategy.class)
    void showPublication();

    @StateStrategyType(value = SkipStrategy.class)
    void scrollToFirstComment();

    // scroll to bottom of publication
    @StateStrategyType(value = SkipStrategy.class)
    void scrollToEndOfPublication();

    // scroll to commentId
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void scrollToComment(Integer commentId);

    // scroll to last comment after append
    @StateStrategyType(OneExecutionStateStrategy.class)
    void scrollToLastComment();

    // run or prepare to run input for a new comment
    @StateStrategyType(OneExecutionStateStrategy.class)
    void prepareForCommentInput();

    // check whether the publication is being removed
    @StateStrategyType(OneExecutionStateStrategy.class)
    void checkRemove();

    //endregion

    //region Navigation

    @StateStrategyType(SingleStateStrategy.class)
    void exitToFeed(Integer publicationId, String teaserTitle, String tariffDescription, String teaserUrl);

    // SingleState clears queued commands, so a restored view shows only the not-found state.
    @StateStrategyType(SingleStateStrategy.class)
    void showNotFound();

    //endregion
}
