/*
 * Declares the callback through which detail rows report a buy-button tap with a product id.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter;

public interface IShowcaseDetailsListEvents {
    void buyButtonClick(String productId);
}
