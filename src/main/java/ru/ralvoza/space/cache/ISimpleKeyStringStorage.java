/*
 * A contract for a store of values of one type under string keys, with save, read, listing,
 * deletion, membership and size checks.
 */
package ru.ralvoza.space.cache;

import java.util.List;
import java.util.Map;

public interface ISimpleKeyStringStorage<T> {

    void saveByKey(String key, T value);

    T getByKey(String key);

    List<T> getAll();

    Map<String, T> getAllMap();

    void remove(String key);

    void removeAll();

    boolean containsKey(String key);

    boolean isEmpty();

    int size();
}
