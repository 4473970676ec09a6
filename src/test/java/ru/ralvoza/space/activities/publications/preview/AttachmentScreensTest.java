package ru.ralvoza.space.activities.publications.preview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.qualification.QualificationActivity;
import ru.ralvoza.space.activities.publications.storage.publications.SinglePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.youtube.YoutubePlayerActivity;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.P2Support.logIn;
import static ru.ralvoza.space.activities.P2Support.open;
import static ru.ralvoza.space.activities.P2Support.startServer;
import static ru.ralvoza.space.activities.P2Support.waitUntil;

/** D6 attachment preview, D7 the YouTube player start, D8 the qualification confirmation. */
@RunWith(HostTestRunner.class)
public class AttachmentScreensTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PreviewAttachAtonxActivity preview(String name, String type, boolean image) {
        AttachFileViewItem attach = new AttachFileViewItem(ViewType.ATTACH_FILE);
        attach.setName(name);
        attach.setUrl(server.url() + "files/" + name);
        attach.setAttachType(type);
        attach.setImage(image);
        return open(PreviewAttachAtonxActivity.class,
                new Intent(app, PreviewAttachAtonxActivity.class).putExtra("INCOMING_ATTACH", attach));
    }

    @Test
    public void pdfAndImageAttachmentsAreShownOthersAreNot() throws Exception {
        PreviewAttachAtonxActivity pdf = preview("report.pdf", "PDF", false);
        waitUntil(() -> pdf.findViewById(R.id.pdf_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.document_holder).getVisibility());

        PreviewAttachAtonxActivity image = preview("chart.png", "IMAGE", true);
        waitUntil(() -> image.findViewById(R.id.photo_view).getVisibility() == View.VISIBLE);

        PreviewAttachAtonxActivity other = preview("table.xls", "XLS", false);
        waitUntil(() -> other.findViewById(R.id.label_cannot_show_file).getVisibility() == View.VISIBLE);
    }

    @Test
    public void youtubeLinkPlaysInAppOnlyWithTheYoutubeApp() throws Exception {
        YoutubePlayerActivity.start(host, "abc123");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        YoutubePlayerActivity.start(host, "abc123");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        YoutubePlayerActivity screen = open(YoutubePlayerActivity.class, player);
        assertFalse(screen.isFinishing());
        // The title comes from the oEmbed lookup, answered by the stand-in.
        TextView title = screen.findViewById(R.id.title_view);
        waitUntil(() -> title.getText().toString().contains("abc123"));
    }

    @Test
    public void confirmedQualificationOpensTheBlockedPublication() throws Exception {
        PublicationViewItem blocked = new PublicationViewItem();
        blocked.setId(110);
        SinglePublicationStorage storage = new SinglePublicationStorage();
        storage.updatePublicationViewItem(blocked);
        StorageManager.getManager().putStorage("qualification-test", storage);

        QualificationActivity.start(host, 110, "qualification-test", 7);
        QualificationActivity screen = open(QualificationActivity.class, shadowOf(app).getNextStartedActivity());
        View accept = screen.findViewById(R.id.button_accept);
        waitUntil(accept::isEnabled);
        accept.performClick();
        waitUntil(screen::isFinishing);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicationDetailsListActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(110, details.getIntExtra("PUBLICATION_ID", -1));
    }
}
