/*
 * Declares no methods of its own, so every call handled by its view state comes from
 * IDetailsPageView.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageView;

public interface IPublicationDetailsListView extends IDetailsPageView {}
