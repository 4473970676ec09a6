/*
 * Screen where the user enters a whole-number transfer amount, acting as the view for
 * TransferInitPresenter. onCreate binds the views, then builds the presenter with a
 * TransferInitModel, registers itself as the view and calls init. Every text change sends the
 * parsed amount to the presenter, which answers through setButtonEnabled, so the account button is
 * enabled only for an amount within the loaded limits.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.ui.edittext.AmountEditText;

public class TransferInitActivity extends BaseActivityWithToolbar implements ITransferInitView {
    @BindView(R.id.transfer_sum_value)
    AmountEditText transferSumValue;
    @BindView(R.id.transfer_sum_tooltip)
    TextView transferSumTooltip;
    @BindView(R.id.button_account)
    RelativeLayout buttonAccount;
    @BindView(R.id.bank_transfer_link)
    TextView bankTransferLink;

    private ITransferInitPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TransferInitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // initMVP must follow initUI, because setView immediately calls setAmountCurrency and
        // setAmountMaxLen, which need the bound transferSumValue.
        initMVP();
    }

    private void initUI() {
        setContentView(R.layout.activity_transfer_account);
        ButterKnife.bind(this);
        showBackButton();
        setTitle(getString(R.string.transfer_account_title));
        transferSumValue.setValueMode(AmountEditText.ValueMode.INTEGER);
        // Reads the presenter field when the text changes, so it relies on initMVP having run by
        // then.
        transferSumValue.setOnTextChanged(s -> presenter.setAmount(transferSumValue.getValue()));
        // Adds the underline flag to the existing paint flags instead of replacing them.
        bankTransferLink.setPaintFlags(bankTransferLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initMVP() {
        presenter = new TransferInitPresenter(new TransferInitModel());
        presenter.setView(this);
        presenter.init();
    }

    @Override
    public void setAmountMaxLen(int maxLen) {
        transferSumValue.setMaxAmountLength(maxLen);
    }

    @Override
    public void setAmountCurrency(String currency) {
        transferSumValue.setCurrencySymbol(currency);
    }


    @Override
    public void drawLimits(BigDecimal amountMin, BigDecimal amountMax, String currencySymbol) {
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        buttonAccount.setEnabled(enabled);
    }

}
