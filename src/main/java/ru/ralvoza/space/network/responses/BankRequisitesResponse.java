/*
 * Response carrying bank transaction details under bank_transaction_info.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class BankRequisitesResponse extends BaseResponse {
    /**
     * Same value as APIError.E_CP_ID_LOADING; isCpIdLoading compares the error field against it
     * ignoring case, and returns false when error is null.
     */
    private static final String E_CPID_LOADING = "e_cpid_loading";

    @SerializedName("bank_transaction_info")
    BankRequisites bankTransactionInfo;

    public BankRequisites getBankTransactionInfo() {
        return bankTransactionInfo;
    }

    public void setBankTransactionInfo(BankRequisites bankTransactionInfo) {
        this.bankTransactionInfo = bankTransactionInfo;
    }

    public boolean isCpIdLoading() {
        return E_CPID_LOADING.equalsIgnoreCase(error);
    }
}
