/*
 * Holds the trust and distrust percentages, the total vote count and the user's own vote for a
 * publication attachment of TRUST_VOTE type. It flattens them to a Parcel after the
 * PublicationPartView fields that super writes. The percentages travel as serialized BigDecimal
 * objects. The count and the vote go through writeValue, so null stays distinct from 0 or false.
 * Reading must follow the write order exactly: base part, trust percent, distrust percent, total,
 * user vote.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class TrustVoteViewItem extends PublicationPartView implements IPublicationAttachPart, Parcelable {

    private BigDecimal trustVoteCountPercent;
    private BigDecimal notTrustVoteCountPercent;
    private Integer totalVotes;
    /**
     * Has three states: true, false or null. The getter returns the boxed value, so unboxing it in
     * a boolean context throws when it is null.
     */
    private Boolean userVote;


    public TrustVoteViewItem() {
        setType(ViewType.TRUST_VOTE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Serializing the BigDecimal keeps its exact unscaled value and scale, so 33.30 comes back
        // as 33.30, not 33.3.
        dest.writeSerializable(this.trustVoteCountPercent);
        dest.writeSerializable(this.notTrustVoteCountPercent);
        dest.writeValue(this.totalVotes);
        dest.writeValue(this.userVote);
    }

    protected TrustVoteViewItem(Parcel in) {
        super(in);
        this.trustVoteCountPercent = (BigDecimal) in.readSerializable();
        this.notTrustVoteCountPercent = (BigDecimal) in.readSerializable();
        this.totalVotes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userVote = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrustVoteViewItem> CREATOR = new Creator<TrustVoteViewItem>() {
        @Override
        public TrustVoteViewItem createFromParcel(Parcel source) {
            return new TrustVoteViewItem(source);
        }

        @Override
        public TrustVoteViewItem[] newArray(int size) {
            return new TrustVoteViewItem[size];
        }
    };

    public BigDecimal getTrustVoteCountPercent() {
        return trustVoteCountPercent;
    }

    public void setTrustVoteCountPercent(BigDecimal trustVoteCountPercent) {
        this.trustVoteCountPercent = trustVoteCountPercent;
    }

    public BigDecimal getNotTrustVoteCountPercent() {
        return notTrustVoteCountPercent;
    }

    public void setNotTrustVoteCountPercent(BigDecimal notTrustVoteCountPercent) {
        this.notTrustVoteCountPercent = notTrustVoteCountPercent;
    }

    public Integer getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(Integer totalVotes) {
        this.totalVotes = totalVotes;
    }

    public Boolean isUserVote() {
        return userVote;
    }

    public void setUserVote(Boolean userVote) {
        this.userVote = userVote;
    }

}
