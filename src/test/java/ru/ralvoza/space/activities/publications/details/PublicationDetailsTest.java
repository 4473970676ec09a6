/*
 * Robolectric tests of the publication details, search and qualification screens, run against a
 * fresh StubServer with profile 1001 signed in. Static helpers, shared with other tests in the
 * package, read the screen through its adapters rather than its views: lists finds every details
 * page list, rows joins their items, and count filters those items by class and an optional
 * publication id. started takes the next activity launch recorded by the application, so each call
 * consumes one intent, and the tests open activities from it. row scrolls to an item so that its
 * view holder exists before a click.
 */
package ru.ralvoza.space.activities.publications.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.AbstractPublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity;
import ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity;
import ru.ralvoza.space.activities.publications.list.PublicationListsTest;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.publications.qualification.QualificationActivity;
import ru.ralvoza.space.activities.publications.search.mvp.SearchActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/**
 * D1 single details with a new comment (and a moderator's removal), D5 search and D2 the details pager opened from a result, D8
 * the qualification from a locked publication's details.
 */
@RunWith(HostTestRunner.class)
public class PublicationDetailsTest {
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

    /** The lists of every details page the screen holds. */
    static List<RecyclerView> lists(AppCompatActivity activity) {
        // Fragments without a view, and lists with another adapter, are skipped.
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.publication_details_list);
            if (list != null && list.getAdapter() instanceof AbstractPublicationRecyclerAdapter) lists.add(list);
        }
        return lists;
    }

    static List<ViewItem> items(RecyclerView list) {
        return ((AbstractPublicationRecyclerAdapter) list.getAdapter()).getItems();
    }

    /** Rows of every details page the screen holds. */
    static List<ViewItem> rows(AppCompatActivity activity) {
        List<ViewItem> rows = new ArrayList<>();
        for (RecyclerView list : lists(activity)) rows.addAll(items(list));
        return rows;
    }

    static long count(AppCompatActivity activity, Class<?> type, Integer publicationId) {
        // A null publicationId counts every row of the type; otherwise only PublicationViewItem
        // rows with that id count.
        return rows(activity).stream().filter(r -> type.isInstance(r)
                && (publicationId == null || r instanceof PublicationViewItem && publicationId.equals(((PublicationViewItem) r).getId()))).count();
    }

    static Intent started() {
        // Each call pops one recorded launch, so launches are taken in the order the activities
        // were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Scrolls the list to its first row of the given kind (and publication id) and returns its view. */
    static View row(RecyclerView list, Class<?> type, Integer publicationId) throws InterruptedException {
        // position stops at the first match; with no match it ends at the item count, past the
        // last row, and the wait below never finds a holder.
        int position = 0;
        for (ViewItem item : items(list)) {
            if (type.isInstance(item) && (publicationId == null || publicationId.equals(((PublicationViewItem) item).getId()))) break;
            position++;
        }
        // A separate copy is needed because the lambda can capture only an effectively final
        // variable, and the loop counter changes.
        int row = position;
        // Scrolling first makes the RecyclerView bind that row, so a view holder exists for it.
        list.scrollToPosition(row);
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void qualifiedInvestorsPublicationOpensFromItsCardAndUnlocksOnceTheQualificationIsConfirmed() throws Exception {
        PublicationListActivity feed = open(PublicationListActivity.class, null);
        // Publication 108 is the locked one; the top area of its card opens the details pager.
        waitUntil(() -> PublicationListsTest.shown(feed).contains(108));
        row(feed.findViewById(R.id.recyclerView), PublicationViewItem.class, 108).findViewById(R.id.holder_publication_top).performClick();
        PublicationDetailsListActivity details = open(PublicationDetailsListActivity.class, started());
        // The locked publication shows as a single hidden row until the qualification is
        // confirmed.
        waitUntil(() -> count(details, HiddenPublicationView.class, null) == 1);
        // The pager may hold several pages, so the list containing the hidden row is picked.
        RecyclerView page = lists(details).stream()
                .filter(list -> items(list).stream().anyMatch(HiddenPublicationView.class::isInstance)).findFirst().get();
        // The hidden row's action button opens the qualification screen.
        row(page, HiddenPublicationView.class, null).findViewById(R.id.btn_action).performClick();

        QualificationActivity qualification = open(QualificationActivity.class, started());
        TextView text = qualification.findViewById(R.id.qualification_text_large);
        // the screen's texts are the stand-in's system parameters
        waitUntil(() -> text.getText().toString().startsWith("Квалифицированный инвестор вправе"));
        qualification.findViewById(R.id.button_accept).performClick();
        // The acceptance must reach the server, as seen in its log, and the open details must drop
        // the hidden row without being reopened.
        waitUntil(() -> server.log().contains("profile 1001 qualified") && count(details, HiddenPublicationView.class, null) == 0);
        // The publication itself now shows in place of the hidden row.
        assertTrue(count(details, PublicationViewItem.class, 108) > 0);
    }

    @Test
    public void singleDetailsShowThePublicationAndACommentAddedThere() throws Exception {
        // A bare Activity serves as the launcher, and started then returns the intent it fired.
        DetailsActivityStarter.startSingleForMessageId(Robolectric.buildActivity(Activity.class).setup().get(), "110");
        PublicationDetailsSingleActivity details = open(PublicationDetailsSingleActivity.class, started());
        // Publication 110 comes with two comments.
        waitUntil(() -> count(details, PublicationViewItem.class, 110) > 0 && count(details, CommentViewItem.class, null) == 2);

        // Tapping the comment label opens the input panel.
        details.findViewById(R.id.label_comment).performClick();
        WatcherEditText input = details.findViewById(R.id.edit_text_comment);
        input.setText("Спасибо, полезно");
        details.findViewById(R.id.send_message_holder).performClick();

        // The new comment appears in the list, and the stored comment count rises to 3.
        waitUntil(() -> count(details, CommentViewItem.class, null) == 3);
        assertEquals(3, PublicationStore.of(server).find(110).getAsJsonObject("comments").get("count").getAsInt());
    }

    @Test
    public void listWrittenOnSeparateLinesShowsOneBulletAnItem() throws Exception {
        // the body's line breaks become br tags between the list tags
        PublicationStore.of(server).find(110).addProperty("body_html", "<ul>\n<li>Акции</li>\n<li>Облигации</li>\n</ul>");
        DetailsActivityStarter.startSingleForMessageId(Robolectric.buildActivity(Activity.class).setup().get(), "110");
        PublicationDetailsSingleActivity details = open(PublicationDetailsSingleActivity.class, started());
        waitUntil(() -> count(details, PublicationViewItem.class, 110) > 0);
        PublicationViewItem item = (PublicationViewItem) rows(details).stream().filter(PublicationViewItem.class::isInstance).findFirst().get();
        // getHtmlBody may be null; String.valueOf turns that into text with no bullets, so such
        // parts do not change the count.
        String body = item.getBody().stream().map(part -> String.valueOf(part.getHtmlBody())).reduce("", String::concat);
        // Two list items must give exactly two bullet characters, so the br tags from the line
        // breaks add no bullets.
        assertEquals(2, body.chars().filter(c -> c == '\u2022').count());
    }

    @Test
    public void moderatorRemovesThePublicationFromItsDetails() throws Exception {
        // Profile 1000 is signed in over 1001 for this test.
        logIn(server, "1000");
        // the feed loads the signed-in user, whose role gives the details their moderator buttons
        open(PublicationListActivity.class, null);
        waitUntil(() -> RepositoryManager.getCurrentUserRepository().getCachedUser() != null);
        // Launches left over from the feed are cleared, so that started returns the details
        // launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DetailsActivityStarter.startSingleForMessageId(Robolectric.buildActivity(Activity.class).setup().get(), "110");
        PublicationDetailsSingleActivity details = open(PublicationDetailsSingleActivity.class, started());
        waitUntil(() -> details.findViewById(R.id.remove_button) != null && details.findViewById(R.id.remove_button).isShown());
        details.findViewById(R.id.remove_button).performClick();
        // The removal is confirmed with the dialog's positive button and must delete publication
        // 110 from the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> PublicationStore.of(server).find(110) == null);
    }

    @Test
    public void mentionTypedAfterAtIsLookedUpAndReplacedByThePickedUsersAlias() throws Exception {
        DetailsActivityStarter.startSingleForMessageId(Robolectric.buildActivity(Activity.class).setup().get(), "110");
        PublicationDetailsSingleActivity details = open(PublicationDetailsSingleActivity.class, started());
        details.findViewById(R.id.label_comment).performClick();
        View panel = details.findViewById(R.id.holder_select_user_view);
        WatcherEditText input = panel.findViewById(R.id.edit_text_comment);
        input.setText("Спасибо ");
        // The cursor is put at the end, so the mention is inserted after the typed text, as typing
        // would place it.
        input.setSelection(input.length());
        input.getText().insert(input.getSelectionStart(), "@ан");
        RecyclerView users = panel.findViewById(R.id.list_view_users);
        waitUntil(() -> {
            // The list is measured and laid out by hand on each poll, because view holders exist
            // only after a layout pass.
            users.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            users.layout(0, 0, 800, 800);
            RecyclerView.ViewHolder row = users.findViewHolderForAdapterPosition(0);
            // The first suggestion is clicked once present; the poll ends when '@ан' has been
            // replaced by the alias user1 followed by a space.
            if (row != null) row.itemView.performClick();
            return input.getText().toString().equals("Спасибо user1 ");
        });
    }

    @Test
    public void missingPublicationShowsItWasRemoved() throws Exception {
        // Id 999 has no publication in the store.
        DetailsActivityStarter.startSingleForMessageId(Robolectric.buildActivity(Activity.class).setup().get(), "999");
        PublicationDetailsSingleActivity details = open(PublicationDetailsSingleActivity.class, started());
        waitUntil(() -> details.findViewById(R.id.holder_publication_not_found).getVisibility() == View.VISIBLE);
        // The not-found holder shows the publication-removed text.
        assertEquals(details.getString(R.string.publication_details_was_removed),
                ((TextView) details.findViewById(R.id.publication_not_found_text)).getText().toString());
    }

    @Test
    public void searchFindsPublicationsAndOpensTheDetailsPagerOnOne() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        ((WatcherEditText) search.findViewById(R.id.search_panel)).setText("облигац");
        RecyclerView results = search.findViewById(R.id.search_result_adapter);
        List<Integer> found = new ArrayList<>();
        waitUntil(() -> {
            // found is cleared on each poll, so ids from earlier polls do not pile up.
            found.clear();
            if (results.getAdapter() instanceof AbstractPublicationRecyclerAdapter) {
                for (Object item : ((AbstractPublicationRecyclerAdapter) results.getAdapter()).getItems()) {
                    if (item instanceof PublicationViewItem) found.add(((PublicationViewItem) item).getId());
                }
            }
            // Exactly three results must match the query.
            return found.size() == 3;
        });
        assertTrue(found.contains(110));

        // Opening a result launches the details pager activity, which is checked by its class
        // name.
        search.showPublicationDetails(110);
        Intent intent = started();
        assertEquals(PublicationDetailsListActivity.class.getName(), intent.getComponent().getClassName());
        PublicationDetailsListActivity pager = open(PublicationDetailsListActivity.class, intent);
        waitUntil(() -> count(pager, PublicationViewItem.class, 110) > 0);
    }

    @Test
    public void shortQueryShowsTheHintInsteadOfSearching() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        ((WatcherEditText) search.findViewById(R.id.search_panel)).setText("об");
        TextView empty = search.findViewById(R.id.empty_result_text);
        waitUntil(() -> search.getString(R.string.search_not_enought_text).equals(empty.getText().toString()));
    }
}
