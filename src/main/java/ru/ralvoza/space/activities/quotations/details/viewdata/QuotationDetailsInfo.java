/*
 * Holds the quotation details built by QuotationDetailsInfoTransformer.transform, which creates
 * one only when the quotation has additional info. Fields not noted here are copied unchanged from
 * that info and may be null.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import java.math.BigDecimal;
import java.util.Date;

public class QuotationDetailsInfo {
	/**
	 * Yield To Maturity Mid
	 */
	private BigDecimal yldYtmMid;
	/**
	 * Rounded by the transformer to two decimal places, half up, e.g. 4.125 becomes 4.13.
	 */
	private BigDecimal yldToWorst;
	private Date maturity;
	private Date nextCpnDate;
	private BigDecimal intAcc;
	private BigDecimal cpn;
	private BigDecimal minPiece;
	/**
	 * Parsed from a string by the transformer; null when that string is null or empty.
	 */
	private Integer cpnFreq;
	private BigDecimal durAdjMid;
	/**
	 * Код валюты
	 */
	private String currencyCode;
	/**
	 * The quotation's currency symbol, or the currency code when the entity has no symbol, so it
	 * is null only when both are.
	 */
	private String currencySymbol;
	/**
	 * Taken from the additional info, unlike currencyCode, which comes from the quotation itself,
	 * so the two can differ.
	 */
	private String crncy;
	private BigDecimal pxAsk;
	private BigDecimal pxBid;
	private String rtgComposite;
	/**
	 * Copied from the additional info rather than from the quotation entity.
	 */
	private BigDecimal lastPrice;


	/**
	 * Fields start null, and the transformer sets them one by one.
	 */
	public QuotationDetailsInfo() {
	}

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

	public Integer getCpnFreq() {
		return cpnFreq;
	}

	public void setCpnFreq(Integer cpnFreq) {
		this.cpnFreq = cpnFreq;
	}

	public BigDecimal getDurAdjMid() {
		return this.durAdjMid;
	}

	public void setDurAdjMid(BigDecimal durAdjMid) {
		this.durAdjMid = durAdjMid;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public String getCrncy() {
		return crncy;
	}

	public void setCrncy(String crncy) {
		this.crncy = crncy;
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
