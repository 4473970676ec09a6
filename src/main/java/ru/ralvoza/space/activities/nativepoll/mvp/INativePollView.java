/*
 * Declares what the poll screen can be told to do. Each annotation picks the Moxy strategy that
 * decides whether a call is stored for replay to a view attaching later; the loading-dialog and
 * error methods are inherited.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.ralvoza.space.activities.base.moxy.IMvpBaseUIView;
import ru.ralvoza.space.activities.nativepoll.viewitems.BasePollViewItem;

public interface INativePollView extends IMvpBaseUIView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setContent(List<BasePollViewItem> pollViewItems);

    /**
     * setLoading and hideLoading each clear the stored queue, so only the latest loading change
     * and the calls after it are replayed.
     */
    @StateStrategyType (SingleStateStrategy.class)
    void setLoading();

    @StateStrategyType (SingleStateStrategy.class)
    void hideLoading();

    @StateStrategyType (AddToEndSingleStrategy.class)
    void setCanGoNext(boolean canGo);

    @StateStrategyType (SkipStrategy.class)
    void setButtonDisabled();

    @StateStrategyType (AddToEndSingleStrategy.class)
    void setTitle(CharSequence charSequence);

    @StateStrategyType (SkipStrategy.class)
    void showPollSendError();

    @StateStrategyType (SkipStrategy.class)
    void showPollSuccess();

    /**
     * Runs exactly once, even if no view is attached at the time of the call.
     */
    @StateStrategyType (OneExecutionStateStrategy.class)
    void finishPoll();
}
