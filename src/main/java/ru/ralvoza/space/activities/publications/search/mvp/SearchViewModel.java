/*
 * Holds one screen state that the presenter builds and SearchActivity.setViewState renders. mode
 * picks which branch runs, selectedCategory decides whether paging is enabled and which tab is
 * selected, and isLoadMore decides whether the bottom loader is shown. A new model starts on the
 * all-results category with empty item lists and load-more off. mode and currentQuery stay null
 * until set.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem;

public class SearchViewModel {

    /**
     * setViewState has one branch for each of these five modes.
     */
    public enum SearchViewMode {
        START,                                            // show the start result list
        EMPTY,                                            // nothing found
        SEARCH_HINT,                                      // show search hints
        CATEGORY,                                         // show view with categories
        ERROR                                            // show error
    }

    public CategoryItem.ItemCode selectedCategory;
    public List<CategoryItem> categoryItems = new ArrayList<>();
    public SearchViewMode mode;
    public boolean isLoadMore;
    public String currentQuery;
    public List<ViewItem> viewItems;

    public SearchViewModel() {
        selectedCategory = CategoryItem.ItemCode.ALL_RESULT;
        viewItems = new ArrayList<>();
    }
}
