/*
 * Generic single and list write operations that each entity DAO here extends.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

public interface SimpleDao <T>{

    long add(T item);

    List<Long> addAll(List<T> item);

    void remove(T item);

    void update(T item);

    void updateAll(List<T> item);
}
