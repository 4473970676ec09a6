/*
 * A plain Gson-mapped holder of extra per-product figures, read from the JSON keys named in each
 * annotation. Every getter returns its parsed field as is, and a key missing from the JSON leaves
 * its field null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class PortfolioExtendedAdditionalProductInfo {

    @SerializedName("pxAsk")
    BigDecimal pxAsk;
    @SerializedName("yldToWorst")
    BigDecimal yldToWorst;
    @SerializedName("cpnFreq")
    String cpnFreq;
    /**
     * Filled through the Gson instance's Date handling, so the accepted date format is set where
     * that Gson is built, not here.
     */
    @SerializedName("maturity")
    Date maturity;
    @SerializedName("durAdjMid")
    BigDecimal durAdjMid;
    @SerializedName("cpn")
    BigDecimal cpn;
    @SerializedName("rtgComposite")
    String rtgComposite;
    @SerializedName("crncy")
    String crncy;

    public BigDecimal getPxAsk() {
        return pxAsk;
    }

    public BigDecimal getYldToWorst() {
        return yldToWorst;
    }

    public String getCpnFreq() {
        return cpnFreq;
    }

    public Date getMaturity() {
        return maturity;
    }

    public BigDecimal getDurAdjMid() {
        return durAdjMid;
    }

    public BigDecimal getCpn() {
        return cpn;
    }

    public String getRtgComposite() {
        return rtgComposite;
    }

    public String getCrncy() {
        return crncy;
    }
}
