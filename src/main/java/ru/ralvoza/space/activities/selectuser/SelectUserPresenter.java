/*
 * Drives the user-picking screen: text typed into an autocomplete field arrives in onQuery, is
 * normalized, and either shows a hint or starts a search through the model, whose results or
 * errors go back to the view. Only one search is live at a time; loadUsersSubscription holds it,
 * and each new request cancels the previous one. Button, text and pop-up events are forwarded to
 * optional listeners and dropped while a listener is unset. setView must come before any query or
 * click registration, since those paths call the view without a null check.
 */
package ru.ralvoza.space.activities.selectuser;

import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.publications.editor.UserTransform;
import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.activities.selectuser.events.PopUpEvents;
import ru.ralvoza.space.activities.selectuser.events.SelectUserButtonsEvents;
import ru.ralvoza.space.activities.selectuser.events.SelectUserTextEvents;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.UsersResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

public class SelectUserPresenter implements ISelectUserPresenter {

  private ISelectUserModel model = new SelectUserModel();
  /**
   * The in-flight search; replaced on every request and released once a result or an error
   * arrives.
   */
  private Subscription loadUsersSubscription;
  private ISelectUserView view;
  private SelectUserButtonsEvents buttonsEvents;
  private SelectUserTextEvents textEvents;
  private PopUpEvents popUpEvents;


  public void setView(ISelectUserView view) {
    this.view = view;
  }

  @Override
  public void setButtonsEvents(SelectUserButtonsEvents buttonsEvents) {
    this.buttonsEvents = buttonsEvents;
  }

  @Override
  public void setTextEvents(SelectUserTextEvents texEvents) {
    this.textEvents = texEvents;
  }

  public void setPopUpEvents(PopUpEvents popUpEvents) {
    this.popUpEvents = popUpEvents;
  }


  @Override
  public void onSendMessageClick(String html) {
    if (buttonsEvents != null) {
      buttonsEvents.onSendClick(html);
    }
  }

  @Override
  public void onClearClick() {
    if (buttonsEvents != null) {
      buttonsEvents.onClearClick();
    }
  }

  @Override
  public void onUserSelected(String label) {
    if (textEvents != null) {
      textEvents.onUserSelected(label);
    }
  }

  @Override
  public void onTextChanged(String text) {
    if (textEvents != null) {
      textEvents.onTextChanged(text);
    }
  }

  @Override
  public void onPopUpVisibleChanged(boolean visible) {
    if (popUpEvents != null) {
      popUpEvents.onPopUpVisibleChanged(visible);
    }
  }

  @Override
  public void onShowView() {

  }

  @Override
  public void onHideView() {

  }

  /**
   * Logs the error, tells the view, and releases the subscription; the view is read when the error
   * arrives, not when the callback is built.
   */
  private Action1<Throwable> onUsersFailure() {
    return throwable -> {
      Timber.d(throwable);
      view.showErrorLoadingUsers();
      Utils.unsubscribe(loadUsersSubscription);
    };
  }

  /**
   * Maps the response to view items, shows them, and releases the finished subscription.
   */
  private Action1<UsersResponse> onAutocompleteUsersSuccess() {
    return usersResponse -> {
      List<UserViewItem> models = UserTransform.transformSelectUsers(usersResponse.getUsers());
      Timber.d("find %d users", models.size());
      view.showUsers(models);
      Utils.unsubscribe(loadUsersSubscription);
    };
  }

  @Override
  public void onQuery(CharSequence query) {
    // A null or empty query becomes an empty string, so the replacements below never see null.
    String result = (TextUtils.isEmpty(query) ? "" : query.toString());
    // drop the mention marker and turn underscores back into spaces
    String finalQuery = result.replaceAll("\\@", "").replaceAll("_", " ");
    // Example: "@john_smith" becomes "john smith" and is searched; a bare "@" becomes empty and
    // only the hint is shown.
    if (TextUtils.isEmpty(finalQuery)) {
      view.showSelectUserHint();
    } else {
      requestUsers(finalQuery);
    }
  }

  private void requestUsers(String query) {
    // Cancelling the previous search first keeps a slow older response from overwriting newer
    // results.
    Utils.unsubscribe(loadUsersSubscription);
    loadUsersSubscription = model.loadUsersByQuery(query)
                                 .doOnSubscribe(() -> {
                                   view.hideSelectUserHint();
                                   view.showLoading();
                                   Utils.unsubscribe(loadUsersSubscription);
                                 })
                                 .subscribe(onAutocompleteUsersSuccess(), onUsersFailure());
  }

  @Override
  public void registerClickProvider(Action1<UserViewItem> onItemClick) {
    // The view owns the result list, so it receives the click callback directly.
    view.setOnUserSelected(onItemClick);
  }

  @Override
  public UserEntity getCurrentUser() {
    // Returns the cached user from the repository without any request.
    return RepositoryManager.getCurrentUserRepository().getCachedUser();
  }
}
