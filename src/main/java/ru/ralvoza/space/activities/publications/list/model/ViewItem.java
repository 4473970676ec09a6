/*
 * Base list entry with a string tag and a ViewType. It is flattened to a Parcel as the type's
 * ordinal followed by the tag, and subclasses call super first, then append their own fields.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewItem implements Parcelable {

	private String tag;
	private ViewType type;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ViewType getType() {
		return type;
	}

	public void setType(ViewType type) {
		this.type = type;
	}

	public ViewItem() {
		type = ViewType.BLANK;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null type is written as -1. A constant at ordinal 3 is written as 3 and read back as
		// ViewType.values()[3], so the reader must use the same constant order.
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
		dest.writeString(this.tag);
	}

	protected ViewItem(Parcel in) {
		int tmpType = in.readInt();
		this.type = tmpType == -1 ? null : ViewType.values()[tmpType];
		this.tag = in.readString();
	}

	protected ViewItem(ViewItem item) {
		this.type = item.type;
		this.tag = item.tag;
	}

	public static final Creator<ViewItem> CREATOR = new Creator<ViewItem>() {
		@Override
		public ViewItem createFromParcel(Parcel source) {
			return new ViewItem(source);
		}

		@Override
		public ViewItem[] newArray(int size) {
			return new ViewItem[size];
		}
	};

}
