package ru.ralvoza.space.activities.publications.list.model;

/**
 * Base entry of the stories row. The item type picks the row layout; id is the story id and
 * messageId the publication the story opens.
 */
public class BaseStoryViewItem {

    private StoryItemType itemType;
    private String id;
    private Integer messageId;

    public StoryItemType getItemType() {
        return itemType;
    }

    public void setItemType(StoryItemType itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }
}
