/*
 * Callbacks the story list raises for a tap on a single story and for a tap on the show-all item,
 * each receiving the tapped item.
 */
package ru.ralvoza.space.activities.publications.list.adapters;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;

public interface StoriesRecyclerEvents {
    void onSingleStoryClick(BaseStoryViewItem item);
    void onShowAllStoriesItemClick(BaseStoryViewItem item);
}
