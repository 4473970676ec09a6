package ru.ralvoza.space.activities.base.moxy;

import android.os.Bundle;

import com.arellomobile.mvp.MvpDelegate;

import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;

/**
 * BaseActivityWithToolbar with a Moxy delegate: presenters are bound in onCreate, the screen is attached as their
 * view while started, and LOCAL presenters are destroyed only when the screen really finishes,
 * so they survive recreation.
 */
public abstract class MvpBaseActivityWithToolbar extends BaseActivityWithToolbar {

    private MvpDelegate<? extends MvpBaseActivityWithToolbar> mvpDelegate;

    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }
}
