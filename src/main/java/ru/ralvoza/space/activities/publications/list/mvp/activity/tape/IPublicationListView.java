/*
 * Contract the feed presenter uses to drive its screen: it shows the filter choices, builds or
 * rebuilds the page pager from page configs, and shows or hides the unpublished-draft error.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;

public interface IPublicationListView extends IBaseUIView {

    void showFilterSelectionDialog(List<BaseDialogItem> items);

    void initViewPager(List<PublicationPageConfig> newPages);

    void updateViewPager(List<PublicationPageConfig> newPages);

    void showHasUnpublishedPublicationError();

    void hideHasUnpublishedPublicationError();
}
