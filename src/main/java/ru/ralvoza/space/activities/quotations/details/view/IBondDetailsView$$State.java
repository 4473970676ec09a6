/*
 * Records every call a presenter makes on a bond details view as a Moxy view command, so the call
 * reaches views attached now and can be replayed to views that attach later. Each interface method
 * follows the same path: build a command holding the arguments, let its strategy update the shared
 * command queue through beforeApply, forward the call to each view in mViews, then call
 * afterApply. When no view is attached, the method returns after beforeApply, so only the queue
 * changes. The queue is replayed by calling each queued command's apply() on a newly attached
 * view. The strategy class passed to each command's constructor decides whether a call is kept
 * once, kept every time or never kept.
 */
package ru.ralvoza.space.activities.quotations.details.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.database.entitiy.QuotationEntity;

import rx.functions.Action0;

/**
 * Implements IBondDetailsView itself so a presenter can treat it as the view; it never draws
 * anything and only queues and forwards. mViews and mViewCommands come from MvpViewState and are
 * shared by every method below.
 */
public class IBondDetailsView$$State extends MvpViewState<IBondDetailsView> implements IBondDetailsView {

    @Override
    public void drawNewChart(List<EquityChartPointView> chartEntries, String chartCurrency, String dateFormat) {
        // The command is built before the attached-view check so the call is recorded even when no
        // view exists yet.
        DrawNewChartCommand drawNewChartCommand = new DrawNewChartCommand(chartEntries, chartCurrency, dateFormat);
        // The strategy edits the queue here, before any view is called; with
        // AddToEndSingleStrategy an earlier drawNewChart command is dropped and this one is
        // appended.
        mViewCommands.beforeApply(drawNewChartCommand);

        // No view to update now; the queued command will reach the next view through replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Views are called directly with the original arguments rather than through the command's
        // apply().
        for (IBondDetailsView view : mViews) {
            view.drawNewChart(chartEntries, chartCurrency, dateFormat);
        }

        // Reached only when at least one view took the call, so an empty mViews skips afterApply.
        mViewCommands.afterApply(drawNewChartCommand);
    }

    /**
     * Holds the arguments as public final fields so the same call can be replayed later with
     * identical values.
     */
    public class DrawNewChartCommand extends ViewCommand<IBondDetailsView> {
        public final List<EquityChartPointView> chartEntries;
        public final String chartCurrency;
        public final String dateFormat;

        DrawNewChartCommand(List<EquityChartPointView> chartEntries, String chartCurrency, String dateFormat) {
            // Only the latest chart is kept: drawing chart A and then chart B while detached
            // leaves just B, and reattaching draws B once.
            super("drawNewChart", AddToEndSingleStrategy.class);
            this.chartEntries = chartEntries;
            this.chartCurrency = chartCurrency;
            this.dateFormat = dateFormat;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            // Replay path, used by MvpViewState for views that attach after the call.
            mvpView.drawNewChart(chartEntries, chartCurrency, dateFormat);
        }
    }

    @Override
    public void firstAttach() {
        // Kept with AddToEndSingleStrategy, so every view that attaches later also receives
        // firstAttach once.
        FirstAttachCommand firstAttachCommand = new FirstAttachCommand();
        mViewCommands.beforeApply(firstAttachCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.firstAttach();
        }

        mViewCommands.afterApply(firstAttachCommand);
    }

    public class FirstAttachCommand extends ViewCommand<IBondDetailsView> {
        FirstAttachCommand() {
            // The command carries no arguments, so a repeat call changes only its position at the
            // end of the queue.
            super("firstAttach", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.firstAttach();
        }
    }

    @Override
    public void drawQuotationInfo(QuotationEntity quotationsInfo) {
        // The entity reference is stored as passed and replayed to later views.
        DrawQuotationInfoCommand drawQuotationInfoCommand = new DrawQuotationInfoCommand(quotationsInfo);
        mViewCommands.beforeApply(drawQuotationInfoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.drawQuotationInfo(quotationsInfo);
        }

        mViewCommands.afterApply(drawQuotationInfoCommand);
    }

    public class DrawQuotationInfoCommand extends ViewCommand<IBondDetailsView> {
        public final QuotationEntity quotationsInfo;

        DrawQuotationInfoCommand(QuotationEntity quotationsInfo) {
            // Only the most recent quotation info is replayed, so a reattached view shows the last
            // entity drawn.
            super("drawQuotationInfo", AddToEndSingleStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.drawQuotationInfo(quotationsInfo);
        }
    }

