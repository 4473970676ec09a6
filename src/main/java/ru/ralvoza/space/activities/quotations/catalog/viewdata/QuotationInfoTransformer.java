/*
 * Converts stored quotation entities into display items for the catalog list. The list overload
 * maps each entity through the single-entity overload. That overload copies the shared fields,
 * then fills name, price and change fields differently by quotation type.
 */
package ru.ralvoza.space.activities.quotations.catalog.viewdata;

import java.math.BigDecimal;
import java.util.List;

import ru.ralvoza.space.activities.quotations.service.AbstractQuotationService;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.utilities.CollectionUtils;

public class QuotationInfoTransformer {

    /**
     * Delegates each element to transform(QuotationEntity), which returns null for a null entity.
     */
    public static List<QuotationViewItem> transform(List<QuotationEntity> entities) {
        return CollectionUtils.transform(entities, QuotationInfoTransformer::transform);
    }

    public static QuotationViewItem transform(QuotationEntity entity) {

        if (entity == null) {
            return null;
        }

        QuotationViewItem resultItem = new QuotationViewItem();

        resultItem.setKey(entity.getKey());
        // Every converted item is marked as having an image, with the URL taken from
        // AbstractQuotationService.
        resultItem.setHasImage(true);
        resultItem.setImageUrl(AbstractQuotationService.getImageUrl(entity));
        resultItem.setInFavorite(entity.isFavorite());
        resultItem.setInPortfolio(entity.isPortfolio());
        resultItem.setType(entity.getType());

        // Prefers the currency symbol and falls back to the currency field; for example, a null
        // symbol with currency USD gives USD.
        String currency = entity.getCurrencySymbol() != null ? entity.getCurrencySymbol() : entity.getCurrency();

        resultItem.setSumCurrencySymbol(currency);

        // Switching on the enum throws NullPointerException when the type is null, so entities
        // must carry a type.
        switch (entity.getType()) {
            case BOND:

                resultItem.setName(entity.getTicker());
                resultItem.setShortName(entity.getIsin());

                // Bonds without additional info keep only name, short name and currency, and their
                // price, ask, bid and yield stay null.
                if (entity.getAdditionalInfo() != null) {
                    resultItem.setPxAsk(entity.getAdditionalInfo().getPxAsk());
                    resultItem.setPxBid(entity.getAdditionalInfo().getPxBid());

                    resultItem.setSumCurrencySymbol(currency);

                    // A missing bond price shows as zero, and the percent field carries the yield
                    // to worst rather than a change in price.
                    resultItem.setQuotationSum(entity.getPrice() == null ? BigDecimal.ZERO : entity.getPrice());
                    resultItem.setQuotationPercentProfit(entity.getAdditionalInfo().getYldToWorst());
                }

                break;

            case EQUITY:
            case INDEX:
                resultItem.setProfitCurrencySymbol(currency);
                // Equity and index prices are copied as they are, so a null price stays null here.
                resultItem.setQuotationSum(entity.getPrice());

                resultItem.setQuotationSumProfit(entity.getChangeInCurrency());
                resultItem.setQuotationPercentProfit(entity.getChangeInPercent());


                resultItem.setName(entity.getName());
                resultItem.setShortName(entity.getTicker());
                break;

            // Other types keep only the shared fields set above.
            default:
                return resultItem;
        }

        return resultItem;
    }
}
