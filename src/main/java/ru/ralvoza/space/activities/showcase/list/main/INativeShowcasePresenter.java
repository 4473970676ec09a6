/*
 * Contract for the main showcase presenter, which serves two tabbed lists and reloads the selected
 * one.
 */
package ru.ralvoza.space.activities.showcase.list.main;

import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;

public interface INativeShowcasePresenter {
    void init();

    INativeShowcaseListPresenter getCurrentViewPresenter();

    void reload();

    void onDestroy();

    void onResume();
}
