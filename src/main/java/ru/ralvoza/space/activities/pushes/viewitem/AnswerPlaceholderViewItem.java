/*
 * Data-free item, shown as a blank publication row, for a moderation-answer push whose moderation
 * message is null.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class AnswerPlaceholderViewItem extends BaseViewItem {

    public AnswerPlaceholderViewItem() {
        setViewType(ViewType.PUBLICATION_PLACEHOLDER);
    }
}
