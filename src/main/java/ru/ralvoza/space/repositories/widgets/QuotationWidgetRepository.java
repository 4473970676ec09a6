package ru.ralvoza.space.repositories.widgets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.QuotationsInWidgets;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home-screen widgets and their quotations in AppDatabase. The Observables emit one item, then
 * complete, do their database work on the io scheduler (Room refuses the main thread) and deliver
 * on the main thread; the Sync methods run on the calling thread.
 */
public class QuotationWidgetRepository implements IQuotationWidgetRepository {

    private static AppDatabase db() {
        return AppDatabase.getInstance(AtonApplication.getApp());
    }

    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WidgetEntity> getWidgetById(int id) {
        return io(Observable.fromCallable(() -> getWidgetByIdSync(id)));
    }

    @Override
    public WidgetEntity getWidgetByIdSync(int id) {
        return db().getWidgetDao().getWidgetById(id);
    }

    /**
     * data is the class name of the widget's provider.
     */
    @Override
    public Observable<WidgetEntity> addWidgetData(int widgetId, WidgetType widgetType, String data) {
        return io(Observable.fromCallable(() -> {
            WidgetEntity widget = new WidgetEntity();
            widget.setId(widgetId);
            widget.setType(widgetType);
            widget.setProviderClassName(data);
            db().getWidgetDao().add(widget);
            return widget;
        }));
    }

    /**
     * Emits false when the widget is not stored.
     */
    @Override
    public Observable<Boolean> updateWidgetSize(int appWidgetId, int width, int height) {
        return io(Observable.fromCallable(() -> {
            WidgetEntity widget = db().getWidgetDao().getWidgetById(appWidgetId);
            if (widget == null) {
                return false;
            }
            widget.setWidgetWidth(width);
            widget.setWidgetHeight(height);
            db().getWidgetDao().update(widget);
            return true;
        }));
    }

    /**
     * Drops the widget and its quotation links; emits the removed widget (null if it was not
     * stored).
     */
    @Override
    public Observable<WidgetEntity> removeWidget(int widgetId) {
        return io(Observable.fromCallable(() -> {
            AppDatabase db = db();
            WidgetEntity widget = db.getWidgetDao().getWidgetById(widgetId);
            db.quotationInWidgetDao().removeByWidget(widgetId);
            if (widget != null) {
                db.getWidgetDao().remove(widget);
            }
            return widget;
        }));
    }

    @Override
    public Observable<List<WidgetEntity>> getAllWidgets() {
        return io(Observable.fromCallable(() -> db().getWidgetDao().getWidgets()));
    }

    @Override
    public Observable<Void> saveQuotationItem(QuotationEntity quotationEntity) {
        return io(Observable.fromCallable(() -> {
            db().getQuotationDao().add(quotationEntity);
            return null;
        }));
    }

    @Override
    public Observable<List<QuotationEntity>> getWidgetQuotations(int widgetId) {
        return io(Observable.fromCallable(() -> getWidgetQuotationsSync(widgetId)));
    }

    @Override
    public List<QuotationEntity> getWidgetQuotationsSync(int widgetId) {
        return db().getQuotationDao().getQuotationsForWidget(widgetId);
    }

    @Override
    public int getWidgetByQuotationsCountSync(int widgetId) {
        return db().getQuotationDao().getQuotationsCount(widgetId);
    }

    @Override
    public Observable<QuotationEntity> getQuotationFromWidget(int widgetId, String quotationId) {
        return io(Observable.fromCallable(() -> db().getQuotationDao().getQuotationForWidget(widgetId, quotationId)));
    }

    /**
     * A quotation not stored yet is stored as an empty row of that key and type (the next widget
     * update fills it); then the link is added. Emits the stored quotation.
     */
    @Override
    public Observable<QuotationEntity> addQuotationToWidget(int widgetId, String quotationId, QuotationType quotationType) {
        return io(Observable.fromCallable(() -> {
            AppDatabase db = db();
            QuotationEntity quotation = db.getQuotationDao().getQuotationByKey(quotationId);
            if (quotation == null) {
                quotation = new QuotationEntity();
                quotation.setKey(quotationId);
                quotation.setType(quotationType);
                db.getQuotationDao().add(quotation);
            }
            QuotationsInWidgets link = new QuotationsInWidgets();
            link.setQuotationId(quotationId);
            link.setWidgetId(widgetId);
            db.quotationInWidgetDao().add(link);
            return quotation;
        }));
    }

    /**
     * Removes the link only; emits the quotation as it was in the widget (null if it was not).
     */
    @Override
    public Observable<QuotationEntity> removeQuotationFromWidget(int widgetId, String quotationId) {
        return io(Observable.fromCallable(() -> {
            AppDatabase db = db();
            QuotationEntity quotation = db.getQuotationDao().getQuotationForWidget(widgetId, quotationId);
            db.quotationInWidgetDao().removeByWidgetAndKey(widgetId, quotationId);
            return quotation;
        }));
    }

    /**
     * Maps each quotation key of the widget to itself.
     */
    @Override
    public Observable<Map<String, String>> getQuotationsInWidgetKeys(int widgetId) {
        return io(Observable.fromCallable(() -> toKeyMap(db().getQuotationDao().getQuotationKeysForWidget(widgetId))));
    }

    @Override
    public Observable<Void> removeAllQuotationsFromWidgets() {
        return io(Observable.fromCallable(() -> {
            AppDatabase db = db();
            db.quotationInWidgetDao().removeAll();
            db.getQuotationDao().removeAll();
            return null;
        }));
    }

    @Override
    public Observable<Void> updateQuotations(List<QuotationEntity> quotations) {
        return io(Observable.fromCallable(() -> {
            db().getQuotationDao().updateAll(quotations);
            return null;
        }));
    }

    /**
     * Maps each quotation key in any widget to itself.
     */
    @Override
    public Observable<Map<String, String>> getQuotationsInWidgetsKeys() {
        return io(Observable.fromCallable(() -> toKeyMap(db().getQuotationDao().getAllInWidgetsQuotationKeys())));
    }

    private static Map<String, String> toKeyMap(List<QuotationEntity> quotations) {
        Map<String, String> keys = new HashMap<>();
        for (QuotationEntity quotation : quotations) {
            keys.put(quotation.getKey(), quotation.getKey());
        }
        return keys;
    }
}
