/*
 * Host-run tests of the publication list screens against a local server, logged in as user "1001":
 * the main feed, the questions and ideas tabs, and the topic, author and company pages. Most tests
 * open a screen and poll with waitUntil until shown() reports the expected publication ids from
 * the list's adapter. Other tests check several things: that tabs and hidden-publication sheets
 * survive recreation, that a shared-message tap reaches only the handler it was bound with, and
 * that link taps carry an Authorization header only for the server's own URL. The last checks that
 * the feed gets its topic pages after a failed first catalog load.
 */
package ru.ralvoza.space.activities.publications.list;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.company.activity.CompanyDetailsActivity;
import ru.ralvoza.space.activities.publications.adapters.AbstractPublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxSharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.handlers.AttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationDialogFragment;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TeaserPublicationItem;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic.PublicationByTopicActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user.PublicationByUserActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.ideas.IdeaPublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.questions.QuestionPublicationsActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.network.responses.ProfileAdditionalParams;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.host;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** F1-F6, F8: the list screens page through the stand-in's publications and show their header. */
@RunWith(HostTestRunner.class)
public class PublicationListsTest {
    /**
     * A new server for each test: setUp starts it and logs in, and tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Ids of the publications whose rows the screen's list shows, in order. */
    public static Set<Integer> shown(Activity activity) {
        // Searching from the window's decor view also finds a list hosted inside a fragment.
        return shown(activity.getWindow().getDecorView());
    }

    /** The same for the list under a view, such as a pager's page. */
    public static Set<Integer> shown(View root) {
        // The LinkedHashSet keeps adapter order and keeps one id when several items share the same
        // parent publication.
        Set<Integer> ids = new LinkedHashSet<>();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Returns an empty set until the list and its publication adapter exist, so callers can
        // poll it.
        if (list == null || !(list.getAdapter() instanceof AbstractPublicationRecyclerAdapter)) return ids;
        for (ViewItem item : ((AbstractPublicationRecyclerAdapter) list.getAdapter()).getItems()) {
            // A teaser item is replaced by its parent, so its publication id is counted.
            if (item instanceof TeaserPublicationItem) item = ((TeaserPublicationItem) item).getParent();
            // Items that are not publication parts, or that have no parent id, add nothing.
            if (item instanceof IPublicationPartView && ((IPublicationPartView) item).getParentPublicationId() != null) {
                ids.add(((IPublicationPartView) item).getParentPublicationId());
            }
        }
        return ids;
    }

    private static Set<Integer> ids(Integer... ids) {
        // Set equality ignores order, so comparing against shown() checks which ids are shown, not
        // their order.
        return new HashSet<>(Arrays.asList(ids));
    }

