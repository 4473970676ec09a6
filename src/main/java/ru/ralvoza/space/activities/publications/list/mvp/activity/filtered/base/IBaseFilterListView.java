/*
 * Marker view type for filtered list screens, adding nothing to IBaseUIView.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IBaseFilterListView extends IBaseUIView {
}
