/*
 * Gson holder for a single public name field.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class AdditionalParams {

    @SerializedName("name")
    public String name;

}
