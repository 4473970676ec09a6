/*
 * Mirrors the fragment lifecycle into a lazily built MvpDelegate. Attach happens in onStart and
 * onResume, detach in onSaveInstanceState, onStop and onDestroyView, and the choice to end
 * presenters in onDestroy. The isStateSaved flag turns true when state is saved and false again
 * whenever the fragment starts or resumes, which lets onDestroy keep presenters for a fragment
 * that is only being recreated.
 */
package ru.ralvoza.space.activities.base.moxy;

import android.os.Bundle;

import com.arellomobile.mvp.MvpDelegate;

import ru.ralvoza.space.activities.base.BaseFragmentWithToolbar;

/**
 * BaseFragmentWithToolbar with a Moxy delegate, as in Moxy's MvpAppCompatFragment: LOCAL presenters are destroyed
 * when the activity finishes or the fragment is removed, but not when only its state is saved.
 */
public class MvpBaseFragmentWithToolbar extends BaseFragmentWithToolbar {

    private boolean isStateSaved;
    private MvpDelegate<? extends MvpBaseFragmentWithToolbar> mvpDelegate;

    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        isStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isStateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first: once the activity finishes, presenters end whatever the saved state or
        // removal status.
        if (getActivity() != null && getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
            return;
        }
        // Example: rotation calls onSaveInstanceState, then onStop and onDestroy with no onStart
        // between, so the flag is still true here and the presenters survive.
        if (isStateSaved) {
            isStateSaved = false;
            return;
        }
        boolean anyParentRemoving = false;
        for (androidx.fragment.app.Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent.isRemoving()) {
                anyParentRemoving = true;
                break;
            }
        }
        // Presenters end only when this fragment or one of its ancestors is being removed; a
        // destroy with neither and no saved state keeps them.
        if (isRemoving() || anyParentRemoving) {
            getMvpDelegate().onDestroy();
        }
    }
}
