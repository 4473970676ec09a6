/*
 * Records every call on the equity-details view as a command object and forwards it to the
 * attached views, so a view that attaches later can be brought up to date by replaying the stored
 * commands. Each interface method builds its command and passes it to mViewCommands.beforeApply,
 * which lets the command's strategy update the stored queue. Only when at least one view is
 * attached does the method then call the same method on each view and finish with afterApply. The
 * strategy class named in each command's constructor decides what survives for replay:
 * AddToEndSingleStrategy keeps only the newest command of its kind, AddToEndStrategy keeps all,
 * and SkipStrategy keeps none. mViews and mViewCommands are inherited from MvpViewState.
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
 * Every public method here overrides IEquityDetailsView, so presenters can call this object as if
 * it were the view. The inner command classes have package-access constructors and are built by
 * these methods.
 */
public class IEquityDetailsView$$State extends MvpViewState<IEquityDetailsView> implements IEquityDetailsView {

    @Override
    public void drawNewChart(List<EquityChartPointView> chartEntries, String chartCurrency, String dateFormat) {
        // The arguments are captured before any check, so the command holds them even when no view
        // is attached and can pass them on at the next attach.
        DrawNewChartCommand drawNewChartCommand = new DrawNewChartCommand(chartEntries, chartCurrency, dateFormat);
        // beforeApply comes first and sits outside the view check. Under AddToEndSingleStrategy it
        // drops the earlier queued drawNewChart and appends this one, so only the latest chart
        // data is replayed. Moving it below the early return would lose calls made while no view
        // is attached.
        mViewCommands.beforeApply(drawNewChartCommand);

        // With no attached view the call ends here, after queuing and without afterApply; the
        // queued command reaches a view only when one attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Views receive the original arguments directly, not through the command object, in the
        // order mViews iterates them.
        for (IEquityDetailsView view : mViews) {
            view.drawNewChart(chartEntries, chartCurrency, dateFormat);
        }

        // afterApply lets the strategy adjust the queue after delivery; it runs only when at least
        // one view received the call.
        mViewCommands.afterApply(drawNewChartCommand);
    }

    /**
     * Queued with AddToEndSingleStrategy, so firstAttach is replayed to each view that attaches
     * later, not just once.
     */
    @Override
    public void firstAttach() {
        FirstAttachCommand firstAttachCommand = new FirstAttachCommand();
        mViewCommands.beforeApply(firstAttachCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.firstAttach();
        }

        mViewCommands.afterApply(firstAttachCommand);
    }

    @Override
    public void drawQuotationInfo(QuotationEntity quotationsInfo) {
        DrawQuotationInfoCommand drawQuotationInfoCommand = new DrawQuotationInfoCommand(quotationsInfo);
        mViewCommands.beforeApply(drawQuotationInfoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.drawQuotationInfo(quotationsInfo);
        }

        mViewCommands.afterApply(drawQuotationInfoCommand);
    }

    /**
     * setFavoriteState and drawQuotationInfo take the same QuotationEntity type but build
     * different command classes, so the newest of each is kept separately and both are replayed.
     */
    @Override
    public void setFavoriteState(QuotationEntity quotationsInfo) {
        SetFavoriteStateCommand setFavoriteStateCommand = new SetFavoriteStateCommand(quotationsInfo);
        mViewCommands.beforeApply(setFavoriteStateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.setFavoriteState(quotationsInfo);
        }

        mViewCommands.afterApply(setFavoriteStateCommand);
    }

    /**
     * SkipStrategy: the command is never stored, so openPortfolio reaches only the views attached
     * at call time. If none is attached the call has no effect and is not repeated on a later
     * attach.
     */
    @Override
    public void openPortfolio(String paperCurrencyCode) {
        OpenPortfolioCommand openPortfolioCommand = new OpenPortfolioCommand(paperCurrencyCode);
        mViewCommands.beforeApply(openPortfolioCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.openPortfolio(paperCurrencyCode);
        }

        mViewCommands.afterApply(openPortfolioCommand);
    }

