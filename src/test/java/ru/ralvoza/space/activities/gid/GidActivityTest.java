/*
 * Checks that skipping to the last page of the first guide and tapping Next opens the publication
 * feed and clears the show flags of both guides.
 */
package ru.ralvoza.space.activities.gid;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.GidShowStorage;

import static org.junit.Assert.assertFalse;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;

/** The guides: finishing the first guide marks both guides shown and opens the feed. */
@RunWith(HostTestRunner.class)
public class GidActivityTest {
    @Test
    public void finishingFirstGuideOpensFeed() throws Exception {
        FirstGidActivity gid = Robolectric.buildActivity(FirstGidActivity.class).setup().get();
        ViewPager pager = gid.findViewById(R.id.content_swipe);
        // Jumps straight to the last page without animation: with count pages the last index is
        // count - 1, for example 3 pages give index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // On the last page Next ends the guide, so the next started screen must be the feed.
        gid.findViewById(R.id.button_next).performClick();
        next(PublicationListActivity.class);
        // Both flags are cleared by finishing the first guide, so the second guide is not shown
        // afterwards either.
        assertFalse(GidShowStorage.getInstance().isNeedToShowFirstGid());
        assertFalse(GidShowStorage.getInstance().isNeedToShowSecondGid());
    }
}
