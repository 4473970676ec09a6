/*
 * A parcelable list item of type QUOTATION_CHART that carries the chart's selectable periods, the
 * active period, a display state and the plotted points. The constructor sets everything but the
 * points, which are attached later through setPoints. writeToParcel and the Parcel constructor
 * must keep the same field order, each after the superclass part, because the parcel is read back
 * by position.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.QuotationChartPeriod;

public class ChartViewItem extends ViewItem {

	private List<QuotationChartPeriod> periods;
	/**
	 * Stays null until setPoints is called; writeTypedList and createTypedArrayList carry a null
	 * list through as null.
	 */
	private List<Entry> points;
	private QuotationChartPeriod currentPeriod;
	private ChartViewItemState viewItemState;

	public ChartViewItem(List<QuotationChartPeriod> periods, QuotationChartPeriod currentPeriod,
	                     ChartViewItemState viewItemState) {
		setType(ViewType.QUOTATION_CHART);
		this.periods = periods;
		this.currentPeriod = currentPeriod;
		this.viewItemState = viewItemState;
	}

	public List<QuotationChartPeriod> getPeriods() {
		return periods;
	}

	public void setPeriods(List<QuotationChartPeriod> periods) {
		this.periods = periods;
	}

	public List<Entry> getPoints() {
		return points;
	}

	public void setPoints(List<Entry> points) {
		this.points = points;
	}

	public QuotationChartPeriod getCurrentPeriod() {
		return currentPeriod;
	}

	public void setCurrentPeriod(QuotationChartPeriod currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	public ChartViewItemState getViewItemState() {
		return viewItemState;
	}

	public void setViewItemState(ChartViewItemState viewItemState) {
		this.viewItemState = viewItemState;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(this.periods);
		dest.writeTypedList(this.points);
		// Enums are written as their ordinal, with -1 standing for null, so reordering the
		// constants of QuotationChartPeriod or ChartViewItemState changes what an existing parcel
		// decodes to.
		dest.writeInt(this.currentPeriod == null ? -1 : this.currentPeriod.ordinal());
		dest.writeInt(this.viewItemState == null ? -1 : this.viewItemState.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected ChartViewItem(Parcel in) {
		super(in);
		// readList appends into an existing list, so a fresh one is created first.
		this.periods = new ArrayList<QuotationChartPeriod>();
		in.readList(this.periods, QuotationChartPeriod.class.getClassLoader());
		this.points = in.createTypedArrayList(Entry.CREATOR);
		int tmpCurrentPeriod = in.readInt();
		// Reverses the encoding in writeToParcel: -1 gives null, and any other value indexes
		// values(), e.g. 2 gives the third constant.
		this.currentPeriod = tmpCurrentPeriod == -1 ? null : QuotationChartPeriod.values()[tmpCurrentPeriod];
		int tmpViewItemState = in.readInt();
		this.viewItemState = tmpViewItemState == -1 ? null : ChartViewItemState.values()[tmpViewItemState];
	}

	public static final Parcelable.Creator<ChartViewItem> CREATOR = new Parcelable.Creator<ChartViewItem>() {
		@Override
		public ChartViewItem createFromParcel(Parcel source) {
			return new ChartViewItem(source);
		}

		@Override
		public ChartViewItem[] newArray(int size) {
			return new ChartViewItem[size];
		}
	};
}
