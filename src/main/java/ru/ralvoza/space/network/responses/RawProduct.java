/*
 * Gson target for one product entry. Each JSON key named in @SerializedName fills the matching
 * field, and nested objects and arrays become RawIdeaField, RawChartSet, button, chart-config and
 * detail-element objects. Unlike its Parcelable neighbours it has no parcel code, so it cannot go
 * through a Parcel or Bundle as it stands. Its getters and setters store and return references
 * without copying.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RawProduct {

    @SerializedName("id")
    private String id;

    @SerializedName("category")
    private String category;

    @SerializedName("detail_id")
    private String detailId;

    @SerializedName("key")
    private String key;

    /**
     * Boxed Long, so it is null when the key is absent or null in the JSON, and unboxing it in a
     * caller then throws.
     */
    @SerializedName("type")
    private Long type;

    /**
     * The JSON key image_url is stored under the name backgroundImage, and fields below fills
     * ideaFields. Code that searches by JSON key must look at the annotation, not the field name.
     */
    @SerializedName(value = "image_url")
    private String backgroundImage;

    @SerializedName(value = "fields")
    private List<RawIdeaField> ideaFields;

    @SerializedName(value = "charts")
    private List<RawChartSet> charts;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "buy_button_field")
    private RawBuyButtonField buyButtonField;

    @SerializedName(value = "more_button")
    private RawMoreButton  moreButton;

    @SerializedName(value = "chart_config")
    private RawChartConfig chartConfig;

    @SerializedName(value = "detail_elements")
    private List<RawDetailsElement>  detailsElements;

    /**
     * The JSON key is new, a Java keyword, so the field needs another name. Being a primitive, it
     * stays false when the key is missing.
     */
    @SerializedName(value = "new")
    private boolean isNew;

    @SerializedName("relevant_tags")
    private List<String> relevantTags;


    public RawMoreButton getMoreButton() {
        return moreButton;
    }

    public void setMoreButton(RawMoreButton moreButton) {
        this.moreButton = moreButton;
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

    public void setCategory(String KindPostEntity) {
        this.category = KindPostEntity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Returns the decoded list itself, so changes a caller makes to it are seen by every holder of
     * this RawProduct. It is null when the JSON had no fields key.
     */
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

    public RawBuyButtonField getBuyButtonField() {
        return buyButtonField;
    }

    public void setBuyButtonField(RawBuyButtonField buyButtonField) {
        this.buyButtonField = buyButtonField;
    }

    public RawChartConfig getChartConfig() {
        return chartConfig;
    }

    public List<RawDetailsElement> getDetailsElements() {
        return detailsElements;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }


    public void setChartConfig(RawChartConfig chartConfig) {
        this.chartConfig = chartConfig;
    }

    public void setDetailsElements(List<RawDetailsElement> detailsElements) {
        this.detailsElements = detailsElements;
    }


    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public List<String> getRelevantTags() {
        return relevantTags;
    }

    public void setRelevantTags(List<String> relevantTags) {
        this.relevantTags = relevantTags;
    }
}
