package ru.ralvoza.space.activities.gid.popup.model;

/**
 * One feature explained by the pop-up guide over a screen: its text and the buttons it offers.
 */
public class PopupGidFeatureViewItem {

    /**
     * What the user pressed in the pop-up guide.
     */
    public enum GidButtonAction {
        CLOSE
    }

    private final int textId;

    public PopupGidFeatureViewItem(int textId) {
        this.textId = textId;
    }

    public int getTextId() {
        return textId;
    }
}
