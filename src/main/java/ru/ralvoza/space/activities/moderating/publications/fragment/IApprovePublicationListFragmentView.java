/*
 * View contract the moderation presenter drives: it can refresh one row with change hints and
 * accepts the callback that receives approve and disapprove actions from the list's rows.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment;

import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;

public interface IApprovePublicationListFragmentView extends IBasePublicationListView {

  void notifyItemUpdated(int position, WhatChangeNotify... whatChange);

  void setApproveEvents(IPublicationApproveEvents approveEvents);
}
