/*
 * Groups the extra numeric and date values of a quotation. Gson reads them from JSON keys that
 * match the camelCase field names exactly, unlike the snake_case keys elsewhere in this package.
 * Every field is an object type, so each missing key leaves null, and callers must check a value
 * before using it. Numbers are BigDecimal so they keep their decimal digits as sent. The Date
 * fields follow the date handling of the parsing Gson instance.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class QuotationAdditionalInfo {
    @SerializedName("yldYtmMid")
    private BigDecimal yldYtmMid;
    @SerializedName("yldToWorst")
    private BigDecimal yldToWorst;
    @SerializedName("maturity")
    private Date maturity;
    @SerializedName("nextCpnDate")
    private Date nextCpnDate;
    @SerializedName("intAcc")
    private BigDecimal intAcc;
    /**
     * BigDecimal avoids binary rounding: a JSON value such as 5.75 is stored as exactly 5.75,
     * where a double would hold the nearest binary fraction.
     */
    @SerializedName("cpn")
    private BigDecimal cpn;
    @SerializedName("minPiece")
    private BigDecimal minPiece;
    /**
     * Typed as String, unlike the numeric fields around it. Gson stores the JSON value as text and
     * nothing here converts it.
     */
    @SerializedName("cpnFreq")
    private String cpnFreq;
    @SerializedName("durAdjMid")
    private BigDecimal durAdjMid;
    @SerializedName("pxAsk")
    private BigDecimal pxAsk;
    @SerializedName("pxBid")
    private BigDecimal pxBid;
    /**
     * crncy and rtgComposite are also plain text, stored exactly as received.
     */
    @SerializedName("crncy")
    private String crncy;
    @SerializedName("rtgComposite")
    private String rtgComposite;
    @SerializedName("lastPrice")
    private BigDecimal lastPrice;


    /**
     * The accessors below only read or replace fields; none of them converts, validates or copies
     * a value.
     */
    public BigDecimal getYldYtmMid() {
        return yldYtmMid;
    }

    public void setYldYtmMid(BigDecimal yldYtmMid) {
        this.yldYtmMid = yldYtmMid;
    }

    public BigDecimal getYldToWorst() {
        return yldToWorst;
    }

    public void setYldToWorst(BigDecimal yldToWorst) {
        this.yldToWorst = yldToWorst;
    }

    public Date getMaturity() {
        return maturity;
    }

    public void setMaturity(Date maturity) {
        this.maturity = maturity;
    }

    public Date getNextCpnDate() {
        return nextCpnDate;
    }

    public void setNextCpnDate(Date nextCpnDate) {
        this.nextCpnDate = nextCpnDate;
    }

    public BigDecimal getIntAcc() {
        return intAcc;
    }

    public void setIntAcc(BigDecimal intAcc) {
        this.intAcc = intAcc;
    }

    public BigDecimal getCpn() {
        return cpn;
    }

    public void setCpn(BigDecimal cpn) {
        this.cpn = cpn;
    }

    public BigDecimal getMinPiece() {
        return minPiece;
    }

    public void setMinPiece(BigDecimal minPiece) {
        this.minPiece = minPiece;
    }

    public String getCpnFreq() {
        return cpnFreq;
    }

    public void setCpnFreq(String cpnFreq) {
        this.cpnFreq = cpnFreq;
    }

    public BigDecimal getDurAdjMid() {
        return durAdjMid;
    }

    public void setDurAdjMid(BigDecimal durAdjMid) {
        this.durAdjMid = durAdjMid;
    }

    public BigDecimal getPxAsk() {
        return pxAsk;
    }

    public void setPxAsk(BigDecimal pxAsk) {
        this.pxAsk = pxAsk;
    }

    public BigDecimal getPxBid() {
        return pxBid;
    }

    public void setPxBid(BigDecimal pxBid) {
        this.pxBid = pxBid;
    }

    public String getCrncy() {
        return crncy;
    }

    public void setCrncy(String crncy) {
        this.crncy = crncy;
    }

    public String getRtgComposite() {
        return rtgComposite;
    }

    public void setRtgComposite(String rtgComposite) {
        this.rtgComposite = rtgComposite;
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }
}
