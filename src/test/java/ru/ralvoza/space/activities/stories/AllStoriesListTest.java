/*
 * Runs the stories list screen against a local StubServer after a login made in setUp; tearDown
 * stops the server after each test. Each test opens the screen the way a caller would, through
 * AllStoriesListActivity.start on a plain host activity, and then builds the screen from the
 * intent that start recorded. The first test waits for the first page, asks the presenter for
 * more, and checks that tapping the first story starts the publication details screen. The second
 * test checks that the loaded rows are neither lost nor doubled when the screen is recreated.
 */
package ru.ralvoza.space.activities.stories;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** E5: the stories screen lists the stand-in's stories, pages on, and opens a story's publication. */
@RunWith(HostTestRunner.class)
public class AllStoriesListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // logIn receives the running server, so it has to follow startServer.
        logIn(server, "1000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storiesAreListedPagedAndOpenTheirPublication() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches the screen for a result, so the recorded intent is taken from the
        // for-result queue and then handed to the screen under test.
        AllStoriesListActivity.start(feed, "s1", true);
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        AllStoriesListActivity screen = Robolectric.buildActivity(AllStoriesListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.items_recycler);

        // the first page (3 stories) replaces the placeholders
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.getAdapter().getItemViewType(0) != 0 && list.getAdapter().getItemCount() == 3);
        // loadMore is called on the presenter directly instead of scrolling. The count going from
        // 3 to 5 means a second page of 2 stories was appended.
        screen.presenter.loadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);

        // The click must start PublicationDetailsListActivity with the story's publication id in
        // PUBLICATION_ID. The default of 0 given to getIntExtra would show if the extra were
        // missing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicationDetailsListActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(112, details.getIntExtra("PUBLICATION_ID", 0));
    }

    @Test
    public void pagedStoriesAreListedOnceAfterTheScreenIsRecreated() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        AllStoriesListActivity.start(feed, "s1", true);
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The controller is kept so that the same screen can be recreated later in the test.
        ActivityController<AllStoriesListActivity> controller = Robolectric.buildActivity(AllStoriesListActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.items_recycler);
        // A count of 3 alone could still be placeholder rows, so the wait also needs a non-zero
        // view type at position 0.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getAdapter().getItemViewType(0) != 0);
        controller.get().presenter.loadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);

        // a rotation replays the view state to the new screen: the 3 stories and the page of 2
        controller.recreate();
        // After recreate, controller.get() returns the new activity, so the list is looked up
        // again. The old reference belongs to the destroyed screen.
        RecyclerView recreated = controller.get().findViewById(R.id.items_recycler);
        // Exactly 5, not 10: replaying the 3 stories and the page of 2 must not append them twice.
        assertEquals(5, recreated.getAdapter().getItemCount());
    }
}
