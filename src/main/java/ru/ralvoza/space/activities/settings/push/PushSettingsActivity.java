/*
 * Screen with five switches for the push-notification types and a save button, using a
 * presenter-and-model pair. On start it binds views, builds the presenter and asks it to load the
 * current config. The presenter then pushes a view state here through drawSettings, and this
 * screen keeps that same object. Each switch writes its flag into that shared object, and the save
 * button hands the object back to the presenter. A successful save shows a toast and closes the
 * screen.
 */
package ru.ralvoza.space.activities.settings.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwitchCompatFix;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action0;

public class PushSettingsActivity extends BaseActivityWithToolbar implements IPushSettingsView {

  /**
   * Opens this screen from any activity with a plain intent and no extras.
   */
  public static void startSettings(Activity activity) {
    activity.startActivity(new Intent(activity, PushSettingsActivity.class));
  }

  @BindView(R.id.button_enter) ViewGroup saveButton;
  @BindView(R.id.loader_holder) FrameLayout loaderHolder;
  @BindView(R.id.description_holder) RelativeLayout descriptionHolder;

  @BindView(R.id.check_push_comment) SwitchCompatFix checkPushComment;
  @BindView(R.id.check_push_appealed) SwitchCompatFix checkPushAppealed;
  @BindView(R.id.check_push_portfolio_asset) SwitchCompatFix checkPushPortfolioAsset;
  @BindView(R.id.check_push_like_message) SwitchCompatFix checkPushLikeMessage;
  @BindView(R.id.check_push_new_message) SwitchCompatFix checkPushNewMessage;

  @BindView(R.id.settings_holder) CardView contentHolder;

  /**
   * Starts with all flags false, and is replaced by the presenter's instance on the first
   * drawSettings call.
   */
  private PushSettingsViewState viewState = new PushSettingsViewState();
  private IPushSettingsPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.push_settings_title));
    showBackButton();

    // Views are bound before the presenter loads, because loadSettings immediately calls
    // drawLoader and other view methods on subscribe.
    initUI();
    initMVP();
    initEvents();
  }

  @Override
  protected int getBaseLayoutId() {
    return R.layout.activity_atonx_with_toolbar;
  }

  private void initEvents() {
    checkPushComment.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // If a listener fires while drawCheckBoxes syncs a switch to the state, the values already
      // match and nothing is written.
      if (viewState.commentNotifications == isChecked) {
        return;
      }
      viewState.commentNotifications = isChecked;
    });

    checkPushAppealed.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (viewState.referenceToUserNotifications == isChecked) {
        return;
      }
      viewState.referenceToUserNotifications = isChecked;
    });

    checkPushPortfolioAsset.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (viewState.portfolioNotifications == isChecked) {
        return;
      }
      viewState.portfolioNotifications = isChecked;
    });

    checkPushLikeMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (viewState.likesNotifications == isChecked) {
        return;
      }
      viewState.likesNotifications = isChecked;
    });

    checkPushNewMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (viewState.newMessagesNotifications == isChecked) {
        return;
      }
      viewState.newMessagesNotifications = isChecked;
    });

    // The presenter receives the mutated state object itself, not a copy.
    saveButton.setOnClickListener(new SingleTapClickListener(v -> presenter.saveSettings(viewState)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter drops its load subscription here and may start one final save if its timer
    // subscription is still active.
    presenter.onDestroy();
  }

  private void initMVP() {
    presenter = new PushSettingsPresenter(new PushSettingsModel());
    presenter.setView(this);

    presenter.loadSettings();
  }

  private void initUI() {
    setContentView(R.layout.activity_atonx_push_settings);

    ButterKnife.bind(this);

    // The loader view is added once here; drawLoader and drawSettings later only toggle the
    // holder's visibility.
    loaderHolder.addView(BaseViewFactory.createLoader(this));
  }

  @Override
  public void drawSettings(PushSettingsViewState viewState) {
    // The same object the presenter holds is stored, so later switch changes also change the
    // presenter's state.
    this.viewState = viewState;
    drawCheckBoxes();

    contentHolder.setVisibility(View.VISIBLE);
    loaderHolder.setVisibility(View.GONE);
  }

  @Override
  public void showSaveButton(boolean flag) {
    if (flag) {
      saveButton.setVisibility(View.VISIBLE);
    } else {
      saveButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void showDescription(boolean flag) {
    if (flag) {
      descriptionHolder.setVisibility(View.VISIBLE);
    } else {
      descriptionHolder.setVisibility(View.GONE);
    }
  }

  private void drawCheckBoxes() {
    checkPushComment.setChecked(viewState.commentNotifications, false);
    checkPushAppealed.setChecked(viewState.referenceToUserNotifications, false);
    checkPushPortfolioAsset.setChecked(viewState.portfolioNotifications, false);
    checkPushLikeMessage.setChecked(viewState.likesNotifications, false);
    // Only this switch has its drawable snapped to the current state before being set, so it shows
    // no transition.
    checkPushNewMessage.jumpDrawablesToCurrentState();
    checkPushNewMessage.setChecked(viewState.newMessagesNotifications, false);
  }

  @Override
  protected void showError(RedBlockError redBlock, String messageError, View.OnClickListener clickListener, boolean ignoreBottomMargin, String buttonText) {
    // The loader is hidden first so it does not stay visible behind the error block.
    loaderHolder.setVisibility(View.GONE);
    super.showError(redBlock, messageError, clickListener, ignoreBottomMargin, buttonText);
  }

  @Override
  public void drawLoader() {
    contentHolder.setVisibility(View.INVISIBLE);
    loaderHolder.setVisibility(View.VISIBLE);
  }

  @Override
  public void exitPushSettings() {
    // The toast is created from the application context because this activity finishes on the next
    // line.
    showSaveSuccessMessage();
    finish();
  }

  @Override
  public void showSaveError(Action0 retryAction) {
    // No error is shown once the screen is already closing.
    if (isFinishing()) {
      return;
    }
    showTextError(R.string.error_message_save_push_config, retryAction);
  }

  public void showSaveSuccessMessage() {
    CustomFontToast.makeText(AtonApplication.getApp(), getString(R.string.toast_settings_save), Toast.LENGTH_SHORT).show();
  }
}