    /**
     * Also SkipStrategy, as for openPortfolio; the params object goes only to views attached right
     * now.
     */
    @Override
    public void openExtendedPortfolio(ExtendedDetailsStarterParams params) {
        OpenExtendedPortfolioCommand openExtendedPortfolioCommand = new OpenExtendedPortfolioCommand(params);
        mViewCommands.beforeApply(openExtendedPortfolioCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.openExtendedPortfolio(params);
        }

        mViewCommands.afterApply(openExtendedPortfolioCommand);
    }

    /**
     * SkipStrategy: a buyId passed while no view is attached is dropped, not delivered later.
     */
    @Override
    public void startPurchaseResult(String buyId) {
        StartPurchaseResultCommand startPurchaseResultCommand = new StartPurchaseResultCommand(buyId);
        mViewCommands.beforeApply(startPurchaseResultCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.startPurchaseResult(buyId);
        }

        mViewCommands.afterApply(startPurchaseResultCommand);
    }

    /**
     * Only the newest chart-load error and its retry action stay queued; a new call removes the
     * earlier command, and its action, from the queue.
     */
    @Override
    public void showChartLoadError(Action0 action) {
        ShowChartLoadErrorCommand showChartLoadErrorCommand = new ShowChartLoadErrorCommand(action);
        mViewCommands.beforeApply(showChartLoadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showChartLoadError(action);
        }

        mViewCommands.afterApply(showChartLoadErrorCommand);
    }

    /**
     * showPlaceHolders and hidePlaceHolders are separate command kinds, so both can sit in the
     * queue. Each new call moves its kind to the end, so the one called last is replayed last.
     * Example: show, hide, show leaves the queue as hide, show, and a new view receives hide and
     * then show.
     */
    @Override
    public void showPlaceHolders() {
        ShowPlaceHoldersCommand showPlaceHoldersCommand = new ShowPlaceHoldersCommand();
        mViewCommands.beforeApply(showPlaceHoldersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showPlaceHolders();
        }

        mViewCommands.afterApply(showPlaceHoldersCommand);
    }

    /**
     * A replayed hide comes after a replayed show only when hide was the later of the two calls;
     * see showPlaceHolders.
     */
    @Override
    public void hidePlaceHolders() {
        HidePlaceHoldersCommand hidePlaceHoldersCommand = new HidePlaceHoldersCommand();
        mViewCommands.beforeApply(hidePlaceHoldersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.hidePlaceHolders();
        }

        mViewCommands.afterApply(hidePlaceHoldersCommand);
    }

    /**
     * Only the last page number is kept: calling with 1 and then 2 replays just
     * setupCurrentPage(2).
     */
    @Override
    public void setupCurrentPage(int page) {
        SetupCurrentPageCommand setupCurrentPageCommand = new SetupCurrentPageCommand(page);
        mViewCommands.beforeApply(setupCurrentPageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.setupCurrentPage(page);
        }

        mViewCommands.afterApply(setupCurrentPageCommand);
    }

    @Override
    public void addErrorView(ErrorViewModel errorViewModel) {
        // AddToEndStrategy keeps every addErrorView command. After three errors are added, a
        // newly attached view is replayed all three in order.
        AddErrorViewCommand addErrorViewCommand = new AddErrorViewCommand(errorViewModel);
        // AddToEndStrategy leaves the earlier addErrorView commands in place and appends this one,
        // so the queue grows by one per call; clearErrorList does not remove them.
        mViewCommands.beforeApply(addErrorViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.addErrorView(errorViewModel);
        }

        mViewCommands.afterApply(addErrorViewCommand);
    }

    /**
     * clearErrorList is queued after the addErrorView commands rather than deleting them, and a
     * repeated clear moves to the end. Example: add A, add B, clear, add C replays A, B, clear, C;
     * add A, clear, add B, clear leaves the queue as A, B, clear.
     */
    @Override
    public void clearErrorList() {
        ClearErrorListCommand clearErrorListCommand = new ClearErrorListCommand();
        mViewCommands.beforeApply(clearErrorListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.clearErrorList();
        }

        mViewCommands.afterApply(clearErrorListCommand);
    }

