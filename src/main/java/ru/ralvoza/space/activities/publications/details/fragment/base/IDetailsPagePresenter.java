/*
 * Operations the details view calls on its presenter: set the publication and start a load or
 * refresh, read the current id and item, show errors from a map, control scrolling and comment
 * focus, and record that the post was viewed.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IDetailsPagePresenter  {

    void scrollToPublicationEnd();
    void setPublication(PublicationViewItem viewItem);
    Integer getPublicationId();
    PublicationViewItem getPublicationViewItem();
    void checkError(Map<Integer, ErrorViewModel> errorsList);
    boolean isPublicationRemoving();
    void scrollToLastElement();
    void checkFocusForNewComment();
    void checkPostViewed();
    void initialLoad();
    void refresh();
}
