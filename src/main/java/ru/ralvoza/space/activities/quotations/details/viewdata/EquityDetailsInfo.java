/*
 * Holds equity details filled by QuotationDetailsInfoTransformer.transformEquity; every field
 * stays null unless that method finds a value for it.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import java.math.BigDecimal;
import java.util.List;

public class EquityDetailsInfo {
	private BigDecimal peRatio;
	private BigDecimal peg;
	/**
	 * The four range values, peg and peRatio are copied unchanged from the entity's equity
	 * additional info, so all six stay null when that info is absent.
	 */
	private BigDecimal realTimeLow;
	private BigDecimal realTimeHigh;
	private BigDecimal weekLow;
	private BigDecimal weekHigh;
	/**
	 * Null when the entity has no dividends; otherwise the entries are in the reverse of the
	 * entity's order.
	 */
	private List<DividendsAdditionalInfo> dividendsInfoList;
	/**
	 * The entity's currency symbol, or its currency when the symbol is null.
	 */
	private String currency;

	public EquityDetailsInfo() {
	}

	public BigDecimal getPeRatio() {
		return peRatio;
	}

	public void setPeRatio(BigDecimal peRatio) {
		this.peRatio = peRatio;
	}

	public BigDecimal getPeg() {
		return peg;
	}

	public void setPeg(BigDecimal peg) {
		this.peg = peg;
	}

	public BigDecimal getRealTimeLow() {
		return realTimeLow;
	}

	public void setRealTimeLow(BigDecimal realTimeLow) {
		this.realTimeLow = realTimeLow;
	}

	public BigDecimal getRealTimeHigh() {
		return realTimeHigh;
	}

	public void setRealTimeHigh(BigDecimal realTimeHigh) {
		this.realTimeHigh = realTimeHigh;
	}

	public BigDecimal getWeekLow() {
		return weekLow;
	}

	public void setWeekLow(BigDecimal weekLow) {
		this.weekLow = weekLow;
	}

	public BigDecimal getWeekHigh() {
		return weekHigh;
	}

	public void setWeekHigh(BigDecimal weekHigh) {
		this.weekHigh = weekHigh;
	}

	public List<DividendsAdditionalInfo> getDividendsInfoList() {
		return dividendsInfoList;
	}

	public void setDividendsInfoList(List<DividendsAdditionalInfo> dividendsInfoList) {
		this.dividendsInfoList = dividendsInfoList;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
