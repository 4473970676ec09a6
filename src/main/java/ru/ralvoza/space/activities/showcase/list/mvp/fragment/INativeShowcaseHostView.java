/*
 * Callbacks the list fragment uses to pass navigation to its host: opening product details,
 * returning to the main showcase, and expanding a more-button item.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.fragment;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;

public interface INativeShowcaseHostView extends IBaseUIView {

    void showDetails(ProductDataItem product);

    void closeToMainShowcase();

    void showMore(MoreButtonIdeaViewItem item);
}