    /** The intent a static start method sends. */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the next recorded intent, so successive calls return successive
        // launches. The assertion fails when nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void feedShowsTheFirstPageOfAllPublications() throws Exception {
        PublicationListActivity feed = open(PublicationListActivity.class, null);
        // The test waits for five rows first, so the exact comparison runs on a complete first
        // page.
        waitUntil(() -> shown(feed).size() == 5);
        assertEquals(ids(112, 111, 110, 109, 108), shown(feed));
        // no list card shows the moderator buttons (only the details bind them, for a moderator)
        waitUntil(() -> feed.findViewById(R.id.remove_button) != null);
        assertEquals(View.GONE, feed.findViewById(R.id.remove_button).getVisibility());
    }

    @Test
    public void questionsAndIdeasTabsListTheirOwnPublications() throws Exception {
        QuestionPublicationsActivity questions = open(QuestionPublicationsActivity.class, null);
        waitUntil(() -> shown(questions).equals(ids(110, 107, 104)));
        IdeaPublicationsListActivity ideas = open(IdeaPublicationsListActivity.class, null);
        waitUntil(() -> shown(ideas).equals(ids(111, 108, 105)));
    }

    @Test
    public void ideasAndQuestionsTabsRecreatedAfterRotationHoldOneListEach() throws Exception {
        assertOneListAfterRecreate(IdeaPublicationsListActivity.class, ids(111, 108, 105));
        assertOneListAfterRecreate(QuestionPublicationsActivity.class, ids(110, 107, 104));
    }

    private static <T extends AppCompatActivity> void assertOneListAfterRecreate(Class<T> tab, Set<Integer> expected) throws Exception {
        // setup() takes the tab through creation to resumed. recreate() then rebuilds it the way a
        // rotation does, restoring fragments from saved state.
        ActivityController<T> controller = Robolectric.buildActivity(tab).setup();
        waitUntil(() -> shown(controller.get()).equals(expected));
        controller.recreate();
        T recreated = controller.get();
        waitUntil(() -> shown(recreated).equals(expected));
        // Exactly one fragment in the list container shows that the recreated tab did not add a
        // second list on top of the restored one.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_list_content).count());
    }

    @Test
    public void topicPageShowsTheTopicAndItsPublications() throws Exception {
        TopicViewItem topic = new TopicViewItem();
        topic.setId(2L);
        topic.setTitle("Облигации");
        topic.setLabel("bonds");
        // startTopic only sends an intent. started() picks that intent up, so the screen is opened
        // with the extras built from the topic.
        PublicationByTopicActivity.startTopic(host(), topic);
        PublicationByTopicActivity screen = open(PublicationByTopicActivity.class, started());
        // The header shows the topic's title, as set on the item above.
        assertEquals("Облигации", ((TextView) screen.findViewById(R.id.filter_title)).getText().toString());
        waitUntil(() -> shown(screen).equals(ids(110, 109, 102)));
    }

    @Test
    public void authorPageShowsTheAuthorAndHisPublications() throws Exception {
        User author = new User();
        author.setId("2");
        author.setFullName("Пётр Соколов");
        PublicationByUserActivity.startUser(host(), author);
        PublicationByUserActivity screen = open(PublicationByUserActivity.class, started());
        assertEquals("Пётр Соколов", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
        waitUntil(() -> shown(screen).equals(ids(110, 107, 104, 101)));
    }

    @Test
    public void companyAuthorOpensTheCompanyPageOthersTheAuthorPage() throws Exception {
        PublicationListActivity feed = open(PublicationListActivity.class, null);
        // The handler is built with null for two collaborators, which showUserPublications does
        // not need here.
        PublicationNavigationEventsHandler handler = new PublicationNavigationEventsHandler(feed, null, null, "all");
        User company = new User();
        company.setId("3");
        company.setFullName("Space Инвест");
        // A user whose additional params carry a company description is routed to the company
        // page. After the params are set to null, the same user goes to the author page.
        ProfileAdditionalParams params = new ProfileAdditionalParams();
        params.setCompanyDescription("Инвестиционная компания");
        company.setAdditionalParams(params);
        // The feed's own launch may have left intents recorded, so they are cleared and started()
        // returns the one from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        handler.showUserPublications(company);
        Intent intent = started();
        assertEquals(CompanyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CompanyDetailsActivity page = open(CompanyDetailsActivity.class, intent);
        assertEquals("Space Инвест", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        waitUntil(() -> shown(page).equals(ids(111, 108, 105)));

        company.setAdditionalParams(null);
        handler.showUserPublications(company);
        assertEquals(PublicationByUserActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void feedStartedFromALimitedPushShowsTheReadLimiter() throws Exception {
        // startWithPopup sends an intent for publication 112 with a title and a tariff text. The
        // feed must then show its read limiter under hidden_dialog_fragment_tag.
        PublicationListActivity.startWithPopup(RuntimeEnvironment.getApplication(), 112, "Идея недели", "Инвестор", null);
        AppCompatActivity feed = open(PublicationListActivity.class, started());
        waitUntil(() -> feed.getSupportFragmentManager().findFragmentByTag("hidden_dialog_fragment_tag") != null);
    }

    /** The text the sheet or dialog under the tag shows, or null while there is none. */
    private static String sheetText(AppCompatActivity screen, String tag) {
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while the fragment or its view is missing, so callers can poll until the
        // text appears.
        return sheet == null || sheet.getView() == null ? null
                : ((TextView) sheet.getView().findViewById(R.id.text_info)).getText().toString();
    }

    @Test
    public void hiddenPublicationSheetsKeepTheirTextsWhenTheScreenIsRecreated() throws Exception {
        PublicationListActivity.startWithPopup(RuntimeEnvironment.getApplication(), 112, "Идея недели", "Инвестор", null);
        // The feed is built from the intent startWithPopup sent, so the popup extras reach it.
        ActivityController<PublicationListActivity> feed = Robolectric.buildActivity(PublicationListActivity.class, started()).setup();
        waitUntil(() -> "Инвестор".equals(sheetText(feed.get(), "hidden_dialog_fragment_tag")));
        // After recreation the sheet's text must come back from saved state, because the extras
        // are not sent again.
        feed.recreate();
        waitUntil(() -> "Инвестор".equals(sheetText(feed.get(), "hidden_dialog_fragment_tag")));

        ActivityController<QuestionPublicationsActivity> questions = Robolectric.buildActivity(QuestionPublicationsActivity.class).setup();
        // One sheet is opened through the activity's method, under hidden_dialog_fragment_tag as
        // the later check shows. A second is shown directly under the tag "centered", so that both
        // kinds are recreated together.
        questions.get().showHiddenTariffRestrictions("88001234567", "https://broker.example/tariffs", "Инвестор");
        new HiddenPublicationDialogFragment("88001234567", "https://broker.example/tariffs", "Трейдер")
                .show(questions.get().getSupportFragmentManager(), "centered");
        waitUntil(() -> sheetText(questions.get(), "centered") != null);
        questions.recreate();
        // String.valueOf turns a missing sheet into "null" instead of throwing. endsWith matches
        // the tariff name at the end of each sheet's text.
        waitUntil(() -> String.valueOf(sheetText(questions.get(), "hidden_dialog_fragment_tag")).endsWith("Инвестор")
                && String.valueOf(sheetText(questions.get(), "centered")).endsWith("Трейдер"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The proxy records each call's method name in order and returns null from every call.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
    }

    @Test
    public void sharedMessageTapReachesOnlyTheHandlerItWasBoundWith() throws Exception {
        Activity screen = open(PublicationListActivity.class, null);
        // The view holder is built on a throwaway FrameLayout parent and reused for every binding
        // below.
        AtonxSharedMessageRecyclerItemViewHolder holder = SharedMessageItemBinder.getAtonxViewHolder(new FrameLayout(screen), screen);
        List<String> calls = new ArrayList<>();
        AttachEvents attach = recorder(AttachEvents.class, calls);
        PublicationNavigationEvents navigation = recorder(PublicationNavigationEvents.class, calls);
        // Three items: one locked by a hidden-publication view, one with only a title, and one
        // with only a body.
        PublicationViewItem locked = new PublicationViewItem();
        locked.setId(105);
        locked.setPublicationTitle("Идея недели");
        locked.setHiddenPublicationView(new HiddenPublicationView());
        PublicationViewItem teaser = new PublicationViewItem();
        teaser.setId(111);
        teaser.setPublicationTitle("Идея недели");
        PublicationViewItem plain = new PublicationViewItem();
        plain.setId(110);
        plain.setHtmlBody("Текст");

        // Each item is bound once with only the navigation handler and once with only the attach
        // handler, with a tap after each binding. Six taps give three calls: the locked item
        // reaches navigation, and the other two reach attach. So a tap reaches only the handler it
        // was bound with, and a null handler gets nothing.
        for (PublicationViewItem item : Arrays.asList(locked, teaser, plain)) {
            item.setRepostLink("Space Инвест");
            SharedMessageItemBinder.drawBaseAtonxSharedMessageInPublication(item, holder, navigation, null);
            holder.buttonHolder.performClick();
            SharedMessageItemBinder.drawBaseAtonxSharedMessageInPublication(item, holder, null, attach);
            holder.buttonHolder.performClick();
        }
        assertEquals(Arrays.asList("onTariffHiddenPublicationClick", "showRePost", "showRePost"), calls);
    }

    private static Bundle linkHeaders() {
        // The headers bundle attached to the next started intent.
        return started().getBundleExtra(Browser.EXTRA_HEADERS);
    }

    @Test
    public void linkTapSendsTheSessionTokenToTheAppsServerAlone() throws Exception {
        Activity feed = open(PublicationListActivity.class, null);
        AttachEventsHandler handler = new AttachEventsHandler(feed, null, null, "feed", 0);
        // A URL under the server's address gets a Bearer header with the stored access token. A
        // URL on another host gets no Authorization header.
        handler.linkUrlClick(server.url() + "docs/tariffs");
        assertEquals("Bearer " + SettingsStorage.getAccessToken(), linkHeaders().getString("Authorization"));
        handler.linkUrlClick("https://news.example/markets");
        assertNull(linkHeaders().getString("Authorization"));
    }

    @Test
    public void failedLoadMoreReachingAListNotYetDrawnIsIgnored() {
        // The fragment is created but never attached, so removeLoader runs on a list that was
        // never drawn. The test passes if the call does not throw.
        PublicationListFragment.createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, "feed").removeLoader();
    }

    @Test
    public void feedGetsTheTopicPagesOnceTheCatalogLoadsAfterAFailedFirstLoad() throws Exception {
        // The first catalog load finds no server and no cached catalog.
        String endpoint = SettingsStorage.getURLEndpoint();
        // The endpoint is pointed at a local port with no server, so the first catalog load fails.
        SettingsStorage.setURLEndpoint("http://127.0.0.1:1");
        // A one-element array lets the error callback set the flag from inside the lambda.
        boolean[] failed = {false};
        RepositoryManager.getTopicCatalogRepository().getTopicsCatalogSubject().subscribe(list -> { }, e -> failed[0] = true);
        waitUntil(() -> failed[0]);
        // The real endpoint is restored before the feed opens, so the next catalog load can
        // succeed.
        SettingsStorage.setURLEndpoint(endpoint);

        PublicationListActivity feed = open(PublicationListActivity.class, null);
        PagerAdapter pages = ((ViewPager) feed.findViewById(R.id.viewPager)).getAdapter();
        // The count check keeps the index from going negative. The wait ends when the last page is
        // titled with the topic, which shows the topic pages arrived after the failed first load.
        waitUntil(() -> pages.getCount() > 0 && "Облигации".equals(String.valueOf(pages.getPageTitle(pages.getCount() - 1))));
    }
}
