/*
 * Presenter contract for the moderation screen. It covers wiring the screen and list views,
 * approve-all, per-item moderation clicks from the list and sending answers; lifecycle methods
 * come from the base list presenter.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import ru.ralvoza.space.activities.moderating.publications.fragment.IApprovePublicationListFragmentView;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;

public interface IApprovePublicationsPresenter extends IBasePublicationListsPresenter {
    void setView(IApprovePublicationsView view);

    void setPostsView(IApprovePublicationListFragmentView view);

    void onApproveAll();

    /**
     * Called with the tapped item; the implementation opens the answer panel for it.
     */
    void onModerationClick(IModerationItem item);

    void onDisapproveClick(IModerationItem item);

    void onPrivateApproveClick(IModerationItem item);

    /**
     * Lets the list side turn the approve-all button on or off.
     */
    void setApproveButtonEnabled(boolean enabled);

    void answerToMessage(String text, IModerationItem moderationItem);

    void showPublicationDetails(PublicationViewItem item);
}
