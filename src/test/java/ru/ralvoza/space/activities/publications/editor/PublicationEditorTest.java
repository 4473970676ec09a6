/*
 * Host-run tests of the publication editor against a local server, logged in as user "1001". One
 * test posts a question, then checks that the server stored it as a question and that the
 * questions feed the editor opens lists it. Another checks when the publish button is enabled. A
 * third uploads a file through the upload model, hands the finished task back to the editor as an
 * activity result, and checks that the stored publication carries that upload's id. The helpers
 * open the editor, set its text and look for a publication id among a feed's adapter items.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.AbstractPublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.questions.QuestionPublicationsActivity;
import ru.ralvoza.space.activities.upload.UploadFileActivity;
import ru.ralvoza.space.activities.upload.UploadFileModel;
import ru.ralvoza.space.activities.upload.UploadTask;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** D3 the editor posts a question that the feed shows; D4 files uploaded from it go along. */
@RunWith(HostTestRunner.class)
public class PublicationEditorTest {
    /**
     * A new server for each test: setUp starts it and logs in, and tearDown stops it, so
     * publications stored by one test do not reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Logging in needs the server just started, so these two steps stay in this order.
        logIn(server, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PublicationEditorActivity openEditor() {
        // Every test opens the editor this way, with the boolean extra FROM_APP set to true.
        return open(PublicationEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicationEditorActivity.class).putExtra("FROM_APP", true));
    }

    /**
     * The tests read the publish button's enabled state right after this call, so the button
     * follows the text as soon as it is set.
     */
    private static void type(PublicationEditorActivity editor, String text) {
        ((WatcherEditText) editor.findViewById(R.id.edit_text_comment)).setText(text);
    }

    private static boolean feedShows(Activity feed, int id) {
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        // Returns false instead of failing while the list or its publication adapter is not there
        // yet, so waitUntil can poll it.
        if (list == null || !(list.getAdapter() instanceof AbstractPublicationRecyclerAdapter)) return false;
        for (ViewItem item : ((AbstractPublicationRecyclerAdapter) list.getAdapter()).getItems()) {
            // Integer.valueOf(id).equals(...) compares without unboxing, so items whose parent id
            // is null simply don't match.
            if (item instanceof IPublicationPartView && Integer.valueOf(id).equals(((IPublicationPartView) item).getParentPublicationId())) return true;
        }
        return false;
    }

    @Test
    public void publishedQuestionShowsInTheQuestionsFeedOpenedAfter() throws Exception {
        PublicationEditorActivity editor = openEditor();
        type(editor, "Какие облигации выбрать на год?");
        editor.findViewById(R.id.button_publish).performClick();
        // The editor finishes only after publishing, so this wait also covers the server round
        // trip.
        waitUntil(editor::isFinishing);
        // The activity the editor launched is read from the application's record of started
        // intents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionPublicationsActivity.class.getName(), next.getComponent().getClassName());
        // Publication 113 in the server's store is the one just posted; its message_type must be
        // "question".
        assertEquals("question", PublicationStore.of(server).find(113).get("message_type").getAsString());

        // Opening the intent the editor sent gives the feed the same extras the app would pass.
        QuestionPublicationsActivity questions = open(QuestionPublicationsActivity.class, next);
        waitUntil(() -> feedShows(questions, 113));
    }

    @Test
    public void publishNeedsTextBesidesAPublicationLink() {
        PublicationEditorActivity editor = openEditor();
        View publish = editor.findViewById(R.id.button_publish);
        // Text that is only whitespace leaves publish disabled, and so does a publication link on
        // its own. A link with other words beside it enables the button.
        type(editor, "   ");
        assertFalse(publish.isEnabled());
        type(editor, "https://app.example/web/shared/get?id=5");
        assertFalse(publish.isEnabled());
        type(editor, "Смотрите https://app.example/web/shared/get?id=5");
        assertTrue(publish.isEnabled());
    }

    @Test
    public void fileUploadedFromTheAttachButtonIsSentWithThePublication() throws Exception {
        // The current user is loaded into the cache before the editor opens, because the attach
        // button is asserted visible right after opening.
        RepositoryManager.getCurrentUserRepository().getCurrentUserAsync().subscribe(u -> { }, e -> { });
        waitUntil(() -> RepositoryManager.getCurrentUserRepository().getCachedUser() != null);
        PublicationEditorActivity editor = openEditor();
        View attach = editor.findViewById(R.id.attach_file_button);
        assertEquals(View.VISIBLE, attach.getVisibility());
        attach.performClick();
        // The attach tap starts an activity for a result, and that request is recorded on the
        // editor's shadow.
        Intent upload = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(UploadFileActivity.class.getName(), upload.getComponent().getClassName());

        // What the upload screen does for one picked file, then its result.
        File file = File.createTempFile("report", ".pdf");
        // A small temporary file whose content begins with a PDF header.
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        UploadTask task = new UploadTask();
        task.setSourceInfo(new FileContent(editor, Uri.fromFile(file)));
        // Errors are swallowed here. The test moves on only once waitUntil sees task.isDone().
        new UploadFileModel().uploadFile(task).subscribe(t -> { }, e -> { });
        waitUntil(task::isDone);
        // The result takes the form the editor reads: the finished tasks as a parcelable list
        // under TASKS_LIST.
        Intent result = new Intent().putParcelableArrayListExtra("TASKS_LIST", new ArrayList<>(Collections.singletonList(task)));
        // Passing the recorded request intent lets the shadow deliver the result with the matching
        // request code.
        shadowOf(editor).receiveResult(upload, Activity.RESULT_OK, result);

        type(editor, "Отчёт во вложении");
        SystemClock.sleep(1000); // past the single-tap guard the publish button shares with other buttons
        editor.findViewById(R.id.button_publish).performClick();
        waitUntil(editor::isFinishing);
        // The stored publication must list exactly one attached file, whose id equals the id the
        // upload returned.
        JsonObject files = PublicationStore.of(server).find(113).getAsJsonObject("attached_files");
        assertEquals(1, files.get("count").getAsInt());
        assertEquals(task.getUploadId(), files.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
    }
}
