/*
 * Describes one entry of an extended portfolio answer: its opening date, id, account type and a
 * list of per-date calculation records. Gson fills all of them, and the class has only getters, so
 * its values come from parsing alone.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ExtendedPortfolioData {

    @SerializedName("open_portfolio_date")
    Date openPortfolioDate;

    @SerializedName("cp_id")
    String cpId;

    @SerializedName("date_calculations")
    List<PortfolioExtendedDataCalculations> calculations;

    @SerializedName("account_type")
    String accountType;

    public String getCpId() {
        return cpId;
    }

    public List<PortfolioExtendedDataCalculations> getCalculations() {
        return calculations;
    }

    public String getAccountType() {
        return accountType;
    }

    public Date getOpenPortfolioDate() {
        return openPortfolioDate;
    }
}
