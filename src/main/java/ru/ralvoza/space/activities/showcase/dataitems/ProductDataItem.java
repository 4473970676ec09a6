/*
 * Models one showcase product after conversion from a network response: identifiers, category,
 * key, type, background image, title, buy and more buttons, idea fields, charts, detail rows,
 * chart settings and tags. ShowcaseDataTransformation.transformProductDataItems builds instances,
 * and the class can be copied with its copy constructor or parcelled to pass between Android
 * components. writeToParcel defines the parcel layout and the Parcel constructor reads it back in
 * the same field order, with nested types handled by their own CREATORs or class loaders.
 * getProductDetailsId picks which identifier to use for a details lookup.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.network.responses.RawChartSet;
import ru.ralvoza.space.network.responses.RawDetailsElement;
import ru.ralvoza.space.network.responses.RawIdeaField;

public class ProductDataItem implements Parcelable {


    /**
     * Buttons are optional: transformProductDataItems leaves buyButtonField null when the raw
     * product has none, and moreButtonItem null when the raw button value is null or 0.
     */
    private BuyButtonItem buyButtonField;
    private MoreButtonItem moreButtonItem;
    private String id;
    private String detailId;
    private String category;
    private String key;
    private ShowcaseItemType type;
    private String backgroundImage;
    private List<RawIdeaField> ideaFields;
    private List<RawChartSet> charts;
    private String title;
    private List<RawDetailsElement> detailsElements;
    private ChartConfigDataItem chartConfig;
    private List<String> relevantTags;

    public ProductDataItem() {
    }

    /**
     * Makes a shallow copy: the four lists are copied into new ArrayLists, so adding or removing
     * entries on the copy does not touch the original, but list elements, both button objects and
     * the chart config are shared. A null list in the source stays null here.
     */
    public ProductDataItem(ProductDataItem item) {
        this.buyButtonField = item.buyButtonField;
        this.moreButtonItem = item.moreButtonItem;
        this.id = item.id;
        this.detailId = item.detailId;
        this.category = item.category;
        this.key = item.key;
        this.type = item.type;
        this.backgroundImage = item.backgroundImage;
        this.chartConfig = item.chartConfig;
        if (item.ideaFields != null) {
            this.ideaFields = new ArrayList<>();
            this.ideaFields.addAll(item.ideaFields);
        }
        if (item.charts != null) {
            this.charts = new ArrayList<>();
            this.charts.addAll(item.charts);
        }
        if (item.detailsElements != null) {
            this.detailsElements = new ArrayList<>();
            this.detailsElements.addAll(item.detailsElements);
        }
        this.title = item.title;
        if (item.relevantTags != null) {
            this.relevantTags = new ArrayList<>();
            this.relevantTags.addAll(item.relevantTags);
        }
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public BuyButtonItem getBuyButtonField() {
        return buyButtonField;
    }

    public void setBuyButtonField(BuyButtonItem buyButtonField) {
        this.buyButtonField = buyButtonField;
    }

    public MoreButtonItem getMoreButtonItem() {
        return moreButtonItem;
    }

    public void setMoreButtonItem(MoreButtonItem moreButtonItem) {
        this.moreButtonItem = moreButtonItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ShowcaseItemType getType() {
        return type;
    }

    public void setType(ShowcaseItemType type) {
        this.type = type;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public List<RawIdeaField> getIdeaFields() {
        return ideaFields;
    }

    public void setIdeaFields(List<RawIdeaField> ideaFields) {
        this.ideaFields = ideaFields;
    }

    public List<RawChartSet> getCharts() {
        return charts;
    }

    public void setCharts(List<RawChartSet> charts) {
        this.charts = charts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RawDetailsElement> getDetailsElements() {
        return detailsElements;
    }

    public void setDetailsElements(List<RawDetailsElement> detailsElements) {
        this.detailsElements = detailsElements;
    }

    public ChartConfigDataItem getChartConfig() {
        return chartConfig;
    }

    public void setChartConfig(ChartConfigDataItem chartConfig) {
        this.chartConfig = chartConfig;
    }

    public List<String> getRelevantTags() {
        return relevantTags;
    }

    public void setRelevantTags(List<String> relevantTags) {
        this.relevantTags = relevantTags;
    }

    /**
     * Returns detailId unless it is null or empty, then falls back to id; for example detailId ""
     * and id "42" give "42".
     */
    public String getProductDetailsId() {
        if (TextUtils.isEmpty(this.getDetailId()))
            return this.getId();
        return this.getDetailId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name, which is why the constructor reads
        // these back with readParcelable and a class loader; a null button is written and read
        // back as null.
        dest.writeParcelable(this.buyButtonField, flags);
        dest.writeParcelable(this.moreButtonItem, flags);
        dest.writeString(this.id);
        dest.writeString(this.category);
        // detailId is written after category, unlike the field declaration order; the Parcel
        // constructor mirrors this, and both must change together.
        dest.writeString(this.detailId);
        dest.writeString(this.key);
        // The enum is stored as its ordinal, with -1 standing for null; reordering or inserting
        // ShowcaseItemType constants changes what a stored ordinal means.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.backgroundImage);
        // writeTypedList writes a count and then each element; a null list is written so that
        // createTypedArrayList returns null on read.
        dest.writeTypedList(this.ideaFields);
        dest.writeTypedList(this.charts);
        dest.writeString(this.title);
        dest.writeTypedList(this.detailsElements);
        dest.writeParcelable(this.chartConfig, flags);
        dest.writeStringList(this.relevantTags);
    }

    protected ProductDataItem(Parcel in) {
        this.buyButtonField = in.readParcelable(BuyButtonItem.class.getClassLoader());
        this.moreButtonItem = in.readParcelable(MoreButtonItem.class.getClassLoader());
        this.id = in.readString();
        this.category = in.readString();
        this.detailId = in.readString();
        this.key = in.readString();
        // Reads back the ordinal written by writeToParcel; -1 restores null, and any other value
        // indexes ShowcaseItemType.values().
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ShowcaseItemType.values()[tmpType];
        this.backgroundImage = in.readString();
        // Each list element is rebuilt by its type's CREATOR, so these calls must stay in the same
        // order as the writeTypedList calls.
        this.ideaFields = in.createTypedArrayList(RawIdeaField.CREATOR);
        this.charts = in.createTypedArrayList(RawChartSet.CREATOR);
        this.title = in.readString();
        this.detailsElements = in.createTypedArrayList(RawDetailsElement.CREATOR);
        this.chartConfig = in.readParcelable(ChartConfigDataItem.class.getClassLoader());
        this.relevantTags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ProductDataItem> CREATOR = new Parcelable.Creator<ProductDataItem>() {
        @Override
        public ProductDataItem createFromParcel(Parcel source) {
            return new ProductDataItem(source);
        }

        @Override
        public ProductDataItem[] newArray(int size) {
            return new ProductDataItem[size];
        }
    };
}
