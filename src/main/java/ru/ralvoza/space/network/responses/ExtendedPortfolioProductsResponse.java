/*
 * Extends the portfolio response with the product info list that Gson reads from product_infos; it
 * is null when the key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedPortfolioProductsResponse extends PortfolioResponse {

    @SerializedName("product_infos")
    List<PortfolioExtendedProductInfo> products;

    public List<PortfolioExtendedProductInfo> getProducts() {
        return products;
    }
}
