/*
 * A publication list fragment whose recycler adapter gets no item animator. getItemAnimator
 * returns null in place of the inherited animator, and the factory builds instances of this class
 * or of a subclass.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered;

import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;

public class PublicationListFragmentUnAnimated extends PublicationListFragment {


    public static PublicationListFragmentUnAnimated createInstance(IPublicationListFragmentView.EmptyMode emptyMode,
                                                                   int emptyTitleResource,
                                                                   int emptyMessageResource,
                                                                   String pageName) {
        // Passing this class lets the shared generic factory build the fragment as this subclass,
        // so the result needs no cast.
        return PublicationListFragment.createInstance(emptyMode, emptyTitleResource,
                emptyMessageResource, pageName, PublicationListFragmentUnAnimated.class);
    }

    @Override
    protected PublicationRecyclerAdapter.IItemAnimator getItemAnimator(){
        return null;
    }
}