    /**
     * SkipStrategy: trackEvents runs once per view attached at call time and is never replayed, so
     * a recreated view does not repeat it.
     */
    @Override
    public void trackEvents(QuotationEntity quotationsInfo) {
        TrackEventsCommand trackEventsCommand = new TrackEventsCommand(quotationsInfo);
        mViewCommands.beforeApply(trackEventsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.trackEvents(quotationsInfo);
        }

        mViewCommands.afterApply(trackEventsCommand);
    }

    /**
     * The command stores the period list reference as given, so later changes the caller makes to
     * that same list are seen on replay.
     */
    @Override
    public void drawNewPeriods(List<PeriodItemView> transformPeriods) {
        DrawNewPeriodsCommand drawNewPeriodsCommand = new DrawNewPeriodsCommand(transformPeriods);
        mViewCommands.beforeApply(drawNewPeriodsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.drawNewPeriods(transformPeriods);
        }

        mViewCommands.afterApply(drawNewPeriodsCommand);
    }

    /**
     * Only the newest index is kept: after setNewChartPoint(3) and setNewChartPoint(7) a newly
     * attached view receives just 7.
     */
    @Override
    public void setNewChartPoint(int index) {
        SetNewChartPointCommand setNewChartPointCommand = new SetNewChartPointCommand(index);
        mViewCommands.beforeApply(setNewChartPointCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.setNewChartPoint(index);
        }

        mViewCommands.afterApply(setNewChartPointCommand);
    }

    /**
     * The four new-chart states (error, unavailable, loader, placeholder) are separate command
     * kinds. Each keeps its own newest entry, so a newly attached view may replay several of them,
     * in the order of their most recent calls.
     */
    @Override
    public void showNewChartError() {
        ShowNewChartErrorCommand showNewChartErrorCommand = new ShowNewChartErrorCommand();
        mViewCommands.beforeApply(showNewChartErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showNewChartError();
        }

        mViewCommands.afterApply(showNewChartErrorCommand);
    }

    /**
     * Queuing this does not remove a queued showNewChartError, loader or placeholder; see
     * showNewChartError.
     */
    @Override
    public void showNewChartUnavailableError() {
        ShowNewChartUnavailableErrorCommand showNewChartUnavailableErrorCommand = new ShowNewChartUnavailableErrorCommand();
        mViewCommands.beforeApply(showNewChartUnavailableErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showNewChartUnavailableError();
        }

        mViewCommands.afterApply(showNewChartUnavailableErrorCommand);
    }

    /**
     * The loader command stays queued after a later error or placeholder call, so replay order
     * follows the most recent call of each kind.
     */
    @Override
    public void showNewChartLoader() {
        ShowNewChartLoaderCommand showNewChartLoaderCommand = new ShowNewChartLoaderCommand();
        mViewCommands.beforeApply(showNewChartLoaderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showNewChartLoader();
        }

        mViewCommands.afterApply(showNewChartLoaderCommand);
    }

    /**
     * Like the other new-chart states, only the newest placeholder call is kept and it is moved to
     * the end of the queue.
     */
    @Override
    public void showNewChartPlaceholder() {
        ShowNewChartPlaceholderCommand showNewChartPlaceholderCommand = new ShowNewChartPlaceholderCommand();
        mViewCommands.beforeApply(showNewChartPlaceholderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showNewChartPlaceholder();
        }

        mViewCommands.afterApply(showNewChartPlaceholderCommand);
    }

    /**
     * The queued command holds both the cancelable flag and the onCancel action, so a dialog
     * replayed to a new view keeps the same cancel behaviour; a later show replaces the earlier
     * one.
     */
    @Override
    public void showLoadingDialog(boolean cancelable, Action0 onCancel) {
        ShowLoadingDialogCommand showLoadingDialogCommand = new ShowLoadingDialogCommand(cancelable, onCancel);
        mViewCommands.beforeApply(showLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showLoadingDialog(cancelable, onCancel);
        }

        mViewCommands.afterApply(showLoadingDialogCommand);
    }

    @Override
    public void hideLoadingDialog() {
        // AddToEndSingleStrategy keeps the latest hide queued after any earlier show, so every view
        // that attaches later replays both in call order.
        HideLoadingDialogCommand hideLoadingDialogCommand = new HideLoadingDialogCommand();
        mViewCommands.beforeApply(hideLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.hideLoadingDialog();
        }

        mViewCommands.afterApply(hideLoadingDialogCommand);
    }

