/*
 * A Gson-mapped, read-only set of bank payment details: recipient, tax and registration codes,
 * account numbers, BIC and payment purpose. All values stay Strings and are shown as received.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Bank details for refilling the account.
 */
public class BankRequisites {

    /**
     * Every field stays null when its key is missing. Values such as account numbers are kept as
     * Strings, so leading zeros survive and nothing is parsed or checked.
     */
    @SerializedName("recipient")
    private String recipient;

    @SerializedName("inn")
    private String inn;

    @SerializedName("kpp")
    private String kpp;

    @SerializedName("curr_account")
    private String currAccount;

    @SerializedName("bic")
    private String bic;

    @SerializedName("corr_account")
    private String corrAccount;

    @SerializedName("purpose")
    private String purpose;

    public String getRecipient() {
        return recipient;
    }

    public String getInn() {
        return inn;
    }

    public String getKpp() {
        return kpp;
    }

    public String getCurrAccount() {
        return currAccount;
    }

    public String getBic() {
        return bic;
    }

    public String getCorrAccount() {
        return corrAccount;
    }

    public String getPurpose() {
        return purpose;
    }
}
