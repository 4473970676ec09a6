/*
 * Stores values of type T in a PaperDB book whose name joins the current user's external id, a
 * collection name and an extra key part, so each user and collection pair uses its own book. Every
 * method opens the book by that name again through Paper.book and does one read, write, delete or
 * key scan.
 */
package ru.ralvoza.space.cache;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;

public class SimpleKeyStorageStorage<T> implements ISimpleKeyStringStorage<T> {
    /**
     * Fixed at construction, so it keeps the user id current when the storage was created; user
     * abc, collection drafts and entropy 1 give abc_drafts_1.
     */
    private String book;


    public SimpleKeyStorageStorage(String collection, String keyEntropy) {
        book = AtonApplication.getApp().getSessionManager().getCurrentUserExternalId()
                + "_" + collection
                + "_" + keyEntropy;
    }

    @Override
    public void saveByKey(String key, T value) {
        // A null value deletes the key instead of being written, so a later getByKey returns null,
        // as it does for a key never saved.
        if (value == null) {
            Paper.book(book).delete(key);
        } else {
            Paper.book(book).write(key, value);
        }
    }

    @Override
    public T getByKey(String key) {
        return Paper.book(book).read(key);
    }

    @Override
    public List<T> getAll() {
        List<T> list = new ArrayList<>();
        // Values follow the order in which getAllKeys returns the keys, and each key is read with
        // a separate call.
        for (String key : Paper.book(book).getAllKeys()){
            //noinspection unchecked
            list.add(Paper.book(book).<T>read(key));
        }
        return list;
    }

    @Override
    public Map<String, T> getAllMap() {
        Map<String, T> map = new HashMap<>();
        for (String key : Paper.book(book).getAllKeys()){
            //noinspection unchecked
            map.put(key, Paper.book(book).<T>read(key));
        }
        return map;
    }

    @Override
    public void remove(String key) {
        Paper.book(book).delete(key);
    }

    @Override
    public void removeAll() {
        for (String key : Paper.book(book).getAllKeys()){
            Paper.book(book).delete(key);
        }
    }

    @Override
    public boolean containsKey(String key) {
        return Paper.book(book).contains(key);
    }

    @Override
    public boolean isEmpty() {
        return Paper.book(book).getAllKeys().isEmpty();
    }

    @Override
    public int size() {
        return Paper.book(book).getAllKeys().size();
    }}