    /**
     * The String and int overloads of showTextError build two different command classes that share
     * the tag showTextError.
     */
    @Override
    public void showTextError(String errorMessage, Action0 errorAction) {
        ShowTextErrorCommand showTextErrorCommand = new ShowTextErrorCommand(errorMessage, errorAction);
        mViewCommands.beforeApply(showTextErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showTextError(errorMessage, errorAction);
        }

        mViewCommands.afterApply(showTextErrorCommand);
    }

    /**
     * The int is passed through unchanged as messageId; no resource lookup happens in this class.
     */
    @Override
    public void showTextError(int errorMessageId, Action0 errorAction) {
        ShowTextError1Command showTextError1Command = new ShowTextError1Command(errorMessageId, errorAction);
        mViewCommands.beforeApply(showTextError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showTextError(errorMessageId, errorAction);
        }

        mViewCommands.afterApply(showTextError1Command);
    }

    /**
     * Only the newest internet error is queued; its retry action stays referenced by the queue
     * until the next call replaces it.
     */
    @Override
    public void showInternetError(Action0 errorAction) {
        ShowInternetErrorCommand showInternetErrorCommand = new ShowInternetErrorCommand(errorAction);
        mViewCommands.beforeApply(showInternetErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showInternetError(errorAction);
        }

        mViewCommands.afterApply(showInternetErrorCommand);
    }

    /**
     * Same queuing as showInternetError: one entry, with the newest retry action.
     */
    @Override
    public void showUnknownError(Action0 errorAction) {
        ShowUnknownErrorCommand showUnknownErrorCommand = new ShowUnknownErrorCommand(errorAction);
        mViewCommands.beforeApply(showUnknownErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.showUnknownError(errorAction);
        }

        mViewCommands.afterApply(showUnknownErrorCommand);
    }

    @Override
    public void hideAllErrors() {
        // AddToEndSingleStrategy as for hideLoadingDialog: the latest hide stays queued after any
        // earlier error commands.
        HideAllErrorsCommand hideAllErrorsCommand = new HideAllErrorsCommand();
        mViewCommands.beforeApply(hideAllErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IEquityDetailsView view : mViews) {
            view.hideAllErrors();
        }

        mViewCommands.afterApply(hideAllErrorsCommand);
    }

    /**
     * Holds the three arguments so the call can be repeated on a view that attaches later; apply
     * calls the view with exactly these values.
     */
    public class DrawNewChartCommand extends ViewCommand<IEquityDetailsView> {
        public final List<EquityChartPointView> chartEntries;
        public final String chartCurrency;
        public final String dateFormat;

        DrawNewChartCommand(List<EquityChartPointView> chartEntries, String chartCurrency, String dateFormat) {
            // The first argument is the command's tag and the second picks the strategy that
            // ViewCommands applies when storing it.
            super("drawNewChart", AddToEndSingleStrategy.class);
            this.chartEntries = chartEntries;
            this.chartCurrency = chartCurrency;
            this.dateFormat = dateFormat;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.drawNewChart(chartEntries, chartCurrency, dateFormat);
        }
    }

    /**
     * Carries no data; replaying it calls firstAttach again on the new view.
     */
    public class FirstAttachCommand extends ViewCommand<IEquityDetailsView> {
        FirstAttachCommand() {
            super("firstAttach", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.firstAttach();
        }
    }

    /**
     * Holds the QuotationEntity reference so the same quotation is drawn again on replay.
     */
    public class DrawQuotationInfoCommand extends ViewCommand<IEquityDetailsView> {
        public final QuotationEntity quotationsInfo;

        DrawQuotationInfoCommand(QuotationEntity quotationsInfo) {
            super("drawQuotationInfo", AddToEndSingleStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.drawQuotationInfo(quotationsInfo);
        }
    }

    public class SetFavoriteStateCommand extends ViewCommand<IEquityDetailsView> {
        public final QuotationEntity quotationsInfo;

