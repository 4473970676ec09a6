/*
 * An abstract Android activity that hosts the portfolio flow in a single container,
 * R.id.content_holder. The presenter calls the IPortfolioFlowHostView methods, and each one
 * replaces or refreshes a fragment there: loader, pin or phone login, message, simple list,
 * swipeable details or extended portfolio. Every new fragment gets getPresenter() as its event
 * listener. After each commit, checkCurrentFragmentAfterCommit adjusts the title, app bar and
 * bottom panel. Errors go through an ErrorViewModelProcessor created in onCreate, and the set-pin
 * icon is built in initUI, so both must exist before those features are used. Subclasses only
 * supply the presenter.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.BaseUIWrapper;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModelProcessor;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.portfolio.extended.IExtendedPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.login.PortfolioAtonxFinishActivity;
import ru.ralvoza.space.activities.portfolio.login.mobile.PortfolioByPhoneFragment;
import ru.ralvoza.space.activities.portfolio.login.otp.PortfolioOtpActivity;
import ru.ralvoza.space.activities.portfolio.login.pin.create.PortfolioPinCreateActivity;
import ru.ralvoza.space.activities.portfolio.login.pin.login.PortfolioPinFragment;
import ru.ralvoza.space.activities.portfolio.page.PortfolioStarLoaderFragment;
import ru.ralvoza.space.activities.portfolio.page.base.BaseFragmentRouterActivity;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.PortfolioListFragment;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.PortfolioSwipeFragment;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.service.BlockedAppActivity;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.utilities.PhoneUtils;

import rx.functions.Action0;
import rx.functions.Func1;

public abstract class PortfolioFlowHostActivity<P extends IPortfolioFlowPresenter> extends BaseFragmentRouterActivity implements
    IPortfolioFlowHostView
{
    /**
     * Intent extra key read by scrollAssetToPosition; a missing extra reads as -1 and is ignored.
     */
    public static final String CURRENT_ASSET_POSITION = "CURRENT_ASSET_POSITION";

    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply with it scrolls the details
     * pager.
     */
    public static final int SHOW_ASSET_DETAILS = 432;

    /**
     * Created in onCreate; addErrorView, clearErrorList and removeErrorView dereference it, so
     * they must not run before onCreate.
     */
    private ErrorViewModelProcessor errorViewModelProcessor;
    /**
     * Created lazily; register and unregister both go through getFragmentLifeCycleCallback, so
     * they act on this same instance.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifeCycleCallback;
    /**
     * Built once in initUI; showOpenSetPinIcon and hideOpenSetPinIcon add and remove this same
     * view rather than new ones.
     */
    private View pinIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With recursive set to false, the callbacks cover fragments of this activity's manager
        // and not fragments nested inside them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(getFragmentLifeCycleCallback(), false);
        errorViewModelProcessor = new ErrorViewModelProcessor(getErrorViewWrapper());
    }

    /**
     * The three overrides call PortfolioFlowHostActivity.super, the base-class display. This
     * class's own overrides of these methods feed errors into the processor, so routing the
     * processor to them would send errors back into itself instead of showing them.
     */
    private IBaseUIView getErrorViewWrapper()
    {
        return new BaseUIWrapper(this)
        {
            @Override
            public void hideAllErrors()
            {
                PortfolioFlowHostActivity.super.hideAllErrors();
            }

            @Override
            public void showInternetError(Action0 action)
            {
                PortfolioFlowHostActivity.super.showInternetError(action);
            }

            @Override
            public void showUnknownError(Action0 action)
            {
                PortfolioFlowHostActivity.super.showUnknownError(action);
            }
        };
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the same cached callback instance that onCreate registered.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(getFragmentLifeCycleCallback());
    }

    /**
     * The presenter is the listener for every fragment created here and the target of the set-pin
     * icon's click.
     */
    protected abstract P getPresenter();

    /**
     * Sets chrome for the fragment now in the holder and returns true when handled here. With
     * none, it sets the default title and shows the app bar. Extended fragments hide the app bar
     * and keep the current title. Other portfolio fragments get a title, app bar and bottom panel
     * by type. Any other fragment is left to the base class.
     */
    @Override
    protected boolean checkCurrentFragmentAfterCommit(Fragment currentFragment)
    {
        if (currentFragment == null)
        {
            setTitle(getString(R.string.portfolio_title));
            checkNavigation();
            showAppBar();
            return true;
        }
        if (currentFragment instanceof IPortfolioFragment)
        {
            // Checked before the general portfolio branch, so extended screens skip the title and
            // bottom-panel changes below.
            if (currentFragment instanceof IExtendedPortfolioFragment)
            {
                hideAppBar();
                checkNavigation();
                return true;
            }
            boolean isSwipeFragment = currentFragment instanceof PortfolioSwipeFragment;
            if (isSwipeFragment)
                setTitle(((PortfolioSwipeFragment)currentFragment).getTitle());
            else
                setTitle(getString(R.string.portfolio_title));
            checkNavigation();
            if (currentFragment instanceof PortfolioPinFragment)
                hideAppBar();
            else
                showAppBar();

            // The bottom panel is hidden only for details opened over a back-stack entry. For
            // example, showAssetDetails adds one, so the count is 1 and the panel hides.
            // showSingleAssetDetails adds none, so the count is 0 and this branch shows it.
            if (isSwipeFragment && getSupportFragmentManager().getBackStackEntryCount() > 0)
                hideBottomPanel();
            else
                showBottomPanel();
            return true;
        }
        return super.checkCurrentFragmentAfterCommit(currentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // result of the extended asset details screen
            case ExtendedDetailsResult.CURR_DATE_CHANGE_REQUEST_CODE:
                // Success and payload are handled separately: a cancelled reply or a null intent
                // still reaches the extended fragment, with a null result in the second case.
                boolean isSuccess = resultCode == Activity.RESULT_OK;
                ExtendedDetailsResult result = null;
                if (data != null)
                    result = ExtendedDetailsResult.fromIntent(data);
                this.applyChangesToPortfolio(result, isSuccess);
                break;
            case SHOW_ASSET_DETAILS:
                // Other result codes are dropped; scrollAssetToPosition also ignores null data and
                // a missing position.
                if (resultCode == Activity.RESULT_OK)
                    this.scrollAssetToPosition(data);
                break;
        }
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        // The icon's click goes through the presenter, not straight to openSetPinActivity, so the
        // presenter decides whether to open the pin screen.
        pinIcon = this.getRightIconViewInstance(R.drawable.icon_set_portfolio_pin,
                v -> getPresenter().openSetPinActivity());
    }

    @Override
    public void showOpenSetPinIcon()
    {
        addViewToRightHolder(pinIcon);
    }

    @Override
    public void hideOpenSetPinIcon()
    {
        removeViewFromRightHolder(pinIcon);
    }

    @Override
    public void scrollToCurrency(String currencyCode)
    {
        // Finds the list by the tag that only drawPortfolioList assigns; before the list is shown,
        // or after it is replaced, this does nothing.
        PortfolioListFragment fragment = (PortfolioListFragment) getSupportFragmentManager()
            .findFragmentByTag(PortfolioListFragment.class.getSimpleName());
        if (fragment != null)
            fragment.setCurrentCurrency(currencyCode);
    }

    @Override
    public void showPlaceHolder()
    {
        // A finishing activity gets no new fragment transactions; the same guard opens most
        // screen-changing methods below.
        if (isFinished())
            return;

        // An open details pager is kept, so a refresh behind it does not replace the user's view
        // with the loader.
        PortfolioSwipeFragment fragment = getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        if (fragment != null)
            return;

        // Clearing the back stack first makes the loader the only entry, so Back cannot return to
        // a stale screen.
        this.clearBackStack();
        FragmentManager manager = getSupportFragmentManager();
        commitTransaction(manager,
            manager.beginTransaction()
                .replace(R.id.content_holder, PortfolioStarLoaderFragment.newInstance())
        );
    }

    @Override
    public void drawPortfolioList()
    {
        if (isFinished())
            return;

        // Only when the asset count is unchanged can an open details pager be refreshed in place.
        // If the count changed, the pager is dropped and the list is shown or refreshed instead.
        if (!getPresenter().isPortfolioSizeChanged())
        {
            PortfolioSwipeFragment portfolioSwipeFragment =
                getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
            if (portfolioSwipeFragment != null)
            {
                portfolioSwipeFragment.updateList();
                return;
            }
        }
        PortfolioListFragment fragment = getTypedCurrentFragment(R.id.content_holder, PortfolioListFragment.class);
        // A new list gets the presenter as callback and a tag for scrollToCurrency; an existing
        // list is refreshed without a transaction.
        if (fragment == null)
        {
            fragment = PortfolioListFragment.getNewInstance();
            fragment.setCallback(getPresenter());
            this.clearBackStack();
            FragmentManager manager = getSupportFragmentManager();
            commitTransaction(manager,
                manager.beginTransaction()
                    .replace(R.id.content_holder, fragment,
                        PortfolioListFragment.class.getSimpleName())
            );
        }
        else
            fragment.updateList();
    }

    @Override
    public void showErrorNoAssets()
    {
        if (isFinished())
            return;

        // Message screen whose action leads to ideas; its button events go to the presenter.
        PortfolioMessageFragment messageFragment = PortfolioMessageFragment.getNewInstance(
            getString(R.string.portfolio_no_assets_message),
            PortfolioMessageFragment.Action.GO_TO_IDEAS
        );
        messageFragment.setPortfolioMessageEvents(getPresenter());
        this.clearBackStack();
        FragmentManager manager = getSupportFragmentManager();
        commitTransaction(manager,
            manager.beginTransaction()
                .replace(R.id.content_holder, messageFragment)
        );
    }

    /**
     * Returns the extended fragment in the holder, or creates one, wires the presenter, clears the
     * back stack and commits it under its class-name tag. Both drawExtendedPortfolio and
     * showExtendedPlaceHolder use it, so neither creates a duplicate.
     */
    private ExtendedPortfolioFragment getExtendedPortfolioFragment()
    {
        ExtendedPortfolioFragment fragment = getTypedCurrentFragment(R.id.content_holder, ExtendedPortfolioFragment.class);
        if (fragment == null)
        {
            fragment = ExtendedPortfolioFragment.getNewInstance();
            fragment.setMainCallback(getPresenter());
            this.clearBackStack();
            FragmentManager manager = getSupportFragmentManager();
            commitTransaction(manager,
                manager.beginTransaction()
                    .replace(R.id.content_holder, fragment,
                        ExtendedPortfolioFragment.class.getSimpleName())
            );
        }
        return fragment;
    }

    @Override
    public void drawExtendedPortfolio(boolean isFirstTimeLoad)
    {
        if (isFinished())
            return;

        // The analytics event is sent on every call, including plain refreshes of an existing
        // fragment.
        getMixpanelEventProducer().track("OpenNewPortfolio");
        ExtendedPortfolioFragment fragment = getExtendedPortfolioFragment();
        fragment.updateList(isFirstTimeLoad);
    }

    @Override
    public void showExtendedPlaceHolder()
    {
        if (isFinished())
            return;

        this.hideBackButton();
        ExtendedPortfolioFragment fragment = getExtendedPortfolioFragment();
        fragment.showPlaceholder();
    }

    @Override
    public void storageCompromisedDialog()
    {
        // The dialog cannot be cancelled, so its one button is the only way out. That button
        // dismisses it and then asks the presenter to reset the pin.
        CustomFontAlertDialogBuilder alertDialogBuilder = new CustomFontAlertDialogBuilder(PortfolioFlowHostActivity.this);
        alertDialogBuilder
            .setCancelable(false)
            .setMessage(R.string.key_storage_compromised)
            .setPositiveButton(R.string.common_dialog_cancel,
                (dialog, id) -> {
                    dialog.dismiss();
                    getPresenter().onPinReset();
                }
            )
            .show();
    }

    @Override
    public void openSetPinActivity()
    {
        PortfolioPinCreateActivity.start(this);
    }

    @Override
    public void showAssetDetails(PortfolioViewItem currency)
    {
        if (isFinished())
            return;

        getMixpanelEventProducer().track("ShowPortfolioCurrencyDetails");
        //Check if currency details fragment was currently initialized
        PortfolioSwipeFragment fragment = getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        if (fragment == null)
        {
            fragment = PortfolioSwipeFragment.getNewInstance(currency.currencyCode);
            fragment.setCallback(getPresenter());
            this.clearBackStack();
            FragmentManager manager = getSupportFragmentManager();
            commitTransaction(manager,
                manager.beginTransaction()
                    .replace(R.id.content_holder, fragment)
                    .addToBackStack(PortfolioListFragment.class.getSimpleName())
            );
        }
        else
            fragment.update(currency.currencyCode);
    }

    @Override
    public void showSingleAssetDetails(PortfolioViewItem currency, String source)
    {
        if (isFinished())
            return;

        getMixpanelEventProducer().track("ShowPortfolioCurrencyDetails");
        //Check if currency details fragment was currently initialized
        PortfolioSwipeFragment fragment = getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        // The pager is also rebuilt when the presenter reports a changed asset count. Unlike
        // showAssetDetails, nothing is added to the back stack.
        if (fragment == null || getPresenter().isPortfolioSizeChanged())
        {
            fragment = PortfolioSwipeFragment.getNewInstance(currency.currencyCode);
            fragment.setCallback(getPresenter());
            this.clearBackStack();
            FragmentManager manager = getSupportFragmentManager();
            commitTransaction(manager,
                manager.beginTransaction()
                    .replace(R.id.content_holder, fragment)
            );
        }
        else
            fragment.update(currency.currencyCode);
        // A non-empty source marks a standalone visit: swiping is off, the back button shows and
        // the bottom panel hides. A null or empty source leaves the pager as is.
        if (!TextUtils.isEmpty(source))
        {
            fragment.disableSwipe();
            this.showBackButton();
            this.hideBottomPanel();
        }
    }

    @Override
    public void openCurrencyAssetDetails(PortfolioViewItem currency)
    {
        if (isFinished())
            return;

        getMixpanelEventProducer().track("ShowPortfolioCurrencyDetails");
        //Check if currency details fragment was currently initialized
        PortfolioSwipeFragment fragment = getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        if (fragment == null || getPresenter().isPortfolioSizeChanged())
        {
            fragment = PortfolioSwipeFragment.getNewInstance(currency.currencyCode);
            fragment.setCallback(getPresenter());
            this.clearBackStack();
            FragmentManager manager = getSupportFragmentManager();
            commitTransaction(manager,
                manager.beginTransaction()
                    .replace(R.id.content_holder, fragment)
            );
        }
        else
            fragment.update(currency.currencyCode);
        // Unlike showSingleAssetDetails, these three changes are always applied, whatever opened
        // the details.
        fragment.disableSwipe();
        this.hideBottomPanel();
        this.showBackButton();
    }

    @Override
    public void showPinTouchLogin(boolean isTouchEnabledInPortfolio)
    {
        if (isFinished())
            return;

        FragmentManager manager = getSupportFragmentManager();
        // A new pin fragment replaces the screen on every call, even if one is already showing.
        PortfolioPinFragment fragment = PortfolioPinFragment.newInstance(isTouchEnabledInPortfolio);
        fragment.setEvents(getPresenter());
        this.clearBackStack();
        commitTransaction(
            manager,
            manager.beginTransaction()
                .replace(R.id.content_holder, fragment)
        );
    }

    @Override
    public void showMobileLogin(String currentPhone)
    {
        if (isFinished())
            return;

        getMixpanelEventProducer().track("ShowPortfolioPhoneLogin");
        PortfolioByPhoneFragment fragment = PortfolioByPhoneFragment.newInstance(currentPhone);
        fragment.setPortfolioByPhoneEvents(getPresenter());
        this.clearBackStack();
        FragmentManager manager = getSupportFragmentManager();
        commitTransaction(
            manager,
            manager.beginTransaction()
                .replace(R.id.content_holder, fragment)
        );
    }

    @Override
    public void showOtp(String currentPhone)
    {
        // The phone number is formatted before it goes to the OTP activity; this method has no
        // isFinished guard.
        PortfolioOtpActivity.start(this, PhoneUtils.formatPhone(currentPhone));
    }

    @Override
    public void showPortfolioLoginFinish()
    {
        PortfolioAtonxFinishActivity.start(this);
    }

    @Override
    public void stopRefresh()
    {
        // Each type is checked on its own, so the one in the holder stops its pull-to-refresh
        // spinner and an absent one is skipped.
        PortfolioListFragment listFragment = getTypedCurrentFragment(R.id.content_holder, PortfolioListFragment.class);
        if (listFragment != null)
            listFragment.stopPullToRefreshing();
        PortfolioSwipeFragment swipeFragment = getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        if (swipeFragment != null)
            swipeFragment.stopPullToRefreshing();
    }

    @Override
    public void showErrorPhone(String currentPhone)
    {
        if (isFinished())
            return;

        getMixpanelEventProducer().track("PortfolioNotAssignToNumber");
        // The message stays empty unless the phone is non-empty and all digits; a value with a '+'
        // or spaces fails isDigitsOnly and shows no number.
        String text = "";
        if (!TextUtils.isEmpty(currentPhone) && TextUtils.isDigitsOnly(currentPhone))
            text = getString(R.string.portfolio_no_account_or_phone, PhoneUtils.formatPhone(currentPhone));
        PortfolioMessageFragment messageFragment = PortfolioMessageFragment.getNewInstance(
            text,
            R.string.portfolio_enter_other_phone,
            R.string.portfolio_enter_other_phone_part,
            PortfolioMessageFragment.Action.GO_TO_WEB_ACCOUNT
        );
        this.clearBackStack();
        FragmentManager manager = getSupportFragmentManager();
        messageFragment.setPortfolioMessageEvents(getPresenter());
        commitTransaction(
            manager,
            manager.beginTransaction()
                .replace(R.id.content_holder, messageFragment)
        );
    }

    private void scrollAssetToPosition(Intent data)
    {
        if (data == null)
            return;
        // -1 is both the default and the "no position" marker.
        int currentAssetPosition = data.getIntExtra(CURRENT_ASSET_POSITION, -1);
        if (currentAssetPosition == -1)
            return;
        PortfolioSwipeFragment portfolioSwipeFragment =
            getTypedCurrentFragment(R.id.content_holder, PortfolioSwipeFragment.class);
        if (portfolioSwipeFragment != null)
            portfolioSwipeFragment.scrollAssetToPosition(currentAssetPosition);
    }

    private void applyChangesToPortfolio(ExtendedDetailsResult result, boolean isSuccess)
    {
        // The result reaches the portfolio only while the extended fragment is in the holder;
        // otherwise it is dropped.
        ExtendedPortfolioFragment portfolioFragment =
            getTypedCurrentFragment(R.id.content_holder, ExtendedPortfolioFragment.class);
        if (portfolioFragment != null)
            portfolioFragment.applyChangesToPortfolio(result, isSuccess);
    }

    @Override
    public void showIdeas()
    {
        // Finishing after the launch takes this activity off the stack, so Back from ideas does
        // not return here; showMain and showBlocked do the same.
        NativeShowcaseActivity.openFromStack(this);
        finish();
    }

    @Override
    public void showMain()
    {
        PublicationListActivity.openFromStack(this);
        finish();
    }

    @Override
    public void updateQuotations()
    {
        // Local broadcast: only receivers in this app that registered this exact action string
        // receive it.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(new Intent("UpateQuotationInfo"));
    }

    @Override
    public void updatePortfolioLogout()
    {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(new Intent("updatePortfolioLogout"));
    }

    public void addErrorView(ErrorViewModel errorViewModel)
    {
        errorViewModelProcessor.addError(errorViewModel);
    }

    public void clearErrorList()
    {
        errorViewModelProcessor.clearErrorList();
    }

    public void removeErrorView(Func1<ErrorViewModel, Boolean> validator)
    {
        errorViewModelProcessor.removeErrorBy(validator);
    }

    @Override
    public void hideAllErrors()
    {
        // Hiding errors here clears the processor's list instead of using the base behaviour.
        this.clearErrorList();
    }

    @Override
    public void showInternetError(Action0 retry)
    {
        // The star loader is removed first so the error does not sit behind it. Both error types
        // use the same id, "portfolio_error", with the single and unique flags set; the processor
        // decides what those flags mean.
        this.removeLoader();
        addErrorView(
            ErrorViewModel.build(ErrorViewModel.ErrorType.NETWORK)
                .setAction0(retry)
                .setId("portfolio_error")
                .setSingleError(true)
                .setUnique(true)
                .setVisible(true)
                .build()
        );
    }

    @Override
    public void showUnknownError(Action0 retry)
    {
        this.removeLoader();
        addErrorView(
            ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                .setAction0(retry)
                .setSingleError(true)
                .setUnique(true)
                .setId("portfolio_error")
                .setVisible(true)
                .build()
        );
    }

    @Override
    public void expressLogout()
    {
        this.logout();
    }

    @Override
    public void showBlocked()
    {
        BlockedAppActivity.start(this);
        finish();
    }

    /**
     * Removes the star loader only if it is the fragment in the holder; otherwise no transaction
     * is committed.
     */
    private void removeLoader()
    {
        FragmentManager manager = getSupportFragmentManager();
        PortfolioStarLoaderFragment starLoader =
            getTypedCurrentFragment(R.id.content_holder, PortfolioStarLoaderFragment.class);
        if (starLoader != null)
            commitTransaction(manager,
                manager.beginTransaction()
                    .remove(starLoader)
            );
    }

    /**
     * Public and lazy; every call after the first returns the same instance, which unregistering
     * depends on.
     */
    public FragmentManager.FragmentLifecycleCallbacks getFragmentLifeCycleCallback()
    {
        if (fragmentLifeCycleCallback == null)
        {
            fragmentLifeCycleCallback = new FragmentManager.FragmentLifecycleCallbacks()
            {
                @Override
                public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context)
                {
                    super.onFragmentPreAttached(fm, f, context);
                    // Runs before any fragment attaches, so the toolbar icons are reset before
                    // each new screen.
                    PortfolioFlowHostActivity.this.restoreToolbarIcons();
                }

                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f)
                {
                    super.onFragmentDetached(fm, f);
                }
            };
        }
        return fragmentLifeCycleCallback;
    }
}
