/*
 * Decides whether the transfer button is enabled by comparing the entered amount with the limits
 * from SystemParams. setView pushes the currency symbol and a maximum length of 12 to the view,
 * and it must run before init or setAmount, since both report to the view. init first disables the
 * button, then loads the parameters, stores them and passes the limits to drawLimits. Until the
 * parameters arrive, every amount leaves the button disabled.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import java.math.BigDecimal;

import ru.ralvoza.space.network.responses.SystemParams;

public class TransferInitPresenter implements ITransferInitPresenter {
    private ITransferInitView view;
    private SystemParams systemParams;
    private String currencySymbol = "₽";
    private ITransferInitModel model;

    public TransferInitPresenter(ITransferInitModel model) {
        this.model = model;
    }

    @Override
    public void setView(ITransferInitView initView) {
        view = initView;
        view.setAmountCurrency(currencySymbol);
        view.setAmountMaxLen(12);
    }

    @Override
    public void selectAccount(String accountId) {
    }

    @Override
    public void setAmount(BigDecimal value) {
        checkLimits(value);
    }

    private void checkLimits(BigDecimal sum) {
        boolean enabled = false;
        // The button is enabled only when the sum lies within the loaded limits
        if (sum != null && systemParams != null) {
            // BigDecimal compareTo gives -1, 0 or 1, so != 1 means less than or equal, and both
            // limits are inclusive: with min 100 and max 1000, sums of 100 and 1000 enable the
            // button, while 99 fails the first test.
            enabled = systemParams.getAmountMin().compareTo(sum) != 1
                    && sum.compareTo(systemParams.getAmountMax()) != 1;
        }
        view.setButtonEnabled(enabled);
    }

    @Override
    public void init() {
        checkLimits(null);
        model.loadSystemParams().subscribe(systemParams -> {
            this.systemParams = systemParams;
            view.drawLimits(systemParams.getAmountMin(), systemParams.getAmountMax(), currencySymbol);
        }, throwable -> {
        });
    }
}
