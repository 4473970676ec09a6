/*
 * Represents one comment in a publication list. It holds an id, a creation time, an author, a
 * rendered HTML body next to a structured body list, manual, helpful and attachment flags,
 * attached files, shared publications, a like count with the likers, and a removal permission.
 * writeToParcel and the parcel constructor share one field order, which differs from the
 * declaration order. A reference to the owning publication item sits beside the parcelled data but
 * is not part of it.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class CommentViewItem extends PublicationPartView implements Parcelable {
    private Integer id;
    private Date createdAt;
    private Author author;
    private CharSequence htmlBody;
    private List<PublicationContentBase> body;
    private boolean isManual;
    private boolean isHelpful;
    private boolean hasAttachment;
    private List<AttachFileViewItem> attachedFiles;
    /**
     * Starts as an empty list, so a new comment returns a non-null list. The setter and the parcel
     * constructor can replace it with whatever they receive.
     */
    private List<PublicationViewItem> sharedMessages = new ArrayList<>();
    /**
     * Kept separately from likes; nothing in this class keeps it equal to likes.size().
     */
    private int likesCount = 0;
    private boolean isLiked;
    private List<Author> likes;
    private boolean canRemove;

    /**
     * Marked transient and also skipped by writeToParcel. A comment rebuilt from a Parcel
     * therefore has it null until setPublicationViewItem is called again.
     */
    private transient PublicationViewItem publicationViewItem;

    /**
     * A fresh comment gets the COMMENT view type, while all data fields stay null, false or zero
     * until set.
     */
    public CommentViewItem() {
        super();
        setType(ViewType.COMMENT);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public CharSequence getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(CharSequence htmlBody) {
        this.htmlBody = htmlBody;
    }

    public List<PublicationContentBase> getBody() {
        return body;
    }

    public void setBody(List<PublicationContentBase> body) {
        this.body = body;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public boolean isHelpful() {
        return isHelpful;
    }

    public void setHelpful(boolean helpful) {
        isHelpful = helpful;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public List<AttachFileViewItem> getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(List<AttachFileViewItem> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public List<Author> getLikes() {
        return likes;
    }

    public void setLikes(List<Author> likes) {
        this.likes = likes;
    }

    public PublicationViewItem getPublicationViewItem() {
        return publicationViewItem;
    }

    public void setPublicationViewItem(PublicationViewItem publicationViewItem) {
        this.publicationViewItem = publicationViewItem;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public List<PublicationViewItem> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(List<PublicationViewItem> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps a null id distinct from any number; the reader restores it with
        // readValue and an Integer cast.
        dest.writeValue(this.id);
        // A missing date is encoded as -1 and restored as null. Any other date travels as its
        // millisecond timestamp, so a stored value of 1000 comes back as new Date(1000).
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this.author, flags);
        // likes is written right after the author and before the body, and the reader takes it at
        // the same point. Moving it on only one side shifts every later field.
        dest.writeTypedList(this.likes);
        // The styled body is written with TextUtils. The reader uses
        // AtonTextUtils.createFromParcelWithCustomUrlSpan, which must consume exactly this layout
        // so the fields after it line up.
        TextUtils.writeToParcel(this.htmlBody, dest, flags);
        dest.writeTypedList(this.body);
        dest.writeByte(this.isManual ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHelpful ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAttachment ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.attachedFiles);
        dest.writeTypedList(this.sharedMessages);
        dest.writeInt(this.likesCount);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canRemove ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads each value in writeToParcel's order. Changing the order on one side alone corrupts
     * every field after the change.
     */
    protected CommentViewItem(Parcel in) {
        super(in);
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.likes = in.createTypedArrayList(Author.CREATOR);
        this.htmlBody = AtonTextUtils.createFromParcelWithCustomUrlSpan(in);
        this.body = in.createTypedArrayList(PublicationContentBase.CREATOR);
        this.isManual = in.readByte() != 0;
        this.isHelpful = in.readByte() != 0;
        this.hasAttachment = in.readByte() != 0;
        this.attachedFiles = in.createTypedArrayList(AttachFileViewItem.CREATOR);
        this.sharedMessages = in.createTypedArrayList(PublicationViewItem.CREATOR);
        this.likesCount = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.canRemove = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentViewItem> CREATOR = new Parcelable.Creator<CommentViewItem>() {
        @Override
        public CommentViewItem createFromParcel(Parcel source) {
            return new CommentViewItem(source);
        }

        @Override
        public CommentViewItem[] newArray(int size) {
            return new CommentViewItem[size];
        }
    };
}
