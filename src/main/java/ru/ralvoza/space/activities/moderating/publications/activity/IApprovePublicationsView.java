/*
 * View contract that the moderation presenter drives: approve-all button state, opening and
 * closing the answer panel for one item, and publication details.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IApprovePublicationsView extends IBaseUIView {
    void setApproveButtonEnabled(boolean shouldBeEnabled);

    void startPublicationAnswer(IModerationItem moderationItem);

    void showPublicationDetails(PublicationViewItem publicationViewItem);

    /**
     * Closes the panel and resets its comment and buttons.
     */
    void hideAnswer();
}