    @Override
    public void setFavoriteState(QuotationEntity quotationsInfo) {
        // Favorite state lives in its own command kind, so drawing quotation info does not remove
        // it from the queue.
        SetFavoriteStateCommand setFavoriteStateCommand = new SetFavoriteStateCommand(quotationsInfo);
        mViewCommands.beforeApply(setFavoriteStateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.setFavoriteState(quotationsInfo);
        }

        mViewCommands.afterApply(setFavoriteStateCommand);
    }

    public class SetFavoriteStateCommand extends ViewCommand<IBondDetailsView> {
        public final QuotationEntity quotationsInfo;

        SetFavoriteStateCommand(QuotationEntity quotationsInfo) {
            // Repeated favorite toggles leave one command holding the last entity passed.
            super("setFavoriteState", AddToEndSingleStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.setFavoriteState(quotationsInfo);
        }
    }

    @Override
    public void openPortfolio(String currencyCode) {
        // With SkipStrategy the call only reaches views attached right now; with no view attached
        // it is lost.
        OpenPortfolioCommand openPortfolioCommand = new OpenPortfolioCommand(currencyCode);
        mViewCommands.beforeApply(openPortfolioCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.openPortfolio(currencyCode);
        }

        mViewCommands.afterApply(openPortfolioCommand);
    }

    public class OpenPortfolioCommand extends ViewCommand<IBondDetailsView> {
        public final String currencyCode;

        OpenPortfolioCommand(String currencyCode) {
            // Never queued, so a view recreated later does not open the portfolio screen again.
            super("openPortfolio", SkipStrategy.class);
            this.currencyCode = currencyCode;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.openPortfolio(currencyCode);
        }
    }

    @Override
    public void openExtendedPortfolio(ExtendedDetailsStarterParams params) {
        // Same one-shot handling as openPortfolio, carrying the starter params instead of a
        // currency code.
        OpenExtendedPortfolioCommand openExtendedPortfolioCommand = new OpenExtendedPortfolioCommand(params);
        mViewCommands.beforeApply(openExtendedPortfolioCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.openExtendedPortfolio(params);
        }

        mViewCommands.afterApply(openExtendedPortfolioCommand);
    }

    public class OpenExtendedPortfolioCommand extends ViewCommand<IBondDetailsView> {
        public final ExtendedDetailsStarterParams params;

        OpenExtendedPortfolioCommand(ExtendedDetailsStarterParams params) {
            // SkipStrategy keeps this out of the queue; a view attaching later never opens this
            // screen from replay.
            super("openExtendedPortfolio", SkipStrategy.class);
            this.params = params;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.openExtendedPortfolio(params);
        }
    }

    @Override
    public void startPurchaseResult(String buyId) {
        // One-shot: buyId reaches only the views attached at the time of the call.
        StartPurchaseResultCommand startPurchaseResultCommand = new StartPurchaseResultCommand(buyId);
        mViewCommands.beforeApply(startPurchaseResultCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.startPurchaseResult(buyId);
        }

        mViewCommands.afterApply(startPurchaseResultCommand);
    }

    public class StartPurchaseResultCommand extends ViewCommand<IBondDetailsView> {
        public final String buyId;

        StartPurchaseResultCommand(String buyId) {
            // Not replayed, so a purchase result screen is not started twice when a view
            // reattaches.
            super("startPurchaseResult", SkipStrategy.class);
            this.buyId = buyId;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.startPurchaseResult(buyId);
        }
    }

    @Override
    public void showChartLoadError(Action0 action) {
        // The retry action is stored by reference and handed to every view that later replays this
        // command.
        ShowChartLoadErrorCommand showChartLoadErrorCommand = new ShowChartLoadErrorCommand(action);
        mViewCommands.beforeApply(showChartLoadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showChartLoadError(action);
        }

        mViewCommands.afterApply(showChartLoadErrorCommand);
    }

    public class ShowChartLoadErrorCommand extends ViewCommand<IBondDetailsView> {
        public final Action0 action;

        ShowChartLoadErrorCommand(Action0 action) {
            // A newer chart load error replaces the older one in the queue along with its action.
            super("showChartLoadError", AddToEndSingleStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showChartLoadError(action);
        }
    }

    @Override
    public void showPlaceHolders() {
        // Show and hide are separate command kinds, so both can sit in the queue at once.
        ShowPlaceHoldersCommand showPlaceHoldersCommand = new ShowPlaceHoldersCommand();
        mViewCommands.beforeApply(showPlaceHoldersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showPlaceHolders();
        }

        mViewCommands.afterApply(showPlaceHoldersCommand);
    }

