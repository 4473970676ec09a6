/*
 * Gson fills four strings from the keys tariff, grade, category and owner_name. There are no
 * setters or constructor, so a key missing from the response leaves its getter returning null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Highest sales category of the user: tariff, grade, category and manager.
 */
public class MaxSalesInfo {

    @SerializedName("tariff")
    private String tariff;

    @SerializedName("grade")
    private String grade;

    @SerializedName("category")
    private String category;

    @SerializedName("owner_name")
    private String ownerName;

    public String getTariff() {
        return tariff;
    }

    public String getGrade() {
        return grade;
    }

    public String getCategory() {
        return category;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
