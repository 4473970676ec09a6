// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the presenters of one screen object through its lifecycle: onCreate binds them,
 * onAttach/onDetach attach and detach the object as their view, onSaveInstanceState keeps the
 * delegate tag so a recreated screen finds its presenters, onDestroy destroys the LOCAL ones.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.KEY_TAG";
    private static final AtomicInteger sCounter = new AtomicInteger();

    private final Delegated mDelegated;
    private String mDelegateTag;
    private boolean mIsAttached;
    private List<MvpPresenter<?>> mPresenters = new ArrayList<>();
    private final List<String> mLocalTags = new ArrayList<>();

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    public void onCreate(Bundle bundle) {
        mIsAttached = false;
        String savedTag = bundle != null ? bundle.getString(KEY_TAG) : null;
        mDelegateTag = savedTag != null ? savedTag
                : mDelegated.getClass().getName() + "$MvpDelegate@" + sCounter.incrementAndGet();
        mLocalTags.clear();
        mPresenters = MvpProcessor.getMvpPresenters(mDelegated, mDelegateTag, mLocalTags);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        for (MvpPresenter presenter : mPresenters) {
            if (mIsAttached && presenter.getAttachedViews().contains(mDelegated)) {
                continue;
            }
            presenter.attachView((MvpView) mDelegated);
        }
        mIsAttached = true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        for (MvpPresenter presenter : mPresenters) {
            if (presenter.getAttachedViews().contains(mDelegated)) {
                presenter.detachView((MvpView) mDelegated);
            }
        }
        mIsAttached = false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.destroyView((MvpView) mDelegated);
        }
    }

    /** Removes this delegate's LOCAL presenters from the store and calls their onDestroy. */
    public void onDestroy() {
        for (int i = 0; i < mPresenters.size(); i++) {
            String tag = mLocalTags.get(i);
            if (tag != null && MvpProcessor.remove(tag) != null) {
                mPresenters.get(i).onDestroy();
            }
        }
        mPresenters = new ArrayList<>();
        mLocalTags.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, mDelegateTag);
    }
}
