/*
 * Holds one simple push: its message text, receive date and two flags. The constructor fixes the
 * view type to SIMPLE_PUSH.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

import java.util.Date;

/**
 * A plain push row. An empty push has nothing to open, so its row is not clickable.
 */
public class PushViewItem extends BaseViewItem {
    private String message;
    private Date receiveDate;
    /**
     * Both flags default to false, so a new push counts as not viewed and not empty until they are
     * set.
     */
    private boolean viewed;
    /**
     * This class only stores the flag. The code that binds the row reads it to decide whether the
     * row can be clicked.
     */
    private boolean empty;

    public PushViewItem() {
        setViewType(ViewType.SIMPLE_PUSH);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
