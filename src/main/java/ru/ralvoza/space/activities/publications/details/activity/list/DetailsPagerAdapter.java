/*
 * Pager adapter that builds a detail fragment per page from an IPublicationAdapter data source and
 * reports page changes and nearing the end to an IPublicationAdapterEvents listener. The page
 * count is cached in lastSize and refreshed only in notifyDataSetChanged, and getItemPosition
 * returns POSITION_NONE so every refresh rebuilds the fragments.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.ralvoza.space.activities.base.BaseFragmentAdapter;
import ru.ralvoza.space.activities.publications.details.fragment.list.PublicationDetailsListFragment;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

import timber.log.Timber;

public class DetailsPagerAdapter extends BaseFragmentAdapter {
    /**
     * With 20 pages, selecting position 15 or later (15 >= 20 - 5) asks the listener for more.
     */
    private static final int LOAD_MORE_POSITION = 5;
    private IPublicationAdapter publicationAdapter;
    private int lastSize;
    private IPublicationAdapterEvents publicationAdapterEvents;
    /**
     * The last primary position; ViewPager calls setPrimaryItem repeatedly, so events fire only
     * when this changes.
     */
    private int lastPosition = -1;
    /**
     * Position whose fragment was built without a publication; -1 means none.
     */
    private int emptyFragmentPos = -1;

    public DetailsPagerAdapter(FragmentManager fm, ViewPager container, IPublicationAdapter publicationAdapter) {
        super(fm, container);
        this.publicationAdapter = publicationAdapter;
        lastSize = publicationAdapter.getPublicationsCount();
    }

    public void resetEmptyPost() {
        emptyFragmentPos = -1;
    }

    @Override
    public Fragment getItem(int position) {
        Timber.d("getItem fro %s", position);
        String storageName = publicationAdapter.getStorageName();
        PublicationViewItem publication = null;
        // Inside the cached count a missing publication still yields a placeholder fragment, and
        // its position is remembered; past the count the fragment gets no publication, no scroll
        // target and no keyboard.
        if (position < lastSize) {
            publication = publicationAdapter.getPublicationByPosition(position);
            if (publication == null) {
                emptyFragmentPos = position;
            }
            return PublicationDetailsListFragment.newInstance(publication,
                    storageName,
                    publication == null ? null : publicationAdapter.getScrollTargetComment(publication.getId()),
                    publicationAdapter.showKeyboardOnStart());
        }

        return PublicationDetailsListFragment.newInstance(publication,
                storageName, null, false);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Timber.d("setPrimaryItem called for position %d", position);
        super.setPrimaryItem(container, position, object);
        if (lastPosition == position) {
            return;
        }
        // The placeholder position gets a placeholder event instead of a publication event.
        if (position == emptyFragmentPos) {
            if (publicationAdapterEvents != null)
                publicationAdapterEvents.onPlaceholderSelected(position);
        } else {
            if (publicationAdapterEvents != null)
                publicationAdapterEvents.onPublicationSelected(position);
        }
        // This check runs independently of the two selection events above, so near the end the
        // listener receives both.
        if (position >= getCount() - LOAD_MORE_POSITION) {
            if (publicationAdapterEvents != null)
                publicationAdapterEvents.onRequestMore(position);
        }
        lastPosition = position;
    }

    @Override
    public int getCount() {
        return lastSize;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before super so the pager reads the new count when it calls getCount.
        lastSize = publicationAdapter.getPublicationsCount();
        super.notifyDataSetChanged();
    }

    public void setPublicationAdapterEvents(IPublicationAdapterEvents publicationAdapterEvents) {
        this.publicationAdapterEvents = publicationAdapterEvents;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to drop and recreate every page on each notify.
        return PagerAdapter.POSITION_NONE;
    }

    public interface IPublicationAdapter {
        int getPublicationsCount();
        PublicationViewItem getPublicationByPosition(int position);
        String getStorageName();
        Integer getScrollTargetComment(Integer publicationId);
        boolean showKeyboardOnStart();
    }

    public interface IPublicationAdapterEvents {
        void onPublicationSelected(int position);
        void onPlaceholderSelected(int pos);
        void onRequestMore(int position);
    }
}
