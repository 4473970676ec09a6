/*
 * Declares three more calls on the single-publication details page beyond those inherited through
 * IDetailsPageView, each annotated with the queue strategy its recorded command uses when replayed
 * to views.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageView;

public interface IPublicationDetailsSingleView extends IDetailsPageView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setPublicationLoadError(boolean visible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setPublicationError(String errorText, boolean withImage);

    /**
     * One-execution: delivered once to a view, then removed from the queue.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void drawPopular();

}
