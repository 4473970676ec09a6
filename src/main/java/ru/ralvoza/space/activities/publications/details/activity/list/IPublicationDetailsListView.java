/*
 * Declares the list screen's view calls, each with the replay strategy the state class uses for
 * its command. The other methods that IPublicationDetailsListView$$State implements come from
 * IPublicationDetailsView.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.publications.details.activity.base.IPublicationDetailsView;

import rx.functions.Action0;

public interface IPublicationDetailsListView extends IPublicationDetailsView {

    /**
     * One-execution calls are delivered once and then dropped from the queue.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void onPublicationsLoaded(int newPosition);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void updateCachedFragments();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void updatePublicationByPosition(int position);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setCurrentPosition(int position);

    /**
     * AddToEnd calls are kept and replayed to every view that attaches later.
     */
    @StateStrategyType(value = AddToEndStrategy.class)
    void showActivityInternetError(Action0 action);

    @StateStrategyType(value = AddToEndStrategy.class)
    void showActivityUnknownError(Action0 action);

    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void hideActivityAllErrors();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void removeCachedFragmentByPosition(int removedIndex);

}
