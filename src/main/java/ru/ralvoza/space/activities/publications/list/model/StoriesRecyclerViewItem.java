/*
 * Represents a stories row in a list as a ViewItem of type STORIES. It holds the row kind given at
 * construction, its story entries and an events callback set by the caller.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.adapters.StoriesRecyclerEvents;

public class StoriesRecyclerViewItem extends ViewItem implements Parcelable {

    private TypeStoriesRecycler storiesType;

    /**
     * Callback for the row, supplied through setStoriesEvents. Nothing in this class writes it to
     * a parcel.
     */
    private StoriesRecyclerEvents storiesEvents;

    private List<BaseStoryViewItem> storiesList;

    public List<BaseStoryViewItem> getStoriesList() {
        return storiesList;
    }

    public void setStoriesList(List<BaseStoryViewItem> storiesList) {
        this.storiesList = storiesList;
    }

    /**
     * Fixes the view type to STORIES alongside the chosen row kind.
     */
    public StoriesRecyclerViewItem(TypeStoriesRecycler typeStoriesRecycler) {
        this.storiesType = typeStoriesRecycler;
        setType(ViewType.STORIES);
    }

    public void setStoriesEvents(StoriesRecyclerEvents storiesEvents) {
        this.storiesEvents = storiesEvents;
    }

    public StoriesRecyclerEvents getStoriesEvents() {
        return storiesEvents;
    }

    /**
     * Reads nothing from the parcel and only sets the STORIES type, so a recreated item has null
     * stories type, list and events.
     */
    protected StoriesRecyclerViewItem(Parcel in) {
        setType(ViewType.STORIES);
    }

    public TypeStoriesRecycler getStoriesType() {
        return storiesType;
    }

    public void setStoriesType(TypeStoriesRecycler storiesType) {
        this.storiesType = storiesType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches the Parcel constructor above, since it reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<StoriesRecyclerViewItem> CREATOR = new Creator<StoriesRecyclerViewItem>() {
        @Override
        public StoriesRecyclerViewItem createFromParcel(Parcel in) {
            return new StoriesRecyclerViewItem(in);
        }

        @Override
        public StoriesRecyclerViewItem[] newArray(int size) {
            return new StoriesRecyclerViewItem[size];
        }
    };
}
