/*
 * Yes/no answer tagged as CONFIRM and stored under "result".
 */
package ru.ralvoza.space.activities.nativepoll.dataitems;

import com.google.gson.annotations.SerializedName;

import ru.ralvoza.space.network.responses.QuestionType;

/**
 * Yes/no answer; result stays null until the user picks one.
 */
public class ConfirmDataAnswer extends BaseDataAnswer {

    @SerializedName("result")
    private Boolean result;

    public ConfirmDataAnswer() {
        super(QuestionType.CONFIRM);
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    @Override
    public Object getAnswer() {
        return result;
    }
}