    public class ShowPlaceHoldersCommand extends ViewCommand<IBondDetailsView> {
        ShowPlaceHoldersCommand() {
            // Example: show, hide, show leaves the queue as hide then show, because the second
            // show drops the first and goes to the end; replay ends with placeholders shown.
            super("showPlaceHolders", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showPlaceHolders();
        }
    }

    @Override
    public void hidePlaceHolders() {
        // Mirrors showPlaceHolders; whichever of the pair was called last sits later in the queue
        // and wins on replay.
        HidePlaceHoldersCommand hidePlaceHoldersCommand = new HidePlaceHoldersCommand();
        mViewCommands.beforeApply(hidePlaceHoldersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.hidePlaceHolders();
        }

        mViewCommands.afterApply(hidePlaceHoldersCommand);
    }

    public class HidePlaceHoldersCommand extends ViewCommand<IBondDetailsView> {
        HidePlaceHoldersCommand() {
            // The last call of this kind moves to the queue end, which fixes the state a
            // reattached view ends in.
            super("hidePlaceHolders", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.hidePlaceHolders();
        }
    }

    @Override
    public void setupCurrentPage(int page) {
        // Example: setupCurrentPage(1) then setupCurrentPage(3) leaves one queued command with
        // page 3.
        SetupCurrentPageCommand setupCurrentPageCommand = new SetupCurrentPageCommand(page);
        mViewCommands.beforeApply(setupCurrentPageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.setupCurrentPage(page);
        }

        mViewCommands.afterApply(setupCurrentPageCommand);
    }

    public class SetupCurrentPageCommand extends ViewCommand<IBondDetailsView> {
        public final int page;

        SetupCurrentPageCommand(int page) {
            // The page value is replayed as given; this class does no range check on it.
            super("setupCurrentPage", AddToEndSingleStrategy.class);
            this.page = page;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.setupCurrentPage(page);
        }
    }

    @Override
    public void addErrorView(ErrorViewModel viewModel) {
        // Each error view model is queued separately, unlike the other commands here.
        AddErrorViewCommand addErrorViewCommand = new AddErrorViewCommand(viewModel);
        mViewCommands.beforeApply(addErrorViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.addErrorView(viewModel);
        }

        mViewCommands.afterApply(addErrorViewCommand);
    }

    public class AddErrorViewCommand extends ViewCommand<IBondDetailsView> {
        public final ErrorViewModel viewModel;

        /**
         * Example: three addErrorView calls while detached replay as three addErrorView calls in
         * call order.
         */
        AddErrorViewCommand(ErrorViewModel viewModel) {
            // The strategy keeps every command, so a reattached view receives each error view it
            // has not seen yet, in the order they were added.
            super("addErrorView", AddToEndStrategy.class);
            this.viewModel = viewModel;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.addErrorView(viewModel);
        }
    }

    @Override
    public void clearErrorList() {
        // Kept as its own command kind, so the queued addErrorView commands stay in the queue
        // beside it.
        ClearErrorListCommand clearErrorListCommand = new ClearErrorListCommand();
        mViewCommands.beforeApply(clearErrorListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.clearErrorList();
        }

        mViewCommands.afterApply(clearErrorListCommand);
    }

    public class ClearErrorListCommand extends ViewCommand<IBondDetailsView> {
        ClearErrorListCommand() {
            // Replay order keeps the final list right: error views added before the clear are
            // cleared again, those added after it remain.
            super("clearErrorList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.clearErrorList();
        }
    }

    @Override
    public void trackEvents(QuotationEntity quotationsInfo) {
        // Tracking goes through SkipStrategy, so it runs once per call on the attached views.
        TrackEventsCommand trackEventsCommand = new TrackEventsCommand(quotationsInfo);
        mViewCommands.beforeApply(trackEventsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.trackEvents(quotationsInfo);
        }

        mViewCommands.afterApply(trackEventsCommand);
    }

    public class TrackEventsCommand extends ViewCommand<IBondDetailsView> {
        public final QuotationEntity quotationsInfo;

        TrackEventsCommand(QuotationEntity quotationsInfo) {
            // Never queued, so reattaching a view does not report the same events a second time.
            super("trackEvents", SkipStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.trackEvents(quotationsInfo);
        }
    }

    @Override
    public void drawNewPeriods(List<PeriodItemView> transformPeriods) {
        // The period list reference is stored as passed and redrawn on replay.
        DrawNewPeriodsCommand drawNewPeriodsCommand = new DrawNewPeriodsCommand(transformPeriods);
        mViewCommands.beforeApply(drawNewPeriodsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.drawNewPeriods(transformPeriods);
        }

        mViewCommands.afterApply(drawNewPeriodsCommand);
    }

