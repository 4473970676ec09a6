/*
 * Contract for the ideas list presenter: the general list presenter bound to
 * IPublicationListFragmentView, with no members of its own.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public interface IIdeasPublicationsFragmentPresenter extends IPublicationListPresenter<IPublicationListFragmentView>{
}
