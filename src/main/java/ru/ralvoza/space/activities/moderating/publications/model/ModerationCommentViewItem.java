/*
 * Extends the comment item with the two moderation ids and carries them through a Parcel after the
 * comment's own fields. The public constructor marks the item as a moderation comment, and CREATOR
 * rebuilds it through the protected Parcel constructor.
 */
package ru.ralvoza.space.activities.moderating.publications.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

/**
 * A comment awaiting moderation, shown as the latest comment of its publication. It keeps the
 * moderation message id (postId) and the external id that the moderation requests send.
 */
public class ModerationCommentViewItem extends CommentViewItem implements IModerationItem {
    private String postId;
    private String externalId;

    public ModerationCommentViewItem() {
        // setType runs after super(), so MODERATION_COMMENT replaces whatever type the parent
        // constructor set.
        super();
        setType(ViewType.MODERATION_COMMENT);
    }

    @Override
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The ids follow the parent's fields and must be read back in this same order, postId then
        // externalId, or the two values swap.
        dest.writeString(this.postId);
        dest.writeString(this.externalId);
    }

    protected ModerationCommentViewItem(Parcel in) {
        super(in);
        this.postId = in.readString();
        this.externalId = in.readString();
    }

    public static final Parcelable.Creator<ModerationCommentViewItem> CREATOR = new Parcelable.Creator<ModerationCommentViewItem>() {
        // Declared here so that unparceling yields this subclass with its ids, not a plain
        // comment.
        @Override
        public ModerationCommentViewItem createFromParcel(Parcel source) {
            return new ModerationCommentViewItem(source);
        }

        @Override
        public ModerationCommentViewItem[] newArray(int size) {
            return new ModerationCommentViewItem[size];
        }
    };
}
