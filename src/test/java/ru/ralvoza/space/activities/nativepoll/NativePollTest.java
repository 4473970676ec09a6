/*
 * Starts the start poll as the splash screen would and answers, skips or leaves it. The result is
 * checked in what the server saved and in the SettingsStorage flags. setUp logs in as "1000",
 * loads the system parameters and marks a poll as due after registration, which lets PollStarter
 * open the poll screen instead of the feed. startAfterSplash builds the screen from the started
 * intent and waits until its rows are laid out, so the tests can tap view holders by adapter
 * position.
 */
package ru.ralvoza.space.activities.nativepoll;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.nativepoll.mvp.NativePollActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.pushes.PushListAndSettingsTest;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.PollRoutes;
import ru.ralvoza.space.stubserver.StubServer;
import ru.ralvoza.space.ui.CheckableFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/**
 * E4: the start poll after the splash: questions from the stand-in, answered, saved, then the feed.
 * The stand-in's start poll: a yes/no question, a required single choice, an optional multiple one.
 */
@RunWith(HostTestRunner.class)
public class NativePollTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1000");
        // Loads the system parameters first, then sets the after-registration flag that the start
        // checks.
        PushListAndSettingsTest.loadSystemParams();
        SettingsStorage.setNeedPollAfterRegister(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the poll as the splash screen does and opens the screen it starts. */
    private ActivityController<NativePollActivity> startAfterSplash() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter is expected to open the poll screen here, and the feed once the poll is
        // passed.
        PollStarter.startAfterSplash(host);
        Intent intent = next(NativePollActivity.class);
        ActivityController<NativePollActivity> controller = Robolectric.buildActivity(NativePollActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_poll_questions);
        // spacer, description, spacer, then each question followed by a spacer
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9 && row(list, 5) != null);
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the row has no bound view holder yet, which startAfterSplash waits out.
        return holder == null ? null : holder.itemView;
    }

    private static String buttonText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.button_text)).getText().toString();
    }

    @Test
    public void answeredPollIsSavedMarkedPassedAndLeadsToTheFeed() throws Exception {
        NativePollActivity screen = startAfterSplash().get();
        RecyclerView list = screen.findViewById(R.id.recycler_poll_questions);
        // With no answers the button reads as a skip.
        assertEquals("Пропустить", buttonText(screen));

        row(list, 3).findViewById(R.id.yes_button).performClick();
        // Row 5 is the second question, the required single choice; tapping its third option
        // selects child index 2.
        View radio = row(list, 5).findViewById(R.id.answers_holder);
        ((android.view.ViewGroup) radio).getChildAt(2).findViewById(R.id.item_checkbox).performClick();
        // every required question is answered: the button sends
        assertEquals("Далее", buttonText(screen));

        screen.findViewById(R.id.next_button).performClick();
        next(PublicationListActivity.class);
        waitUntil(() -> PollRoutes.saved(server).containsKey("1000/startpoll"));
        JsonArray saved = PollRoutes.saved(server).get("1000/startpoll");
        // Saved per question in order: the yes answer as true, the single choice as 2, and for the
        // third question an array of three elements.
        assertTrue(saved.get(0).getAsBoolean());
        assertEquals(2, saved.get(1).getAsInt());
        assertEquals(3, saved.get(2).getAsJsonArray().size());
        waitUntil(() -> SettingsStorage.isPollPassed("startpoll"));
        // Sending the poll marks it passed and clears the after-registration flag.
        assertFalse(SettingsStorage.isNeedPollAfterRegister());

        // a passed poll is not shown again
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Once passed, the starter goes straight to the feed.
        PollStarter.startAfterSplash(host);
        next(PublicationListActivity.class);
    }

    @Test
    public void unansweredPollIsSkippedWithoutSaving() throws Exception {
        NativePollActivity screen = startAfterSplash().get();
        // Tapping the button with no answers skips to the feed without sending anything.
        screen.findViewById(R.id.next_button).performClick();
        next(PublicationListActivity.class);
        assertTrue(PollRoutes.saved(server).isEmpty());
        assertFalse(SettingsStorage.isPollPassed("startpoll"));
    }

    @Test
    public void draftAnswersAreRestoredWhenThePollIsOpenedAgain() throws Exception {
        ActivityController<NativePollActivity> first = startAfterSplash();
        RecyclerView list = first.get().findViewById(R.id.recycler_poll_questions);
        row(list, 3).findViewById(R.id.no_button).performClick();
        // The pause lets the draft answer be stored before the screen is torn down; the second
        // open must find it.
        Thread.sleep(600);
        first.pause().stop().destroy();

        RecyclerView again = startAfterSplash().get().findViewById(R.id.recycler_poll_questions);
        // The reopened poll must show the stored no answer checked and yes unchecked.
        assertTrue(((CheckableFrameLayout) row(again, 3).findViewById(R.id.no_button)).isChecked());
        assertFalse(((CheckableFrameLayout) row(again, 3).findViewById(R.id.yes_button)).isChecked());
    }
}
