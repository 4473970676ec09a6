/*
 * Moxy view contract for the details screens, where each command's strategy decides how it is
 * replayed to a re-attached view.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IPublicationDetailsView extends MvpView {
    /**
     * AddToEndStrategy keeps every call, so errors for several message ids are all replayed.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showPublicationError(Integer messageId, ErrorViewModel errorViewModel);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideAllPublicationErrors();

    @StateStrategyType(AddToEndStrategy.class)
    void hidePublicationErrors(Integer messageId);

    /**
     * AddToEndSingleStrategy keeps only the latest call of a command, so a re-attached view
     * receives just the last state.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void commentViewVisible(boolean visible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setComment(String comment);

    /**
     * Runs once and is not replayed, so a re-created view does not handle the same removal again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void onPublicationRemoved(Integer messageId);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSendButtonEnabled(boolean enableSendButton);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTariffDialogFragment();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawBottomPanel(PublicationViewItem item);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void commentWithAuthor(String replyStr);
}
