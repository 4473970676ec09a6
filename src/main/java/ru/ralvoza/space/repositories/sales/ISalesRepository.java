/*
 * Contract for storing sale records per client in the local database, where each call returns an
 * Observable.
 */
package ru.ralvoza.space.repositories.sales;

import java.util.List;

import ru.ralvoza.space.database.entitiy.SaleInfoEntity;

import rx.Observable;

public interface ISalesRepository {

    Observable<Void> clearSailsInfo();

    Observable<Void> saveSailsInfo(String accountId, List<SaleInfoEntity> salesInfo);

    Observable<List<SaleInfoEntity>> loadSailsInfo(String accountId);
}
