package ru.ralvoza.space.activities.portfolio.extended.main.adapter;

public interface ExtendedPortfolioListEvents {

    void onProductClick(String id, String type);

    void onMoneyHolderClick();

    void onTitleClick(String titleText);

}
