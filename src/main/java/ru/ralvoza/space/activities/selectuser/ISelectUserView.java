/*
 * Display operations the presenter drives: loading, error and hint states, the found user list,
 * and the callback for picking a user.
 */
package ru.ralvoza.space.activities.selectuser;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.UserViewItem;

import rx.functions.Action1;

public interface ISelectUserView {

  void showErrorLoadingUsers();

  void showLoading();

  void showSelectUserHint();

  void hideSelectUserHint();

  void showPopUpHint();

  void showUsers(List<UserViewItem> users);

  void setOnUserSelected(Action1<UserViewItem> onUserSelected);

}
