/*
 * Plain holder for one option's text and its selected state, which is false until setSelected
 * changes it.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

/**
 * One option of a multiple or single choice question.
 */
public class AnswerViewItem {

    private String description;
    private boolean selected;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
