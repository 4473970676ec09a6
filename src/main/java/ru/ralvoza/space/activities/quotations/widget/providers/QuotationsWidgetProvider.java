/*
 * Base AppWidgetProvider for the quotation widgets. Subclasses supply the widget type and layout
 * and may set up their own buttons before calling updateWidget. Lifecycle callbacks register and
 * unregister widget ids with the WidgetsPresenter singleton and start the update alarm. The alarm
 * is stopped only when no widget of the package remains. updateWidget either binds the quotation
 * list to QuotationRemoteViewService, with a broadcast template that routes item taps back to
 * onReceive, or shows a register or update button. onReceive dispatches item clicks, alarm
 * refreshes and single-widget refreshes, and getWidgetItemWidth derives the per-cell width the
 * subclasses use for column sizes.
 */
package ru.ralvoza.space.activities.quotations.widget.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.details.activity.QuotationDetailsBondWidgetActivity;
import ru.ralvoza.space.activities.quotations.details.activity.QuotationDetailsEquityWidgetActivity;
import ru.ralvoza.space.activities.quotations.widget.WidgetTrackUtils;
import ru.ralvoza.space.activities.quotations.widget.alarm.WidgetServiceUpdateReceiver;
import ru.ralvoza.space.activities.quotations.widget.config.QuotationWidgetConfigActivity;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.QuotationRemoteViewService;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.ItemTypes;
import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public abstract class QuotationsWidgetProvider extends AppWidgetProvider {
    /**
     * Options key under which getWidgetItemWidth stores the computed cell width for each widget.
     */
    public static final String WIDGET_CELL_WIDTH = "WIDGET_CELL_WIDTH";

    /**
     * UPDATE_ACTION refreshes every widget of the receiving provider class, ACTION_ITEM_CLICK is
     * the action of the list tap template, and ACTION_UPDATE_SINGLE_WIDGET refreshes the one
     * widget whose id is in EXTRA_APPWIDGET_ID.
     */
    public static final String UPDATE_ACTION = "QUOTATION_WIDGET_AUTO_UPDATE";
    public static final String ACTION_ITEM_CLICK = "ACTION_ITEM_CLICK";
    public static final String ACTION_UPDATE_SINGLE_WIDGET = "ACTION_UPDATE_SINGLE_WIDGET";
    /**
     * Extras that processWidgetItemClick reads from a list tap. PARAM_WIDGET_TYPE holds an
     * ItemTypes name and PARAM_QUOTATION_TYPE a QuotationType name.
     */
    public static final String PARAM_WIDGET_ID = "PARAM_WIDGET_ID";
    public static final String PARAM_WIDGET_TYPE = "PARAM_WIDGET_TYPE";
    public static final String PARAM_QUOTATION_KEY = "PARAM_QUOTATION_KEY";
    public static final String PARAM_QUOTATION_TYPE = "PARAM_QUOTATION_TYPE";

    protected abstract WidgetType getWidgetType();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Timber.d("update call");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Checked on every update as well as in onEnabled, so any update broadcast leaves the
        // alarm running.
        if (!WidgetServiceUpdateReceiver.getUpdateAlarm().isAlarmWorking(context)) {
            WidgetServiceUpdateReceiver.getUpdateAlarm().startAlarm(context, null);
        }
        for (int appWidgetId : appWidgetIds) {
            // Each widget gets its own RemoteViews built from the subclass layout. The presenter
            // learns the widget's type and provider class before the widget is rendered.
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), getWidgetLayout());
            WidgetsPresenter.instance().addWidget(getWidgetType(), appWidgetId,this.getClass());
            updateWidget(context, appWidgetManager, remoteView, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Timber.d("onDeleted");
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            WidgetsPresenter.instance().removeWidget(appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // Host options report sizes in dp, so both values are converted to pixels before the
        // presenter sees them.
        int maxWidgetWidth = (int) Utils.convertDpToPixel(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                context);
        int maxWidgetHeight = (int) Utils.convertDpToPixel(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT),
                context);
        Timber.d("onAppWidgetOptionsChanged(widgetId=%s;maxW=%s;maxH=%s", appWidgetId, maxWidgetWidth, maxWidgetHeight);

        WidgetsPresenter.instance().onWidgetUpdate(appWidgetId, maxWidgetWidth, maxWidgetHeight);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    protected void updateWidget(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteView, int appWidgetId) {
        Timber.d("call update updateWidget remoteView %s,appWidgetId %s", remoteView, appWidgetId);
        // When widgets are available, the list replaces the register button. The views are pushed
        // here and again by updateGridAdapter once the adapter and click template are attached.
        if (WidgetsPresenter.instance().checkWidgetAvailable()) {
            remoteView.setViewVisibility(R.id.widget_view_multi, View.VISIBLE);
            remoteView.setViewVisibility(R.id.register_button, View.GONE);
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
            updateGridAdapter(context, appWidgetManager, remoteView, appWidgetId, R.id.widget_view_multi);
        } else {
            // The label reads as an update prompt when the app requires an update and as a
            // register prompt otherwise. setRegisterClick makes the same check to pick the
            // matching click target.
            int textId = WidgetsPresenter.instance().checkAppRequiredUpdate() ? R.string.widget_update_button :
                    R.string.widget_register_button;
            remoteView.setTextViewText(R.id.button_text, context.getString(textId));
            remoteView.setViewVisibility(R.id.widget_view_multi, View.GONE);

            remoteView.setViewVisibility(R.id.register_button, View.VISIBLE);
            setRegisterClick(context, remoteView);
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
        }
    }

    private void setRegisterClick(Context context, RemoteViews remoteView) {
        if (WidgetsPresenter.instance().checkAppRequiredUpdate()) {
            // In the update case the button opens the store page for this package through
            // IntentProcessor; in the register case it opens the splash screen.
            PendingIntent pendingIntent = IntentProcessor.getPlayMarketByPackageIntent(context, "ru.ralvoza.space");
            remoteView.setOnClickPendingIntent(R.id.register_button, pendingIntent);
        } else {
            Intent intent = new Intent(context, SplashScreenActivity.class);
            remoteView.setOnClickPendingIntent(R.id.register_button, PendingIntent.getActivity(context, 0, intent, 0));
        }
    }

    private void setListClick(Context context, RemoteViews remoteView, int viewId) {
        // The template targets the concrete subclass, so taps come back to that provider's
        // onReceive. Each list item's fill-in intent adds the PARAM_* extras and click flags that
        // processWidgetItemClick reads.
        Intent intent = new Intent(context, getClass());
        intent.setAction(ACTION_ITEM_CLICK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteView.setPendingIntentTemplate(viewId, pendingIntent);
    }

    private void updateGridAdapter(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteView, int widgetId,
                                   int viewId) {
        // The widget id goes in under both EXTRA_APPWIDGET_ID and "widget_id", and the widget type
        // as its enum name, so the remote views service can serve per-widget data.
        Intent intent = new Intent(context, QuotationRemoteViewService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("widget_id", widgetId);
        intent.putExtra("widget_type", getWidgetType().name());
        // Intent equality ignores extras, so this URI-form data makes each widget's adapter intent
        // distinct. Without it, the host could bind several widgets to one factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteView.setRemoteAdapter(viewId, intent);

        setListClick(context, remoteView, viewId);
        appWidgetManager.updateAppWidget(widgetId, remoteView);
        // Tells the list factory of this widget to reload its data, so a refresh shows new
        // quotations even when the adapter binding is unchanged.
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, viewId);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Timber.d("onEnabled");
        // The alarm is started only if it isn't already running, so enabling a second provider
        // class does not start it twice.
        if (!WidgetServiceUpdateReceiver.getUpdateAlarm().isAlarmWorking(context)) {
            WidgetServiceUpdateReceiver.getUpdateAlarm().startAlarm(context,null);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The check covers instances of every widget provider in this package. A null or empty
        // id array both count as none.
        if (isNoWidgets(context)) {
            WidgetServiceUpdateReceiver.getUpdateAlarm().stopAlarm(context);
        }
        Timber.d("onDisabled");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    private boolean isNoWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
            // Providers from other packages, and entries without a component, are skipped.
            if (info.provider == null || !context.getPackageName().equals(info.provider.getPackageName())) {
                continue;
            }
            int[] ids = appWidgetManager.getAppWidgetIds(info.provider);
            // A single provider with any placed widget means widgets remain; null and empty id
            // arrays fall through.
            if (ids != null && ids.length > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive %s", intent.getAction());
        // super runs first so AppWidgetProvider still routes the standard widget broadcasts to
        // onUpdate, onDeleted and the other callbacks. The custom actions are matched afterwards.
        super.onReceive(context, intent);
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_ITEM_CLICK:
                processWidgetItemClick(intent);
                break;
            case UPDATE_ACTION:
                updateByAlarm(context);
                break;
            case ACTION_UPDATE_SINGLE_WIDGET:
                Bundle extras = intent.getExtras();
                // Missing extras and a missing id both become INVALID_APPWIDGET_ID, which
                // updateSingleWidget ignores.
                int widgetId = extras != null ? extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
                updateSingleWidget(context, widgetId);
                break;
        }
    }

    private void processWidgetItemClick(Intent intent) {
        // Taps without a widget id or an item type are dropped. ItemTypes.valueOf and
        // QuotationType.valueOf throw IllegalArgumentException for a name that isn't one of their
        // constants.
        int widgetId = intent.getIntExtra(PARAM_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }
        String itemType = intent.getStringExtra(PARAM_WIDGET_TYPE);
        String typeString = intent.getStringExtra(PARAM_QUOTATION_TYPE);
        QuotationType quotationType = typeString != null ? QuotationType.valueOf(typeString) : null;
        if (TextUtils.isEmpty(itemType)) {
            return;
        }
        ItemTypes itemTypes = ItemTypes.valueOf(itemType);
        switch (itemTypes) {
            case DATA_ITEM:
            case DATA_ITEM_MINI:
                // For data items, settings_click wins when both flags are true, and a quotation
                // tap with an empty key does nothing.
                if (intent.getBooleanExtra("settings_click", false)) {
                    startWidgetConfigurator(widgetId);
                } else if (intent.getBooleanExtra("quotation_click", false)) {
                    String quotationKey = intent.getStringExtra(PARAM_QUOTATION_KEY);
                    if (!TextUtils.isEmpty(quotationKey)) {
                        startQuotationDetails(quotationKey, widgetId, quotationType);
                    }
                }
                break;
            case ADD_ITEM:
            case ADD_ITEM_MINI:
                startWidgetConfigurator(widgetId);
                break;
            case BUTTON_REGISTER_ITEM:
                startRegister();
                break;
        }
    }

    private void startQuotationDetails(String quotationKey, int widgetId, QuotationType type) {
        // Without availability or a quotation type, the tap opens the splash screen instead.
        // EQUITY goes to the equity details screen and every other type to the bond screen.
        if (WidgetsPresenter.instance().checkWidgetAvailable() && type != null) {
            PendingIntent intent;
            switch (type) {
                case EQUITY:
                    intent = QuotationDetailsEquityWidgetActivity.preparePendingStartIntent(AtonApplication.getApp(),
                            quotationKey, widgetId);
                    break;

                default:
                    intent = QuotationDetailsBondWidgetActivity.preparePendingStartIntent(AtonApplication.getApp(),
                            quotationKey, widgetId);
                    break;
            }
            try {
                // A failed send, such as one on a cancelled pending intent, is only logged.
                intent.send();
            } catch (Exception e) {
                Timber.d("can't start details, quotation is %s", quotationKey);
            }
        } else {
            SplashScreenActivity.startFromWidget(AtonApplication.getApp());
        }
    }

    private void startRegister() {
        SplashScreenActivity.startFromWidget(AtonApplication.getApp());
    }

    private void startWidgetConfigurator(int widgetId) {
        QuotationWidgetConfigActivity.start(AtonApplication.getApp(), widgetId, true);
    }

    private void updateSingleWidget(Context context, int appWidgetId) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), getWidgetLayout());
        updateWidget(context, appWidgetManager, remoteView, appWidgetId);
    }

    private void updateByAlarm(Context context) {
        Timber.d("update by alarm");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Only ids of the concrete subclass are fetched, so each provider class that receives
        // UPDATE_ACTION refreshes its own widgets.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(),
                getClass().getName()));
        if (ids != null) {
            for (int appWidgetId : ids) {
                RemoteViews remoteView = new RemoteViews(context.getPackageName(), getWidgetLayout());
                updateWidget(context, appWidgetManager, remoteView, appWidgetId);
            }
        }
    }

    /**
     * Layout that each widget instance is built from in onUpdate, updateSingleWidget and
     * updateByAlarm.
     */
    protected abstract int getWidgetLayout();

    /**
     * Scales the reference cell by the ratio of the widget's current max width, converted to
     * pixels, to the provider's minimum resize width. The result is written into the widget's
     * options under WIDGET_CELL_WIDTH and returned. Without an options bundle, nothing is stored
     * and the method returns 0.
     */
    protected static int getWidgetItemWidth(Context ctx, int appWidgetId, int minCellWidth) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx.getApplicationContext());
        Bundle newOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(ctx.getApplicationContext())
                .getAppWidgetInfo(appWidgetId);

        if (newOptions != null) {
            int maxW = (int) Utils.convertDpToPixel(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                    ctx);
            int maxH = (int) Utils.convertDpToPixel(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT),
                    ctx);
            int minWidth = info.minResizeWidth;
            int minHeight = info.minResizeHeight;
            Timber.d("getWidgetItemHeight(maxW=%s;maxH=%s;minW=%s;minH=%s)", maxW, maxH,
                    minWidth, minHeight);
            // Example: maxW 600 px, reference cell 186 px and minResizeWidth 372 give floor(600 *
            // 186 / 372) = 300.
            int cellWidth = (int) Math.floor((float) (maxW * minCellWidth) / minWidth);
            Timber.d("getWidgetItemHeight(cellWidth=%s;)", cellWidth);
            newOptions.putInt(WIDGET_CELL_WIDTH, cellWidth);
            appWidgetManager.updateAppWidgetOptions(appWidgetId, newOptions);
            return cellWidth;
        }
        return 0;
    }

    public static void trackEvent(String event, WidgetType type) {
        // Events are tracked only while the presenter reports widgets available.
        if (WidgetsPresenter.instance().checkWidgetAvailable()) {
            WidgetTrackUtils.trackWidgetEvent(event, type);
        }
    }
}
