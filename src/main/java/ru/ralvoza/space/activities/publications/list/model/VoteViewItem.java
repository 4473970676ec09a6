/*
 * Holds the list of vote options for a publication attachment of VOTE_BLOCK type, and passes it
 * through a Parcel after the PublicationPartView fields. Each option is written with
 * VoteDataView's own writeToParcel and rebuilt through its CREATOR.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

import java.util.List;

public class VoteViewItem extends PublicationPartView implements IPublicationAttachPart {

    private List<VoteDataView> voteData;

    public List<VoteDataView> getVoteData() {
        return voteData;
    }

    public void setVoteData(List<VoteDataView> voteData) {
        this.voteData = voteData;
    }

    public VoteViewItem() {
        setType(ViewType.VOTE_BLOCK);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.voteData);
    }

    protected VoteViewItem(Parcel in) {
        super(in);
        // Returns null if a null list was written.
        this.voteData = in.createTypedArrayList(VoteDataView.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoteViewItem> CREATOR = new Creator<VoteViewItem>() {
        @Override
        public VoteViewItem createFromParcel(Parcel source) {
            return new VoteViewItem(source);
        }

        @Override
        public VoteViewItem[] newArray(int size) {
            return new VoteViewItem[size];
        }
    };
}
