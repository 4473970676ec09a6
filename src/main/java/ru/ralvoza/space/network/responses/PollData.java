/*
 * Holds an HTML string and a list of option objects, filled by Gson from main_html and options;
 * the setters let callers replace either one after parsing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollData {

    @SerializedName("main_html")
    private String mainHtml;

    @SerializedName("options")
    private List<PollDataOptions> options;

    public String getMainHtml() {
        return mainHtml;
    }

    public void setMainHtml(String mainHtml) {
        this.mainHtml = mainHtml;
    }

    public List<PollDataOptions> getOptions() {
        return options;
    }

    public void setOptions(List<PollDataOptions> options) {
        this.options = options;
    }
}
