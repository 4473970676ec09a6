/*
 * Pairs a poll name with a list of untyped answers, both read by Gson. Because the list holds
 * Object, Gson fills it with its default mapping of JSON values, such as Double for numbers and
 * String for text.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollInfo {

    @SerializedName("poll_name")
    String pollName;

    @SerializedName("native_answer")
    List<Object> nativeAnswer;

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public List<Object> getNativeAnswer() {
        return nativeAnswer;
    }

    public void setNativeAnswer(List<Object> nativeAnswer) {
        this.nativeAnswer = nativeAnswer;
    }
}
