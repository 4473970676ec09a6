/*
 * Adds a title to ViewItem for its subclasses. The title can be plain or bold text, and it is
 * parceled along with the superclass state.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public abstract class BaseItemWithTitle extends ViewItem {

    private CharSequence title;

    protected BaseItemWithTitle(ViewType viewType) {
        super(viewType);
    }

    /**
     * When isBold is true, the text is wrapped in a SpannableString whose StyleSpan covers every
     * character. For example, "Total" gets a bold span from 0 to 5.
     */
    public void setTitle(String title, boolean isBold){
        if(!isBold){
            this.title = SpannableString.valueOf(title);
        } else {
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.title = spannableString;
        }
    }
    public void setTitle(String title){
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // TextUtils keeps parcelable spans, so the bold StyleSpan comes back when the Parcel
        // constructor reads the title.
        TextUtils.writeToParcel(this.title, dest, flags);
    }

    /**
     * Reads in the same order as writeToParcel: the superclass fields first, then the title.
     */
    protected BaseItemWithTitle(Parcel in) {
        super(in);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }
}
