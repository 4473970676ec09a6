/*
 * Chart card for the showcase list, tagged with the SHOWCASE_CHART_ITEM view type. It holds a
 * title, idea fields, a period, Y-axis bounds, a background image, chart sets, and the product and
 * detail ids. Setters fill it after the no-arg constructor, and the Parcel constructor rebuilds it
 * field for field.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.network.responses.RawIdeaField;

public class ChartIdeaViewItem extends ViewItem {

    private List<RawIdeaField> fields;
    private ShowcaseChartPeriod period;
    private String title;
    /**
     * Bounds are boxed so null can mean not set; hasMinMax() reports whether both are present.
     */
    private Float minY;
    private Float maxY;
    private String backgroundImageUrl;
    private List<ChartSetViewItem> charts;
    private String id;
    private String productDetailsId;

    public ChartIdeaViewItem() {
        setType(ViewType.SHOWCASE_CHART_ITEM);
    }

    public void setFields(List<RawIdeaField> fields) {
        this.fields = fields;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinY(Float minY) {
        this.minY = minY;
    }

    public void setMaxY(Float maxY) {
        this.maxY = maxY;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setCharts(List<ChartSetViewItem> charts) {
        this.charts = charts;
    }

    public void setPeriod(ShowcaseChartPeriod period) {
        this.period = period;
    }

    public String getTitle() {
        return title;
    }

    public List<RawIdeaField> getFields() {
        return fields;
    }

    public Float getMinY() {
        return minY;
    }

    public Float getMaxY() {
        return maxY;
    }

    public List<ChartSetViewItem> getCharts() {
        return charts;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public ShowcaseChartPeriod getPeriod() {
        return period;
    }

    /**
     * True only when both bounds are non-null; a single bound counts as none.
     */
    public boolean hasMinMax() {
        return getMaxY() != null && getMinY() != null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductDetailsId() {
        return productDetailsId;
    }

    public void setProductDetailsId(String productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    // region parcelable

    public static final Parcelable.Creator<ChartIdeaViewItem> CREATOR = new Parcelable.Creator<ChartIdeaViewItem>() {
        public ChartIdeaViewItem createFromParcel(Parcel in) {
            return new ChartIdeaViewItem(in);
        }

        public ChartIdeaViewItem[] newArray(int size) {
            return new ChartIdeaViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base ViewItem state goes first so the Parcel constructor can read it back through
        // super(in) before the fields here.
        super.writeToParcel(dest, flags);
        // Write order differs from declaration order; the Parcel constructor must read in exactly
        // this sequence, and any new field must be appended in both places.
        dest.writeString(this.id);
        dest.writeString(this.productDetailsId);
        dest.writeTypedList(this.fields);
        dest.writeString(this.title);
        // writeValue keeps a null Float as null, which writeFloat could not.
        dest.writeValue(this.minY);
        dest.writeValue(this.maxY);
        dest.writeString(this.backgroundImageUrl);
        // Written with writeList, so each chart set is tagged by type; it is read back with
        // readList and ChartSetViewItem's class loader.
        dest.writeList(this.charts);
        dest.writeParcelable(this.period, flags);
    }

    protected ChartIdeaViewItem(Parcel in) {
        super(in);
        this.id = in.readString();
        this.productDetailsId = in.readString();
        // Pairs with writeTypedList and uses RawIdeaField.CREATOR to rebuild each field.
        this.fields = in.createTypedArrayList(RawIdeaField.CREATOR);
        this.title = in.readString();
        this.minY = (Float) in.readValue(Float.class.getClassLoader());
        this.maxY = (Float) in.readValue(Float.class.getClassLoader());
        this.backgroundImageUrl = in.readString();
        // readList fills an existing list, so a fresh one is created first.
        this.charts = new ArrayList();
        in.readList(this.charts, ChartSetViewItem.class.getClassLoader());
        this.period = in.readParcelable(ShowcaseChartPeriod.class.getClassLoader());
    }

    // endregion
}
