/*
 * Registration contract for EntityCallback listeners, separating permanent callbacks from
 * disposable ones; CallbackListHandler implements it.
 */
package ru.ralvoza.space.network.callback;

public interface ICallbackListHandler<RESPONSE> {
    void addCallback(EntityCallback<RESPONSE> callback);
    void addDisposableCallback(EntityCallback<RESPONSE> callback);
    void removeCallback(EntityCallback<RESPONSE> callback);
    void removeAllCallbacks();
}
