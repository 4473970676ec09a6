/*
 * Carries extra market fields for one product, mostly BigDecimal plus a maturity date, an Integer
 * and two Strings, and is attached through PortfolioProductInfo's portfolioAdditionalProductInfo
 * field. Every field starts null and is only stored, never derived.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Date;

public class PortfolioAdditionalProductInfo {
  private BigDecimal cpn;
  /**
   * This is a boxed Integer, so a missing value is null, and unboxing it into an int without a
   * check throws NullPointerException.
   */
  private Integer cpnFreq;
  /**
   * The getter returns this same mutable Date, so a caller that changes it also changes the stored
   * maturity.
   */
  private Date maturity;
  private BigDecimal durAdjMid;
  private BigDecimal pxAsk;
  private BigDecimal yldToWorst;
  private String crncy;

  public BigDecimal getPxAsk() {
    return pxAsk;
  }

  public void setPxAsk(BigDecimal pxAsk) {
    this.pxAsk = pxAsk;
  }

  public BigDecimal getYldToWorst() {
    return yldToWorst;
  }

  public void setYldToWorst(BigDecimal yldToWorst) {
    this.yldToWorst = yldToWorst;
  }

  /**
   * This field is declared after the accessors above, but it is an ordinary instance field like
   * the rest and also defaults to null.
   */
  private String rtgComposite;

  public Integer getCpnFreq() {
    return cpnFreq;
  }

  public void setCpnFreq(Integer cpnFreq) {
    this.cpnFreq = cpnFreq;
  }

  public Date getMaturity() {
    return maturity;
  }

  public void setMaturity(Date maturity) {
    this.maturity = maturity;
  }

  public BigDecimal getDurAdjMid() {
    return durAdjMid;
  }

  public void setDurAdjMid(BigDecimal durAdjMid) {
    this.durAdjMid = durAdjMid;
  }

  public BigDecimal getCpn() {
    return cpn;
  }

  public void setCpn(BigDecimal cpn) {
    this.cpn = cpn;
  }

  public String getRtgComposite() {
    return rtgComposite;
  }

  public void setRtgComposite(String rtgComposite) {
    this.rtgComposite = rtgComposite;
  }

  public String getCrncy() {
    return crncy;
  }

  public void setCrncy(String crncy) {
    this.crncy = crncy;
  }
}
