/*
 * View side of the ideas screen; it adds nothing to the base UI contract.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.ideas;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IIdeaPublicationsListView extends IBaseUIView {

}
