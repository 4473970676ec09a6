package ru.ralvoza.space.activities.quotations;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.StartAndLoginSupport;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.QuotationRemoteViewService;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.sessionmanager.SessionManager;

import static org.robolectric.Shadows.shadowOf;

/** The launcher's side of the widgets under Robolectric: AppWidgetManager binds, the provider updates. */
final class WidgetHost {
    private static int nextId = 100;

    private WidgetHost() {
    }

    /**
     * Opens the user's session and its database as a login does (startServer has waited for the
     * app's start-up session load): the app's database is named after the session, so it must not
     * change during a test.
     */
    static void openSession(String userId) throws Exception {
        SessionManager sessions = AtonApplication.getApp().getSessionManager();
        if (sessions.getCurrentUserExternalId() == null) {
            Executors.newSingleThreadExecutor().submit(() -> sessions.addSession(userId).toBlocking().first()).get();
        }
        // After a login the app's first reads create the session's database. AppDatabase builds a new
        // Room object per call, so two first opens at once (widget stored on io, rows read by the
        // host) would both create the tables.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(AtonApplication.getApp())
                .getOpenHelper().getWritableDatabase()).get();
    }

    /**
     * Binds a new widget of the provider and sends it APPWIDGET_UPDATE, as a launcher does; returns
     * once the app has stored the widget (its list is no longer empty).
     */
    static int place(Class<? extends AppWidgetProvider> provider, String widgetType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.minResizeWidth = 250;
        int id = nextId++;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info);
        // Delivered to this provider alone, as the system does (Robolectric's sendBroadcast would
        // also hand it to every provider whose filter has the action).
        ReflectionHelpers.callConstructor(provider).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        if (WidgetsPresenter.instance().checkWidgetAvailable()) {
            StartAndLoginSupport.waitUntil(() -> {
                try {
                    return !rows(id, widgetType).isEmpty();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The widget's list rows as QuotationRemoteViewService gives them, loaded off the main thread as by the host. */
    static List<RemoteViews> rows(int widgetId, String widgetType) throws Exception {
        Intent intent = new Intent().putExtra("widget_id", widgetId).putExtra("widget_type", widgetType);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(QuotationRemoteViewService.class).onGetViewFactory(intent);
        return Executors.newSingleThreadExecutor().submit(() -> {
            factory.onCreate();
            factory.onDataSetChanged();
            List<RemoteViews> rows = new ArrayList<>();
            for (int i = 0; i < factory.getCount(); i++) rows.add(factory.getViewAt(i));
            return rows;
        }).get();
    }
}
