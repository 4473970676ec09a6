/*
 * Shows the "more" screen of the bottom navigation: a user header, menu entries for font size,
 * notifications, profile, moderation, support, promo code and account switching, and a debug panel
 * kept hidden. onCreate binds views, then subscribes to the view model's live data, then wires
 * clicks, because observers and handlers touch the bound views. User info is observed only between
 * onStart and onStop. Each user it delivers makes the view model recompute which menu items to
 * show, and those results arrive back through updateMenuItem. Promo code info is refreshed on
 * every resume and on every new intent.
 */
package ru.ralvoza.space.activities.moreOptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.gid.FirstGidActivity;
import ru.ralvoza.space.activities.gid.SecondGidActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.moreOptions.model.MenuItemsViewState;
import ru.ralvoza.space.activities.moreOptions.model.SupportPhoneData;
import ru.ralvoza.space.activities.moreOptions.viewModel.MoreOptionsViewModel;
import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolioService;
import ru.ralvoza.space.activities.promocodes.enter.EnterPromoCodeDialogFragment;
import ru.ralvoza.space.activities.pushes.PushListActivity;
import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.database.entitiy.UserMinDataEntity;
import ru.ralvoza.space.network.responses.PromoCodeInfo;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MoreOptionsActivity extends BaseActivityWithBottomNavigationBar {
    /**
     * Fragment-manager tag under which the promo code dialog is shown.
     */
    private final String ENTER_PROMO_CODE_DIALOG_TAG = "enter_promo_code_dialog_fragment";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MoreOptionsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Lets the tab reuse an existing instance. CLEAR_TOP drops activities above it, and SINGLE_TOP
     * hands the intent to onNewIntent instead of creating a copy. NO_ANIMATION suppresses the
     * window transition, and the extra travels in the intent for any reader of it.
     */
    public static void openFromBottomMenu(Activity activity) {
        Intent intent = new Intent(activity, MoreOptionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife writes these fields through the generated binding, so they cannot be private.
     */
    @BindView(R.id.background_image)
    AppCompatImageView titleBackgroundImage;

    @BindView(R.id.user_avatar)
    AppCompatImageView titleAvatarImage;

    @BindView(R.id.user_name)
    AppCompatTextView titleUserName;

    @BindView(R.id.menu_item_font)
    ViewGroup menuItemFont;

    @BindView(R.id.menu_item_notify)
    ViewGroup menuItemNotify;

    @BindView(R.id.menu_item_profile)
    ViewGroup menuItemProfile;

    @BindView(R.id.menu_item_moderation)
    ViewGroup menuItemModeration;

    @BindView(R.id.menu_item_about)
    ViewGroup menuItemAbout;

    @BindView(R.id.menu_item_support)
    ViewGroup menuItemSupport;

    @BindView(R.id.support_options_text_desc)
    AppCompatTextView supportPhoneTextView;

    @BindView(R.id.menu_item_exit)
    ViewGroup menuItemExit;

    @BindView(R.id.more_notify_flag)
    View moreNotifyFlag;

    @BindView(R.id.menu_item_enter_different_acc)
    ViewGroup menuItemEnterDifferentAcc;

    @BindView(R.id.enter_different_acc_options_text_desc)
    AppCompatTextView enterDifferentAccOptionsTextDesc;

    @BindView(R.id.enter_different_acc_options_text_title)
    AppCompatTextView enterDifferentAccOptionsTextTitle;

    @BindView(R.id.menu_item_promo)
    ViewGroup menuItemPromo;

    @BindView(R.id.promo_options_text_desc)
    AppCompatTextView promoOptionsTextDesc;

    @BindView(R.id.promo_options_text_title)
    AppCompatTextView promoOptionsTextTitle;

    /**
     * Created in initViewModel and set to null in onDestroy. Click handlers dereference it, so
     * they rely on not firing after destruction.
     */
    private MoreOptionsViewModel viewModel;

    /**
     * Called by the base class when the new-event state changes, and routed to the local flag.
     */
    @Override
    public void setNotifyEventCallback(boolean isNewEvents) {
        drawNotify(isNewEvents);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the fields up in it.
        setContentView(R.layout.activity_atonx_more_options);

        ButterKnife.bind(this);

        initViewModel();
        initUI();
        initActions();
    }

    @Override
    protected void drawNotify(boolean isNewEvents) {
        // GONE rather than INVISIBLE, so the flag takes no space when there is nothing new.
        moreNotifyFlag.setVisibility(isNewEvents ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        viewModel.updatePromoCodeInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new observer wrapper is added on each start. Removing observers in onStop keeps
        // repeated start/stop cycles from stacking duplicate callbacks.
        viewModel.getUserLiveData().observe(this, this::drawUserInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.updatePromoCodeInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.getUserLiveData().removeObservers(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel bottomPanel) {
        // Highlights the "more" tab and redraws its notification marker.
        bottomPanel.setActiveMore();
        bottomPanel.drawNotifyFlag();
    }

    private void initViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(MoreOptionsViewModel.class);

        viewModel.getPromoCodeInfoLiveData().observe(this, this::updatePromoCodeInfo);

        // The three item-state streams share one handler, because each emits a MenuItemsViewState
        // naming both the item and its visibility.
        viewModel.getModeratorItemViewStateLiveData().observe(this, this::updateMenuItem);

        viewModel.getLoginSecondAccItemViewState().observe(this, this::updateMenuItem);

        viewModel.getProfileSettingsItemViewState().observe(this, this::updateMenuItem);

        viewModel.getSystemParams().observe(this, this::initSupportPhoneView);
    }

    /**
     * Each state toggles exactly one menu item and leaves the others untouched. For example,
     * MODERATOR_ITEM_VISIBLE changes only the moderation entry.
     */
    private void updateMenuItem(MenuItemsViewState newState) {
        switch (newState) {
            case MODERATOR_ITEM_VISIBLE:
                menuItemModeration.setVisibility(View.VISIBLE);
                break;
            case MODERATOR_ITEM_INVISIBLE:
                menuItemModeration.setVisibility(View.GONE);
                break;
            case LOGIN_SECOND_ACC_ITEM_VISIBLE:
                drawLoginSecondAccItem();
                break;
            case LOGOUT_SECOND_ACC_ITEM_VISIBLE:
                drawLogoutSecondAccItem();
                break;
            case LOGIN_SECOND_ACC_ITEM_INVISIBLE:
                menuItemEnterDifferentAcc.setVisibility(View.GONE);
                break;
            case PROFILE_SETTINGS_ITEM_VISIBLE:
                menuItemProfile.setVisibility(View.VISIBLE);
                break;
            case PROFILE_SETTINGS_ITEM_INVISIBLE:
                menuItemProfile.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Turns the account item into a return-to-own-account action. A tap logs out of the other
     * account, and on success the app restarts from the splash screen. Errors are only logged.
     */
    private void drawLogoutSecondAccItem() {
        enterDifferentAccOptionsTextTitle.setText(R.string.atonx_enter_own_acc_settings_title);
        enterDifferentAccOptionsTextDesc.setText(R.string.atonx_enter_own_acc_settings_subtitle);
        menuItemEnterDifferentAcc.setOnClickListener(
                v -> viewModel.logOutFromDifferentAccount().subscribe(
                        result -> SplashScreenActivity.startFromMoreOptions(MoreOptionsActivity.this),
                        Timber::e
                )
        );
        menuItemEnterDifferentAcc.setVisibility(View.VISIBLE);
    }

    /**
     * The same item becomes a login into another account, opening phone login in admin mode. Its
     * title, subtitle and click action are replaced together so they stay consistent.
     */
    private void drawLoginSecondAccItem() {
        enterDifferentAccOptionsTextTitle.setText(R.string.atonx_enter_different_acc_settings_title);
        enterDifferentAccOptionsTextDesc.setText(R.string.atonx_enter_different_acc_settings_subtitle);
        menuItemEnterDifferentAcc.setOnClickListener(v -> LoginByPhoneNumberActivity.startAsAdmin(this));
        menuItemEnterDifferentAcc.setVisibility(View.VISIBLE);
    }

    private void initUI() {
        // Hides the debug panel.
        hideAppBar();
        initDebug();

        // The bundled number is shown immediately. initSupportPhoneView later overwrites it once
        // system params arrive.
        String rawSupportPhone = getString(R.string.support_service_phone_number);
        String formatSupportPhone = PhoneUtils.formatSupportPhone(rawSupportPhone);
        supportPhoneTextView.setText(formatSupportPhone);
    }

    /**
     * With a code and no expiry date, the title changes but the previous description stays. With
     * no code, the title resets to the default and the description is cleared.
     */
    private void updatePromoCodeInfo(PromoCodeInfo promoCodeInfo) {
        String code = promoCodeInfo.getCode();
        if (code != null) {
            promoOptionsTextTitle.setText(code);

            String expiredDate = promoCodeInfo.getExpiredDate();
            if (expiredDate != null) {
                promoOptionsTextDesc.setText(getString(R.string.atonx_promo_settings_description, expiredDate));
            }
        } else {
            promoOptionsTextTitle.setText(R.string.promo_code_default_title);
            promoOptionsTextDesc.setText(null);
        }
    }

    /**
     * A null user is ignored and the previous header and menu are kept. A non-null user also
     * triggers updateMenuItems, whose results come back through the observers set in
     * initViewModel.
     */
    private void drawUserInfo(UserMinDataEntity userMinDataEntity) {
        if (userMinDataEntity != null) {
            titleUserName.setText(userMinDataEntity.getUserName());
            loadAvatarImage(userMinDataEntity.getAvatarUrl());
            viewModel.updateMenuItems(userMinDataEntity);
        }
    }

    /**
     * The text shows the formatted number while the call uses the raw one. The listener is
     * replaced on each emission, so it always dials the latest value.
     */
    private void initSupportPhoneView(SupportPhoneData systemParams) {
        supportPhoneTextView.setText(systemParams.getFormatPhoneNumber());

        menuItemSupport.setOnClickListener(new SingleTapClickListener(v ->
                IntentProcessor.startCall(MoreOptionsActivity.this, systemParams.getRawPhoneNumber())));
    }

    /**
     * A null path leaves the current image untouched. Otherwise the loader uses the large
     * placeholder.
     */
    private void loadAvatarImage(String imagePath) {
        if (imagePath != null) {
            new GlideUserPhotoLoader(titleAvatarImage, imagePath, R.drawable.ic_atonx_avatar_placeholder_large)
                    .startLoad();
        }
    }

    private void initActions() {
        menuItemExit.setOnClickListener(new SingleTapClickListener(v -> {
            logout();
        }));

        menuItemAbout.setOnClickListener(new SingleTapClickListener(v -> {
        }));

        menuItemProfile.setOnClickListener(new SingleTapClickListener(v ->
                LoginProfileActivity.startSettings(this)
        ));

        menuItemNotify.setOnClickListener(new SingleTapClickListener(v ->
                PushListActivity.start(this)
        ));

        menuItemFont.setOnClickListener(new SingleTapClickListener(v ->
                ChooseFontSizeActivity.startSettings(this)
        ));

        menuItemModeration.setOnClickListener(new SingleTapClickListener(v ->
                ApprovePublicationsActivity.start(this)
        ));

        // The dialog reports activation through a listener. Analytics properties are then gathered
        // on the io scheduler and tracked on the main thread, and promo info is refreshed at once,
        // without waiting for tracking.
        menuItemPromo.setOnClickListener(new SingleTapClickListener(v -> {
            EnterPromoCodeDialogFragment dialog = EnterPromoCodeDialogFragment.newInstance(true);
            dialog.setPromoCodeActivatedListener(() -> {
                MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
                viewModel.prepareEventProperties(mixpanelEventProducer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(propertiesMap ->
                                mixpanelEventProducer.trackMap("TapActivatePromocode", propertiesMap),
                                Timber::e
                        );

                viewModel.updatePromoCodeInfo();
            });
            dialog.show(getSupportFragmentManager(), ENTER_PROMO_CODE_DIALOG_TAG);
        }));
    }

    /**
     * The debug helpers below take a View so they fit click-listener signatures. This one reverses
     * what initDebug does.
     */
    private void showDebugPanel(View view) {
        View debugPanel = findViewById(R.id.debug_panel);
        debugPanel.setVisibility(View.VISIBLE);
    }

    private void startFirstGid(View view) {
        FirstGidActivity.start(this);
    }

    private void startSecondGid(View view) {
        SecondGidActivity.start(this);
    }

    private void openSelf(View view) {
        MoreOptionsActivity.start(this);
    }

    /**
     * Static because it only touches SettingsStorage, not the activity.
     */
    private static void resetGidSettings(View view) {
        SettingsStorage.resetGid2();
    }

    /**
     * A toast appears only when the cache reports a deletion.
     */
    private void removeProductsCache(View view) {
        UnionPortfolioService unionPortfolioService = new UnionPortfolioService();
        unionPortfolioService.getExtendedPortfolioService().removeProductsCache().subscribe(del -> {
            if(del) {
                Toast.makeText(this, "Portfolio products cache removed ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removePortfolioCache(View view) {
        UnionPortfolioService unionPortfolioService = new UnionPortfolioService();
        // The toast comes from the completion callback passed to the service.
        unionPortfolioService.removeCache(() -> {
                Toast.makeText(this, "Portfolio cache removed ", Toast.LENGTH_SHORT).show();
        });
    }


    private void clearGlideCache(View view) {
        // Disk cache must be cleared off the main thread, memory cache on it
        new Thread(() -> {
            Glide.get(AtonApplication.getApp()).clearDiskCache();
            this.runOnUiThread(() -> {
                Glide.get(AtonApplication.getApp()).clearMemory();
                Toast.makeText(this, "glide cache cleaned", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private static void clearGidKeys(View view) {
        SettingsStorage.clearGidKeys();
    }

    private void clearTopicsCatalogCache(View view) {
        // A toast appears only when the repository reports the catalog as cleared.
        RepositoryManager.getTopicCatalogRepository().clear()
                .subscribe(cleared -> {
                    if (cleared) {
                        Toast.makeText(this, "Topics catalog cache cleaned", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initDebug() {
        View debugPanel = findViewById(R.id.debug_panel);
        debugPanel.setVisibility(View.GONE);
    }
}
