/*
 * Holds five on/off notification flags parsed by Gson, and the setters let callers change each
 * flag on the same object.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationConfig {

    /**
     * All the flags are primitive booleans, so a key missing from the JSON leaves its flag false
     * rather than null. Callers cannot tell an absent setting from a disabled one.
     */
    @SerializedName("likes_notifications")
    private boolean likesNotifications;

    @SerializedName("comment_notifications")
    private boolean commentNotifications;

    @SerializedName("portfolio_notifications")
    private boolean portfolioNotifications;

    @SerializedName("new_messages_notifications")
    private boolean newMessagesNotifications;

    /**
     * The JSON key is reference_notifications, while the field and its accessors use the longer
     * referenceToUser name. Gson maps by the annotation.
     */
    @SerializedName("reference_notifications")
    private boolean referenceToUserNotifications;

    public boolean isCommentNotifications() {
        return commentNotifications;
    }

    public void setCommentNotifications(boolean commentNotifications) {
        this.commentNotifications = commentNotifications;
    }

    public boolean isLikesNotifications() {
        return likesNotifications;
    }

    public void setLikesNotifications(boolean likesNotifications) {
        this.likesNotifications = likesNotifications;
    }

    public boolean isPortfolioNotifications() {
        return portfolioNotifications;
    }

    public void setPortfolioNotifications(boolean portfolioNotifications) {
        this.portfolioNotifications = portfolioNotifications;
    }

    public boolean isNewMessagesNotifications() {
        return newMessagesNotifications;
    }

    public void setNewMessagesNotifications(boolean newMessagesNotifications) {
        this.newMessagesNotifications = newMessagesNotifications;
    }

    public boolean isReferenceToUserNotifications() {
        return referenceToUserNotifications;
    }

    public void setReferenceToUserNotifications(boolean referenceToUserNotifications) {
        this.referenceToUserNotifications = referenceToUserNotifications;
    }
}
