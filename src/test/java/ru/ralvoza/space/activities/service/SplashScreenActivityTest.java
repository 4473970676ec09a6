/*
 * Checks where the splash screen sends a user. A logged-out user goes to phone login, and a
 * logged-in user sees the first guide until both guides are marked shown, then the publication
 * feed. An ESIA return link goes to the portfolio host with its code, and a blocked or outdated
 * app goes to its own screen. setUp gives each test a new StubServer, and tearDown stops it.
 */
package ru.ralvoza.space.activities.service;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.gid.FirstGidActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.GidShowStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;

/** The launcher, the blocked app and the forced update. */
@RunWith(HostTestRunner.class)
public class SplashScreenActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ru.ralvoza.space.activities.StartAndLoginSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null intent launches the activity with its default intent; otherwise the given intent,
     * such as a deep link, is delivered to it.
     */
    private void launch(Intent intent) {
        if (intent == null) {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
        } else {
            Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        }
    }

    @Test
    public void loggedOutUserGetsPhoneLogin() throws Exception {
        launch(null);
        next(LoginByPhoneNumberActivity.class);
    }

    @Test
    public void loggedInUserSeesGuidesOnceThenFeed() throws Exception {
        logIn(server, "1001");
        launch(null);
        next(FirstGidActivity.class);
        // Both guides must be marked shown before the next launch leads to the feed rather than a
        // guide.
        GidShowStorage.getInstance().setShownFirstGid();
        GidShowStorage.getInstance().setShownSecondGid();
        launch(null);
        next(PublicationListActivity.class);
    }

    @Test
    public void esiaReturnLinkOpensPortfolioConfirmation() throws Exception {
        logIn(server, "1001");
        GidShowStorage.getInstance().setShownFirstGid();
        GidShowStorage.getInstance().setShownSecondGid();
        // The code query parameter is expected to arrive as the ESIA_CODE extra; the state
        // parameter is not checked.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/esia?code=c1&state=s1")));
        assertEquals("c1", next(PortfolioHostActivity.class).getStringExtra("ESIA_CODE"));
    }

    @Test
    public void blockedUserAndRequiredUpdateGetTheirScreens() throws Exception {
        // Blocking opens BlockedAppActivity at once. A required update then opens
        // UpdateAppActivity, and a later launch of the splash screen lands there again, so the
        // update state holds across launches.
        AtonApplication.getApp().onUserBlocked("e_blocked");
        next(BlockedAppActivity.class);
        AtonApplication.getApp().onUpdateRequired("e_update_required");
        next(UpdateAppActivity.class);
        launch(null);
        next(UpdateAppActivity.class);
    }
}
