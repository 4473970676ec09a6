/*
 * Holds a category and a list of tags, filled by Gson from the category and tags keys and carried
 * between Android components as a Parcelable.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdeaQuery implements Parcelable {

    @SerializedName("category")
    private String Category;

    @SerializedName("tags")
    private List<String> Tags;

    public IdeaQuery() {
    }

    /**
     * Must read in the same order that writeToParcel writes: the category string first, then the
     * tag list. Swapping the order on one side only misreads the data.
     */
    protected IdeaQuery(Parcel in) {
        Category = in.readString();
        Tags = in.createStringArrayList();
    }

    public static final Creator<IdeaQuery> CREATOR = new Creator<IdeaQuery>() {
        @Override
        public IdeaQuery createFromParcel(Parcel in) {
            return new IdeaQuery(in);
        }

        @Override
        public IdeaQuery[] newArray(int size) {
            return new IdeaQuery[size];
        }
    };

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Category);
        // A null tag list is written as a null marker and comes back from createStringArrayList as
        // null, not as an empty list.
        dest.writeStringList(Tags);
    }
}
