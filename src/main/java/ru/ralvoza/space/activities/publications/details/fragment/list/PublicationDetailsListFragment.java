/*
 * Shows one publication's details when it was opened from a list backed by a named storage.
 * newInstance packs the storage name, an optional comment id and a keyboard flag into the
 * arguments and attaches the view item. providePresenter later reads these back to build the
 * presenter and to pick the analytics event name that onFragmentShown sends. Refresh is switched
 * on when an item is updated and switched off when the page shows its empty state.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import java.util.List;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPagePresenter;
import ru.ralvoza.space.activities.publications.details.fragment.base.PublicationDetailsFragment;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.stories.service.StoriesService;

import timber.log.Timber;

public class PublicationDetailsListFragment extends PublicationDetailsFragment implements IPublicationDetailsListView {

    private static final String STORAGE_NAME = "STORAGE_NAME";
    private static final String SHOULD_SHOW_KEYBOARD = "SHOULD_SHOW_KEYBOARD";
    private static final String COMMENT_TO_SCROLL = "COMMENT_TO_SCROLL";

    @InjectPresenter(type = PresenterType.LOCAL)
    PublicationDetailsListPresenter presenter;

    /**
     * Empty until providePresenter or onFragmentShown fills it; an empty value is the signal to
     * compute it again.
     */
    private String showDetailsEventName = "";

    /**
     * A stories storage gets the story event, anything else the post event.
     */
    private static String showDetailsEventName(String storageName) {
        return TextUtils.equals(storageName, StoriesService.STORIES_UUID_STORAGE) ?
                "ShowStoryDetail" :
                "ShowPostDetail";
    }

    @ProvidePresenter
    PublicationDetailsListPresenter providePresenter() {
        // Reads the arguments written by newInstance; the storage name may be null if none was
        // passed there.
        String storageName = getArguments().getString(STORAGE_NAME);
        showDetailsEventName = showDetailsEventName(storageName);
        // A null or empty storage name falls back to the fixed "DetailsStorage" key, so the
        // presenter always gets a non-empty key.
        String storageUuid = TextUtils.isEmpty(storageName) ?
                "DetailsStorage" :
                storageName;
        // -1 means no comment was passed, because newInstance leaves the key out for a null id; it
        // is turned back into null below.
        int commentToScroll = getArguments().getInt(COMMENT_TO_SCROLL, -1);
        boolean shouldShowKeyboard = getArguments().getBoolean(SHOULD_SHOW_KEYBOARD, false);
        PublicationDetailsListPresenter pres = new PublicationDetailsListPresenter(storageUuid);
        pres.setTargetCommentId(commentToScroll == -1 ? null : commentToScroll);
        pres.setKeyboardOnStart(shouldShowKeyboard);
        Timber.d("create presenter for %s, presenter %s", this, pres);
        return pres;
    }

    public static PublicationDetailsListFragment newInstance(
            PublicationViewItem viewItem,
            String storageName,
            Integer commentToScroll,
            boolean showKeyboard) {
        PublicationDetailsListFragment f = new PublicationDetailsListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(STORAGE_NAME, storageName);
        // Leaving the key out lets the default of -1 in providePresenter stand for "no target
        // comment".
        if (commentToScroll != null) {
            arguments.putInt(COMMENT_TO_SCROLL, commentToScroll);
        }
        arguments.putBoolean(SHOULD_SHOW_KEYBOARD, showKeyboard);
        f.setArguments(arguments);
        f.setPublicationViewItem(viewItem);
        return f;
    }

    @Override
    protected IDetailsPagePresenter getPresenter() {
        return presenter;
    }

    /**
     * Nothing is appended after the publication's items on this page.
     */
    @Override
    protected void addToPublicationEnd(List<ViewItem> items) {
    }

    @Override
    public void updateViewItem(Integer id, WhatChangeNotify... changes) {
        // Refresh is enabled before the base class redraws the item; the empty state below
        // disables it before drawing.
        setRefreshEnabled(true);
        super.updateViewItem(id, changes);
    }

    @Override
    public void showEmpty() {
        setRefreshEnabled(false);
        super.showEmpty();
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        // Uses the event name chosen in providePresenter. When a retained presenter was reused and
        // that method did not run, the name is chosen here from the arguments.
        if (TextUtils.isEmpty(showDetailsEventName)) {
            showDetailsEventName = showDetailsEventName(getArguments().getString(STORAGE_NAME));
        }
        trackPostEvent(showDetailsEventName);
    }
}
