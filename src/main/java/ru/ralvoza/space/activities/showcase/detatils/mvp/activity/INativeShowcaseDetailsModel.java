/*
 * Declares the product details data source: loading a product's details and buying it, each
 * delivered as an rx Observable.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.network.responses.ProductBuyResponse;

import rx.Observable;

public interface INativeShowcaseDetailsModel {
    Observable<IdeaResponse> getDetails(String productId);
    Observable<ProductBuyResponse> buyProduct(String productId);
}
