/*
 * Holds extra quotation values as plain mutable fields, each with a getter and a setter and no
 * other logic. Numeric values are BigDecimal, so amounts keep their exact decimal digits with no
 * binary floating-point rounding. crncy, rtgComposite and cpnFreq are strings. maturity and
 * nextCpnDate are Dates.
 */
package ru.ralvoza.space.database.entitiy;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Has only the implicit no-argument constructor, so every field starts null and any getter returns
 * null for a value never set; callers must check before doing arithmetic or formatting.
 */
public class QuotationAdditionalEntity {
    private BigDecimal pxAsk;
    private BigDecimal pxBid;
    private BigDecimal intAcc;
    private String crncy;
    private BigDecimal durAdjMid;
    private BigDecimal yldYtmMid;
    /**
     * Date is mutable and the getters hand back the stored reference, so changing a returned Date
     * changes the value held here.
     */
    private Date maturity;
    private Date nextCpnDate;
    private BigDecimal lastPrice;
    private String rtgComposite;
    private BigDecimal cpn;
    private BigDecimal minPiece;
    /**
     * Kept as a string, so it is neither parsed nor validated here.
     */
    private String cpnFreq;
    private BigDecimal yldToWorst;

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
