/*
 * Holds one received push notification: its ids, text, receive time and type, showcase product,
 * category, tag and grouping data, a viewed flag and an optional linked moderation message. The
 * long constructor sets every field except id, firebasrePushId, viewed and moderationMessage,
 * which are filled later through setters. The empty constructor leaves all fields at their
 * defaults. The is* predicates classify the push by comparing pushType with PushTypes constants.
 * isPushEmpty decides from the type whether a missing messageId makes the push empty.
 */
package ru.ralvoza.space.database.entitiy;

import android.text.TextUtils;

public class PushEntity {

    private int id;
    private String googleMessageId;
    private String firebasrePushId;
    private String message;
    /**
     * Boxed, so it may be null when the caller passes no time.
     */
    private Long receiveDate;
    private String messageId;
    private String commentsId;
    /**
     * May be null; the type predicates call equals on the constant, so a null type makes each of
     * them return false instead of throwing.
     */
    private PushTypes pushType;
    // data for SHOWCASE_NOTIFICATION
    private String showcaseProductId;
    private String showcaseCategory;
    private String showcaseTag;
    private boolean showcaseGrouping;

    private String moderatingMessageId;
    /**
     * Defaults to false and no constructor sets it; only setViewed changes it.
     */
    private boolean viewed;

    private ModerationMessageEntity moderationMessage;

    /**
     * The argument order differs from the field order: moderatingMessageId comes before the
     * showcase values and pushType is last, so swapped String arguments compile without error.
     */
    public PushEntity(String googleMessageId, String message, Long receiveDate, String messageId, String commentsId, String moderatingMessageId, String showcaseProductId, String showcaseCategory, String showcaseTag, boolean showcaseGrouping, PushTypes pushType) {
        this.googleMessageId = googleMessageId;
        this.message = message;
        this.receiveDate = receiveDate;
        this.messageId = messageId;
        this.commentsId = commentsId;
        this.pushType = pushType;
        this.showcaseProductId = showcaseProductId;
        this.showcaseCategory = showcaseCategory;
        this.showcaseTag = showcaseTag;
        this.showcaseGrouping = showcaseGrouping;
        this.moderatingMessageId = moderatingMessageId;
    }

    public PushEntity() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public PushTypes getPushType() {
        return pushType;
    }

    public void setPushType(PushTypes pushType) {
        this.pushType = pushType;
    }

    /**
     * A null, UNDEF or EVENT_NOTIFICATION type counts as empty exactly when messageId is null or
     * "", as TextUtils.isEmpty checks. Every other type is never empty, so a MODERATION push with
     * a null messageId returns false.
     */
    public boolean isPushEmpty() {
        if (getPushType() == null)
            return TextUtils.isEmpty(messageId);
        if (PushTypes.UNDEF.equals(getPushType()))
            return TextUtils.isEmpty(messageId);
        else if (PushTypes.EVENT_NOTIFICATION.equals(getPushType()))
            return TextUtils.isEmpty(messageId);
        else return false;
    }

    public boolean isOpenAccount() {
        return PushTypes.OPEN_ACCOUNT.equals(getPushType());
    }

    public boolean isApprovePublication() {
        return PushTypes.MODERATION.equals(getPushType());
    }

    public boolean isShowcase() {
        return PushTypes.SHOWCASE_NOTIFICATION.equals(getPushType());
    }

    public String getShowcaseProductId() {
        return showcaseProductId;
    }

    public void setShowcaseProductId(String showcaseProductId) {
        this.showcaseProductId = showcaseProductId;
    }

    public String getShowcaseCategory() {
        return showcaseCategory;
    }

    public void setShowcaseCategory(String showcaseCategory) {
        this.showcaseCategory = showcaseCategory;
    }

    public String getShowcaseTag() {
        return showcaseTag;
    }

    public void setShowcaseTag(String showcaseTag) {
        this.showcaseTag = showcaseTag;
    }

    public boolean isPushNoType() {
        return PushTypes.UNDEF.equals(getPushType());
    }

    public String getModeratingMessageId() {
        return moderatingMessageId;
    }

    public void setModeratingMessageId(String moderatingMessageId) {
        this.moderatingMessageId = moderatingMessageId;
    }

    public ModerationMessageEntity getModerationMessage() {
        return moderationMessage;
    }

    public void setModerationMessage(ModerationMessageEntity moderationMessage) {
        this.moderationMessage = moderationMessage;
    }

    public boolean isShowcaseGrouping() {
        return showcaseGrouping;
    }

    public void setShowcaseGrouping(boolean showcaseGrouping) {
        this.showcaseGrouping = showcaseGrouping;
    }

    public String getFirebasrePushId() {
        return firebasrePushId;
    }

    public void setFirebasrePushId(String firebasrePushId) {
        this.firebasrePushId = firebasrePushId;
    }

    public String getGoogleMessageId() {
        return googleMessageId;
    }

    public void setGoogleMessageId(String googleMessageId) {
        this.googleMessageId = googleMessageId;
    }
}
