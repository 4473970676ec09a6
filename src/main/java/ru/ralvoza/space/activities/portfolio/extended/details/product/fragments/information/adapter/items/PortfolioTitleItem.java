/*
 * Holds a TITLE row: a title, a flag for showing a question button, and a string id for that
 * button. The flag and the id follow the title in a Parcel.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTitleItem extends BaseItemWithTitle{

    private boolean showQuestionButton;
    /**
     * May be null, since Parcel writeString and readString carry null through unchanged.
     */
    private String questionButtonId;

    public PortfolioTitleItem() {
        super(ViewType.TITLE);
    }

    public boolean isShowQuestionButton() {
        return showQuestionButton;
    }

    public void setShowQuestionButton(boolean showQuestionButton) {
        this.showQuestionButton = showQuestionButton;
    }

    public String getQuestionButtonId() {
        return questionButtonId;
    }

    public void setQuestionButtonId(String questionButtonId) {
        this.questionButtonId = questionButtonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag goes before the id, and the Parcel constructor must read the byte and then the
        // string in that order.
        dest.writeByte(this.showQuestionButton ? (byte) 1 : (byte) 0);
        dest.writeString(this.questionButtonId);
    }

    /**
     * super(in) first consumes the ViewItem fields and the title. Then the flag byte is read,
     * where any nonzero value means true.
     */
    protected PortfolioTitleItem(Parcel in) {
        super(in);
        this.showQuestionButton = in.readByte() != 0;
        this.questionButtonId = in.readString();
    }

    public static final Parcelable.Creator<PortfolioTitleItem> CREATOR = new Parcelable.Creator<PortfolioTitleItem>() {
        @Override
        public PortfolioTitleItem createFromParcel(Parcel source) {
            return new PortfolioTitleItem(source);
        }

        @Override
        public PortfolioTitleItem[] newArray(int size) {
            return new PortfolioTitleItem[size];
        }
    };
}
