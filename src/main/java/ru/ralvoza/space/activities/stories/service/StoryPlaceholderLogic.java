/*
 * Shapes the story strip on the main screen. A non-empty list passes through, or, from ten items
 * up, is cut to nine and ends in a "show all" item. An empty or null list becomes five placeholder
 * items, the same list getPlaceHolderForStoriesList returns.
 */
package ru.ralvoza.space.activities.stories.service;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.PlaceholderStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.ShowAllStoryViewItem;

import timber.log.Timber;

public class StoryPlaceholderLogic {
    public static int COUNT_PLACEHOLDER_ITEMS = 5;
    /**
     * Lists at least this long are truncated; one slot is kept for the show-all item, so the
     * result has exactly this many entries.
     */
    private static int COUNT_ITEMS_SHOW_ADD_ALL_ITEM = 10;

    public List<BaseStoryViewItem> appendPlaceHoldersForMain(List<BaseStoryViewItem> pageItemViewList) {
        Timber.d("appendPlaceHoldersForMain called");
        if (pageItemViewList != null && !pageItemViewList.isEmpty()) {
            if (pageItemViewList.size() >= COUNT_ITEMS_SHOW_ADD_ALL_ITEM) {
                // Example: 12 items keep the first 9 and gain a show-all item, giving 10; 9 items
                // return the same list object unchanged. Copying the sub-list means the result is
                // a separate, growable list, not a view of the input.
                pageItemViewList = new ArrayList<>(pageItemViewList.subList(0, COUNT_ITEMS_SHOW_ADD_ALL_ITEM - 1));
                pageItemViewList.add(generateShowAllItem());
            }
            return pageItemViewList;
        }
        return generateStoriesPlaceholder(COUNT_PLACEHOLDER_ITEMS);
    }

    public List<BaseStoryViewItem> getPlaceHolderForStoriesList() {
        return generateStoriesPlaceholder(StoryPlaceholderLogic.COUNT_PLACEHOLDER_ITEMS);
    }

    private List<BaseStoryViewItem> generateStoriesPlaceholder(int count) {
        List<BaseStoryViewItem> pageItemViewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pageItemViewList.add(new PlaceholderStoryViewItem());
        }
        return pageItemViewList;
    }

    private BaseStoryViewItem generateShowAllItem() {
        // The label is read from the application's resources through the app singleton, so no
        // context argument is needed.
        return new ShowAllStoryViewItem(AtonApplication.getApp().getResources().getString(R.string.show_all_title));
    }

}
