/*
 * Lets the user pick one of three font sizes (14, 16 or 18) and saves it to SettingsStorage, in
 * one of two modes chosen by the IS_FROM_OPTIONS extra. start opens the onboarding mode in a fresh
 * task, where a tap on a card saves at once and hands over to the poll. startSettings opens the
 * settings mode for a result, where taps only move the selection and the enter button saves and
 * returns RESULT_OK. onCreate must pick the layout and read the stored size before initUI binds
 * the views and checks the current card, and only then does initEvents attach the listeners.
 * selectedFont carries the choice from the card taps to saveAndStart.
 */
package ru.ralvoza.space.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.nativepoll.PollStarter;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.CustomFontSelectorTextView;
import ru.ralvoza.space.ui.RedBlockError;

import timber.log.Timber;

public class ChooseFontSizeActivity extends BaseActivityWithToolbar {
  public static final String TAG = ChooseFontSizeActivity.class.getCanonicalName();

  public static final String IS_FROM_OPTIONS = "IS_FROM_OPTIONS";
  /**
   * Request code for startSettings; LoginProfileActivity.startSettings reuses it.
   */
  public static final int SETTINGS_FROM_MENU = 888;
  public static final int FONT_SIZE_SMALL = 14;
  public static final int FONT_SIZE_MEDIUM = 16;
  public static final int FONT_SIZE_LARGE = 18;

  @BindView(R.id.choose_font_small)
  CustomFontSelectorTextView chooseFontSmall;
  @BindView(R.id.choose_font_medium)
  CustomFontSelectorTextView chooseFontMedium;
  @BindView(R.id.choose_font_large)
  CustomFontSelectorTextView chooseFontLarge;
  @BindView(R.id.button_enter)
  AppCompatTextView buttonEnter;

  private List<CustomFontSelectorTextView> cards;

  private boolean isFromOptions;
  private int selectedFont;

  public static void start(Context context) {
    Intent intent = new Intent(context, ChooseFontSizeActivity.class);
    // Clearing the task makes this screen the root, which is why onBackPressed moves the task to
    // the back instead of finishing in this mode.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static void startSettings(Activity activity) {
    Intent intent = new Intent(activity, ChooseFontSizeActivity.class);
    intent.putExtra(IS_FROM_OPTIONS, true);
    activity.startActivityForResult(intent, SETTINGS_FROM_MENU);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int layout;
    isFromOptions = getIntent().getBooleanExtra(IS_FROM_OPTIONS, false);
    if (isFromOptions) {
      layout = R.layout.activity_choose_font_size;
    } else {
      layout = R.layout.activity_atonx_login_choose_font_size;
    }
    setContentView(layout);

    selectedFont = SettingsStorage.getFontSize();
    // A stored 0 is taken as "never chosen" and falls back to the small size, 14.
    if (selectedFont == 0) selectedFont = FONT_SIZE_SMALL;
    Timber.tag(TAG).d("onCreate: font size= %d", selectedFont);

    initUI();
    initEvents();
  }

  private void initEvents() {
    chooseFontSmall.setOnClickListener(v -> fontCardClicked(chooseFontSmall, FONT_SIZE_SMALL));
    chooseFontMedium.setOnClickListener(v -> fontCardClicked(chooseFontMedium, FONT_SIZE_MEDIUM));
    chooseFontLarge.setOnClickListener(v -> fontCardClicked(chooseFontLarge, FONT_SIZE_LARGE));
    // In onboarding mode the enter button gets no listener, because fontCardClicked saves on the
    // tap itself.
    if (isFromOptions)
      buttonEnter.setOnClickListener(v -> saveAndStart(selectedFont));
  }

  private void initUI() {
    ButterKnife.bind(this);
    // The list is built only after ButterKnife.bind, since before that the three card fields are
    // still null.
    cards = Arrays.asList(chooseFontSmall, chooseFontMedium, chooseFontLarge);

    showBackBtnHolder(isFromOptions);
    if (isFromOptions) {
      showBackButton();
      setTitle(getString(R.string.atonx_font_settings_title));
    } else {
      hideAppBar();
      hideBackButton();
      for (CustomFontSelectorTextView card : cards) {
        card.disableSelector();
      }
    }

    //посмотрим какой размер шрифта сейчас установлен
    switch (selectedFont) {
      case FONT_SIZE_SMALL:
        chooseFontSmall.setCheckedStatus(true);
        break;
      case FONT_SIZE_MEDIUM:
        chooseFontMedium.setCheckedStatus(true);
        break;
      case FONT_SIZE_LARGE:
        chooseFontLarge.setCheckedStatus(true);
        break;
      // A stored size outside the three constants, for example 15, checks the small card, while
      // selectedFont keeps the stored value.
      default:
        chooseFontSmall.setCheckedStatus(true);
    }
  }

  private void fontCardClicked(CustomFontSelectorTextView fontCard, int optionFont) {
    //если это вторичный вход в экран, то можно менять опции, если уже выбрана одна, то дальнейшие тапы по ней не обрабатывать
    if (fontCard.checkSelected() && isFromOptions)
      return;

    // Exactly one card ends up checked: tapping medium checks it and sets selectedFont to 16, and
    // unchecks small and large.
    for (CustomFontSelectorTextView card : cards) {
      if (card == fontCard) {
        card.setCheckedStatus(true);
        rememberFontSize(optionFont);
      } else {
        card.setCheckedStatus(false);
      }
    }

    // Onboarding mode has no confirm step, so the first tap persists the size and leaves the
    // screen.
    if (!isFromOptions) {
      saveAndStart(selectedFont);
    }
  }

  private void rememberFontSize(int optionFont) {
    selectedFont = optionFont;
  }

  private void saveAndStart(int fontSize) {
    SettingsStorage.setFontSize(fontSize);

    if (isFromOptions) {
      setResult(RESULT_OK);
      finish();
    } else {
      finish();
      PollStarter.startAfterRegister(this);
    }
  }

  @Override
  protected RedBlockError getErrorView() {
    return null;
  }

  @Override
  protected int getBaseLayoutId() {
    return R.layout.activity_atonx_with_toolbar;
  }

  @Override
  public void onBackPressed() {
    if (isFromOptions) {
      super.onBackPressed();
    } else {
      // In onboarding mode, back sends the whole task to the background rather than returning to
      // an earlier screen.
      moveTaskToBack(true);
    }
  }
}
