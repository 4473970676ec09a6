/*
 * Caches the rows each quotation widget shows, keyed by app widget id, and sends broadcasts that
 * make the widget providers redraw. Requests go to an IWidgetUpdater, which does the data work and
 * reports back through the WidgetStateListener callbacks. Those callbacks rebuild the cached rows,
 * mark the widget CONTENT and notify WidgetEvents listeners whose target id matches. When a
 * provider asks for rows, an empty cache entry is first filled synchronously from the database.
 * Then either placeholder rows or the cached rows are served, depending on the widget's state.
 * instance() creates the shared presenter on its first call.
 */
package ru.ralvoza.space.activities.quotations.widget.presenter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.quotations.widget.alarm.WidgetServiceUpdateReceiver;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetProvider;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.AddWidgetItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.BaseQuotationItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.LoadDataItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.QuotationDataItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.QuotationDataTransformer;
import ru.ralvoza.space.activities.quotations.widget.updater.IWidgetUpdater;
import ru.ralvoza.space.activities.quotations.widget.updater.WidgetStateListener;
import ru.ralvoza.space.activities.quotations.widget.updater.WidgetUpdater;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class WidgetsPresenter implements IWidgetsPresenter, WidgetStateListener {
    /**
     * Set on the first instance() call and reused on every later call.
     */
    private static IWidgetsPresenter widgetsPresenter;
    private IWidgetUpdater widgetUpdater;

    /**
     * Request code for each PendingIntent broadcast. It changes between broadcasts so that
     * FLAG_CANCEL_CURRENT does not cancel an earlier pending intent that has the same code and an
     * equal intent.
     */
    private int requestCodes = 0;
    /**
     * Most rows per widget type, filled by initLimits; appendAddButton compares against these.
     */
    private Map<WidgetType, Integer> widgetCountsLimit;
    /**
     * Rows cached per widget id, with the trailing add button when there is room; each list is
     * cleared and refilled in place.
     */
    private SparseArray<List<BaseQuotationItem>> currentWidgets = new SparseArray<>();
    /**
     * An id with no entry here is treated as LOADING by getWidgetState.
     */
    private SparseArray<WidgetState> currentWidgetsState = new SparseArray<>();
    /**
     * Listeners are notified in the order they were added, and the same listener can be added
     * twice.
     */
    private List<WidgetEvents> stateListeners = new ArrayList<>();

    public static IWidgetsPresenter instance() {
        if (widgetsPresenter == null) {
            widgetsPresenter = new WidgetsPresenter();
        }

        return widgetsPresenter;
    }

    /**
     * Limits are filled before the updater is created with this presenter as its listener, because
     * the callbacks that read limits through appendAddButton come from that updater.
     */
    private WidgetsPresenter() {
        initLimits();
        initUpdater();
    }

    /**
     * LOADING serves placeholder rows sized by the stored count, and CONTENT serves the cached
     * rows.
     */
    public enum WidgetState {
        LOADING, CONTENT
    }

    private void initUpdater() {
        this.widgetUpdater = new WidgetUpdater(this);
    }

    private void initLimits() {
        widgetCountsLimit = new HashMap<>();
        // Example: a mini widget with 3 quotations shows no add button, while one with 2 shows 2
        // rows plus the add button.
        widgetCountsLimit.put(WidgetType.Q_WIDGET_MINI, 3);
        widgetCountsLimit.put(WidgetType.Q_WIDGET_SMALL, 2);
        widgetCountsLimit.put(WidgetType.Q_WIDGET_BIG, 8);
    }

    @Override
    public void updateByWidgetId(int widgetId, Boolean forceUpdate) {
        // When widgets are unavailable, all providers are still told to redraw, and they then get
        // empty row lists from getWidgetItemsByWidgetId.
        if (!checkWidgetAvailable()) {
            onAllWidgetsUpdated();
            return;
        }
        // While the updater is busy the request is dropped, not queued.
        if (widgetUpdater.isInProcess()) {
            return;
        }
        widgetUpdater.updateWidget(widgetId, forceUpdate);
    }

    @Override
    public void updateAllWidgets(Boolean forceUpdate) {
        // Unlike updateByWidgetId, no redraw is broadcast when widgets are unavailable.
        if (!checkWidgetAvailable()) return;
        if (widgetUpdater.isInProcess()) {
            return;
        }
        widgetUpdater.updateAllWidgets(forceUpdate);
    }

    @Override
    public boolean checkAuth() {
        // Counts as logged in only when a non-empty access token is stored; a null token counts as
        // empty.
        boolean result = !TextUtils.isEmpty(SettingsStorage.getAccessToken());
        Timber.d("checkAuth %s", result);
        return result;
    }

    @Override
    public boolean checkAppRequiredUpdate() {
        return AtonApplication.getApp().checkAppRequiredUpdate();
    }

    @Override
    public boolean checkWidgetAvailable() {
        return checkAuth() && !checkAppRequiredUpdate();
    }

    private WidgetState getWidgetState(int appWidgetId) {
        WidgetState widgetState = currentWidgetsState.get(appWidgetId);
        if (widgetState == null)  return WidgetState.LOADING;
        return widgetState;
    }

    @Override
    public void setWidgetStateLoading(int appWidgetId) {
        // Runs asynchronously. If the updater finds no entity, nothing changes; otherwise the
        // widget is marked LOADING and its provider is told to redraw with placeholders.
        widgetUpdater.getWidget(appWidgetId)
                .subscribe(widgetEntity -> {
                    if (widgetEntity == null) return;
                    currentWidgetsState.put(appWidgetId, WidgetState.LOADING);
                    onWidgetUpdate(appWidgetId, widgetEntity.getProviderClassName());
                }, Timber::d);
    }

    @Override
    public void setAllWidgetsStateLoading() {
        // Only ids already in the row cache are marked; ids not cached already count as LOADING by
        // default.
        for (int i = 0; i < currentWidgets.size(); i++) {
            int widgetId = currentWidgets.keyAt(i);
            currentWidgetsState.put(widgetId, WidgetState.LOADING);
        }
        onAllWidgetsUpdated();
    }

    @Override
    public int getLimit(WidgetType type) {
        return widgetCountsLimit.get(type);
    }

    @Override
    public List<BaseQuotationItem> getWidgetItemsByWidgetId(int appWidgetId) {
        // Returns a new empty list so the provider shows no rows.
        if (!checkWidgetAvailable()) {
            return new ArrayList<>();
        }

        // A missing or empty entry triggers a blocking database read on the caller's thread; if
        // that read finds nothing, the state is left as it was.
        if (isWidgetDataEmpty(appWidgetId)) {
            updateFromDatabaseSync(appWidgetId);
        }
        switch (getWidgetState(appWidgetId)) {
            case LOADING:
                return getLoadingWidgetContent(appWidgetId);
            case CONTENT:
                // Returns the cached list itself, which updateWidgetQuotations later clears and
                // refills in place.
                return currentWidgets.get(appWidgetId);
        }
        return new ArrayList<>();
    }

    @Override
    public void addWidget(WidgetType type, int appWidgetId, Class clazz) {
        // The provider is passed by class name; onWidgetUpdate later turns the entity's provider
        // class name back into a Class to address its broadcast.
        widgetUpdater.addWidget(appWidgetId, type, clazz.getName());
    }

    @Override
    public void removeWidget(int appWidgetId) {
        widgetUpdater.removeWidget(appWidgetId);
    }

    @Override
    public void addWidgetStateListener(WidgetEvents widgetEvents) {
        stateListeners.add(widgetEvents);
    }

    @Override
    public void removeWidgetStateListener(WidgetEvents widgetEvents) {
        stateListeners.remove(widgetEvents);
    }

    @Override
    public void addQuotationToWidget(int targetWidgetId, String key, QuotationType quotationType) {
        // The updater emits a (widget, quotation) pair, which is passed to listeners with a
        // matching target id; errors are only logged and cause no redraw.
        widgetUpdater.addToWidget(targetWidgetId, key, quotationType)
                .subscribe(value -> {
                    onQuotationAdd(value.getValue0(), value.getValue1());
                }, throwable -> {
                    Timber.d("error on addQuotationToWidget");
                    Timber.d(throwable);
                });
    }

    @Override
    public void removeQuotationFromWidget(int targetWidgetId, String key) {
        // Same flow as addQuotationToWidget, but listeners get onQuotationRemoveFromWidget.
        widgetUpdater.removeFromWidget(targetWidgetId, key)
                .subscribe(value -> {
                    onQuotationRemove(value.getValue0(), value.getValue1());
                }, throwable -> {
                    Timber.d("error on addQuotationToWidget");
                    Timber.d(throwable);
                });
    }

    @Override
    public void onLogOut() {
        //очищаем все виджеты
        onAllWidgetsUpdated();

        WidgetServiceUpdateReceiver.onLogOut();
    }

    @Override
    public void onLogIn() {
        Timber.d("onLogIn");
        // Passes null as forceUpdate, and the updater decides what null means.
        updateAllWidgets(null);
        WidgetServiceUpdateReceiver.onLogIn();
    }

    @Override
    public void clearWidgetsData() {
        Timber.d("onLogOut");

        // Both the success path and the error path broadcast a redraw, so providers fetch rows
        // again either way.
        widgetUpdater.removeAllQuotations()
                .subscribe(it -> {
                    onAllWidgetsUpdated();
                }, throwable -> {
                    Timber.d("error at widget logout");
                    Timber.d(throwable);
                    onAllWidgetsUpdated();
                });
    }

    @Override
    public void onWidgetUpdate(int widgetId, String providerClassName) {
        // Sends ACTION_UPDATE_SINGLE_WIDGET with the widget id straight to the provider class
        // named by the entity.
        AtonApplication atonApp = AtonApplication.getApp();
        Class providerClass = Utils.getClassByName(providerClassName);
        // When no class can be resolved from the name, nothing is sent.
        if (providerClass == null) return;
        // The counter is incremented before use, so a counter at 4 sends with code 5.
        requestCodes++;

        Intent intent = new Intent("ACTION_UPDATE_SINGLE_WIDGET");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.setClass(atonApp, providerClass);

        PendingIntent pi = PendingIntent.getBroadcast(atonApp, requestCodes, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            // The broadcast is sent at once; a CanceledException is only logged.
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            Timber.d("error while update single widget by broadcast");
        }
    }

    @Override
    public void onAllWidgetsUpdated() {
        AtonApplication atonApp = AtonApplication.getApp();
        // Sends one QUOTATION_WIDGET_AUTO_UPDATE broadcast per provider class the receiver knows;
        // an empty set sends nothing.
        Set<Class> widgetProviderClasses = WidgetServiceUpdateReceiver.getWidgetProviderClasses();
        Timber.d("onAllWidgetsUpdated: widgetProviderClasses size %s", widgetProviderClasses.size());
        for (Class providerClass : widgetProviderClasses) {
            Timber.d("onAllWidgetsUpdated: update classs: %s", providerClass.getSimpleName());
            Intent intent = new Intent("QUOTATION_WIDGET_AUTO_UPDATE");
            intent.setClass(atonApp, providerClass);
            // Here the counter is used first and incremented after. For example, a counter of 5
            // with two classes sends with 5 and 6 and leaves the counter at 7.
            PendingIntent pi = PendingIntent.getBroadcast(atonApp, requestCodes, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                Timber.d("error while update widgets by broadcast");
            }
            requestCodes++;
        }
    }

    @Override
    public void onWidgetDataChanged(WidgetEntity widgetEntity, List<QuotationEntity> quotations) {
        List<BaseQuotationItem> quotationDataItems = processWidgetEntity(quotations, widgetEntity);
        updateWidgetQuotations(widgetEntity, quotationDataItems);
    }

    @Override
    public void onWidgetAdded(WidgetEntity widgetEntity, List<QuotationEntity> quotations) {
        List<BaseQuotationItem> quotationDataItems = processWidgetEntity(quotations, widgetEntity);
        updateWidgetQuotations(widgetEntity, quotationDataItems);
        onWidgetUpdate(widgetEntity.getId(), widgetEntity.getProviderClassName());
        onWidgetAdd(widgetEntity);
    }

    @Override
    public void onWidgetRemoved(WidgetEntity widgetEntity) {
        // The cached rows are dropped before listeners hear of the removal.
        currentWidgets.remove(widgetEntity.getId());
        onWidgetRemove(widgetEntity);
    }

    /**
     * Mutates the given list. Example: a big widget with 5 rows gets the add button as row 6, and
     * one with 8 rows gets none.
     */
    private void appendAddButton(WidgetType type, List<BaseQuotationItem> quotationDataItems) {
        boolean isMini = type == WidgetType.Q_WIDGET_MINI;
        if (quotationDataItems.size() < widgetCountsLimit.get(type)) {
            quotationDataItems.add(new AddWidgetItem(isMini));
        }
    }

    private void updateWidgetQuotations(WidgetEntity widgetEntity, List<BaseQuotationItem> quotationDataItems) {
        // Marks the widget CONTENT, so getWidgetItemsByWidgetId serves the cached rows from now
        // on.
        currentWidgetsState.put(widgetEntity.getId(), WidgetState.CONTENT);

        Timber.d("updateWidgetQuotations(id=%s)", widgetEntity.getId());
        List<BaseQuotationItem> qd = currentWidgets.get(widgetEntity.getId());
        // An existing list is reused so that a list handed out earlier by getWidgetItemsByWidgetId
        // shows the new rows.
        if (qd == null) {
            qd = new ArrayList<>();
            currentWidgets.put(widgetEntity.getId(), qd);
        }
        qd.clear();
        qd.addAll(quotationDataItems);
        // Appended last, so the add button is always the final row.
        appendAddButton(widgetEntity.getType(), qd);
    }

    private boolean isWidgetDataEmpty(int appWidgetId) {
        return currentWidgets.get(appWidgetId) == null || currentWidgets.get(appWidgetId).isEmpty();
    }

    private void updateFromDatabaseSync(int appWidgetId) {
        // Blocking call; a null result leaves the cache and state unchanged.
        Pair<WidgetEntity, List<QuotationEntity>> pairData = widgetUpdater.getItemsForWidgetSync(appWidgetId);
        if (pairData == null) return;

        WidgetEntity widgetEntity = pairData.getValue0();
        List<QuotationEntity> quotationsForWidget = pairData.getValue1();
        List<BaseQuotationItem> quotationDataItems = processWidgetEntity(quotationsForWidget, widgetEntity);
        updateWidgetQuotations(pairData.getValue0(), quotationDataItems);
    }

    @Override
    public void onWidgetUpdate(int widgetId, int width, int height) {
        // Asynchronous. The database is reloaded only when the reported width or height differs
        // from what is stored.
        widgetUpdater.isWidgetChanged(widgetId, width, height)
                .subscribe((isChanged) -> {
                    if (isChanged) {
                        widgetUpdater.updateFromDatabase(widgetId);
                        Timber.d("widget is changed");
                    } else {
                        Timber.d("widget not changed");
                    }
                }, throwable -> {
                    Timber.d("error while onWidgetUpdate");
                    Timber.d(throwable);
                });
    }

    private List<BaseQuotationItem> getLoadingWidgetContent(int appWidgetId) {
        // The pair holds the widget entity and its stored row count; null means no widget is known
        // for this id.
        Pair<WidgetEntity, Integer> pairData = widgetUpdater.getWidgetSizeSync(appWidgetId);

        List<BaseQuotationItem> quotationDataItems = new ArrayList<>();
        if (pairData == null) return quotationDataItems;

        WidgetEntity widgetEntity = pairData.getValue0();
        Integer widgetSize = pairData.getValue1();

        // Example: a small widget with 2 stored quotations gets 2 placeholders and no add button
        // because it is at its limit of 2. A mini widget with 1 gets 1 placeholder plus the add
        // button.
        if (widgetSize > 0) {
            boolean isMini = widgetEntity.getType() == WidgetType.Q_WIDGET_MINI;
            for (int i = 0; i < widgetSize; i++) {
                quotationDataItems.add(new LoadDataItem(isMini, null));
            }
        }
        appendAddButton(widgetEntity.getType(), quotationDataItems);
        return quotationDataItems;
    }

    private List<BaseQuotationItem> processWidgetEntity(List<QuotationEntity> quotations, WidgetEntity widgetEntity) {
        List<BaseQuotationItem> quotationDataItems = new ArrayList<>();
        for (QuotationEntity entity : quotations) {
            quotationDataItems.add(transformItem(entity.getKey(), entity, widgetEntity.getType(), widgetEntity.getId()));
        }
        return quotationDataItems;
    }

    private BaseQuotationItem transformItem(String key, QuotationEntity quotation, WidgetType type, int widgetId) {
        boolean isMini = type == WidgetType.Q_WIDGET_MINI;
        // A null or still-loading quotation becomes a placeholder that keeps its key.
        if (quotation == null || quotation.isLoading()) {
            return new LoadDataItem(isMini, key);
        }
        QuotationDataItem quotationDataItem = QuotationDataTransformer.transformQuotationToViewItem(quotation, isMini, widgetId, AtonApplication.getApp());
        if (quotationDataItem != null) {
            // Only small widgets show the settings control; if the transformer gives null, that
            // null is returned.
            quotationDataItem.isSettingsVisible = type == WidgetType.Q_WIDGET_SMALL;
        }
        return quotationDataItem;
    }

    private void onWidgetAdd(WidgetEntity widgetEntity) {
        // The analytics event is tracked before any listener is called.
        QuotationsWidgetProvider.trackEvent("AddWidgetToScreen", widgetEntity.getType());
        for (WidgetEvents widgetEvents : stateListeners) {
            // Null listeners are skipped, and only listeners targeting this widget id are called.
            if (widgetEvents != null && widgetEntity != null && widgetEvents.getTargetId() == widgetEntity.getId()) {
                widgetEvents.onWidgetAdd(widgetEntity);
            }
        }
    }

    private void onWidgetRemove(WidgetEntity widgetEntity) {
        QuotationsWidgetProvider.trackEvent("RemoveWidgetFromScreen", widgetEntity.getType());
        for (WidgetEvents widgetEvents : stateListeners) {
            if (widgetEvents != null && widgetEntity != null && widgetEvents.getTargetId() == widgetEntity.getId()) {
                widgetEvents.onWidgetRemove(widgetEntity);
            }
        }
    }

    private void onQuotationAdd(WidgetEntity widgetEntity, QuotationEntity quotationEntity) {
        for (WidgetEvents widgetEvents : stateListeners) {
            // A null quotation means no listener is called.
            if (widgetEvents != null && quotationEntity != null && widgetEvents.getTargetId() == widgetEntity.getId()) {
                widgetEvents.onQuotationAddToWidget(quotationEntity);
            }
        }
    }

    private void onQuotationRemove(WidgetEntity widgetEntity, QuotationEntity quotationEntity) {
        for (WidgetEvents widgetEvents : stateListeners) {
            if (widgetEvents != null && quotationEntity != null && widgetEvents.getTargetId() == widgetEntity.getId()) {
                widgetEvents.onQuotationRemoveFromWidget(quotationEntity);
            }
        }
    }
}
