/*
 * Holds the display state of one publication and offers plain getters and setters over it. That
 * state covers counters, author, rich body text, content blocks, attachments, comments, likes,
 * polls, topics, flags and teaser titles. It extends PublicationPartView and is Parcelable.
 * writeToParcel lets the base class write first and then writes each field in a fixed order. The
 * Parcel constructor reads them back in that same order. The constructor then calls
 * restoreAfterParcel, which passes this item to every restored comment through
 * setPublicationViewItem.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.network.responses.Group;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class PublicationViewItem extends PublicationPartView implements Parcelable {

    /**
     * Nested publications of this same class. They are parceled with this class's own CREATOR, so
     * each entry runs the full read and write sequence recursively.
     */
    private List<PublicationViewItem> sharedMessages = new ArrayList<>();
    private List<AttachFileViewItem> attachedFiles = new ArrayList<>();
    /**
     * Kept as a CharSequence so text spans can travel with it. This is why it is parceled with
     * TextUtils.writeToParcel rather than writeString.
     */
    private CharSequence htmlBody;
    private Integer id;
    /**
     * May be null. It is parceled as epoch milliseconds, with -1 standing for null.
     */
    private Date creationDate;
    private Integer viewCount;
    private Integer likeCount;
    private Integer commentsCount;
    private CommentViewItem lastComment;
    private Author author;
    private String webUrl;
    /**
     * hasAttach, hasLink and hasComments are boxed and start as null. Their getters unbox them, so
     * each must be set by its setter or the parcel before it is read.
     */
    private Boolean hasAttach;
    private Boolean hasComments;
    private Boolean hasLink;
    /**
     * Starts true for new items, but the Parcel constructor overwrites it with the parceled value.
     */
    private Boolean needTopImage = true;
    private AttachedLinkViewItem link;
    private List<CommentViewItem> comments = new ArrayList<>();
    private TopicView topics;
    private TopicViewItem firstTopic;
    private Group group;
    /**
     * isLiked and isSaved are boxed and start as null. isLiked() and isSaved() unbox them, so both
     * must be set before those getters run. A parcel round-trip keeps null because writeValue and
     * readValue carry it.
     */
    private Boolean isLiked;
    private Boolean isSaved;
    private List<Author> likes = new ArrayList<>();
    private List<ProductItemView> productsList = new ArrayList<>();
    /** Ссылки на опросы. */
    private List<PollLinkItemView> pollLinks = new ArrayList<>();
    private VoteViewItem pollData;
    /**
     * Nullable flag whose getter returns the boxed value, so null reaches callers unchanged.
     */
    private Boolean isPrivate;
    /**
     * Structured content blocks. Unlike most lists here it starts null and stays null until set or
     * read from a parcel.
     */
    private List<PublicationContentBase> body;
    /**
     * Plain strings parceled with writeStringList, kept apart from the single Group object in
     * group.
     */
    private List<String> groups;
    /**
     * canRemove and canChangeStatus are primitives, each parceled as one byte: 1 for true and 0
     * for false.
     */
    private boolean canRemove;
    private boolean canChangeStatus;
    private TrustVoteViewItem trustVote;
    private HiddenPublicationView hiddenPublicationView;
    private AudioPublicationViewItem audioPublicationViewItem;
    /** Флаг необходимости отображения фоновой картинки. */
    private boolean needBackgroundImage = false;
    /** Уникальный id для навигации. */
    private String navigationId;
    private String repostLink;
    private String tariffDescription;

    /** заголовок для предпросмотра. */
    private String teaserTitle;
    /** заголовок публикации. */
    private String publicationTitle;
    /** url картинки для предпросмотра. */
    private String teaserImageUrl;

    /**
     * Tags a freshly built item as ViewType.ITEM. Most list fields start empty, while body and
     * groups start null.
     */
    public PublicationViewItem() {
        setType(ViewType.ITEM);
    }

    /**
     * Lets the base class read first, then reads fields in exactly the order writeToParcel writes
     * them. Adding, dropping or reordering a read on one side only shifts every later value onto
     * the wrong field.
     */
    protected PublicationViewItem(Parcel in) {
        super(in);
        // Uses this class's CREATOR, so nested shared publications are rebuilt recursively, each
        // restoring its own comment back-links.
        sharedMessages = in.createTypedArrayList(CREATOR);
        commentsCount = (Integer)in.readValue(Integer.class.getClassLoader());
        id = (Integer)in.readValue(Integer.class.getClassLoader());
        author = in.readParcelable(Author.class.getClassLoader());
        // Paired with TextUtils.writeToParcel in writeToParcel. This read must consume exactly
        // what that call wrote, or every later read is misaligned.
        htmlBody = AtonTextUtils.createFromParcelWithCustomUrlSpan(in);
        long tmpCreationDate = in.readLong();
        // -1 marks a null date. Example: a null creationDate is written as -1L and read back as
        // null, while 1000L becomes new Date(1000).
        creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        viewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        webUrl = in.readString();
        likeCount = (Integer)in.readValue(Integer.class.getClassLoader());
        hasAttach = (Boolean) in.readValue(Boolean.class.getClassLoader());
        body = in.createTypedArrayList(PublicationContentBase.CREATOR);
        attachedFiles = in.createTypedArrayList(AttachFileViewItem.CREATOR);
        hasLink = (Boolean)in.readValue(Boolean.class.getClassLoader());
        link = in.readParcelable(AttachedLinkViewItem.class.getClassLoader());
        hasComments = (Boolean)in.readValue(Boolean.class.getClassLoader());
        // Overwrites the true default with whatever value was parceled.
        needTopImage = (Boolean)in.readValue(Boolean.class.getClassLoader());
        comments = in.createTypedArrayList(CommentViewItem.CREATOR);
        lastComment = in.readParcelable(CommentViewItem.class.getClassLoader());
        topics = in.readParcelable(TopicView.class.getClassLoader());
        firstTopic = in.readParcelable(TopicViewItem.class.getClassLoader());
        groups = in.createStringArrayList();
        group = in.readParcelable(Group.class.getClassLoader());
        isLiked = (Boolean)in.readValue(Boolean.class.getClassLoader());
        isSaved = (Boolean)in.readValue(Boolean.class.getClassLoader());
        likes = in.createTypedArrayList(Author.CREATOR);
        productsList = in.createTypedArrayList(ProductItemView.CREATOR);
        pollLinks = in.createTypedArrayList(PollLinkItemView.CREATOR);
        pollData = in.readParcelable(VoteViewItem.class.getClassLoader());
        trustVote = in.readParcelable(TrustVoteViewItem.class.getClassLoader());
        hiddenPublicationView = in.readParcelable(HiddenPublicationView.class.getClassLoader());
        // Any non-zero byte means true, matching the 1 or 0 that writeToParcel emits.
        canRemove = in.readByte() != 0;
        isPrivate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        canChangeStatus = in.readByte() != 0;
        audioPublicationViewItem = in.readParcelable(AudioPublicationViewItem.class.getClassLoader());
        // The cast unboxes the Boolean read here. writeToParcel boxes a primitive, so the value it
        // wrote is never null.
        needBackgroundImage = (boolean)in.readValue(Boolean.class.getClassLoader());
        navigationId = in.readString();
        repostLink = in.readString();
        teaserImageUrl = in.readString();
        publicationTitle = in.readString();
        teaserTitle = in.readString();
        tariffDescription = in.readString();
        // Must run after comments and lastComment are read, because it walks those restored
        // objects.
        restoreAfterParcel();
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

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Unboxes hasAttach, so a NullPointerException follows if the field was never set by the
     * setter or a parcel.
     */
    public boolean isHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public List<AttachFileViewItem> getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(List<AttachFileViewItem> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public List<PublicationContentBase> getBody() {
        return body;
    }

    public void setBody(List<PublicationContentBase> body) {
        this.body = body;
    }

    /**
     * Unboxes hasLink, so the field must be set before this is called.
     */
    public boolean isHasLink() {
        return hasLink;
    }

    public void setHasLink(boolean hasLink) {
        this.hasLink = hasLink;
    }

    public AttachedLinkViewItem getLink() {
        return link;
    }

    public void setLink(AttachedLinkViewItem link) {
        this.link = link;
    }

    /**
     * Unboxes hasComments, so the field must be set before this is called.
     */
    public boolean isHasComments() {
        return hasComments;
    }

    public void setHasComments(boolean hasComments) {
        this.hasComments = hasComments;
    }

    public List<CommentViewItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentViewItem> comments) {
        this.comments = comments;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public CommentViewItem getLastComment() {
        return lastComment;
    }

    public void setLastComment(CommentViewItem lastComment) {
        this.lastComment = lastComment;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Unboxes isLiked, so a NullPointerException follows if the flag was never set.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Unboxes isSaved, so a NullPointerException follows if the flag was never set.
     */
    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public List<ProductItemView> getProductsList() {
        return productsList;
    }

    public void setProductsList(List<ProductItemView> productsList) {
        this.productsList = productsList;
    }

    public TopicView getTopics() {
        return topics;
    }

    public void setTopics(TopicView topics) {
        this.topics = topics;
    }

    public List<Author> getLikes() {
        return likes;
    }

    public void setLikes(List<Author> likes) {
        this.likes = likes;
    }

    public List<PublicationViewItem> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(List<PublicationViewItem> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }

    public List<PollLinkItemView> getPollLinks() {
        return pollLinks;
    }

    public void setPollLinks(List<PollLinkItemView> pollLinks) {
        this.pollLinks = pollLinks;
    }

    public boolean isNeedTopImage() {
        return needTopImage;
    }

    public void setNeedTopImage(boolean needTopImage) {
        this.needTopImage = needTopImage;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public VoteViewItem getPollData() {
        return pollData;
    }

    public void setPollData(VoteViewItem pollData) {
        this.pollData = pollData;
    }

    public TrustVoteViewItem getTrustVote() {
        return trustVote;
    }

    public void setTrustVote(TrustVoteViewItem trustVote) {
        this.trustVote = trustVote;
    }

    public TopicViewItem getFirstTopic() {
        return firstTopic;
    }

    public void setFirstTopic(TopicViewItem firstTopic) {
        this.firstTopic = firstTopic;
    }

    public HiddenPublicationView getHiddenPublicationView() {
        return hiddenPublicationView;
    }

    public void setHiddenPublicationView(HiddenPublicationView hiddenPublicationView) {
        this.hiddenPublicationView = hiddenPublicationView;
    }

    /**
     * True only when a hidden-publication view is present and publicationTitle is non-empty.
     * Example: with a HiddenPublicationView set but publicationTitle null or "", the result is
     * false.
     */
    public boolean isPublicationHidden() {
        return  hiddenPublicationView != null &&
                !TextUtils.isEmpty(publicationTitle);
    }

    public boolean getCanRemove() {
        return canRemove;
    }

    /**
     * Takes a boxed value but stores a primitive, so passing null throws a NullPointerException on
     * unboxing.
     */
    public void setCanRemove(Boolean canRemove) {
        this.canRemove = canRemove;
    }

    /**
     * Returns the boxed flag as it is, so callers must handle null.
     */
    public Boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isCanChangeStatus() {
        return canChangeStatus;
    }

    public void setCanChangeStatus(boolean canChangeStatus) {
        this.canChangeStatus = canChangeStatus;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public AudioPublicationViewItem getAudioPublicationViewItem() {
        return audioPublicationViewItem;
    }

    public String getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(String id) {
        this.navigationId = id;
    }

    public void setAudioPublicationViewItem(AudioPublicationViewItem audioPublicationViewItem) {
        this.audioPublicationViewItem = audioPublicationViewItem;
    }

    public boolean isNeedBackgroundImage() {
        return needBackgroundImage;
    }

    public void setNeedBackgroundImage(boolean needBackgroundImage) {
        this.needBackgroundImage = needBackgroundImage;
    }

    public String getRepostLink() {
        return repostLink;
    }

    public void setRepostLink(String repostLink) {
        this.repostLink = repostLink;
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

    /**
     * Восстановление ссылок после parcel'инга.
     */
    private void restoreAfterParcel() {
        // Passes this item to each restored comment. The null check matters because
        // createTypedArrayList yields null when a null list was written.
        if(comments != null){
            for (CommentViewItem commentViewItem : comments) {
                commentViewItem.setPublicationViewItem(this);
            }
        }
        // lastComment is read as its own parcelable, so it is a separate object from any entry in
        // comments and needs its own back-link.
        if(lastComment != null){
            lastComment.setPublicationViewItem(this);
        }
    }

    /**
     * Writes the base fields first, then fields in the exact order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(sharedMessages);
        dest.writeValue(commentsCount);
        dest.writeValue(id);
        dest.writeParcelable(author, flags);
        TextUtils.writeToParcel(htmlBody, dest, flags);
        // Null becomes -1L, the marker the Parcel constructor turns back into null.
        dest.writeLong(creationDate != null ? creationDate.getTime() : -1L);
        dest.writeValue(viewCount);
        dest.writeString(webUrl);
        dest.writeValue(likeCount);
        dest.writeValue(hasAttach);
        dest.writeTypedList(body);
        dest.writeTypedList(attachedFiles);
        dest.writeValue(hasLink);
        dest.writeParcelable(link, flags);
        dest.writeValue(hasComments);
        dest.writeValue(needTopImage);
        dest.writeTypedList(comments);
        dest.writeParcelable(lastComment, flags);
        dest.writeParcelable(topics, flags);
        dest.writeParcelable(firstTopic, flags);
        dest.writeStringList(groups);
        dest.writeParcelable(group, flags);
        dest.writeValue(isLiked);
        dest.writeValue(isSaved);
        dest.writeTypedList(likes);
        dest.writeTypedList(productsList);
        dest.writeTypedList(pollLinks);
        dest.writeParcelable(pollData, flags);
        dest.writeParcelable(trustVote, flags);
        dest.writeParcelable(hiddenPublicationView, flags);
        // Encoded as 1 or 0 to match the readByte() != 0 check on the read side.
        dest.writeByte((byte) (canRemove ? 1 : 0));
        dest.writeValue(isPrivate);
        dest.writeByte((byte) (canChangeStatus ? 1 : 0));
        dest.writeParcelable(audioPublicationViewItem, flags);
        // Boxed by writeValue here, then unboxed by a cast on the read side.
        dest.writeValue(needBackgroundImage);
        dest.writeString(navigationId);
        dest.writeString(repostLink);
        dest.writeString(teaserImageUrl);
        dest.writeString(publicationTitle);
        dest.writeString(teaserTitle);
        // Last field written. Any new field must be written here and read in the Parcel
        // constructor at the same position.
        dest.writeString(tariffDescription);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here is reported as a file descriptor.
        return 0;
    }

    /**
     * The static factory Parcelable requires. The Parcel constructor also uses it directly to read
     * sharedMessages.
     */
    public static final Creator<PublicationViewItem> CREATOR = new Creator<PublicationViewItem>() {
        @Override
        public PublicationViewItem createFromParcel(Parcel in) {
            return new PublicationViewItem(in);
        }

        @Override
        public PublicationViewItem[] newArray(int size) {
            return new PublicationViewItem[size];
        }
    };

    public String getTariffDescription() {
        return tariffDescription;
    }

    public void setTariffDescription(String tariffDescription) {
        this.tariffDescription = tariffDescription;
    }
}
