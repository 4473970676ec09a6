/*
 * Gson target holding a speech title and URL from speech_title and speech_url. It exposes only
 * getters, so the values come from decoding alone.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class SpeechInfo {
    @SerializedName(value = "speech_title")
    String speechTitle;

    @SerializedName(value = "speech_url")
    String speechUrl;

    public String getSpeechUrl() {
        return speechUrl;
    }

    public String getSpeechTitle() {
        return speechTitle;
    }
}
