/*
 * Edits the user's display name and avatar in two modes chosen by the IS_FROM_OPTIONS extra. start
 * is used after registration with a name taken from the phone, and startSettings opens the screen
 * from settings for a result. For an existing profile, onCreate loads the current user
 * asynchronously and fills the name and avatar. A gallery pick stores newPhotoUri and shows a
 * preview. The next button sends a name edit, an avatar upload, or both, then reloads the current
 * user and moves on. That means RESULT_OK in settings, or the font-size screen during onboarding.
 * The fields profile and newPhotoUri decide what counts as changed for both validateButton and
 * sendChanges.
 */
package ru.ralvoza.space.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import okhttp3.MultipartBody;

import org.javatuples.Pair;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.activities.login.email.LoginByEmailActivity;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.upload.FileUploadHelper;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.transformers.CenterTransformer;
import ru.ralvoza.space.utilities.glide.transformers.LoginRoundedBitmapTransformer;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginProfileActivity extends BaseActivityWithToolbar {

  public static final String NEW_PROFILE_USERNAME = "NEW_PROFILE_USERNAME";
  public static final String NEW_PROFILE_AVATAR_URL = "NEW_PROFILE_AVATAR_URL";
  private static final int GALLERY_REQUEST_CODE = 658;
  private static final String USER_NAME = "USER_NAME";
  private static final String NEW_PROFILE = "NEW_PROFILE";

  @BindView(R.id.image_profile)
  ImageView imageProfile;
  @BindView(R.id.icon_camera)
  ImageView iconCamera;
  @BindView(R.id.edit_text_name)
  EditText editTextName;
  @BindView(R.id.next_button)
  TextView nextButton;
  @BindView(R.id.button_clear)
  View clearButton;
  @BindView(R.id.enter_arrow)
  ImageView enterArrow;
  @BindView(R.id.root_layout)
  ViewGroup rootLayout;
  @BindView(R.id.close_btn)
  ImageView closeBtn;

  /**
   * Set only by a successful gallery result; while it is non-null, isAvatarChanged reports true
   * and sendChanges uploads the file.
   */
  private Uri newPhotoUri;

  /**
   * Stays null for a new profile or until the async load returns; while null, the name counts as
   * changed and back is always allowed.
   */
  private UserEntity profile;
  private String username;
  private boolean newProfile;

  //нужно ли показать кнопку для возврата назад
  private boolean isFromOptions;

  public static void start(Context context, String nameFromPhone) {
    Intent intent = new Intent(context, LoginProfileActivity.class);
    intent.putExtra(USER_NAME, nameFromPhone);
    intent.putExtra(NEW_PROFILE, true);
    context.startActivity(intent);
  }

  public static void startSettings(Activity activity) {
    Intent intent = new Intent(activity, LoginProfileActivity.class);
    intent.putExtra(ChooseFontSizeActivity.IS_FROM_OPTIONS, true);
    activity.startActivityForResult(intent, ChooseFontSizeActivity.SETTINGS_FROM_MENU);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so the mode flag is already set when the superclass's onCreate
    // runs.
    isFromOptions = getIntent().getBooleanExtra(ChooseFontSizeActivity.IS_FROM_OPTIONS, false);
    super.onCreate(savedInstanceState);

    newProfile = getIntent().getBooleanExtra(NEW_PROFILE, false);
    username = getIntent().getStringExtra(USER_NAME);
    // Marks whether the profile still needs filling; processUserResponse clears it after a
    // successful reload.
    SettingsStorage.setProfileNeedToFill(newProfile);

    initUI();
    initProfileImage();
    initLogic();
  }

  private void initProfileImage() {
    iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_camera : R.drawable.ic_atonx_profile_avatar_camera);
    imageProfile.setImageDrawable(getPlaceHolder(isFromOptions ? R.color.black : R.color.white));
  }

  private void initUI() {
    int layout = R.layout.activity_atonx_login_profile;
    if (isFromOptions) layout = R.layout.activity_login_profile_settings;
    setContentView(layout);
    ButterKnife.bind(this);

    if (isFromOptions) {
      showBackButton();
      setTitle(getString(R.string.atonx_profile_settings_title));
    } else {
      hideAppBar();
    }

    // The original key listener is kept so returnFocus can restore typing. With the listener set
    // to null, the field accepts no keyboard input until it is tapped.
    KeyListener keyListener = editTextName.getKeyListener();
    //прячем клавиатуру из-за обработчика тапа по полям
    editTextName.setKeyListener(null);

    editTextName.setFilters(new InputFilter[]{new OnlyLettersInputFilter()});
    editTextName.addTextChangedListener(ActivityUtils.getClearButtonWatcherWithFocus(clearButton, editTextName));
    editTextName.setOnFocusChangeListener(ActivityUtils.getOnFocusHintHiderWithClearButton(editTextName,
        R.string.profile_name_hint, clearButton));

    // The first tap on the field restores the saved key listener and requests focus, which enables
    // editing.
    editTextName.setOnClickListener(v -> returnFocus(editTextName, keyListener));

    //убираем клавиатуру по тапу на любую область
    rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
      KeyboardUtils.hideKeyboard(this);
    });

    closeBtn.setVisibility(isFromOptions ? View.VISIBLE : View.GONE);

    clearButton.setOnClickListener(new SingleTapClickListener(v -> editTextName.setText("")));
    closeBtn.setOnClickListener(new SingleTapClickListener(v -> finish()));
    // The picked image comes back through onActivityResult under GALLERY_REQUEST_CODE.
    imageProfile.setOnClickListener(new SingleTapClickListener(v -> GalleryActivity.start(this, true, GALLERY_REQUEST_CODE)));
    nextButton.setOnClickListener(new SingleTapClickListener(v -> sendChanges()));
  }

  //метод чтобы наконец-то восстановить написание текста
  private void returnFocus(EditText editText, KeyListener keyListener) {
    editText.setKeyListener(keyListener);
    editText.requestFocus();
  }

  private void initLogic() {
    // A new profile skips the server load, so profile stays null and the name is prefilled from
    // the intent extra.
    if (newProfile) {
      iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_camera :
          R.drawable.ic_atonx_profile_avatar_camera);
      editTextName.setText(username);
    } else {
      //если старый юзерпрофиль, то выгрузим его с сервера
      RepositoryManager.getCurrentUserRepository().getCurrentUserAsync()
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(userEntity -> {
            profile = userEntity;
            processLoadedUser(userEntity);
          }, Timber::d);
    }
  }

  private void processLoadedUser(UserEntity userEntity) {
    if (userEntity == null) return;
    String userName = userEntity.getFullName();
    String avatar = userEntity.getPhotoLargeUrl();

    boolean hasValidName = Validators.isValidUserName(userName);
    // Overrides the visibility set in initUI: the close button shows only in settings mode when
    // the loaded name is valid.
    closeBtn.setVisibility(isFromOptions && hasValidName ? View.VISIBLE : View.GONE);

    if (isFromOptions && hasValidName)
      nextButton.setText(R.string.button_save_profile);

    //загрузим аватар
    if (avatar != null) {
      // Disk caching is turned off for the avatar URL. The listener only swaps the camera icon, to
      // the "edit" icon on success and the camera icon on failure.
      Glide.with(this).load(avatar).asBitmap()
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
              iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_camera
                  : R.drawable.ic_atonx_profile_avatar_camera);
              // Returning false leaves Glide's normal handling in place, so the target still
              // receives the placeholder or image.
              return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
              iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_adit
                  : R.drawable.ic_atonx_profile_avatar_adit);
              return false;
            }
          })
          .transform(new CenterTransformer(this), getRoundTransform())
          .placeholder(getPlaceHolder(isFromOptions ? R.color.black : R.color.white))
          .into(imageProfile);
    } else {
      iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_camera :
          R.drawable.ic_atonx_profile_avatar_camera);
    }
    editTextName.setText(userName);
  }

  private Drawable getPlaceHolder(int color) {
    Drawable placeHolder = getResources().getDrawable(R.drawable.avatar_placeholder);
    // mutate() keeps the colour filter on this drawable instance, so other users of the same
    // drawable resource are not tinted.
    placeHolder.mutate().setColorFilter(getResources().getColor(color),
        PorterDuff.Mode.SRC_ATOP);
    return placeHolder;
  }

  public void validateButton() {
    // The button is enabled only when the trimmed name passes validation and either the avatar or
    // the name differs from the loaded profile; its alpha and the arrow's alpha follow the same
    // condition.
    boolean validName = Validators.isValidUserName(editTextName.getText().toString().trim());
    boolean hasChanges = isAvatarChanged() || isNameChanged();
    nextButton.setEnabled(validName && hasChanges);

    if (validName && hasChanges) {
      nextButton.setAlpha(LoginByEmailActivity.BUTTON_ALPHA_MAX);
      enterArrow.setImageAlpha(LoginByEmailActivity.IMAGE_ALPHA_MAX);
    } else {
      nextButton.setAlpha(LoginByEmailActivity.BUTTON_ALPHA_20);
      enterArrow.setImageAlpha(LoginByEmailActivity.IMAGE_ALPHA_20);
    }
  }

  private boolean isAvatarChanged() {
    return newPhotoUri != null;
  }

  private boolean isNameChanged() {
    // Both sides are trimmed before comparing, so "Ann " against a stored "Ann" is not a change;
    // with no loaded profile, any name counts as changed.
    return profile == null || !profile.getFullName().trim().equals(editTextName.getText().toString().trim());
  }

  /**
   * Revalidates the button on each text change; the Editable argument is not used.
   */
  public void afterEditTextInput(Editable editable) {
    validateButton();
  }

  private File prepareImageFile(Uri uri) {
    // The URI's path is used directly as a file path.
    return new File(uri.getPath());
  }

  private void sendChanges() {
    // The name request is built on every send but subscribed below only when the name changed.
    Observable<? extends BaseResponse> profileObservable = RestClient.getProfileService().editName(editTextName.getText().toString())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());

    Observable<BaseResponse> profileIconObservable = null;
    if (isAvatarChanged()) {
      File imageFile = prepareImageFile(newPhotoUri);
      MultipartBody.Part body = FileUploadHelper.prepareMultiplyBodyFromFile(imageFile,
          imageFile.getName().replace("jp_", "jpg"), "image/jpeg", "avatar");
      profileIconObservable = RestClient.getProfileService().uploadAvatar(body)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread());
    }

    // When both changed, combineLatest emits one pair after both requests respond. The avatar
    // response is checked first, and only if it is not an error does the name response go through
    // processBaseResponse.
    if (isNameChanged() && isAvatarChanged()) {
      Observable.combineLatest(profileIconObservable, profileObservable, Pair::new)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(() -> showLoadingDialog(false, null))
          .subscribe(values -> {
            if (values.getValue0().isError()) {
              processNetworkError(new Exception());
            } else {
              processBaseResponse(values.getValue1());
            }
          }, this::processNetworkError);
    } else if (isNameChanged()) {
      profileObservable.doOnSubscribe(() -> showLoadingDialog(false, null))
          .subscribe(this::processBaseResponse, this::processNetworkError);
    } else if (profileIconObservable != null) {
      profileIconObservable.doOnSubscribe(() -> showLoadingDialog(false, null))
          .subscribe(this::processBaseResponse, this::processNetworkError);
    }
  }

  /**
   * обновим данные профиля вконце относительно сервера
   */
  private void reloadProfile() {
    // Shown again here because processBaseResponse hides the dialog just before calling this
    // method.
    showLoadingDialog(false, null);

    // Clears the repository's current user before requesting it again.
    RepositoryManager.getCurrentUserRepository().resetCurrentUser();
    RepositoryManager.getCurrentUserRepository().getCurrentUserAsync()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::processUserResponse,
            throwable -> {
              Timber.d("user update failed");
              // A failed reload still moves on, so the user is not stuck, but the
              // profile-needs-filling flag is left as it was.
              startNextActivity();
            });
  }

  private void processUserResponse(UserEntity userEntity) {
    SettingsStorage.setProfileNeedToFill(false);
    startNextActivity();
  }

  private void processBaseResponse(BaseResponse response) {
    if (response.isError()) {
      // A response flagged as an error goes through the same path as a thrown error, with a plain
      // Exception.
      processNetworkError(new Exception());
    } else {
      Timber.d("upload new photo result %s", response.getStatus());
      hideLoadingDialog();
      reloadProfile();
    }
  }

  private void startNextActivity() {
    if (isFromOptions) {
      setResult(RESULT_OK);
    } else {
      // During onboarding, the poll is flagged as needed and the font-size screen opens next; that
      // screen starts the poll once a size is tapped.
      SettingsStorage.setNeedPollAfterRegister(true);
      ChooseFontSizeActivity.start(this);
    }

    finish();
  }

  private void processNetworkError(Throwable throwable) {
    // Passes a callback that hides the loading dialog and two toast callbacks, one for a missing
    // connection and one for any other error; NetworkErrorSplitter decides which of them run.
    NetworkErrorSplitter.processThrowable(throwable, this::hideLoadingDialog,
        error -> showInternetErrorToast(),
        error -> showUnknownErrorToast());
  }

  private void showInternetErrorToast() {
    CustomFontToast.makeText(this,
        getString(R.string.error_message_no_connection),
        Toast.LENGTH_SHORT).show();
  }

  private void showUnknownErrorToast() {
    CustomFontToast.makeText(this,
        getString(R.string.error_message_something_went_wrong),
        Toast.LENGTH_SHORT).show();
  }

  private void processImageFromGallery(Uri uri) {
    // Cancels any load still running into the view, such as the server avatar, so it cannot
    // overwrite the new preview.
    Glide.clear(imageProfile);
    // The preview is decoded at a 124 dp square in pixels and rounded the same way as the server
    // avatar.
    int size = (int) Utils.convertDpToPixel(124, this);
    Glide.with(this).load(uri).asBitmap()
        .override(size, size)
        .placeholder(getPlaceHolder(isFromOptions ? R.color.black : R.color.white))
        .transform(getRoundTransform())
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            imageProfile.setImageBitmap(resource);
            iconCamera.setImageResource(isFromOptions ? R.drawable.ic_atonx_avatar_adit : R.drawable.ic_atonx_profile_avatar_adit);
          }
        });
  }

  private BitmapTransformation getRoundTransform() {
    return new LoginRoundedBitmapTransformer(this, -1,
        (int) Utils.convertDpToPixel(5.0f, this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks, other request codes and empty data are ignored, and newPhotoUri keeps its
    // previous value.
    if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST_CODE && data != null) {
      newPhotoUri = data.getData();
      processImageFromGallery(newPhotoUri);
      validateButton();
    }
  }

  @Override
  public void onBackPressed() {
    //если юзерпрофил битый, то кнопку нельзя нажать
    if (profile == null || Validators.isValidUserName(profile.getFullName())) {
      if (isFromOptions) {
        super.onBackPressed();
      } else {
        // In onboarding mode, back sends the task to the background instead of leaving this
        // screen.
        moveTaskToBack(true);
      }
    }
  }

  @Override
  protected int getBaseLayoutId() {
    return R.layout.activity_atonx_with_toolbar;
  }

  @Override
  protected RedBlockError getErrorView() {
    return null;
  }
}
