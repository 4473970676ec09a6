/*
 * Drives the widget configuration screen. init looks up the widget by id, then loads its
 * quotations and shows either the list or an empty state. A non-empty search query switches to
 * remote equity search, whose results arrive through onLoaded and onError, while an empty query
 * goes back to the widget's own items. Adding and removing quotations is handed to the
 * WidgetsPresenter singleton, whose WidgetEvents callbacks reload currentWidgetItems and tell the
 * view. setView must be called before init, because subscribing immediately calls view.showLoader.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.quotations.service.IQuotationLoadListener;
import ru.ralvoza.space.activities.quotations.service.IQuotationService;
import ru.ralvoza.space.activities.quotations.service.QuotationByTypeService;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetEvents;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

import timber.log.Timber;

public class QuotationWidgetConfigPresenter implements IQuotationWidgetConfigPresenter,
                                                       IQuotationLoadListener,
                                                       WidgetEvents {

  private IQuotationWidgetConfigModel model;

  private IQuotationWidgetConfigView view;

  /**
   * Searches equity quotations only. The presenter registers itself as this service's load
   * listener in init and removes itself in onDestroy.
   */
  private IQuotationService equityService;

  private Subscription initialSubscription;

  private Subscription updateSubscription;

  private Subscription loadListSubscription;

  /**
   * The id given to init. It is used for every WidgetsPresenter call and for reloads, even when
   * the lookup left currentWidget null.
   */
  private int curWidgetId;

  private WidgetEntity currentWidget;

  /**
   * Null until the first list load emits. checkLimit and isQuotationInWidget treat null as
   * "nothing loaded" and return false.
   */
  private List<QuotationEntity> currentWidgetItems;

  /**
   * The last search text. update and the error retries use it to choose between re-running the
   * search and reloading the widget's items.
   */
  private String lastQuery;

  @Override
  public void init(int widgetId) {
    model = new QuotationWidgetConfigModel();
    equityService = new QuotationByTypeService(QuotationType.EQUITY);
    equityService.addLoadDataListener(this);
    WidgetsPresenter.instance().addWidgetStateListener(this);
    curWidgetId = widgetId;
    initialSubscription = model.getWidgetById(widgetId)
        .doOnSubscribe(() -> {
          view.showLoader();
          view.hideAllErrors();
        })
        .subscribe(widget -> {
              Utils.unsubscribe(initialSubscription);
              currentWidget = widget;
              if (widget != null) {
                // Loads the items by the emitted widget's id. When the lookup emits null, no item
                // load starts.
                loadWidgetItems(widget.getId());
              }
            },
            error -> {
              Utils.unsubscribe(initialSubscription);
              view.hideLoader();
              // The retry runs init again with the same id, re-fetching the widget itself.
              view.showUnknownError(() -> init(widgetId));
            });
  }

  @Override
  public void onDestroy() {
    equityService.removeLoadDataListener(this);
    WidgetsPresenter.instance().removeWidgetStateListener(this);
    equityService.cancel();
    Utils.unsubscribe(initialSubscription);
    Utils.unsubscribe(loadListSubscription);
    Utils.unsubscribe(updateSubscription);
  }

  @Override
  public void update() {
    // Cancels any pending search first, so a late result cannot replace what this refresh shows.
    equityService.cancel();
    if (TextUtils.isEmpty(lastQuery)) {
      loadWidgetItems(curWidgetId);
    } else {
      view.showLoader();
      equityService.loadData(lastQuery);
    }
  }

  @Override
  public boolean checkLimit() {
    // True only once items are loaded and their count is below the limit for the widget type. For
    // example, with a limit of 5, 4 items gives true and 5 gives false.
    return currentWidgetItems != null
        && currentWidgetItems.size()
        < WidgetsPresenter.instance().getLimit(currentWidget.getType());
  }

  @Override
  public void updateCurrentWidget() {
    // Pushes an update only when the widget has at least one item, marking it as loading before
    // the update request.
    if (currentWidgetItems != null && !currentWidgetItems.isEmpty()) {
      WidgetsPresenter.instance().setWidgetStateLoading(curWidgetId);
      WidgetsPresenter.instance().updateByWidgetId(curWidgetId, null);
    }
  }

  private void loadWidgetItems(int widgetId) {
    // Drops any earlier list load, so only the latest result reaches the view.
    Utils.unsubscribe(loadListSubscription);
    loadListSubscription = model.getQuotationsByWidgetId(widgetId)
        .doOnSubscribe(() -> {
          view.showLoader();
          view.hideAllErrors();
        })
        .subscribe(items -> {
              currentWidgetItems = items;
              if (items != null && items.size() > 0) {
                view.showWidgetItems(items);
              } else {
                view.showEmptyWidgetView();
              }
              Utils.unsubscribe(loadListSubscription);
              view.hideLoader();
            },
            error -> {
              Utils.unsubscribe(loadListSubscription);
              view.hideLoader();
              view.showUnknownError(() -> init(widgetId));
            });
  }

  @Override
  public void setView(IQuotationWidgetConfigView view) {
    this.view = view;
  }

  @Override
  public void addQuotationToWidget(String quotationKey, QuotationType type) {
    // Checks whether the key is already in the widget. If it is not, the item is taken from the
    // search results and cached before being added.
    QuotationEntity item = CollectionUtils.findItemBy(currentWidgetItems,
                                                 i -> i.getKey()
                                                     .equals(quotationKey));
    if (item == null) {
      item = equityService.getQuotationItemByKey(quotationKey);
      if (item != null) {
        model.saveQuotationToCache(item)
            .subscribe((t) -> saveInWidgetAndUpdateCurrent(quotationKey, type), e -> {
              Timber.d("can't save quotation");
              Timber.d(e);
              saveInWidgetAndUpdateCurrent(quotationKey, type);
            });
        // Returns here so the add is not issued a second time below. An item found neither in the
        // widget nor in the search results is still added by key.
        return;
      }
    }
    saveInWidgetAndUpdateCurrent(quotationKey, type);
  }

  private void saveInWidgetAndUpdateCurrent(String quotationKey, QuotationType type) {
    WidgetsPresenter.instance().addQuotationToWidget(curWidgetId, quotationKey, type);
  }

  @Override
  public void removeQuotationFromWidget(String quotationKey) {
    WidgetsPresenter.instance().removeQuotationFromWidget(curWidgetId, quotationKey);
  }

  @Override
  public void searchQuotation(String query) {
    // The query is stored before searching, so update and the error retries repeat this exact
    // search. An empty or null query reloads the widget's items instead.
    lastQuery = query;
    equityService.cancel();
    if (TextUtils.isEmpty(lastQuery)) {
      loadWidgetItems(curWidgetId);
    } else {
      view.showLoader();
      equityService.loadData(query);
    }
  }

  @Override
  public boolean isQuotationInWidget(String quotationKey) {
    if (currentWidgetItems == null) {
      return false;
    }
    for (QuotationEntity item : currentWidgetItems) {
      // A linear scan by key; the keys of stored items must be non-null, since equals is called on
      // them.
      if (item.getKey().equals(quotationKey)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onLoading() {
  }

  @Override
  public void onLoaded(List<QuotationEntity> items) {
    view.hideLoader();
    if (items != null && !items.isEmpty()) {
      view.showSearchResultItems(items);
    } else {
      view.showEmptySearchView();
    }
  }

  @Override
  public void onError(APIError error) {
    view.hideLoader();
    // Both error views retry through update, which repeats the last query or reloads the widget
    // items.
    if (error.getErrorType() == APIError.ErrorType.INTERNET) {
      view.showInternetError(this::update);
    } else {
      view.showUnknownError(this::update);
    }
  }

  @Override
  public void onWidgetAdd(WidgetEntity widget) {
    // Adopts the added widget and loads its items by that widget's own id.
    currentWidget = widget;
    loadWidgetItems(widget.getId());
  }

  @Override
  public void onWidgetRemove(WidgetEntity widget) {
  }

  @Override
  public void onQuotationAddToWidget(QuotationEntity item) {
    // After the add, re-reads the widget's items so the view gets the new list. If the reload
    // emits null, the previous list is passed instead.
    view.trackQuotationEvent("AddTickerFromWidget", item);
    // A one-element array lets the callbacks unsubscribe a Subscription that is only assigned once
    // subscribe returns.
    final Subscription[] subscription = new Subscription[1];
    subscription[0] = model.getQuotationsByWidgetId(curWidgetId)
        .subscribe(items -> {
          if (items != null) {
            currentWidgetItems = items;
          }
          view.onItemStatChanged(item, currentWidgetItems);
          Utils.unsubscribe(subscription[0]);
        }, e -> {
          Utils.unsubscribe(subscription[0]);
          Timber.d(e);
        });
    // Stored so that onDestroy can cancel it; a later add or remove event replaces this reference.
    updateSubscription = subscription[0];
  }

  @Override
  public int getTargetId() {
    return curWidgetId;
  }

  @Override
  public void onItemUpdate(QuotationEntity item) {
  }

  @Override
  public void onQuotationRemoveFromWidget(QuotationEntity item) {
    // Same reload flow as onQuotationAddToWidget, tracked as a delete event.
    view.trackQuotationEvent("DeleteTickerFromWidget", item);
    final Subscription[] subscription = new Subscription[1];
    subscription[0] = model.getQuotationsByWidgetId(curWidgetId)
        .subscribe(items -> {
          if (items != null) {
            currentWidgetItems = items;
          }
          view.onItemStatChanged(item, currentWidgetItems);
          Utils.unsubscribe(subscription[0]);
        }, e -> {
          Utils.unsubscribe(subscription[0]);
          Timber.d(e);
        });
    updateSubscription = subscription[0];
  }
}
