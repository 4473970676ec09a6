/*
 * Robolectric end-to-end tests of app-wide behaviour against a stub server: process start and
 * session restore, routing of API error codes to screens, tab-bar navigation, logout, account
 * switching, caching of system parameters, offline feed caches, and the photo picker. Each test
 * starts the server first and stops it last. Helpers sign in, open screens through
 * StartAndLoginSupport and poll asynchronous results with waitUntil. External ids and database
 * names are compared through the md5 of the plain user id. openGallery and takePhoto are public
 * static, so other tests can use them.
 */
package ru.ralvoza.space;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import retrofit2.http.GET;
import retrofit2.http.Path;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.moreOptions.MoreOptionsActivity;
import ru.ralvoza.space.activities.portfolio.login.PortfolioBlockedActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.ideas.IdeaPublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.questions.QuestionPublicationsActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.service.BlockedAppActivity;
import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.activities.service.UpdateAppActivity;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.SessionsDatabase;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.sysparams.ISystemParametersRepository;
import ru.ralvoza.space.repositories.sysparams.SystemParametersRepository;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.GidShowStorage;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;
import ru.ralvoza.space.utilities.Utils;
import rx.Observable;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.host;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;
import static ru.ralvoza.space.activities.login.LoginFlowTest.enterPhone;
import static ru.ralvoza.space.activities.publications.list.PublicationListsTest.shown;

/** The core jobs: process start, API-error routing, tab bar, logout, sessions, caches, picker. */
@RunWith(HostTestRunner.class)
public class CoreJobsTest {
    /** Any path of the stand-in answering an error flag, as every route of the real server may. */
    interface Flag {
        /**
         * The path segment becomes the error code that the route added in
         * errorFlagsOpenTheirScreensAndPublicZoneKeepsSessions sends back.
         */
        @GET("api/flag/{error}")
        Observable<BaseResponse> get(@Path("error") String error);
    }

    private StubServer server;
    private AtonApplication app;
    /**
     * The application's own session manager, so the tests observe exactly the sessions the app
     * uses.
     */
    private SessionManager sessions;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = AtonApplication.getApp();
        sessions = app.getSessionManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and stores the session, as the code check does; the user's database exists then (profile load). */
    private void signIn(String userId) {
        logIn(server, userId);
        // Blocking on io makes sure the session exists before the test goes on.
        sessions.addSession(userId).subscribeOn(Schedulers.io()).toBlocking().first();
        // Opening the writable database creates the current user's database file.
        Observable.fromCallable(() -> AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase())
                .subscribeOn(Schedulers.io()).toBlocking().first();
    }

    private static String md5(String id) {
        // Stored external ids are the md5 of the plain id, so expected values are computed the
        // same way.
        return Utils.stringMd5(id);
    }

    private String dbName() {
        // The name of the database AppDatabase currently uses, which identifies the active user as
        // session_<md5>_db.
        return AppDatabase.getInstance(app).getOpenHelper().getDatabaseName();
    }

    @Test
    public void startLoadsStoredSessionsOrRecreatesOneFromTheStoredId() throws Exception {
        logIn(server, "1001");
        String token = SettingsStorage.getAccessToken();
        // Calling onCreate again acts as a process start with the token and id already stored.
        app.onCreate();
        waitUntil(() -> md5("1001").equals(sessions.getCurrentUserExternalId()));
        // The restart keeps the token that was already stored.
        assertEquals(token, SettingsStorage.getAccessToken());

        // The next start finds that session in sessions_db rather than the stored id.
        SettingsStorage.setExternalId("1002");
        // Clearing the manager's in-memory sessions makes the second onCreate load them again.
        sessions.setSessions(null);
        app.onCreate();
        waitUntil(() -> md5("1001").equals(sessions.getCurrentUserExternalId()));
    }

    @Test
    public void unauthorizedAnswerClearsSessionsAndOpensLogin() throws Exception {
        signIn("1001");
        // A stale token. Both callbacks of the call are empty, so the test checks only the
        // resulting screen and cleared sessions.
        SettingsStorage.setAccessToken("expired");
        RestClient.getProfileService().getUserProfile().subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
        next(LoginByPhoneNumberActivity.class);
        waitUntil(() -> sessions.getCurrentUserExternalId() == null);
    }

