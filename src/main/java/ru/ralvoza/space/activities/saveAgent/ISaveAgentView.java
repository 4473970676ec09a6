/*
 * Screen contract that the presenter drives through its view state. The strategy on each method
 * decides what is replayed to a newly attached view. AddToEndSingleStrategy keeps the latest call
 * of that method in call order. SingleStateStrategy clears everything recorded before it, so after
 * setLoaderVisible, setResult or updateAgentEditText only that call remains.
 */
package ru.ralvoza.space.activities.saveAgent;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;

public interface ISaveAgentView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showError(ErrorViewModel error);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideError();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showProgress(boolean show);

    @StateStrategyType(SingleStateStrategy.class)
    void setLoaderVisible(boolean visible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSaveButtonEnabled(boolean enable);

    @StateStrategyType(SingleStateStrategy.class)
    void setResult(String agentName);

    @StateStrategyType(SingleStateStrategy.class)
    void updateAgentEditText(String agentName);

}
