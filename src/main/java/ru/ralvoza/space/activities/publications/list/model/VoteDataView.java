/*
 * Holds one vote option's text, its vote count and whether the current user voted for it, and
 * flattens these three values to a Parcel. It writes no ViewItem base data. An item rebuilt from a
 * Parcel therefore gets type BLANK from the implicit ViewItem() call, and a null tag.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteDataView extends ViewItem implements Parcelable {

    private String voteText;
    private int votesCount;
    private boolean isUserVoted;

    public String getVoteText() {
        return voteText;
    }

    public void setVoteText(String voteText) {
        this.voteText = voteText;
    }

    public int getVotesCount() {
        return votesCount;
    }

    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

    public boolean isUserVoted() {
        return isUserVoted;
    }

    public void setUserVoted(boolean userVoted) {
        isUserVoted = userVoted;
    }

    public VoteDataView() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.voteText);
        dest.writeInt(this.votesCount);
        // Parcel has no plain boolean writer here, so the flag is stored as one byte, 1 or 0.
        // Reading treats any nonzero byte as true.
        dest.writeByte(this.isUserVoted ? (byte) 1 : (byte) 0);
    }

    protected VoteDataView(Parcel in) {
        this.voteText = in.readString();
        this.votesCount = in.readInt();
        this.isUserVoted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoteDataView> CREATOR = new Creator<VoteDataView>() {
        @Override
        public VoteDataView createFromParcel(Parcel source) {
            return new VoteDataView(source);
        }

        @Override
        public VoteDataView[] newArray(int size) {
            return new VoteDataView[size];
        }
    };
}
