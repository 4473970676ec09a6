/*
 * Holds a TITLE_IN_CURRENCY row: a title, a question-button flag, a list of currency code strings
 * and a button id. The three fields follow the title in a Parcel, in the order flag, list, id.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTitleItemInCurrency extends BaseItemWithTitle {

    private boolean showQuestionButton;
    /**
     * Null until setCurrencyCodes is called, and the setter keeps the caller's list by reference.
     */
    private List<String> currencyCodes;
    private String questionButtonId;


    public PortfolioTitleItemInCurrency() {
        super(ViewType.TITLE_IN_CURRENCY);
    }

    public boolean isShowQuestionButton() {
        return showQuestionButton;
    }

    public void setShowQuestionButton(boolean showQuestionButton) {
        this.showQuestionButton = showQuestionButton;
    }

    public List<String> getCurrencyCodes() {
        return currencyCodes;
    }

    public String getQuestionButtonId() {
        return questionButtonId;
    }

    public void setQuestionButtonId(String questionButtonId) {
        this.questionButtonId = questionButtonId;
    }

    public void setCurrencyCodes(List<String> currencyCodes) {
        this.currencyCodes = currencyCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.showQuestionButton ? (byte) 1 : (byte) 0);
        // A null list is written as length -1 and read back as null. A non-null list comes back as
        // a new ArrayList holding the same strings.
        dest.writeStringList(this.currencyCodes);
        dest.writeString(this.questionButtonId);
    }

    /**
     * Reads follow the write order exactly: flag byte, string list, then id string. Any reordering
     * would misalign every value after it.
     */
    protected PortfolioTitleItemInCurrency(Parcel in) {
        super(in);
        this.showQuestionButton = in.readByte() != 0;
        this.currencyCodes = in.createStringArrayList();
        this.questionButtonId = in.readString();
    }

    public static final Parcelable.Creator<PortfolioTitleItemInCurrency> CREATOR = new Parcelable.Creator<PortfolioTitleItemInCurrency>() {
        @Override
        public PortfolioTitleItemInCurrency createFromParcel(Parcel source) {
            return new PortfolioTitleItemInCurrency(source);
        }

        @Override
        public PortfolioTitleItemInCurrency[] newArray(int size) {
            return new PortfolioTitleItemInCurrency[size];
        }
    };
}
