/*
 * Listener contract receiving loading start, a loaded value of type T, or an APIError.
 */
package ru.ralvoza.space.network.callback;

import ru.ralvoza.space.network.error.APIError;

public interface EntityCallback<T> {
    void onLoading();
    void onLoaded(T object);
    void onError(APIError apiError);
}
