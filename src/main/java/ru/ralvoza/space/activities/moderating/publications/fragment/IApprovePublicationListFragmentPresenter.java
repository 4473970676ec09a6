/*
 * Presenter contract for the moderation list, adding per-publication disapprove and private
 * approve, approve-all, and a removal that reloads the list.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public interface IApprovePublicationListFragmentPresenter extends IPublicationListPresenter<IApprovePublicationListFragmentView> {

  void onDisapproveClick(String messageId);

  void removePublicationAndReload(String messageId);

  void onApproveAll();

  void onPrivateApproveClick(String publicationId);
}
