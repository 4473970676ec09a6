/*
 * Describes a poll by name, title, description and a list of questions, all parsed by Gson and
 * exposed read-only through getters. The questions keep the order of the JSON array.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollMetaInfo {

    @SerializedName("poll_name")
    String pollName;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("questions")
    List<PollQuestion> questions;

    public String getPollName() {
        return pollName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<PollQuestion> getQuestions() {
        return questions;
    }
}
