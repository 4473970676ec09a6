/*
 * Stores sale records in the app database through the sale info DAO, with each method doing its
 * work inside Observable.create. Each stream emits once and then completes, and the work runs on
 * the subscriber's thread.
 */
package ru.ralvoza.space.repositories.sales;

import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.SaleInfoEntity;

import rx.Observable;

public class SalesRepository implements ISalesRepository {

    @Override
    public Observable<Void> clearSailsInfo() {
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp()).getSaleInfoDao().removeAllSails();
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<Void> saveSailsInfo(String clientsIds, List<SaleInfoEntity> salesInfo) {
        return Observable.create(subscriber -> {
            // Existing rows for the client are removed before the new list is inserted, so a
            // repeated save replaces that client's records instead of duplicating them.
            AppDatabase.getInstance(AtonApplication.getApp()).getSaleInfoDao().removeSalesByUser(clientsIds);
            AppDatabase.getInstance(AtonApplication.getApp()).getSaleInfoDao().addAll(salesInfo);
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<List<SaleInfoEntity>> loadSailsInfo(String clientsIds) {
        return Observable.create(subscriber -> {
            // The whole list for the client arrives in one onNext.
            subscriber.onNext(AppDatabase.getInstance(AtonApplication.getApp())
                    .getSaleInfoDao().getSalesInfoForUser(clientsIds));
            subscriber.onCompleted();
        });
    }


}
