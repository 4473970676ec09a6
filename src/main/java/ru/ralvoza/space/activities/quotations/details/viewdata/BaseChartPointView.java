package ru.ralvoza.space.activities.quotations.details.viewdata;

import com.github.mikephil.charting.data.Entry;

import java.util.Date;

/**
 * A chart point with its date and its position in the chart data list.
 */
public class BaseChartPointView extends Entry {
	private Date date;
	private int index;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
