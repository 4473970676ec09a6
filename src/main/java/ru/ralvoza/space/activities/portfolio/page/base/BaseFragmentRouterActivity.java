/*
 * Base activity that hosts fragments in R.id.content_holder and moves toolbar icons between itself
 * and the current fragment. When the app bar hides, the left and right holder views move into the
 * fragment if it implements IToolbarFragment, and they move back when the app bar shows. A flag
 * set in onSaveInstanceState and cleared on start, resume, new intent and restore lets isFinished
 * count the saved-state window. Subclasses react to fragment changes through
 * checkCurrentFragmentAfterCommit, called after each back-stack change and after
 * commitTransaction.
 */
package ru.ralvoza.space.activities.portfolio.page.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;

import timber.log.Timber;

public abstract class BaseFragmentRouterActivity extends BaseActivityWithBottomNavigationBar implements IFragmentRouterView {
    /**
     * True from onSaveInstanceState until the next start, resume, restore or new intent.
     */
    private boolean isSaveInstanceState;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isSaveInstanceState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSaveInstanceState = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isSaveInstanceState = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceState = false;
    }

    @CallSuper
    @Override
    public void hideAppBar() {
        super.hideAppBar();
        // post defers the move until after the current call returns, so it runs outside hideAppBar
        // itself.
        getToolbarView().post(this::putToolbarIconsToFragment);
    }

    @CallSuper
    @Override
    public void showAppBar() {
        super.showAppBar();
        getToolbarView().post(this::restoreToolbarIcons);
    }

    private void putToolbarIconsToFragment() {
        // Passing Fragment.class accepts any fragment in the holder; an empty holder yields null,
        // which fails the instanceof check.
        Fragment currentFragment = getTypedCurrentFragment(R.id.content_holder, Fragment.class);
        if (currentFragment instanceof IToolbarFragment) {
            putToolbarIconsFragment((IToolbarFragment) currentFragment);
        }
    }

    protected void restoreToolbarIcons() {
        Fragment currentFragment = getTypedCurrentFragment(R.id.content_holder, Fragment.class);
        if (currentFragment instanceof IToolbarFragment) {
            restoreToolbarIconsFromFragment((IToolbarFragment) currentFragment);
        }
    }

    @Override
    public void addViewToRightHolder(View view) {
        // Right-holder views go to a toolbar-capable current fragment, otherwise to the activity's
        // own toolbar.
        Fragment currentFragment = getTypedCurrentFragment(R.id.content_holder, Fragment.class);
        if (currentFragment instanceof IToolbarFragment) {
            ((IToolbarFragment) currentFragment).addViewToRightHolder(view);
        } else {
            super.addViewToRightHolder(view);
        }
    }

    @Override
    public void removeViewFromRightHolder(View view) {
        Fragment currentFragment = getTypedCurrentFragment(R.id.content_holder, Fragment.class);
        if (currentFragment instanceof IToolbarFragment) {
            ((IToolbarFragment) currentFragment).removeViewFromRightHolder(view);
        } else {
            super.removeViewFromRightHolder(view);
        }
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
    }

    protected void initUI() {
        // The hook is re-run with whatever fragment sits in the holder after each back-stack
        // change.
        getSupportFragmentManager().addOnBackStackChangedListener(
                () -> checkCurrentFragmentAfterCommit(getTypedCurrentFragment(R.id.content_holder, Fragment.class)));

        showBackBtnHolder(false);
    }

    protected void clearBackStack() {
        if (isFinishing()) {
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, synchronously; the pop is
        // skipped while finishing.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void checkNavigation() {
        // This only ever shows the back button and never hides it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            showBackButton();
        }
    }

    /**
     * Default hook; both callers here ignore the returned value.
     */
    protected boolean checkCurrentFragmentAfterCommit(Fragment currentFragment) {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected <T extends Fragment> T getTypedCurrentFragment(@IdRes int fragmentHolderId, Class<T> type) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(fragmentHolderId);
        // Returns null for an empty holder or a fragment not assignable to type; subclasses of
        // type are accepted.
        if (currentFragment == null || !(type.isAssignableFrom(currentFragment.getClass()))) {
            return null;
        }

        //noinspection unchecked
        return (T) currentFragment;
    }

    protected void commitTransaction(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
        fragmentTransaction.commit();
        // Running pending transactions now ensures the lookup below sees the newly committed
        // fragment.
        fragmentManager.executePendingTransactions();
        checkCurrentFragmentAfterCommit(getTypedCurrentFragment(R.id.content_holder, Fragment.class));
    }

    private void putToolbarIconsFragment(IToolbarFragment toolbarFragment) {
        List<View> leftHolderViews = getLeftHolderViews();
        for (View button : leftHolderViews) {
            super.removeViewFromLeftHolder(button);
            toolbarFragment.addViewToLeftHolder(button);
        }

        List<View> rightHolderViews = getRightHolderViews();
        for (View button : rightHolderViews) {
            // super is called directly because this class's override would forward the view
            // straight back to the fragment.
            super.removeViewFromRightHolder(button);
            toolbarFragment.addViewToRightHolder(button);
        }
    }

    private void restoreToolbarIconsFromFragment(IToolbarFragment toolbarFragment) {
        List<View> leftHolderViews = toolbarFragment.getLeftHolderViews();
        for (View button : leftHolderViews) {
            toolbarFragment.removeViewFromLeftHolder(button);
            super.addViewToLeftHolder(button);
        }

        List<View> rightHolderViews = toolbarFragment.getRightHolderViews();
        for (View button : rightHolderViews) {
            toolbarFragment.removeViewFromRightHolder(button);
            // super puts the view in the activity's own holder, bypassing the override that would
            // send it to the fragment again.
            super.addViewToRightHolder(button);
        }
    }

    protected boolean isFinished() {
        // True if any one of the three states holds.
        return isSaveInstanceState() || isFinishing() || isDestroyed();
    }

    /**
     * Return flag of saving instance state of activity
     * because {@link android.app.Activity#isDestroyed()} and {@link android.app.Activity#isFinishing()}
     * not consider that state.
     */
    protected boolean isSaveInstanceState() {
        Timber.d("isSaveInstanceState is %s", isSaveInstanceState);
        return isSaveInstanceState;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before delegating, so the flag is already true while the superclass saves state.
        isSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }
}
