/*
 * Public Gson-mapped fields with no accessors: product id, type, name and category strings, each
 * null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * модель для связанных продуктов
 */
public class ProductLink {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("category")
    public String category;
}
