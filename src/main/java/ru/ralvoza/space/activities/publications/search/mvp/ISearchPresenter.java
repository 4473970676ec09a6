/*
 * Presenter contract for the search screen, which also serves as a publication source provider. It
 * takes its view through setView and receives lifecycle, category page, query, load-more and back
 * events from it.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem;

public interface ISearchPresenter extends IPublicationSourceProvider {

    void setView(ISearchView searchView);

    void init();


    void onDestroy();


    void onPageSelected(CategoryItem.ItemCode selectedItem);

    void startSearchRequest(String query, boolean clearOld);

    boolean searchLoadMore();



    void clearSearch(boolean saveOnly);


    void saveCurrentSearchQuery();

    void onBackButtonPressed();

    void onResume();
}
