/*
 * Contract for a single-category showcase screen's presenter: set up and start loading, expose the
 * list presenter, and relay lifecycle events.
 */
package ru.ralvoza.space.activities.showcase.list.category;

import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;

public interface INativeShowcaseCategoryPresenter {

    void init();

    INativeShowcaseListPresenter getCurrentViewPresenter();

    void onDestroy();

    void onResume();
}
