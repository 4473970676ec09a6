/*
 * Callbacks that the moderation adapter and its binders raise on clicks: open a moderation item,
 * show a publication, or disapprove or privately approve a post by id.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter;

import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;

public interface IPublicationApproveEvents {
    void onModerationClick(IModerationItem item);

    void showPublicationDetails(Integer publicationItemId);

    void onDisapproveClick(String postId);

    void onPrivateApproveClick(String postId);
}
