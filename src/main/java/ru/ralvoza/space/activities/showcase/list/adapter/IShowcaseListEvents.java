/*
 * Receives taps from showcase cards: expanding a more-button item, or opening details by id.
 */
package ru.ralvoza.space.activities.showcase.list.adapter;

import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;

public interface IShowcaseListEvents {
    void showMore(MoreButtonIdeaViewItem item);
    void showDetails(String id);
}
