/*
 * Non-question poll item of type DESCRIPTION holding the poll's text; transformMetaInfoDescription
 * fills it, and transformDataItem makes no answer for it.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

public class PollDescriptionViewItem extends BasePollViewItem {

    private String description;


    public PollDescriptionViewItem() {
        super(PollItemType.DESCRIPTION);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