    @Test
    public void errorFlagsOpenTheirScreensAndPublicZoneKeepsSessions() throws Exception {
        // Every flag path answers HTTP 400 with its own segment as the error code; for example,
        // /api/flag/e_blocked gives e_blocked.
        server.route("GET", "/api/flag/{error}", r -> StubServer.Response.error(400, r.path("error"), "flag"));
        Flag flag = RestClient.getRetrofit().create(Flag.class);
        signIn("1001");
        // The public-zone screen opened here is what the 401 check below depends on.
        open(BlockedAppActivity.class, null);

        // A public-zone screen keeps the sessions on 401 and opens nothing.
        SettingsStorage.setAccessToken("expired");
        // The error is turned into an empty stream and the call is awaited, so any start it caused
        // would happen before the check.
        RestClient.getProfileService().getUserProfile().subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty()).toBlocking().lastOrDefault(null);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        flag.get("e_blocked").subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
        next(BlockedAppActivity.class);
        // A blocked app keeps the user signed in; only e_access_denied, at the end, clears the
        // sessions.
        assertEquals(md5("1001"), sessions.getCurrentUserExternalId());
        flag.get("e_update_required").subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
        next(UpdateAppActivity.class);
        // The update flag also leaves the app reporting that an update is required.
        assertTrue(app.checkAppRequiredUpdate());
        flag.get("e_portfolio_blocked").subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
        next(PortfolioBlockedActivity.class);
        flag.get("e_access_denied").subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
        next(BlockedAppActivity.class);
        waitUntil(() -> sessions.getCurrentUserExternalId() == null);
    }

    @Test
    public void tabBarOpensOtherTabsAndDoubleTapOnActiveTabReloads() throws Exception {
        signIn("1001");
        IdeaPublicationsListActivity ideas = open(IdeaPublicationsListActivity.class, null);
        waitUntil(() -> shown(ideas).contains(111));
        // Idea 113 is added on the server after the first load, so only a reload can show it.
        PublicationStore.of(server).add(113, 1765900001000L, "3", "message", "Идея: новая", PublicationStore.IDEAS_TOPIC);
        // Two clicks on the tab that is already active make the double tap that reloads the list.
        ideas.findViewById(R.id.holder_button_ideas).performClick();
        ideas.findViewById(R.id.holder_button_ideas).performClick();
        waitUntil(() -> shown(ideas).contains(113));

        // Tapping the other tabs starts their screens.
        ideas.findViewById(R.id.holder_button_more_settings).performClick();
        next(MoreOptionsActivity.class);
        ideas.findViewById(R.id.holder_button_publication_list).performClick();
        next(PublicationListActivity.class);
    }

    @Test
    public void logoutWipesUserDataAndOpensLogin() throws Exception {
        signIn("1001");
        // Non-default font size and promo, so the checks below show that logout resets them; 14 is
        // the value expected afterwards.
        SettingsStorage.setFontSize(18);
        SettingsStorage.setPromo("PROMO");
        BaseActivity screen = open(BlockedAppActivity.class, null);
        screen.logout();
        next(LoginByPhoneNumberActivity.class);
        waitUntil(() -> sessions.getCurrentUserExternalId() == null);
        assertTrue(screen.isFinishing());
        // Token and external id read back as empty strings, the promo as null.
        assertEquals("", SettingsStorage.getAccessToken());
        assertEquals("", SettingsStorage.getExternalId());
        assertEquals(14, SettingsStorage.getFontSize());
        assertEquals(null, SettingsStorage.getPromo());
        // No session may remain in the sessions database; it is counted on an io thread.
        assertEquals(0, Observable.fromCallable(() -> SessionsDatabase.getInstance(app).getSessionDao().getAllSessions().size())
                .subscribeOn(Schedulers.io()).toBlocking().first().intValue());
    }

    @Test
    public void adminEntersAsAUserAndReturnsToHisOwnAccount() throws Exception {
        signIn("1000");
        GidShowStorage.getInstance().setShownFirstGid();
        GidShowStorage.getInstance().setShownSecondGid();
        // The admin's token, which must come back after he returns to his own account.
        String token = SettingsStorage.getAccessToken();
        // The entered number signs in as user 1001, whose database then becomes the active one.
        more("Администратор", "Войти под другим пользователем").findViewById(R.id.menu_item_enter_different_acc).performClick();
        enterPhone(next(LoginByPhoneNumberActivity.class), "+7 999 123 45 67");
        next(ChooseFontSizeActivity.class);
        assertEquals("session_" + md5("1001") + "_db", dbName());
        // Under the other user, the same menu item offers a return to the admin's own account.
        more("Иван Петров", "Вернуться в свой аккаунт").findViewById(R.id.menu_item_enter_different_acc).performClick();

        // The return goes through the splash screen and then the feed. Waiting for feed items
        // shows that a session is live again.
        open(SplashScreenActivity.class, next(SplashScreenActivity.class));
        PublicationListActivity feed = open(PublicationListActivity.class, next(PublicationListActivity.class));
        waitUntil(() -> !shown(feed).isEmpty());
        assertEquals("1000", SettingsStorage.getExternalId());
        assertEquals(token, SettingsStorage.getAccessToken());
        // Id, token and database all belong to the admin again, and the last call checks that his
        // menu item is back.
        assertEquals("session_" + md5("1000") + "_db", dbName());
        more("Администратор", "Войти под другим пользователем");
    }

    /** Ещё once the user's profile is loaded (as any tab loads it), showing his name and its second-account item. */
    private MoreOptionsActivity more(String name, String accountItem) throws InterruptedException {
        // Opened once so the profile gets cached, then opened again so the new screen is built
        // while that profile is there.
        open(MoreOptionsActivity.class, null);
        waitUntil(() -> RepositoryManager.getCurrentUserRepository().getCachedUser() != null);
        MoreOptionsActivity more = open(MoreOptionsActivity.class, null);
        // Waits for both texts, since they can be filled in after the screen opens.
        waitUntil(() -> name.contentEquals(((TextView) more.findViewById(R.id.user_name)).getText())
                && accountItem.contentEquals(((TextView) more.findViewById(R.id.enter_different_acc_options_text_title)).getText()));
        return more;
    }

    @Test
    public void loadedSystemParametersServeTheCacheAndTheNextStart() throws Exception {
        ISystemParametersRepository repository = RepositoryManager.getSystemParametersRepository();
        // Clearing the current parameters makes the repository load them from the server.
        repository.resetCurrentSystemParameters();
        boolean[] loaded = new boolean[1];
        repository.loadSystemParameters().subscribe(p -> loaded[0] = true, e -> { });
        waitUntil(() -> loaded[0]);
        // The share URL is the stub server's base URL followed by message/.
        assertEquals(server.url() + "message/", repository.getCachedSystemParameters().getBaseShareUrl());
        // A new process's repository reads them back from the disk cache.
        assertEquals(server.url() + "message/", new SystemParametersRepository().getCachedSystemParameters().getBaseShareUrl());
    }

    /** Launches the app as Android does: the ids its feed shows, then those of the questions tab. */
    private List<List<Integer>> shownFromStart() throws Exception {
        // The splash screen goes on to the feed, which is then opened with the intent it started.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        PublicationListActivity feed = open(PublicationListActivity.class, next(PublicationListActivity.class));
        waitUntil(() -> !shown(feed).isEmpty());
        feed.findViewById(R.id.holder_button_question_publications).performClick();
        QuestionPublicationsActivity questions = open(QuestionPublicationsActivity.class, next(QuestionPublicationsActivity.class));
        waitUntil(() -> !shown(questions).isEmpty());
        // Copies are returned so later changes to the live lists cannot alter the result.
        return Arrays.asList(new ArrayList<>(shown(feed)), new ArrayList<>(shown(questions)));
    }

    @Test
    public void feedPagesShowTheirCachedListsWhenTheServerCannotBeReached() throws Exception {
        logIn(server, "1001");
        GidShowStorage.getInstance().setShownFirstGid();
        GidShowStorage.getInstance().setShownSecondGid();
        List<List<Integer>> loaded = shownFromStart();
        // The feed shows five ids, newest first, and the questions tab shows three.
        assertEquals(Arrays.asList(Arrays.asList(112, 111, 110, 109, 108), Arrays.asList(110, 107, 104)), loaded);

        // The next start, a new process, finds no server: the pages show the lists they saved.
        server.stop();
        // Resetting the storage manager stands for a new process. With the server stopped, both
        // pages must show what they had saved.
        StorageManager.resetManager();
        assertEquals(loaded, shownFromStart());
    }

    /** The picker opened by the intent a screen started it with, camera and storage allowed, a camera app at hand. */
    public static GalleryActivity openGallery(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so the picker can offer its camera tile.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A fake camera activity with an ACTION_IMAGE_CAPTURE filter in the default category, so
        // the picker's capture intent resolves.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return open(GalleryActivity.class, intent);
    }

    /** Taps the picker's camera tile and answers as a camera app: a 400×300 photo written through the uri it was given, which is returned. */
    public static Uri takePhoto(GalleryActivity gallery) throws Exception {
        RecyclerView grid = gallery.findViewById(R.id.gallery_view);
        waitUntil(() -> {
            // Each check advances the main looper by 20 ms so the grid can lay out and fill.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return grid.getChildCount() > 0;
        });
        // The first cell is the camera tile.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] shot = new ShadowActivity.IntentForResult[1];
        // Peeks at the capture intent to keep it, then takes it off the queue.
        waitUntil(() -> (shot[0] = shadowOf(gallery).peekNextStartedActivityForResult()) != null);
        shadowOf(gallery).getNextStartedActivityForResult();
        // EXTRA_OUTPUT holds the uri the picker wants the camera to write to.
        Uri photo = shot[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics paint = image.getGraphics();
        paint.setColor(Color.ORANGE);
        paint.fillRect(0, 0, 400, 300);
        // The JPEG is written through the content resolver to that uri, as a camera app would.
        try (OutputStream out = gallery.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(image, "jpg", out);
        }
        // The result is RESULT_OK with no data intent, because the photo is already at the uri.
        shadowOf(gallery).receiveResult(shot[0].intent, Activity.RESULT_OK, null);
        return photo;
    }

    @Test
    public void galleryReturnsTheTakenPhotoUriWithoutCrop() throws Exception {
        Activity caller = host();
        GalleryActivity.startNoCrop(caller, false, 7);
        // The picker is opened with the very intent startNoCrop started from the caller.
        GalleryActivity gallery = openGallery(shadowOf(caller).getNextStartedActivityForResult().intent);
        Uri photo = takePhoto(gallery);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Without a crop step, the result data is the same uri the camera wrote to.
        assertEquals(photo, shadowOf(gallery).getResultIntent().getData());
        assertTrue(photo != null && gallery.isFinishing());
    }
}
