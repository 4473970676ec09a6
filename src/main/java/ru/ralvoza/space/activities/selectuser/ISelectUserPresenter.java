/*
 * Contract for the user-picking presenter: autocomplete over UserViewItem results, plus hooks that
 * pass send, clear, text and selection events on to the listeners set through setButtonsEvents and
 * setTextEvents, and access to the current user.
 */
package ru.ralvoza.space.activities.selectuser;

import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.activities.selectuser.events.SelectUserButtonsEvents;
import ru.ralvoza.space.activities.selectuser.events.SelectUserTextEvents;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.ui.edittext.autocomplete.AutoCompletePresenter;

public interface ISelectUserPresenter extends AutoCompletePresenter<UserViewItem> {

  void setButtonsEvents(SelectUserButtonsEvents buttonsEvents);

  void setTextEvents(SelectUserTextEvents textEvents);

  void onSendMessageClick(String html);

  void onClearClick();

  void onUserSelected(String label);

  void onTextChanged(String text);

  void onPopUpVisibleChanged(boolean visible);

  UserEntity getCurrentUser();

}
