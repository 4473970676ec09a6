/*
 * Holds the teaser data for an item of type HIDDEN_PUBLICATION. It carries an action type, a
 * title, a tariff description, styled body text, a transition url, a teaser image url, a
 * publication title and a teaser title. It implements the teaser interface by handing out its own
 * fields. Parcelling appends these after the superclass state, with tariffDescription written and
 * read last even though it is declared second.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.adapters.vh.ITeaserViewItem;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class HiddenPublicationView extends PublicationPartView implements ITeaserViewItem {


    /**
     * Nullable. It is parcelled as its ordinal, with -1 standing for null.
     */
    private HiddenPublicationType actionType;

    private String title;
    private String tariffDescription;

    private CharSequence body;
    private String transitionUrl;
    private String teaserImageUrl;
    private String publicationTitle;
    private String teaserTitle;

    public HiddenPublicationView() {
        setType(ViewType.HIDDEN_PUBLICATION);
    }

    public HiddenPublicationType getActionType() {
        return actionType;
    }

    public void setActionType(HiddenPublicationType actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getBody() {
        return body;
    }

    public void setBody(CharSequence body) {
        this.body = body;
    }

    public String getTransitionUrl() {
        return transitionUrl;
    }

    public void setTransitionUrl(String transitionUrl) {
        this.transitionUrl = transitionUrl;
    }

    public String getTeaserTitle() {
        return teaserTitle;
    }

    public void setTeaserTitle(String teaserTitle) {
        this.teaserTitle = teaserTitle;
    }

    public String getPublicationTitle() {
        return publicationTitle;
    }

    public void setPublicationTitle(String publicationTitle) {
        this.publicationTitle = publicationTitle;
    }

    public String getTeaserImageUrl() {
        return teaserImageUrl;
    }

    public void setTeaserImageUrl(String teaserImageUrl) {
        this.teaserImageUrl = teaserImageUrl;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For example, ONLY_AA is written as 2 and read back through values()[2], while null is
        // written as -1. Reordering or removing constants makes earlier parcels restore as a
        // different constant or fail on the array index.
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
        dest.writeString(this.title);
        // TextUtils writes the body with its spans. The reader must consume exactly this layout
        // through AtonTextUtils, so that the strings after it line up.
        TextUtils.writeToParcel(this.body, dest, flags);
        dest.writeString(this.transitionUrl);
        dest.writeString(this.teaserImageUrl);
        dest.writeString(this.publicationTitle);
        dest.writeString(this.teaserTitle);
        dest.writeString(this.tariffDescription);
    }

    /**
     * Mirrors writeToParcel field by field; any change to the order must be made on both sides.
     */
    protected HiddenPublicationView(Parcel in) {
        super(in);
        int tmpActionType = in.readInt();
        this.actionType = tmpActionType == -1 ? null : HiddenPublicationType.values()[tmpActionType];
        this.title = in.readString();
        this.body = AtonTextUtils.createFromParcelWithCustomUrlSpan(in);
        this.transitionUrl = in.readString();
        this.teaserImageUrl = in.readString();
        this.publicationTitle = in.readString();
        this.teaserTitle = in.readString();
        this.tariffDescription = in.readString();
    }

    public static final Parcelable.Creator<HiddenPublicationView> CREATOR = new Parcelable.Creator<HiddenPublicationView>() {
        @Override
        public HiddenPublicationView createFromParcel(Parcel source) {
            return new HiddenPublicationView(source);
        }

        @Override
        public HiddenPublicationView[] newArray(int size) {
            return new HiddenPublicationView[size];
        }
    };

    @Override
    public String getITeaserImageUrl() {
        return this.teaserImageUrl;
    }

    @Override
    public String getITeaserTitle() {
        return this.title;
    }

    @Override
    public String getIPublicationTitle() {
        return this.publicationTitle;
    }

    public String getTariffDescription() {
        return tariffDescription;
    }

    public void setTariffDescription(String description) {
        this.tariffDescription = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
