/*
 * A stories-row entry of kind SHOW_ALL_ITEM that carries only a title; the constructor sets the
 * kind itself.
 */
package ru.ralvoza.space.activities.publications.list.model;

public class ShowAllStoryViewItem extends BaseStoryViewItem{

    private String title;

    public ShowAllStoryViewItem(String title) {
        this.title = title;
        setItemType(StoryItemType.SHOW_ALL_ITEM);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