    public class DrawNewPeriodsCommand extends ViewCommand<IBondDetailsView> {
        public final List<PeriodItemView> transformPeriods;

        DrawNewPeriodsCommand(List<PeriodItemView> transformPeriods) {
            // Only the last period list is kept; earlier lists are dropped from the queue.
            super("drawNewPeriods", AddToEndSingleStrategy.class);
            this.transformPeriods = transformPeriods;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.drawNewPeriods(transformPeriods);
        }
    }

    @Override
    public void setNewChartPoint(int index) {
        // The chart point index is kept as an int and replayed as given.
        SetNewChartPointCommand setNewChartPointCommand = new SetNewChartPointCommand(index);
        mViewCommands.beforeApply(setNewChartPointCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.setNewChartPoint(index);
        }

        mViewCommands.afterApply(setNewChartPointCommand);
    }

    public class SetNewChartPointCommand extends ViewCommand<IBondDetailsView> {
        public final int index;

        SetNewChartPointCommand(int index) {
            // Example: setNewChartPoint(2) then setNewChartPoint(5) replays only index 5.
            super("setNewChartPoint", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.setNewChartPoint(index);
        }
    }

    @Override
    public void showNewChartError() {
        // Loader, error, unavailable error and placeholder for the new chart are four separate
        // command kinds, so more than one can be queued together.
        ShowNewChartErrorCommand showNewChartErrorCommand = new ShowNewChartErrorCommand();
        mViewCommands.beforeApply(showNewChartErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showNewChartError();
        }

        mViewCommands.afterApply(showNewChartErrorCommand);
    }

    public class ShowNewChartErrorCommand extends ViewCommand<IBondDetailsView> {
        ShowNewChartErrorCommand() {
            // Example: loader then error leaves both queued, loader first; replay ends with the
            // error shown.
            super("showNewChartError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showNewChartError();
        }
    }

    @Override
    public void showNewChartUnavailableError() {
        // Queued beside the other new chart states; its place in the queue sets its order on
        // replay.
        ShowNewChartUnavailableErrorCommand showNewChartUnavailableErrorCommand = new ShowNewChartUnavailableErrorCommand();
        mViewCommands.beforeApply(showNewChartUnavailableErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showNewChartUnavailableError();
        }

        mViewCommands.afterApply(showNewChartUnavailableErrorCommand);
    }

    public class ShowNewChartUnavailableErrorCommand extends ViewCommand<IBondDetailsView> {
        ShowNewChartUnavailableErrorCommand() {
            // A repeat call drops the earlier copy and moves this state to the queue end.
            super("showNewChartUnavailableError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showNewChartUnavailableError();
        }
    }

    @Override
    public void showNewChartLoader() {
        // Calling the loader again after an error puts the loader after the error in the queue, so
        // replay ends on the loader.
        ShowNewChartLoaderCommand showNewChartLoaderCommand = new ShowNewChartLoaderCommand();
        mViewCommands.beforeApply(showNewChartLoaderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showNewChartLoader();
        }

        mViewCommands.afterApply(showNewChartLoaderCommand);
    }

    public class ShowNewChartLoaderCommand extends ViewCommand<IBondDetailsView> {
        ShowNewChartLoaderCommand() {
            // One queued copy at most, always at the position of the last call.
            super("showNewChartLoader", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showNewChartLoader();
        }
    }

    @Override
    public void showNewChartPlaceholder() {
        // Same queue handling as the other new chart states.
        ShowNewChartPlaceholderCommand showNewChartPlaceholderCommand = new ShowNewChartPlaceholderCommand();
        mViewCommands.beforeApply(showNewChartPlaceholderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showNewChartPlaceholder();
        }

        mViewCommands.afterApply(showNewChartPlaceholderCommand);
    }

    public class ShowNewChartPlaceholderCommand extends ViewCommand<IBondDetailsView> {
        ShowNewChartPlaceholderCommand() {
            // Placed at the queue end on each call, so replay ends on the placeholder if it came
            // last.
            super("showNewChartPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showNewChartPlaceholder();
        }
    }

    @Override
    public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
        // Both the cancellable flag and the cancel callback are stored, so a replayed dialog has
        // the same cancel behaviour.
        ShowLoadingDialogCommand showLoadingDialogCommand = new ShowLoadingDialogCommand(cancellable, onCancel);
        mViewCommands.beforeApply(showLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showLoadingDialog(cancellable, onCancel);
        }

