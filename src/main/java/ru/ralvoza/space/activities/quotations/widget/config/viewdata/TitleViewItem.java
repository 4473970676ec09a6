/*
 * A section header row model; its title is written into the holder's title view when bound.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

public class TitleViewItem extends BaseViewItem {
    private String title;

    public TitleViewItem() {
        super(ItemTypes.TITLE_ITEM);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
