package ru.ralvoza.space.activities.settings;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.AuthRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static ru.ralvoza.space.activities.P2Support.host;
import static ru.ralvoza.space.activities.P2Support.logIn;
import static ru.ralvoza.space.activities.P2Support.next;
import static ru.ralvoza.space.activities.P2Support.open;
import static ru.ralvoza.space.activities.P2Support.startServer;

/** S9 profile name, S10 font size, in the first-run order: profile, then font, then the feed. */
@RunWith(HostTestRunner.class)
public class ProfileAndFontTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newProfileNameIsSavedThenFontChoiceOpens() throws Exception {
        LoginProfileActivity.start(host(), "Анна");
        LoginProfileActivity profile = open(LoginProfileActivity.class, next(LoginProfileActivity.class));
        ((EditText) profile.findViewById(R.id.edit_text_name)).setText("Анна Смирнова");
        profile.findViewById(R.id.next_button).performClick();
        next(ChooseFontSizeActivity.class);
        assertEquals("Анна Смирнова", AuthRoutes.users(server).get("1002").name);
    }

    @Test
    public void firstRunFontTapSavesSizeAndOpensFeed() throws Exception {
        ChooseFontSizeActivity.start(RuntimeEnvironment.getApplication());
        ChooseFontSizeActivity font = open(ChooseFontSizeActivity.class, next(ChooseFontSizeActivity.class));
        font.findViewById(R.id.choose_font_large).performClick();
        assertEquals(ChooseFontSizeActivity.FONT_SIZE_LARGE, SettingsStorage.getFontSize());
        next(PublicationListActivity.class);
    }

    @Test
    public void fontFromSettingsIsSavedOnlyByTheButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFontSizeActivity.class)
                .putExtra(ChooseFontSizeActivity.IS_FROM_OPTIONS, true);
        ChooseFontSizeActivity font = open(ChooseFontSizeActivity.class, intent);
        font.findViewById(R.id.choose_font_medium).performClick();
        assertEquals(0, SettingsStorage.getFontSize());
        font.findViewById(R.id.button_enter).performClick();
        assertEquals(ChooseFontSizeActivity.FONT_SIZE_MEDIUM, SettingsStorage.getFontSize());
    }
}
