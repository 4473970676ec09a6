/*
 * Keeps a promo code's expiry date in display form, reformatted once in the constructor through
 * DateFormatUtils; a response with no date gives a null expiry.
 */
package ru.ralvoza.space.activities.promocodes.model;

import ru.ralvoza.space.network.responses.PromoCodeResponse;
import ru.ralvoza.space.utilities.DateFormatUtils;

public class PromoCodeViewItem {
    private String expiredDate;

    public PromoCodeViewItem(PromoCodeResponse promoCodeResponse) {
        expiredDate = promoCodeResponse.getExpiredDate();
        if (expiredDate != null) {
            expiredDate = DateFormatUtils.formatDD_MM_YYY(DateFormatUtils.stringToDate(expiredDate));
        }
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
