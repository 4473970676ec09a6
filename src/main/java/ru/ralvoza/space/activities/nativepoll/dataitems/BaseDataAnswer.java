package ru.ralvoza.space.activities.nativepoll.dataitems;

import com.google.gson.annotations.SerializedName;

import ru.ralvoza.space.network.responses.QuestionType;

/**
 * One answer of a poll draft. The type is stored under "type" so QuestionViewItemDeserializer can
 * read the subclass back from the cache; index ties the answer to its question.
 */
public class BaseDataAnswer {

    @SerializedName("type")
    private QuestionType type;

    @SerializedName("index")
    private int index;

    @SerializedName("optional")
    private boolean optional;

    public BaseDataAnswer() {
    }

    protected BaseDataAnswer(QuestionType type) {
        this.type = type;
    }

    public QuestionType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * The value sent to the server for this question; a plain answer carries none.
     */
    public Object getAnswer() {
        return null;
    }
}
