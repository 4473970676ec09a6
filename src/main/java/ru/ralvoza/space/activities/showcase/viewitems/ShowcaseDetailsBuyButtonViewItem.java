/*
 * Buy-button row for the showcase details screen, built from a BuyButtonItem and a product id.
 * Title and subtitle are turned into styled text through AtonTextUtils.fromHtml, while the button
 * label stays plain text. The styled texts are parcelled with their spans.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.showcase.dataitems.BuyButtonItem;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class ShowcaseDetailsBuyButtonViewItem extends ViewItem {

    private CharSequence title;
    private CharSequence subTitle;
    private String buttonTitle;
    private String productId;

    /**
     * buyButtonItem is dereferenced, so it must be non-null; productId has no setter, so it is
     * fixed here or by the Parcel constructor.
     */
    public ShowcaseDetailsBuyButtonViewItem(final BuyButtonItem buyButtonItem, final String productId) {
        setType(ViewType.SHOWCASE_BUY_BUTTON);
        this.productId = productId;
        this.title = AtonTextUtils.fromHtml(buyButtonItem.getTitle());
        // Unlike title and subtitle, the button label is not passed through fromHtml.
        this.buttonTitle = buyButtonItem.getValue();
        this.subTitle = AtonTextUtils.fromHtml(buyButtonItem.getSubTitle());
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getProductId() {
        return productId;
    }

    // region parcelable

    public static final Parcelable.Creator<ShowcaseDetailsBuyButtonViewItem> CREATOR = new Parcelable.Creator<ShowcaseDetailsBuyButtonViewItem>() {
        public ShowcaseDetailsBuyButtonViewItem createFromParcel(Parcel in) {
            return new ShowcaseDetailsBuyButtonViewItem(in);
        }

        public ShowcaseDetailsBuyButtonViewItem[] newArray(int size) {
            return new ShowcaseDetailsBuyButtonViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // TextUtils.writeToParcel keeps supported spans of the CharSequence, which writeString
        // would drop; CHAR_SEQUENCE_CREATOR reads it back.
        TextUtils.writeToParcel(this.title, dest, flags);
        TextUtils.writeToParcel(this.subTitle, dest, flags);
        // Plain strings follow the two styled texts; the Parcel constructor reads in the same
        // order.
        dest.writeString(this.buttonTitle);
        dest.writeString(this.productId);
    }

    /**
     * Reads title, subtitle, button title and product id in the order they were written.
     */
    protected ShowcaseDetailsBuyButtonViewItem(Parcel in) {
        super(in);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.subTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.buttonTitle = in.readString();
        this.productId = in.readString();
    }

    // endregion
}
