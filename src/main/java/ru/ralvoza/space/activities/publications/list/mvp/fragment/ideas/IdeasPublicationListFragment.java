/*
 * Shows a publication list for ideas built on PublicationListFragment. It uses
 * IdeasPublicationRecyclerAdapter, supplies five blank items from initBlank, hides the empty-state
 * message and adds no item decoration to the recycler view. Each of these hooks overrides a step
 * of the base fragment.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.adapters.IdeasPublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;

public class IdeasPublicationListFragment extends PublicationListFragment {

    private static final int BLANK_ITEMS_COUNT = 5;

    @Override
    protected PublicationRecyclerAdapter initAdapter(Context context) {
        return new IdeasPublicationRecyclerAdapter(context);
    }

    public static PublicationListFragment createInstance(IPublicationListFragmentView.EmptyMode emptyMode,
                                                         int emptyTitleResource,
                                                         int emptyMessageResource,
                                                         String pageName) {
        // The class argument makes the shared factory create this subclass.
        return createInstance(emptyMode, emptyTitleResource, emptyMessageResource, pageName, IdeasPublicationListFragment.class);
    }

    @Override
    protected List<ViewItem> initBlank() {
        // A new list on each call, with BLANK_ITEMS_COUNT (5) entries, one BlankItem.create() call
        // each.
        List<ViewItem> blank = new ArrayList<>();

        for (int index = 0; index < BLANK_ITEMS_COUNT; index++) {
            blank.add(BlankItem.create());
        }

        return blank;
    }

    @Override
    protected void setupEmptyBackground(){
        // Only the message view of the empty holder is hidden. GONE also frees its space, and the
        // other parts of the empty view stay as they are.
        getEmptyRecyclerItemViewHolder().getHolderEmptyMessage().setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerViewItemDecorator(){
        // do not need any
    }
}
