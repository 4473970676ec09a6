/*
 * Declares the presenter calls of the transfer init screen; setView must come before init and
 * setAmount.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import java.math.BigDecimal;

public interface ITransferInitPresenter {
    void setView(ITransferInitView initView);
    void selectAccount(String accountId);
    void setAmount(BigDecimal amount);
    void init();
}
