/*
 * Holds one publication as Gson parses it from JSON, filling the private fields by reflection
 * under the keys in each @SerializedName, so the getters and setters serve only the app's own
 * code. Nested values such as author, likes, attachments, comments, topics, polls and group are
 * separate response types. sharedMessages nests further objects of this same class. A key missing
 * from the JSON leaves its field at Java's default, which is null for objects and boxed numbers
 * and false for the primitive favorite.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Publication {

    /**
     * Boxed Integer, so an absent "id" stays null, and unboxing it into an int without a check
     * throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    /**
     * The field name differs from the JSON key "body_html". Renaming the field is harmless, but
     * editing the annotation string stops the field being filled.
     */
    @SerializedName("body_html")
    private String htmlBody;

    /**
     * The "created_at" text becomes a Date according to the date handling of the Gson instance
     * that parses the response.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("message_type")
    private String messageType;

    @SerializedName("author")
    private Author author;

    @SerializedName("view_count")
    private Integer viewCount;

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("likes")
    private BaseList<Author> likes;

    @SerializedName("attached_files")
    private BaseList<AttachFile> attachedFiles;

    @SerializedName("attached_link")
    private AttachedLink attachedLink;

    @SerializedName("comments")
    private BaseList<Comment> comments;

    @SerializedName("topics")
    private BaseList<Topic> topics;

    /**
     * Each shared message is itself a Publication, so the structure nests as deep as the JSON
     * does, and code walking it recursively follows this field.
     */
    @SerializedName("shared_messages")
    private BaseList<Publication> sharedMessages;

    /**
     * Primitive boolean, so an absent or null "favorite" key leaves false, and "not favorite"
     * looks the same as "not sent".
     */
    @SerializedName("favorite")
    private boolean favorite;

    @SerializedName("native_product_links")
    private List<ProductLink> productLinks;

    @SerializedName("poll_links")
    private List<PollLink> pollLinks;

    @SerializedName("group")
    private Group group;

    @SerializedName("poll_data")
    private PollData pollData;

    /**
     * Boxed Boolean, so this field has three states: true, false, or null when "private" is
     * missing.
     */
    @SerializedName("private")
    private Boolean isPrivate;

    @SerializedName("trust_vote_info")
    private TrustVoteInfo trustVoteInfo;

    @SerializedName("additional_info")
    private MessageAdditionalInfo additionalInfo;

    /**
     * Filled from the key "qual_material"; the field name itself never appears in the JSON.
     */
    @SerializedName("qual_material")
    private HiddenPublication hiddenPublication;

    @SerializedName("speech_info")
    private SpeechInfo speechInfo;

    @SerializedName("groups")
    private List<String> groups;

    /**
     * The fields from here on also read keys whose names differ from the field names:
     * "limited_message", "post_title", "header_image" and "limited_additional".
     */
    @SerializedName("limited_message")
    private String teaserTitle;

    @SerializedName("post_title")
    private String publicationTitle;

    @SerializedName("header_image")
    private String teaserImageUrl;

    @SerializedName("limited_additional")
    private String tariffDescription;

    /**
     * Reads no field and returns null whatever the parsed data holds.
     */
    public Object getAudio() {
        return null;
    }

    public BaseList<Publication> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(BaseList<Publication> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }

    public BaseList<AttachFile> getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(BaseList<AttachFile> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public AttachedLink getAttachedLink() {
        return attachedLink;
    }

    public void setAttachedLink(AttachedLink attachedLink) {
        this.attachedLink = attachedLink;
    }

    public BaseList<Comment> getComments() {
        return comments;
    }

    public void setComments(BaseList<Comment> comments) {
        this.comments = comments;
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

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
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

    public BaseList<Author> getLikes() {
        return likes;
    }

    public void setLikes(BaseList<Author> likes) {
        this.likes = likes;
    }

    public BaseList<Topic> getTopics() {
        return topics;
    }

    public void setTopics(BaseList<Topic> topics) {
        this.topics = topics;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<ProductLink> getProductLinks() {
        return productLinks;
    }

    public void setProductLinks(List<ProductLink> productLinks) {
        this.productLinks = productLinks;
    }

    public List<PollLink> getPollLinks() {
        return pollLinks;
    }

    public void setPollLinks(List<PollLink> pollLinks) {
        this.pollLinks = pollLinks;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public PollData getPollData() {
        return pollData;
    }

    public void setPollData(PollData pollData) {
        this.pollData = pollData;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    /**
     * The primitive argument is autoboxed on assignment, so this setter can set the field to true
     * or false but never back to null.
     */
    public void setIsPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public TrustVoteInfo getTrustVoteInfo() {
        return trustVoteInfo;
    }

    public void setTrustVoteInfo(TrustVoteInfo trustVoteInfo) {
        this.trustVoteInfo = trustVoteInfo;
    }

    public MessageAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(MessageAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public HiddenPublication getHiddenPublication() {
        return hiddenPublication;
    }

    public void setHiddenPublication(HiddenPublication hiddenPublication) {
        this.hiddenPublication = hiddenPublication;
    }

    public SpeechInfo getSpeechInfo() {
        return speechInfo;
    }

    public void setSpeechInfo(SpeechInfo speechInfo) {
        this.speechInfo = speechInfo;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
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
     * There is no setter for this field, so within this class only Gson's reflective parsing
     * assigns it.
     */
    public String getTariffDescription() {
        return tariffDescription;
    }
}