        mViewCommands.afterApply(showLoadingDialogCommand);
    }

    public class ShowLoadingDialogCommand extends ViewCommand<IBondDetailsView> {
        public final boolean cancellable;
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            // A second call replaces the first, keeping only the latest flag and callback.
            super("showLoadingDialog", AddToEndSingleStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showLoadingDialog(cancellable, onCancel);
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Show and hide are separate kinds; the one called last sits later in the queue and
        // decides the replayed state.
        HideLoadingDialogCommand hideLoadingDialogCommand = new HideLoadingDialogCommand();
        mViewCommands.beforeApply(hideLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.hideLoadingDialog();
        }

        mViewCommands.afterApply(hideLoadingDialogCommand);
    }

    public class HideLoadingDialogCommand extends ViewCommand<IBondDetailsView> {
        HideLoadingDialogCommand() {
            // Stays queued, so a re-attached view hides a dialog replayed before it.
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }

    @Override
    public void showTextError(String message, Action0 action) {
        // The message text and action are both stored for replay.
        ShowTextErrorCommand showTextErrorCommand = new ShowTextErrorCommand(message, action);
        mViewCommands.beforeApply(showTextErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showTextError(message, action);
        }

        mViewCommands.afterApply(showTextErrorCommand);
    }

    public class ShowTextErrorCommand extends ViewCommand<IBondDetailsView> {
        public final String message;
        public final Action0 action0;

        ShowTextErrorCommand(String message, Action0 action0) {
            // A newer text message replaces the older one in the queue.
            super("showTextError", AddToEndSingleStrategy.class);
            this.message = message;
            this.action0 = action0;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showTextError(message, action0);
        }
    }

    @Override
    public void showTextError(int messageId, Action0 action) {
        // The overload taking a resource id gets its own command class, ShowTextError1Command,
        // while sharing the tag string with the message overload.
        ShowTextError1Command showTextError1Command = new ShowTextError1Command(messageId, action);
        mViewCommands.beforeApply(showTextError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showTextError(messageId, action);
        }

        mViewCommands.afterApply(showTextError1Command);
    }

    public class ShowTextError1Command extends ViewCommand<IBondDetailsView> {
        public final int messageId;
        public final Action0 action0;

        ShowTextError1Command(int messageId, Action0 action0) {
            // The int messageId is stored and replayed unchanged; the view resolves it.
            super("showTextError", AddToEndSingleStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showTextError(messageId, action0);
        }
    }

    @Override
    public void showInternetError(Action0 action) {
        // The retry action is stored and replayed with the internet error.
        ShowInternetErrorCommand showInternetErrorCommand = new ShowInternetErrorCommand(action);
        mViewCommands.beforeApply(showInternetErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showInternetError(action);
        }

        mViewCommands.afterApply(showInternetErrorCommand);
    }

    public class ShowInternetErrorCommand extends ViewCommand<IBondDetailsView> {
        public final Action0 action0;

        ShowInternetErrorCommand(Action0 action0) {
            // Only the latest internet error command and its action are kept.
            super("showInternetError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showInternetError(action0);
        }
    }

    @Override
    public void showUnknownError(Action0 action) {
        // Same handling as showInternetError, as its own command kind.
        ShowUnknownErrorCommand showUnknownErrorCommand = new ShowUnknownErrorCommand(action);
        mViewCommands.beforeApply(showUnknownErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.showUnknownError(action);
        }

        mViewCommands.afterApply(showUnknownErrorCommand);
    }

    public class ShowUnknownErrorCommand extends ViewCommand<IBondDetailsView> {
        public final Action0 action0;

        ShowUnknownErrorCommand(Action0 action0) {
            // A later call replaces the queued one, keeping the newest action.
            super("showUnknownError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.showUnknownError(action0);
        }
    }

    @Override
    public void hideAllErrors() {
        // Queued at the end on each call, so on replay it comes after the errors called before it.
        HideAllErrorsCommand hideAllErrorsCommand = new HideAllErrorsCommand();
        mViewCommands.beforeApply(hideAllErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IBondDetailsView view : mViews) {
            view.hideAllErrors();
        }

        mViewCommands.afterApply(hideAllErrorsCommand);
    }

    public class HideAllErrorsCommand extends ViewCommand<IBondDetailsView> {
        HideAllErrorsCommand() {
            // Stays queued, so a re-attached view hides the error commands replayed before it.
            super("hideAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IBondDetailsView mvpView) {
            mvpView.hideAllErrors();
        }
    }
}
