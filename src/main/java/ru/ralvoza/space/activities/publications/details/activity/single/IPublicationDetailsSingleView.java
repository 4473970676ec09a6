/*
 * Declares the view contract for the single-publication details screen: three ways to start it and
 * a bottom-panel mode. The strategy annotations decide how each call is queued for replay; the
 * other commands the view receives come from the parent interface.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.publications.details.activity.base.IPublicationDetailsView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IPublicationDetailsSingleView extends IPublicationDetailsView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void initPublicationView(String currentRePostId, Integer scrollToCommentId, boolean needBanner,
                             boolean showPopularMessages);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void initPublicationView(Integer publicationId, Integer scrollToCommentId, boolean needBanner, boolean showPopular);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void initPublicationView(PublicationViewItem publication, Integer scrollToCommentId, boolean needBanner,
                             boolean showPopular);

    /**
     * Selects the bottom panel: COMMENT shows the action holder, BACK shows the back bar, and NONE
     * hides both.
     */
    enum ActionMode {COMMENT, BACK, NONE}

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBottomPanelMode(ActionMode mode);
}
