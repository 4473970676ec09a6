/*
 * Buffers and forwards every call made on the portfolio screen's view interface, so that a view
 * attaching later still reaches the right state. Each interface method wraps its arguments in a
 * matching ViewCommand subclass and hands it to the inherited command queue with beforeApply. It
 * then forwards the call to each currently attached view and finishes with afterApply. The
 * strategy class that each command passes to its superclass decides what the queue keeps:
 * AddToEndSingleStrategy keeps only the newest command of that class, OneExecutionStateStrategy
 * keeps a command until it has been delivered once, and SkipStrategy keeps nothing. When a view
 * attaches, the Moxy base class replays the queued commands through each command's apply method.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.AccountItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;

import rx.functions.Action0;
import rx.functions.Func1;

/**
 * The presenter calls these methods in place of the real view; the inherited mViews set and
 * mViewCommands queue are the only state that all the methods share.
 */
public class IExtendedPortfolioView$$State extends MvpViewState<IExtendedPortfolioView> implements IExtendedPortfolioView {

  @Override
  public void trackChartPointSelected() {
    TrackChartPointSelectedCommand command = new TrackChartPointSelectedCommand();
    // The command is passed to beforeApply before the attachment check. SkipStrategy stores
    // nothing, so this tracking call reaches only views attached now and is never replayed.
    this.mViewCommands.beforeApply(command);

    // With no view attached the method returns before afterApply, so whatever beforeApply queued
    // stays queued; this is how commands wait for a view to attach.
    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    // Every attached view gets the same arguments; with two views attached, each forwarded call
    // runs twice with the same objects.
    for(IExtendedPortfolioView view : this.mViews) {
      view.trackChartPointSelected();
    }

    // SkipStrategy keeps no entry, so afterApply finds nothing to remove here.
    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawProfit(ProfitView profit) {
    // AddToEndSingleStrategy: beforeApply drops any earlier DrawProfitCommand and appends this
    // one. Calling drawProfit(a) then drawProfit(b) while no view is attached leaves only b
    // queued, so an attaching view receives drawProfit(b) once.
    DrawProfitCommand command = new DrawProfitCommand(profit);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawProfit(profit);
    }

    // Under AddToEndSingleStrategy afterApply leaves the command in the queue, so this profit is
    // applied again on every later attach until a newer drawProfit replaces it.
    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawTotalAmount(BigDecimal amount, String currencySymbol) {
    // Amount and currency symbol travel in one command, so a replay always pairs the amount with
    // the symbol it was sent with.
    DrawTotalAmountCommand command = new DrawTotalAmountCommand(amount, currencySymbol);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawTotalAmount(amount, currencySymbol);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawPortfolioPostTypes(List<PostTypePercentView> postTypes) {
    // The command keeps the list reference it is given, so a replay shows the list's contents at
    // replay time rather than a snapshot taken here.
    DrawPortfolioPostTypesCommand command = new DrawPortfolioPostTypesCommand(postTypes);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawPortfolioPostTypes(postTypes);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawPeriods(List<PeriodItemView> periods) {
    // Only the newest periods list is kept for replay.
    DrawPeriodsCommand command = new DrawPeriodsCommand(periods);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawPeriods(periods);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setPeriodSelectorEnabled(boolean visible) {
    // A later call with the opposite flag replaces this one in the queue, so replay restores only
    // the last enabled or disabled state.
    SetPeriodSelectorEnabledCommand command = new SetPeriodSelectorEnabledCommand(visible);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setPeriodSelectorEnabled(visible);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setAccountsList(List<AccountItemView> accounts) {
    // Same single-entry rule: only the newest accounts list reaches a view that attaches later.
    SetAccountsListCommand command = new SetAccountsListCommand(accounts);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setAccountsList(accounts);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawCurrentAccountNumber(String accountNumber) {
    // Only the last account number drawn is restored on attach.
    DrawCurrentAccountNumberCommand command = new DrawCurrentAccountNumberCommand(accountNumber);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawCurrentAccountNumber(accountNumber);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawAvailableCurrencies(List<CurrencyItemView> currencyList) {
    // The currency list reference is queued as given and replaced by the next call.
    DrawAvailableCurrenciesCommand command = new DrawAvailableCurrenciesCommand(currencyList);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawAvailableCurrencies(currencyList);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setHeaderMode(IExtendedPortfolioView.HeaderMode mode) {
    // HeaderMode has two values, CHART and CURRENCY_CALCULATIONS; only the last mode set is kept
    // for replay.
    SetHeaderModeCommand command = new SetHeaderModeCommand(mode);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setHeaderMode(mode);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showChartPlaceholder() {
    // Queued under its own class, so this does not displace DrawChartCommand. Calling drawChart
    // and then showChartPlaceholder leaves both queued, and replay applies the placeholder last.
    ShowChartPlaceholderCommand command = new ShowChartPlaceholderCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showChartPlaceholder();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void goToHeader() {
    // SkipStrategy: a goToHeader made while no view is attached is dropped and never delivered
    // later.
    GoToHeaderCommand command = new GoToHeaderCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.goToHeader();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawSumCalculationsInCurrency(List<CurrencySumCalculationView> currencySumList) {
    // The sums list is kept as one entry and replaced by the next call.
    DrawSumCalculationsInCurrencyCommand command = new DrawSumCalculationsInCurrencyCommand(currencySumList);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawSumCalculationsInCurrency(currencySumList);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawChart(List<PortfolioChartPointView> chartEntries, Date portfolioOpenDate) {
    // Chart points and the open date are queued as one command, so a second drawChart replaces
    // both together.
    DrawChartCommand command = new DrawChartCommand(chartEntries, portfolioOpenDate);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawChart(chartEntries, portfolioOpenDate);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setChartPoint(int index) {
    // OneExecutionStateStrategy appends without removing earlier entries. setChartPoint(3) then
    // setChartPoint(5) while detached queues both, and an attaching view receives 3 and then 5.
    SetChartPointCommand command = new SetChartPointCommand(index);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setChartPoint(index);
    }

    // Here afterApply removes the command that was just delivered, so it is not applied again on
    // the next attach.
    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawCurrentDate(Date date) {
    // The date reference is stored as given; only the newest one is replayed.
    DrawCurrentDateCommand command = new DrawCurrentDateCommand(date);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawCurrentDate(date);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawProductsList(List<BasePortfolioViewItem> portfolioViewItems, String selectedCurrency) {
    // Products and selected currency are captured together. SetProductsSelectedCurrencyCommand is
    // a separate class and stays queued alongside, and the two replay in the order of each one's
    // most recent call.
    DrawProductsListCommand command = new DrawProductsListCommand(portfolioViewItems, selectedCurrency);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawProductsList(portfolioViewItems, selectedCurrency);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setProductsSelectedCurrency(String currencyCode) {
    // The newest currency code is kept for replay.
    SetProductsSelectedCurrencyCommand command = new SetProductsSelectedCurrencyCommand(currencyCode);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setProductsSelectedCurrency(currencyCode);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void drawAnnualProfit(BigDecimal annualProfit) {
    // Only the most recent annual profit value is restored on attach.
    DrawAnnualProfitCommand command = new DrawAnnualProfitCommand(annualProfit);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.drawAnnualProfit(annualProfit);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showAccountPlaceHolder(boolean show) {
    // True and false use one command class, so the later call replaces the earlier one and replay
    // applies only the final visibility.
    ShowAccountPlaceHolderCommand command = new ShowAccountPlaceHolderCommand(show);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showAccountPlaceHolder(show);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showAccountHeaderPlaceHolder(boolean show) {
    // Kept apart from ShowAccountPlaceHolderCommand, so each placeholder restores its own last
    // flag.
    ShowAccountHeaderPlaceHolderCommand command = new ShowAccountHeaderPlaceHolderCommand(show);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showAccountHeaderPlaceHolder(show);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showChartError() {
    // OneExecutionStateStrategy: the chart error is delivered once, either now to attached views
    // or on the next attach, and then removed from the queue.
    ShowChartErrorCommand command = new ShowChartErrorCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showChartError();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showChartLoader() {
    // ShowChartLoaderCommand and ShowChartErrorCommand are separate classes and neither removes
    // the other, so both called while detached are replayed in call order.
    ShowChartLoaderCommand command = new ShowChartLoaderCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showChartLoader();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void stopRefresh() {
    // One-shot: if it arrives while detached it is delivered on the next attach and then
    // discarded.
    StopRefreshCommand command = new StopRefreshCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.stopRefresh();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showProductDetails(ExtendedDetailsStarterParams params) {
    // Each call is queued separately, so two calls while detached give two deliveries on attach.
    ShowProductDetailsCommand command = new ShowProductDetailsCommand(params);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showProductDetails(params);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showMoneyDetails(ExtendedDetailsStarterParams params) {
    // Same one-shot handling as showProductDetails, under its own command class.
    ShowMoneyDetailsCommand command = new ShowMoneyDetailsCommand(params);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showMoneyDetails(params);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void setCurrentCurrency(int selectedCurrencyIndex) {
    // One-shot: the index is delivered once and is not restored on later attaches.
    SetCurrentCurrencyCommand command = new SetCurrentCurrencyCommand(selectedCurrencyIndex);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.setCurrentCurrency(selectedCurrencyIndex);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void trackCurrencySelected(String selectedCurrency) {
    // SkipStrategy: the currency code reaches only views attached at call time.
    TrackCurrencySelectedCommand command = new TrackCurrencySelectedCommand(selectedCurrency);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.trackCurrencySelected(selectedCurrency);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void addErrorView(ErrorViewModel errorViewModel) {
    // One-shot and additive: each ErrorViewModel becomes its own queued entry and is delivered
    // once.
    AddErrorViewCommand command = new AddErrorViewCommand(errorViewModel);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.addErrorView(errorViewModel);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void clearErrorList() {
    // The clear is queued after any pending addErrorView entries, so on attach views receive the
    // adds first and the clear after them.
    ClearErrorListCommand command = new ClearErrorListCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.clearErrorList();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void removeErrorView(Func1<ErrorViewModel, Boolean> remove) {
    // This class only stores and forwards the predicate and never calls it; like the other
    // error-list calls, it is delivered once.
    RemoveErrorViewCommand command = new RemoveErrorViewCommand(remove);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.removeErrorView(remove);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
    // IExtendedPortfolioView inherits this method from IMvpBaseUIView. The command uses
    // AddToEndSingleStrategy, so show and hide each keep one entry and replay follows the order of
    // their latest calls: show then hide replays as show, hide, while a further show replays as
    // hide, show.
    ShowLoadingDialogCommand command = new ShowLoadingDialogCommand(cancellable, onCancel);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showLoadingDialog(cancellable, onCancel);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void hideLoadingDialog() {
    // Its own command class, so it never removes a queued show; the two are ordered as described
    // above.
    HideLoadingDialogCommand command = new HideLoadingDialogCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.hideLoadingDialog();
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showTextError(String message, Action0 action) {
    // String overload: its command keeps the message and the action together.
    ShowTextErrorCommand command = new ShowTextErrorCommand(message, action);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showTextError(message, action);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showTextError(int messageId, Action0 action) {
    // The int overload has its own command class, ShowTextError1Command, because it captures
    // different fields; both classes use the tag "showTextError".
    ShowTextError1Command command = new ShowTextError1Command(messageId, action);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showTextError(messageId, action);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showInternetError(Action0 action) {
    // Only the newest internet-error action is kept for replay.
    ShowInternetErrorCommand command = new ShowInternetErrorCommand(action);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showInternetError(action);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void showUnknownError(Action0 action) {
    // Only the newest unknown-error action is kept for replay.
    ShowUnknownErrorCommand command = new ShowUnknownErrorCommand(action);
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.showUnknownError(action);
    }

    this.mViewCommands.afterApply(command);
  }

  @Override
  public void hideAllErrors() {
    // Kept as one entry. It removes no error commands from the queue and is replayed after them
    // only if it was called after them.
    HideAllErrorsCommand command = new HideAllErrorsCommand();
    this.mViewCommands.beforeApply(command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(IExtendedPortfolioView view : this.mViews) {
      view.hideAllErrors();
    }

    this.mViewCommands.afterApply(command);
  }

  /**
   * Each nested command stores its call's arguments in final fields, and its apply repeats the
   * same interface call on one view. The first superclass argument is the tag and the second picks
   * the queue strategy.
   */
  public class HideAllErrorsCommand extends ViewCommand<IExtendedPortfolioView> {
    HideAllErrorsCommand() {
      super("hideAllErrors", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.hideAllErrors();
    }
  }

  public class ShowUnknownErrorCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The callback is kept so that a replayed error still carries the same Action0.
     */
    public final Action0 action0;

    ShowUnknownErrorCommand(Action0 action) {
      super("showUnknownError", AddToEndSingleStrategy.class);
      this.action0 = action;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showUnknownError(action0);
    }
  }

  /**
   * A newer call replaces this entry together with its callback.
   */
  public class ShowInternetErrorCommand extends ViewCommand<IExtendedPortfolioView> {
    public final Action0 action0;

    ShowInternetErrorCommand(Action0 action) {
      super("showInternetError", AddToEndSingleStrategy.class);
      this.action0 = action;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showInternetError(action0);
    }
  }

  /**
   * Shares its tag with ShowTextErrorCommand; the int field carries the message id of the second
   * overload.
   */
  public class ShowTextError1Command extends ViewCommand<IExtendedPortfolioView> {
    public final int messageId;
    public final Action0 action0;

    ShowTextError1Command(int messageId, Action0 action) {
      super("showTextError", AddToEndSingleStrategy.class);
      this.messageId = messageId;
      this.action0 = action;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showTextError(messageId, action0);
    }
  }

  public class ShowTextErrorCommand extends ViewCommand<IExtendedPortfolioView> {
    public final String message;
    public final Action0 action0;

    ShowTextErrorCommand(String message, Action0 action) {
      super("showTextError", AddToEndSingleStrategy.class);
      this.message = message;
      this.action0 = action;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showTextError(message, action0);
    }
  }

  /**
   * No fields; repeated calls leave one queued entry.
   */
  public class HideLoadingDialogCommand extends ViewCommand<IExtendedPortfolioView> {
    HideLoadingDialogCommand() {
      super("hideLoadingDialog", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.hideLoadingDialog();
    }
  }

  public class ShowLoadingDialogCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * cancellable and onCancel replay together, so a restored dialog keeps the same cancel setting
     * and callback.
     */
    public final boolean cancellable;
    public final Action0 onCancel;

    ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
      super("showLoadingDialog", AddToEndSingleStrategy.class);
      this.cancellable = cancellable;
      this.onCancel = onCancel;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showLoadingDialog(cancellable, onCancel);
    }
  }

  public class RemoveErrorViewCommand extends ViewCommand<IExtendedPortfolioView> {
    public final Func1<ErrorViewModel, Boolean> remove;

    RemoveErrorViewCommand(Func1<ErrorViewModel, Boolean> remove) {
      // One-shot: removed from the queue once it has been applied to attached views.
      super("removeErrorView", OneExecutionStateStrategy.class);
      this.remove = remove;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.removeErrorView(remove);
    }
  }

  /**
   * One-shot with no fields; each call adds its own entry.
   */
  public class ClearErrorListCommand extends ViewCommand<IExtendedPortfolioView> {
    ClearErrorListCommand() {
      super("clearErrorList", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.clearErrorList();
    }
  }

  public class AddErrorViewCommand extends ViewCommand<IExtendedPortfolioView> {
    public final ErrorViewModel viewModel;

    AddErrorViewCommand(ErrorViewModel viewModel) {
      // Stored in a field named viewModel and forwarded unchanged.
      super("addErrorView", OneExecutionStateStrategy.class);
      this.viewModel = viewModel;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.addErrorView(viewModel);
    }
  }

  public class TrackCurrencySelectedCommand extends ViewCommand<IExtendedPortfolioView> {
    public final String currencyCode;

    TrackCurrencySelectedCommand(String currencyCode) {
      // SkipStrategy: never queued, so replay never reaches this apply.
      super("trackCurrencySelected", SkipStrategy.class);
      this.currencyCode = currencyCode;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.trackCurrencySelected(currencyCode);
    }
  }

  public class SetCurrentCurrencyCommand extends ViewCommand<IExtendedPortfolioView> {
    public final int selectedCurrencyIndex;

    SetCurrentCurrencyCommand(int selectedCurrencyIndex) {
      // Delivered at most once, on the first attach after a call made while detached.
      super("setCurrentCurrency", OneExecutionStateStrategy.class);
      this.selectedCurrencyIndex = selectedCurrencyIndex;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setCurrentCurrency(selectedCurrencyIndex);
    }
  }

  /**
   * Both details commands carry the same params type but are separate classes with separate queue
   * entries.
   */
  public class ShowMoneyDetailsCommand extends ViewCommand<IExtendedPortfolioView> {
    public final ExtendedDetailsStarterParams params;

    ShowMoneyDetailsCommand(ExtendedDetailsStarterParams params) {
      super("showMoneyDetails", OneExecutionStateStrategy.class);
      this.params = params;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showMoneyDetails(params);
    }
  }

  public class ShowProductDetailsCommand extends ViewCommand<IExtendedPortfolioView> {
    public final ExtendedDetailsStarterParams params;

    ShowProductDetailsCommand(ExtendedDetailsStarterParams params) {
      super("showProductDetails", OneExecutionStateStrategy.class);
      this.params = params;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showProductDetails(params);
    }
  }

  public class StopRefreshCommand extends ViewCommand<IExtendedPortfolioView> {
    StopRefreshCommand() {
      // One-shot with no fields.
      super("stopRefresh", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.stopRefresh();
    }
  }

  /**
   * One-shot, so a loader request made while detached is shown once on attach.
   */
  public class ShowChartLoaderCommand extends ViewCommand<IExtendedPortfolioView> {
    ShowChartLoaderCommand() {
      super("showChartLoader", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showChartLoader();
    }
  }

  /**
   * One-shot, like ShowChartLoaderCommand.
   */
  public class ShowChartErrorCommand extends ViewCommand<IExtendedPortfolioView> {
    ShowChartErrorCommand() {
      super("showChartError", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showChartError();
    }
  }

  public class ShowAccountHeaderPlaceHolderCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The field named visible holds the show flag passed to showAccountHeaderPlaceHolder.
     */
    public final boolean visible;

    ShowAccountHeaderPlaceHolderCommand(boolean visible) {
      super("showAccountHeaderPlaceHolder", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showAccountHeaderPlaceHolder(visible);
    }
  }

  /**
   * Single entry per class; the newest flag wins.
   */
  public class ShowAccountPlaceHolderCommand extends ViewCommand<IExtendedPortfolioView> {
    public final boolean visible;

    ShowAccountPlaceHolderCommand(boolean visible) {
      super("showAccountPlaceHolder", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showAccountPlaceHolder(visible);
    }
  }

  public class DrawAnnualProfitCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The field named profitView holds the BigDecimal passed to drawAnnualProfit.
     */
    public final BigDecimal profitView;

    DrawAnnualProfitCommand(BigDecimal profitView) {
      super("drawAnnualProfit", AddToEndSingleStrategy.class);
      this.profitView = profitView;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawAnnualProfit(profitView);
    }
  }

  /**
   * The newest code replaces the queued one.
   */
  public class SetProductsSelectedCurrencyCommand extends ViewCommand<IExtendedPortfolioView> {
    public final String currencyCode;

    SetProductsSelectedCurrencyCommand(String currencyCode) {
      super("setProductsSelectedCurrency", AddToEndSingleStrategy.class);
      this.currencyCode = currencyCode;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setProductsSelectedCurrency(currencyCode);
    }
  }

  public class DrawProductsListCommand extends ViewCommand<IExtendedPortfolioView> {
    public final List<BasePortfolioViewItem> portfolioViewItems;
    /**
     * currencyCode holds the selectedCurrency argument.
     */
    public final String currencyCode;

    DrawProductsListCommand(List<BasePortfolioViewItem> portfolioViewItems,
                  String currencyCode) {
      super("drawProductsList", AddToEndSingleStrategy.class);
      this.portfolioViewItems = portfolioViewItems;
      this.currencyCode = currencyCode;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawProductsList(portfolioViewItems, currencyCode);
    }
  }

  /**
   * A newer date replaces this entry.
   */
  public class DrawCurrentDateCommand extends ViewCommand<IExtendedPortfolioView> {
    public final Date date;

    DrawCurrentDateCommand(Date date) {
      super("drawCurrentDate", AddToEndSingleStrategy.class);
      this.date = date;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawCurrentDate(date);
    }
  }

  public class SetChartPointCommand extends ViewCommand<IExtendedPortfolioView> {
    public final int index;

    SetChartPointCommand(int index) {
      // One-shot like SetCurrentCurrencyCommand, so the chart index is not part of the restored
      // state.
      super("setChartPoint", OneExecutionStateStrategy.class);
      this.index = index;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setChartPoint(index);
    }
  }

  public class DrawChartCommand extends ViewCommand<IExtendedPortfolioView> {
    public final List<PortfolioChartPointView> chartEntries;
    public final Date portfolioOpenDate;

    DrawChartCommand(List<PortfolioChartPointView> chartEntries,
                  Date portfolioOpenDate) {
      // Single entry per class: a new chart replaces the queued one with both fields.
      super("drawChart", AddToEndSingleStrategy.class);
      this.chartEntries = chartEntries;
      this.portfolioOpenDate = portfolioOpenDate;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawChart(chartEntries, portfolioOpenDate);
    }
  }

  /**
   * The newest sums list replaces the queued one.
   */
  public class DrawSumCalculationsInCurrencyCommand extends ViewCommand<IExtendedPortfolioView> {
    public final List<CurrencySumCalculationView> currencySumList;

    DrawSumCalculationsInCurrencyCommand(List<CurrencySumCalculationView> currencySumList) {
      super("drawSumCalculationsInCurrency", AddToEndSingleStrategy.class);
      this.currencySumList = currencySumList;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawSumCalculationsInCurrency(currencySumList);
    }
  }

  public class GoToHeaderCommand extends ViewCommand<IExtendedPortfolioView> {
    GoToHeaderCommand() {
      // SkipStrategy, like TrackChartPointSelectedCommand: never queued.
      super("goToHeader", SkipStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.goToHeader();
    }
  }

  public class ShowChartPlaceholderCommand extends ViewCommand<IExtendedPortfolioView> {
    ShowChartPlaceholderCommand() {
      // No fields; repeated calls leave a single queued entry.
      super("showChartPlaceholder", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.showChartPlaceholder();
    }
  }

  public class SetHeaderModeCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * One of the two HeaderMode values; the newest replaces the queued one.
     */
    public final IExtendedPortfolioView.HeaderMode mode;

    SetHeaderModeCommand(IExtendedPortfolioView.HeaderMode mode) {
      super("setHeaderMode", AddToEndSingleStrategy.class);
      this.mode = mode;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setHeaderMode(mode);
    }
  }

  public class DrawAvailableCurrenciesCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The list reference is stored as given.
     */
    public final List<CurrencyItemView> currencyList;

    DrawAvailableCurrenciesCommand(List<CurrencyItemView> currencyList) {
      super("drawAvailableCurrencies", AddToEndSingleStrategy.class);
      this.currencyList = currencyList;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawAvailableCurrencies(currencyList);
    }
  }

  public class DrawCurrentAccountNumberCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The newest account number replaces the queued one.
     */
    public final String accountNumber;

    DrawCurrentAccountNumberCommand(String accountNumber) {
      super("drawCurrentAccountNumber", AddToEndSingleStrategy.class);
      this.accountNumber = accountNumber;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawCurrentAccountNumber(accountNumber);
    }
  }

  public class SetAccountsListCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The list reference is stored as given and replaced by the next call.
     */
    public final List<AccountItemView> accounts;

    SetAccountsListCommand(List<AccountItemView> accounts) {
      super("setAccountsList", AddToEndSingleStrategy.class);
      this.accounts = accounts;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setAccountsList(accounts);
    }
  }

  public class SetPeriodSelectorEnabledCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * visible holds the enabled flag of setPeriodSelectorEnabled.
     */
    public final boolean visible;

    SetPeriodSelectorEnabledCommand(boolean visible) {
      super("setPeriodSelectorEnabled", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.setPeriodSelectorEnabled(visible);
    }
  }

  public class DrawPeriodsCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The list reference is stored as given.
     */
    public final List<PeriodItemView> periods;

    DrawPeriodsCommand(List<PeriodItemView> periods) {
      super("drawPeriods", AddToEndSingleStrategy.class);
      this.periods = periods;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawPeriods(periods);
    }
  }

  public class DrawPortfolioPostTypesCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The list reference is stored as given and replayed on attach.
     */
    public final List<PostTypePercentView> postTypes;

    DrawPortfolioPostTypesCommand(List<PostTypePercentView> postTypes) {
      super("drawPortfolioPostTypes", AddToEndSingleStrategy.class);
      this.postTypes = postTypes;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawPortfolioPostTypes(postTypes);
    }
  }

  public class DrawTotalAmountCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * amount and currencySymbol are replaced together by the next call.
     */
    public final BigDecimal amount;
    public final String currencySymbol;

    DrawTotalAmountCommand(BigDecimal amount,
                  String currencySymbol) {
      super("drawTotalAmount", AddToEndSingleStrategy.class);
      this.amount = amount;
      this.currencySymbol = currencySymbol;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawTotalAmount(amount, currencySymbol);
    }
  }

  public class DrawProfitCommand extends ViewCommand<IExtendedPortfolioView> {
    /**
     * The newest ProfitView replaces the queued one.
     */
    public final ProfitView profit;

    DrawProfitCommand(ProfitView profit) {
      super("drawProfit", AddToEndSingleStrategy.class);
      this.profit = profit;
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.drawProfit(profit);
    }
  }

  public class TrackChartPointSelectedCommand extends ViewCommand<IExtendedPortfolioView> {
    TrackChartPointSelectedCommand() {
      // SkipStrategy: this tracking call is never queued, so it is not replayed to newly attached
      // views.
      super("trackChartPointSelected", SkipStrategy.class);
    }

    @Override
    public void apply(IExtendedPortfolioView mvpView) {
      mvpView.trackChartPointSelected();
    }
  }
}