        SetFavoriteStateCommand(QuotationEntity quotationsInfo) {
            super("setFavoriteState", AddToEndSingleStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.setFavoriteState(quotationsInfo);
        }
    }

    /**
     * The field currencyCode holds the paperCurrencyCode argument; apply passes it back unchanged.
     */
    public class OpenPortfolioCommand extends ViewCommand<IEquityDetailsView> {
        public final String currencyCode;

        OpenPortfolioCommand(String paperCurrencyCode) {
            // With SkipStrategy this object is handed to beforeApply but never stored, so apply is
            // not reached through replay.
            super("openPortfolio", SkipStrategy.class);
            this.currencyCode = paperCurrencyCode;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.openPortfolio(currencyCode);
        }
    }

    /**
     * Wraps the params for the same call; not stored, because of SkipStrategy.
     */
    public class OpenExtendedPortfolioCommand extends ViewCommand<IEquityDetailsView> {
        public final ExtendedDetailsStarterParams params;

        OpenExtendedPortfolioCommand(ExtendedDetailsStarterParams params) {
            super("openExtendedPortfolio", SkipStrategy.class);
            this.params = params;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.openExtendedPortfolio(params);
        }
    }

    /**
     * Carries the buyId for one delivery only; SkipStrategy keeps it out of the queue.
     */
    public class StartPurchaseResultCommand extends ViewCommand<IEquityDetailsView> {
        public final String buyId;

        StartPurchaseResultCommand(String buyId) {
            super("startPurchaseResult", SkipStrategy.class);
            this.buyId = buyId;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.startPurchaseResult(buyId);
        }
    }

    /**
     * Keeps the retry action so a replayed error can still trigger the same action.
     */
    public class ShowChartLoadErrorCommand extends ViewCommand<IEquityDetailsView> {
        public final Action0 action;

        ShowChartLoadErrorCommand(Action0 action) {
            super("showChartLoadError", AddToEndSingleStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showChartLoadError(action);
        }
    }

    public class ShowPlaceHoldersCommand extends ViewCommand<IEquityDetailsView> {
        ShowPlaceHoldersCommand() {
            super("showPlaceHolders", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showPlaceHolders();
        }
    }

    public class HidePlaceHoldersCommand extends ViewCommand<IEquityDetailsView> {
        HidePlaceHoldersCommand() {
            super("hidePlaceHolders", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.hidePlaceHolders();
        }
    }

    /**
     * Stores the page as a primitive int, so the replayed value cannot change after the call.
     */
    public class SetupCurrentPageCommand extends ViewCommand<IEquityDetailsView> {
        public final int page;

        SetupCurrentPageCommand(int page) {
            super("setupCurrentPage", AddToEndSingleStrategy.class);
            this.page = page;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.setupCurrentPage(page);
        }
    }

    /**
     * The field is named viewModel but holds the errorViewModel passed to addErrorView.
     */
    public class AddErrorViewCommand extends ViewCommand<IEquityDetailsView> {
        public final ErrorViewModel viewModel;

        AddErrorViewCommand(ErrorViewModel viewModel) {
            // AddToEndStrategy is the only strategy in this class that keeps more than one command
            // of a kind.
            super("addErrorView", AddToEndStrategy.class);
            this.viewModel = viewModel;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.addErrorView(viewModel);
        }
    }

    /**
     * No arguments; under AddToEndSingleStrategy a repeated clear replaces the earlier queued one.
     */
    public class ClearErrorListCommand extends ViewCommand<IEquityDetailsView> {
        ClearErrorListCommand() {
            super("clearErrorList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.clearErrorList();
        }
    }

    /**
     * Holds the QuotationEntity for a single delivery; SkipStrategy keeps it out of the queue.
     */
    public class TrackEventsCommand extends ViewCommand<IEquityDetailsView> {
        public final QuotationEntity quotationsInfo;

        TrackEventsCommand(QuotationEntity quotationsInfo) {
            super("trackEvents", SkipStrategy.class);
            this.quotationsInfo = quotationsInfo;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.trackEvents(quotationsInfo);
        }
    }

    /**
     * The list is stored as given, with no copy made here.
     */
    public class DrawNewPeriodsCommand extends ViewCommand<IEquityDetailsView> {
        public final List<PeriodItemView> transformPeriods;

