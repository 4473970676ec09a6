/*
 * Moxy view contract for loading and error UI. Every command uses AddToEndSingleStrategy, so the
 * view state keeps only the latest call of a command and replays the kept commands in order to a
 * newly attached view.
 */
package ru.ralvoza.space.activities.base.moxy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import rx.functions.Action0;

public interface IMvpBaseUIView extends MvpView {

    /**
     * The cancellable flag and callback are stored with the command and handed back on replay.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showLoadingDialog(boolean cancellable, Action0 callback);

    /**
     * Kept like the show command, so a reattached view replays both in call order and the later
     * one wins.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideLoadingDialog();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTextError(String error, Action0 callback);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTextError(int errorId, Action0 callback);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showInternetError(Action0 callback);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showUnknownError(Action0 callback);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideAllErrors();

}
