/*
 * Declares the single source of SystemParams from which the transfer init presenter takes its
 * limits.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;

public interface ITransferInitModel {
    Observable<SystemParams> loadSystemParams();
}
