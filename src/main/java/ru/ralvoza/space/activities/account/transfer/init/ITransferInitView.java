/*
 * Declares what the transfer init presenter can set on its screen: the amount currency, the
 * limits, the button state and the maximum amount length.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import java.math.BigDecimal;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface ITransferInitView extends IBaseUIView {

    void setAmountCurrency(String currency);

    void drawLimits(BigDecimal amountMin, BigDecimal amountMax, String currencySymbol);

    void setButtonEnabled(boolean enabled);

    void setAmountMaxLen(int len);
}
