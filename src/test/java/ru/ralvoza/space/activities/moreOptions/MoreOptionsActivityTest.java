/*
 * Checks as user "1001" that the More tab's font item opens the font size screen marked as coming
 * from options, and that its profile item opens the profile screen.
 */
package ru.ralvoza.space.activities.moreOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;

/** The More tab: its menu opens the settings screens. */
@RunWith(HostTestRunner.class)
public class MoreOptionsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // A logged-in user is set up before the menu screen is built.
        logIn(server, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuOpensFontAndProfileSettings() throws Exception {
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class).setup().get();
        more.findViewById(R.id.menu_item_font).performClick();
        // The font screen must receive IS_FROM_OPTIONS set to true, with false as the default when
        // it is missing.
        assertEquals(true, next(ChooseFontSizeActivity.class).getBooleanExtra(ChooseFontSizeActivity.IS_FROM_OPTIONS, false));
        more.findViewById(R.id.menu_item_profile).performClick();
        next(LoginProfileActivity.class);
    }
}
