package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A counted page of items: {"count": n, "data": [...]}.
 */
public class BaseList<T> {

    @SerializedName("count")
    private int count;

    @SerializedName("data")
    private List<T> data;

    public int getCount() {
        return count;
    }

    public List<T> getData() {
        return data;
    }
}
