/*
 * Holds one dividend row as four plain fields: a date, a percent, a numeric value and a value
 * string.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One dividend row on the equity additional info page.
 */
public class DividendsAdditionalInfo {
	private Date date;
	private BigDecimal percent;
	/**
	 * The numeric value and valueString are set separately and nothing here derives one from the
	 * other. A caller that changes one has to set the other itself.
	 */
	private BigDecimal value;
	private String valueString;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public BigDecimal getPercent() {
		return percent;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public String getValueString() {
		return valueString;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}
}
