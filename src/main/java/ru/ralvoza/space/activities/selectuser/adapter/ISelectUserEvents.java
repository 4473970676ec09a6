/*
 * Callback the adapter fires when a user row is tapped.
 */
package ru.ralvoza.space.activities.selectuser.adapter;

import ru.ralvoza.space.activities.publications.list.model.UserViewItem;

public interface ISelectUserEvents {

  void onUserSelected(UserViewItem item);

}
