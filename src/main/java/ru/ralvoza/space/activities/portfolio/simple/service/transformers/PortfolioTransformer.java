/*
 * Maps portfolio records from the network response into PortfolioViewItem objects, one per record
 * in input order, with their assets converted through AssetTransformer.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.network.responses.PortfolioAsset;

public class PortfolioTransformer {

    public static List<PortfolioViewItem> transform(List<PortfolioAsset> portfolioAssets) {
        // A null list yields null, and an empty list yields an empty list.
        if (portfolioAssets == null) return null;

        List<PortfolioViewItem> portfolioViewItems = new ArrayList<>();

        for (PortfolioAsset portfolioAsset : portfolioAssets) {
            portfolioViewItems.add(transform(portfolioAsset));
        }

        return portfolioViewItems;
    }

    /**
     * Currency code and symbol are set before the assets are converted, because AssetTransformer
     * copies them from this item onto every asset item. Moving that call earlier would leave the
     * asset items with null currency.
     */
    public static PortfolioViewItem transform(PortfolioAsset portfolioAsset) {
        PortfolioViewItem portfolioViewItem = new PortfolioViewItem();
        portfolioViewItem.nominativeName = portfolioAsset.getNominativeName();
        portfolioViewItem.prepositionName = portfolioAsset.getPrepositionName();
        portfolioViewItem.currencyCode = portfolioAsset.getCode();
        portfolioViewItem.currencySymbol = portfolioAsset.getSymbol();
        portfolioViewItem.sum = portfolioAsset.getSum();
        portfolioViewItem.profit = portfolioAsset.getProfit();
        portfolioViewItem.money = portfolioAsset.getMoney();
        portfolioViewItem.assets = AssetTransformer.transform(portfolioAsset.getAssets(), portfolioViewItem);

        return portfolioViewItem;
    }
}