        DrawNewPeriodsCommand(List<PeriodItemView> transformPeriods) {
            super("drawNewPeriods", AddToEndSingleStrategy.class);
            this.transformPeriods = transformPeriods;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.drawNewPeriods(transformPeriods);
        }
    }

    /**
     * Stores the chart point index as a primitive int, fixed at call time.
     */
    public class SetNewChartPointCommand extends ViewCommand<IEquityDetailsView> {
        public final int index;

        SetNewChartPointCommand(int index) {
            super("setNewChartPoint", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.setNewChartPoint(index);
        }
    }

    /**
     * No data; presence in the queue alone causes the error state to be replayed.
     */
    public class ShowNewChartErrorCommand extends ViewCommand<IEquityDetailsView> {
        ShowNewChartErrorCommand() {
            super("showNewChartError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showNewChartError();
        }
    }

    public class ShowNewChartUnavailableErrorCommand extends ViewCommand<IEquityDetailsView> {
        ShowNewChartUnavailableErrorCommand() {
            super("showNewChartUnavailableError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showNewChartUnavailableError();
        }
    }

    public class ShowNewChartLoaderCommand extends ViewCommand<IEquityDetailsView> {
        ShowNewChartLoaderCommand() {
            super("showNewChartLoader", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showNewChartLoader();
        }
    }

    public class ShowNewChartPlaceholderCommand extends ViewCommand<IEquityDetailsView> {
        ShowNewChartPlaceholderCommand() {
            super("showNewChartPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showNewChartPlaceholder();
        }
    }

    /**
     * The field is spelled cancellable while the parameter is cancelable; both hold the same flag.
     */
    public class ShowLoadingDialogCommand extends ViewCommand<IEquityDetailsView> {
        public final boolean cancellable;
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancelable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndSingleStrategy.class);
            this.cancellable = cancelable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showLoadingDialog(cancellable, onCancel);
        }
    }

    public class HideLoadingDialogCommand extends ViewCommand<IEquityDetailsView> {
        HideLoadingDialogCommand() {
            // Stays queued, so a re-attached view hides a dialog replayed before it.
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }

    /**
     * Serves the String overload; its tag equals the one used by ShowTextError1Command.
     */
    public class ShowTextErrorCommand extends ViewCommand<IEquityDetailsView> {
        public final String message;
        public final Action0 action0;

        ShowTextErrorCommand(String errorMessage, Action0 errorAction) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.message = errorMessage;
            this.action0 = errorAction;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showTextError(message, action0);
        }
    }

    /**
     * Serves the int overload; the numeric suffix in the class name separates it from
     * ShowTextErrorCommand, which uses the same tag.
     */
    public class ShowTextError1Command extends ViewCommand<IEquityDetailsView> {
        public final int messageId;
        public final Action0 action0;

        ShowTextError1Command(int errorMessageId, Action0 errorAction) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.messageId = errorMessageId;
            this.action0 = errorAction;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showTextError(messageId, action0);
        }
    }

    /**
     * Keeps the retry action for replay of the internet error.
     */
    public class ShowInternetErrorCommand extends ViewCommand<IEquityDetailsView> {
        public final Action0 action0;

        ShowInternetErrorCommand(Action0 errorAction) {
            super("showInternetError", AddToEndSingleStrategy.class);
            this.action0 = errorAction;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showInternetError(action0);
        }
    }

    /**
     * Keeps the retry action for replay of the unknown error.
     */
    public class ShowUnknownErrorCommand extends ViewCommand<IEquityDetailsView> {
        public final Action0 action0;

        ShowUnknownErrorCommand(Action0 errorAction) {
            super("showUnknownError", AddToEndSingleStrategy.class);
            this.action0 = errorAction;
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.showUnknownError(action0);
        }
    }

    public class HideAllErrorsCommand extends ViewCommand<IEquityDetailsView> {
        HideAllErrorsCommand() {
            // Stays queued, so a re-attached view hides the error commands replayed before it.
            super("hideAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IEquityDetailsView mvpView) {
            mvpView.hideAllErrors();
        }
    }
}
