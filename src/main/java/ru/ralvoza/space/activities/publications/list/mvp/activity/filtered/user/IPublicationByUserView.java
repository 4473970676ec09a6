/*
 * Toolbar contract for the publications-by-user screen: on top of the filtered list view, it shows
 * the user's name and can add that user's sales summary once it arrives.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import ru.ralvoza.space.activities.publications.list.model.SalesInfoViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IBaseFilterListView;
import ru.ralvoza.space.network.responses.User;

public interface IPublicationByUserView extends IBaseFilterListView {

    void drawUserNameOnToolbar(User user);

    void appendSalesInfoOnToolbar(SalesInfoViewItem salesInfoViewItem);

}
