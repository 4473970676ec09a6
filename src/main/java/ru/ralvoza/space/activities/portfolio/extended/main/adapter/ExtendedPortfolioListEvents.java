package ru.ralvoza.space.activities.portfolio.extended.main.adapter;

/**
 * Click callbacks raised by list rows: a product, the money block, or a title by id.
 */
public interface ExtendedPortfolioListEvents {

    void onProductClick(String ticker, String isin);

    void onMoneyHolderClick();

    void onTitleClick(String id);

}
