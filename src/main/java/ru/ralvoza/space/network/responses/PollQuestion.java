/*
 * One poll question parsed by Gson: its QuestionType, its text, a list of answer strings and an
 * optional flag.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollQuestion {

    @SerializedName("type")
    QuestionType type;

    @SerializedName("question_text")
    String questionText;

    @SerializedName("answers")
    List<String> answers;

    /**
     * A primitive boolean, so a missing optional key makes the question count as not optional;
     * getOptional returns this value.
     */
    @SerializedName("optional")
    boolean isOptional;

    public QuestionType getType() {
        return type;
    }

    public String getQuestionText() {
        return questionText;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public boolean getOptional() {
        return isOptional;
    }
}
