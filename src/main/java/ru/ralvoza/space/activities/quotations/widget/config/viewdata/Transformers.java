/*
 * Converts database quotation entities into row models for the widget setup list. Whether each
 * quotation is already in the widget comes from a caller-supplied function called with the entity
 * key, and the exchange text comes from parseStock.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.StockEnum;
import ru.ralvoza.space.utilities.Utils;

import rx.functions.Func1;

public class Transformers {

    public static QuotationViewItem transform(QuotationEntity quotationEntity, Func1<String, Boolean> checkQuotationInWidget){
        if (quotationEntity != null) {
            QuotationViewItem equityViewItem = new QuotationViewItem();
            equityViewItem.setKey(quotationEntity.getKey());
            equityViewItem.setTitle(quotationEntity.getName());
            equityViewItem.setTicker(quotationEntity.getTicker());
            equityViewItem.setStock(parseStock(quotationEntity.getKey()));
            equityViewItem.setQuotationType(quotationEntity.getType());
            equityViewItem.setInWidget(checkQuotationInWidget.call(quotationEntity.getKey()));
            // Null and zero change both give grey. For example, 1.5 gives green, -0.2 gives red,
            // and 0.00 gives grey, because compareTo ignores scale.
            if (quotationEntity.getChangeInCurrency() == null){
                equityViewItem.setTimeIcon(R.drawable.icon_time_grey);
            } else if (quotationEntity.getChangeInCurrency().compareTo(BigDecimal.ZERO) > 0){
                equityViewItem.setTimeIcon(R.drawable.icon_time_green);
            } else if (quotationEntity.getChangeInCurrency().compareTo(BigDecimal.ZERO) < 0){
                equityViewItem.setTimeIcon(R.drawable.icon_time_red);
            } else {
                equityViewItem.setTimeIcon(R.drawable.icon_time_grey);
            }
            return equityViewItem;
        }
        return null;
    }


    /**
     * A null list gives null, and a null entry gives a null element in the result, since the
     * single-entity transform returns null for it.
     */
    public static List<QuotationViewItem> transform(List<QuotationEntity> quotationEntities, Func1<String, Boolean> checkQuotationInWidget){
        if (quotationEntities != null) {
            List<QuotationViewItem> equityViewItems = new ArrayList<>();
            for (QuotationEntity quotationEntity : quotationEntities) {
                equityViewItems.add(transform(quotationEntity, checkQuotationInWidget));
            }
            return equityViewItems;
        }
        return null;
    }

    public static String parseStock(String key){
        // The key is split on single spaces, and only the second token is used: "A B C" yields
        // "B", while a key with no space returns null.
        String[] keyStocks = key.split(" ");
        if (keyStocks.length < 2) return null;
        StockEnum stockEnum = Utils.enumValueOf(keyStocks[1], StockEnum.UNKNOWN);
        // If the lookup yields null or an empty name, the raw second token is returned unchanged.
        return stockEnum == null || TextUtils.isEmpty(stockEnum.toString()) ? keyStocks[1] : stockEnum.toString();
    }

}
