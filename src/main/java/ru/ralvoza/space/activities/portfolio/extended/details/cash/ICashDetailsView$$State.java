/*
 * Records each call on the cash details view as a command object and forwards it to every attached
 * view, so that a view attaching later can be brought up to date from the stored commands. Each
 * interface method builds its command, passes it to mViewCommands.beforeApply so the command's
 * strategy can update the stored queue, calls the same method on each attached view, and then
 * calls afterApply so the strategy can drop a command that should run only once. The shared state
 * is the command queue in mViewCommands and the view set mViews, both inherited from MvpViewState.
 * Commands with AddToEndSingleStrategy keep only their latest call per tag, at the end of the
 * queue. Commands with OneExecutionStateStrategy are dropped after delivery.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;

import rx.functions.Action0;

/**
 * Every command class below passes the same tag and strategy that its method carries in
 * ICashDetailsView. The tag string, not the command class, decides which stored commands a new
 * call replaces.
 */
public class ICashDetailsView$$State extends MvpViewState<ICashDetailsView> implements ICashDetailsView {
    @Override
    public void drawProducts(List<ViewItem> portfolioViewItems, String currencyCode) {
        // The command holds the list and code by reference, and a reattached view gets these same
        // objects.
        ICashDetailsView$$State.DrawProductsCommand command = new ICashDetailsView$$State.DrawProductsCommand(portfolioViewItems,
                currencyCode);
        // beforeApply runs before the early return, so the call is recorded even with no view
        // attached. Under AddToEndSingle it removes any stored drawProducts command and appends
        // this one, so a reattached view redraws once, with the latest list and currency code.
        mViewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply. The command is already
        // queued, so the next view that attaches receives it.
        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        // Each attached view is called directly with the arguments; command.apply is kept for
        // replay to views that attach later.
        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).drawProducts(portfolioViewItems, currencyCode);
        }

        // afterApply runs only when at least one view got the call. For an AddToEndSingle command
        // like this one, the command stays stored for later replay.
        mViewCommands.afterApply(command);
    }

    @Override
    public void drawAvailableCurrencies(List<CurrencyItemView> currencyList) {
        ICashDetailsView$$State.DrawAvailableCurrenciesCommand command =
                new ICashDetailsView$$State.DrawAvailableCurrenciesCommand(currencyList);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).drawAvailableCurrencies(currencyList);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void drawCurrentDate(Date moexDate) {
        // Example: drawCurrentDate(d1) and then drawCurrentDate(d2) leave a single stored command
        // holding d2, so a reattached view never draws d1.
        ICashDetailsView$$State.DrawCurrentDateCommand command =
                new ICashDetailsView$$State.DrawCurrentDateCommand(moexDate);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).drawCurrentDate(moexDate);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setProductsSelectedCurrency(String moneyCode) {
        ICashDetailsView$$State.SetProductsSelectedCurrencyCommand command =
                new ICashDetailsView$$State.SetProductsSelectedCurrencyCommand(moneyCode);
        // This command is one-shot. beforeApply queues it, and if no view is attached the return
        // below skips afterApply. The command then waits and is delivered to the next view that
        // attaches.
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).setProductsSelectedCurrency(moneyCode);
        }

        // afterApply removes the one-shot command now that the attached views have had it, so a
        // later reattach does not set the currency again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateResult(ExtendedDetailsResult extendedDetailsResult) {
        ICashDetailsView$$State.UpdateResultCommand command =
                new ICashDetailsView$$State.UpdateResultCommand(extendedDetailsResult);
        // A one-shot command like setProductsSelectedCurrency: a result pushed while no view is
        // attached is held and delivered once to the next view.
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).updateResult(extendedDetailsResult);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void stopRefresh() {
        ICashDetailsView$$State.StopRefreshCommand command =
                new ICashDetailsView$$State.StopRefreshCommand();
        // The stop call is one-shot, so a reattached view does not get a stale stop. A stop issued
        // with no view attached still reaches the next view once.
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).stopRefresh();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showAccountPlaceHolder(boolean show) {
        // Example: showAccountPlaceHolder(true) and then showAccountPlaceHolder(false) leave only
        // the false command stored, so a reattached view ends with the placeholder hidden.
        ICashDetailsView$$State.ShowAccountPlaceHolderCommand command =
                new ICashDetailsView$$State.ShowAccountPlaceHolderCommand(show);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showAccountPlaceHolder(show);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showAccountHeaderPlaceHolder(boolean show) {
        // This tag is separate from showAccountPlaceHolder, so the header and account placeholders
        // each keep their own latest state.
        ICashDetailsView$$State.ShowAccountHeaderPlaceHolderCommand command =
                new ICashDetailsView$$State.ShowAccountHeaderPlaceHolderCommand(show);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showAccountHeaderPlaceHolder(show);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void trackCurrencySelected(String currencyCode) {
        // One-shot. Each call reaches a view once and is not replayed on reattach.
        ICashDetailsView$$State.TrackCurrencySelectedCommand command =
                new ICashDetailsView$$State.TrackCurrencySelectedCommand(currencyCode);
        // If no view is attached, the return below leaves the command queued, so the tracking call
        // still fires once on the next view that attaches.
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).trackCurrencySelected(currencyCode);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
        // This tag differs from hideLoadingDialog, so the two do not remove each other. Example:
        // show, hide, show leaves the stored order as hide then show, because the first show is
        // removed when the second is appended. A reattached view therefore ends with the dialog
        // shown, with the latest cancellable flag and onCancel action.
        ICashDetailsView$$State.ShowLoadingDialogCommand command =
                new ICashDetailsView$$State.ShowLoadingDialogCommand(cancellable, onCancel);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showLoadingDialog(cancellable, onCancel);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void hideLoadingDialog() {
        // Kept as the latest hide, so a reattached view replays it after any earlier show and the
        // dialog stays hidden.
        ICashDetailsView$$State.HideLoadingDialogCommand command =
                new ICashDetailsView$$State.HideLoadingDialogCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).hideLoadingDialog();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(String message, Action0 action) {
        // The String and int overloads share the tag "showTextError", so either one replaces a
        // stored call of the other. Only the latest text error of either kind is replayed.
        ICashDetailsView$$State.ShowTextErrorCommand command =
                new ICashDetailsView$$State.ShowTextErrorCommand(message, action);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showTextError(message, action);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(int message, Action0 action) {
        // This is the int overload. It uses its own command class but the same tag as the String
        // overload.
        ICashDetailsView$$State.ShowTextError1Command command =
                new ICashDetailsView$$State.ShowTextError1Command(message, action);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showTextError(message, action);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showInternetError(Action0 action) {
        // Each error kind has its own tag, so showing an internet error does not remove a stored
        // text or unknown error. All of them are replayed in the order they were last called.
        ICashDetailsView$$State.ShowInternetErrorCommand command =
                new ICashDetailsView$$State.ShowInternetErrorCommand(action);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showInternetError(action);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showUnknownError(Action0 action) {
        // A new unknown error replaces only an earlier stored unknown error, together with its
        // action.
        ICashDetailsView$$State.ShowUnknownErrorCommand command =
                new ICashDetailsView$$State.ShowUnknownErrorCommand(action);
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).showUnknownError(action);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void hideAllErrors() {
        // Kept as the latest hide, so a reattached view replays it after any earlier error
        // commands and they stay hidden.
        ICashDetailsView$$State.HideAllErrorsCommand command =
                new ICashDetailsView$$State.HideAllErrorsCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (Object mViewObject : this.mViews) {
            ((ICashDetailsView) mViewObject).hideAllErrors();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Tagged "hideAllErrors" with AddToEndSingleStrategy. Only the latest call is kept and it is
     * replayed in order with the error commands.
     */
    public class HideAllErrorsCommand extends ViewCommand<ICashDetailsView> {
        HideAllErrorsCommand() {
            super("hideAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.hideAllErrors();
        }
    }


    public class ShowUnknownErrorCommand extends ViewCommand<ICashDetailsView> {
        /**
         * The action is stored with the command, so a replay passes the same Action0 instance that
         * was first given.
         */
        public final Action0 action0;

        ShowUnknownErrorCommand(Action0 action0) {
            super("showUnknownError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showUnknownError(action0);
        }
    }


    public class ShowInternetErrorCommand extends ViewCommand<ICashDetailsView> {
        public final Action0 action0;

        ShowInternetErrorCommand(Action0 action0) {
            super("showInternetError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showInternetError(action0);
        }
    }


    /**
     * Wraps the int overload of showTextError under the shared "showTextError" tag.
     */
    public class ShowTextError1Command extends ViewCommand<ICashDetailsView> {
        public final int messageId;
        public final Action0 action0;

        ShowTextError1Command(int messageId, Action0 action0) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showTextError(messageId, action0);
        }
    }


    /**
     * Wraps the String overload of showTextError. A later int-overload call removes it from the
     * queue, and a later String call removes a stored int-overload command.
     */
    public class ShowTextErrorCommand extends ViewCommand<ICashDetailsView> {
        public final String message;
        public final Action0 action0;

        ShowTextErrorCommand(String message, Action0 action0) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.message = message;
            this.action0 = action0;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showTextError(message, action0);
        }
    }


    /**
     * Carries no data. Replaying it hides the dialog whatever stored show came before it in the
     * queue.
     */
    public class HideLoadingDialogCommand extends ViewCommand<ICashDetailsView> {
        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }


    /**
     * Keeps both dialog arguments, so the replayed dialog has the same cancel behaviour and
     * callback as the original call.
     */
    public class ShowLoadingDialogCommand extends ViewCommand<ICashDetailsView> {
        public final boolean cancellable;
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndSingleStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showLoadingDialog(cancellable, onCancel);
        }
    }


    /**
     * OneExecution. Each call reaches a view once and is then discarded.
     */
    public class TrackCurrencySelectedCommand extends ViewCommand<ICashDetailsView> {
        public final String currencyCode;

        TrackCurrencySelectedCommand(String currencyCode) {
            super("trackCurrencySelected", OneExecutionStateStrategy.class);
            this.currencyCode = currencyCode;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.trackCurrencySelected(currencyCode);
        }
    }


    public class ShowAccountHeaderPlaceHolderCommand extends ViewCommand<ICashDetailsView> {
        /**
         * Holds the show argument of showAccountHeaderPlaceHolder under this name.
         */
        public final boolean visible;

        ShowAccountHeaderPlaceHolderCommand(boolean visible) {
            super("showAccountHeaderPlaceHolder", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showAccountHeaderPlaceHolder(visible);
        }
    }


    public class ShowAccountPlaceHolderCommand extends ViewCommand<ICashDetailsView> {
        /**
         * Holds the show argument of showAccountPlaceHolder, so the latest true or false is what
         * replays.
         */
        public final boolean visible;

        ShowAccountPlaceHolderCommand(boolean visible) {
            super("showAccountPlaceHolder", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.showAccountPlaceHolder(visible);
        }
    }


    /**
     * A one-shot command with no data. It is removed from the queue after the first view receives
     * it.
     */
    public class StopRefreshCommand extends ViewCommand<ICashDetailsView> {
        StopRefreshCommand() {
            super("stopRefresh", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.stopRefresh();
        }
    }


    /**
     * One-shot: the stored result reaches a view once and is not replayed, so the same result is
     * never applied twice to one screen.
     */
    public class UpdateResultCommand extends ViewCommand<ICashDetailsView> {
        public final ExtendedDetailsResult extendedDetailsResult;

        UpdateResultCommand(ExtendedDetailsResult extendedDetailsResult) {
            super("updateResult", OneExecutionStateStrategy.class);
            this.extendedDetailsResult = extendedDetailsResult;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.updateResult(extendedDetailsResult);
        }
    }


    /**
     * One-shot: the currency code, passed in as moneyCode, is applied once and then removed from
     * the queue.
     */
    public class SetProductsSelectedCurrencyCommand extends ViewCommand<ICashDetailsView> {
        public final String currencyCode;

        SetProductsSelectedCurrencyCommand(String currencyCode) {
            super("setProductsSelectedCurrency", OneExecutionStateStrategy.class);
            this.currencyCode = currencyCode;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.setProductsSelectedCurrency(currencyCode);
        }
    }


    /**
     * Keeps the latest date for replay under AddToEndSingle.
     */
    public class DrawCurrentDateCommand extends ViewCommand<ICashDetailsView> {
        public final Date date;

        DrawCurrentDateCommand(Date date) {
            super("drawCurrentDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.drawCurrentDate(date);
        }
    }


    /**
     * Keeps the latest currency list for replay. Only one drawAvailableCurrencies command is
     * stored at a time.
     */
    public class DrawAvailableCurrenciesCommand extends ViewCommand<ICashDetailsView> {
        public final List<CurrencyItemView> currencyList;

        DrawAvailableCurrenciesCommand(List<CurrencyItemView> currencyList) {
            super("drawAvailableCurrencies", AddToEndSingleStrategy.class);
            this.currencyList = currencyList;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.drawAvailableCurrencies(currencyList);
        }
    }


    /**
     * Keeps the latest product list together with its currency code, so both replay as one call
     * and cannot come from different calls.
     */
    public class DrawProductsCommand extends ViewCommand<ICashDetailsView> {
        public final List<ViewItem> portfolioViewItems;
        public final String currencyCode;

        DrawProductsCommand(List<ViewItem> portfolioViewItems, String currencyCode) {
            super("drawProducts", AddToEndSingleStrategy.class);
            this.portfolioViewItems = portfolioViewItems;
            this.currencyCode = currencyCode;
        }

        @Override
        public void apply(ICashDetailsView mvpView) {
            mvpView.drawProducts(portfolioViewItems, currencyCode);
        }
    }

}
