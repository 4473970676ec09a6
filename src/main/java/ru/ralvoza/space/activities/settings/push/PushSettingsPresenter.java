/*
 * Mediates between the push settings screen and the REST model. loadSettings fetches the config,
 * copies it into the presenter's view state and has the view draw it. saveSettings sends a given
 * state and closes the screen on success, or offers a retry. Each request has its own subscription
 * field, which is released when the request finishes and replaced when a new one starts. setView
 * must be called before loadSettings or saveSettings, because both call the view as soon as they
 * subscribe.
 */
package ru.ralvoza.space.activities.settings.push;

import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.NotificationConfig;
import ru.ralvoza.space.network.responses.NotificationConfigResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;

public class PushSettingsPresenter implements IPushSettingsPresenter {
  private static final int SAVE_DELAY = 2;

  private PushSettingsViewState viewState = new PushSettingsViewState();
  private IPushSettingsModel model;
  private IPushSettingsView view;

  private Subscription initialSubscription;
  private Subscription saveSubscription;
  private Subscription timerSubscription;

  public PushSettingsPresenter(IPushSettingsModel model) {
    this.model = model;
  }

  public void setView(IPushSettingsView view) {
    this.view = view;
  }

  /**
   * If the timer subscription is still active, it is cancelled and the presenter's current state
   * is saved at once.
   */
  public void onDestroy() {
    Utils.unsubscribe(initialSubscription);

    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
      saveSettings(viewState);
    }
  }

  public void loadSettings() {
    // The doOnSubscribe block runs on the subscribing thread, so the view is reset before any
    // response arrives.
    initialSubscription = model.getNotificationConfig()
        .doOnSubscribe(() -> {
          view.hideAllErrors();
          view.showSaveButton(false);
          view.showDescription(true);
          view.drawLoader();
        })
        .subscribe(response -> {
          Utils.unsubscribe(initialSubscription);

          // A response that reports an error hides the description and offers a reload through
          // loadSettings.
          if (response.isError()) {
            view.showDescription(false);
            view.showUnknownError(this::loadSettings);
            return;
          }

          // The same viewState object is handed to the view, which then edits it in place.
          updateViewState(response.getNotificationConfig());
          view.drawSettings(viewState);
          view.showDescription(true);
        }, new NetworkErrorSplitter(
            () -> Utils.unsubscribe(initialSubscription),
            err -> {
              view.showDescription(false);
              view.showInternetError(this::loadSettings);
            },
            err -> {
              view.showDescription(false);
              view.showUnknownError(this::loadSettings);
            }
        ));
  }

  public void saveSettings(PushSettingsViewState viewState) {
    // A new save cancels any save still in flight, so only the latest request's result is handled.
    Utils.unsubscribe(saveSubscription);

    saveSubscription = getSaveObservable(viewState)
        .doOnSubscribe(() -> {
          view.hideAllErrors();

          view.showLoadingDialog(false, null);
        })
        .subscribe(
            response -> {
              onSaveSuccess(response, viewState);
            }, (err) -> {
              onSaveError(err, viewState);
            }
        );
  }

  private Observable<BaseResponse> getSaveObservable(PushSettingsViewState viewState) {
    return model.saveNotificationConfig(viewState.commentNotifications, viewState.likesNotifications,
        viewState.portfolioNotifications, viewState.newMessagesNotifications, viewState.referenceToUserNotifications);
  }

  private void onSaveError(Throwable err, PushSettingsViewState viewState) {
    Utils.unsubscribe(saveSubscription);
    view.hideLoadingDialog();

    // Errors already shown elsewhere only close the dialog, with no second message.
    if (err instanceof ErrorAlreadyHandledException) return;

    view.showSaveError(() -> {
      saveSettings(viewState);
    });
  }

  private void onSaveSuccess(BaseResponse response, PushSettingsViewState viewState) {
    Utils.unsubscribe(saveSubscription);
    view.hideLoadingDialog();
    // A null response closes the dialog and leaves the screen open, with no error shown.
    if (response == null) return;
    if (response.isError()) {
      view.showSaveError(() -> {
        saveSettings(viewState);
      });
    } else {
      // The saved state becomes the presenter's state before the view closes.
      this.viewState = viewState;
      view.exitPushSettings();
    }
  }

  /**
   * The five config flags are copied into the existing object rather than a new one, so a view
   * already holding it sees the update.
   */
  private void updateViewState(NotificationConfig config) {
    viewState.commentNotifications = config.isCommentNotifications();
    viewState.referenceToUserNotifications = config.isReferenceToUserNotifications();
    viewState.portfolioNotifications = config.isPortfolioNotifications();
    viewState.likesNotifications = config.isLikesNotifications();
    viewState.newMessagesNotifications = config.isNewMessagesNotifications();
    view.showSaveButton(true);
  }
}
