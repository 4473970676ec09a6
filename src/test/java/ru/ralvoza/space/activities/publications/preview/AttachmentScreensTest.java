/*
 * Drives the attachment preview, the YouTube player start and the qualification screen against a
 * stub server with a logged-in user. Each test starts from a plain host activity and reads what it
 * starts through Robolectric shadows, then opens that screen with open. For attachments,
 * uploadAndOpen first uploads a file through the app's own upload service, so the preview loads it
 * back from the server. Permission results and download requests are delivered and inspected by
 * hand through shadows, because Robolectric does not drive them on its own.
 */
package ru.ralvoza.space.activities.publications.preview;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.AttachFilesTransformer;
import ru.ralvoza.space.activities.publications.qualification.QualificationActivity;
import ru.ralvoza.space.activities.publications.storage.publications.SinglePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.youtube.YoutubePlayerActivity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AttachFile;
import ru.ralvoza.space.network.upload.FileUploadHelper;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** D6 attachment preview, D7 the YouTube player start, D8 the qualification confirmation. */
@RunWith(HostTestRunner.class)
public class AttachmentScreensTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare activity that only starts other screens, so shadowOf(host) can hand back the intents
     * it sent.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logIn, which signs in user 1001 against it; a new
        // server is started for each test and stopped in tearDown.
        server = startServer();
        logIn(server, "1001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A file uploaded as the editor uploads it, opened from its row as a publication's file rows open it. */
    private PreviewAttachAtonxActivity uploadAndOpen(String name, String type, byte[] content) throws Exception {
        // The file goes into the app's cache directory under the requested name, so the uploaded
        // file, and later the download, carry that name.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content);
        // toBlocking().first() waits for the upload response. AttachFilesTransformer then turns
        // the returned file info into the item that the preview's start takes.
        AttachFile info = RestClient.getFileService()
                .upload(FileUploadHelper.prepareMultiplyBodyFromFile(file, name, type, "attach")).toBlocking().first().getFileInfo();
        PreviewAttachAtonxActivity.start(host, AttachFilesTransformer.transform(info));
        // The preview is started for a result, so its intent is read from the for-result queue
        // rather than from the plain started-activity queue.
        return open(PreviewAttachAtonxActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
    }

    @Test
    public void uploadedPdfShowsItsPagesAndDownloadsUnderItsName() throws Exception {
        // A minimal PDF whose page tree has /Count 2 and two page objects, so the viewer should
        // report two pages. ISO_8859_1 turns each character into exactly one byte.
        byte[] pdf = ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 595 842] >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 595 842] >> endobj\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        PreviewAttachAtonxActivity preview = uploadAndOpen("report.pdf", "application/pdf", pdf);
        PDFView pages = preview.findViewById(R.id.pdf_view);
        // The PDF is fetched and rendered off the calling thread, so the page count is read only
        // once the view turns visible.
        waitUntil(() -> pages.getVisibility() == View.VISIBLE);
        assertEquals(2, pages.getPageCount());

        // The download button is on screen; a tap asks for storage, and once that is allowed the
        // system's download manager gets the file's url and name.
        View download = preview.findViewById(R.id.button_download_file);
        // getGlobalVisibleRect returns true only when some part of the button lies inside the
        // visible window.
        assertTrue(download.getGlobalVisibleRect(new Rect()));
        download.performClick();
        // The shadow records the permission request instead of showing a dialog. The test grants
        // those permissions and calls onRequestPermissionsResult itself with the same request
        // code.
        ShadowActivity.PermissionsRequest ask = shadowOf(preview).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        preview.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Index 0 is the first request the screen enqueued with the system download manager.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals("report.pdf", shadowOf(request).getDestination().getLastPathSegment());
        // What the download manager then fetches, with the request's headers.
        URLConnection fetch = new URL(shadowOf(request).getUri().toString()).openConnection();
        shadowOf(request).getRequestHeaders().forEach(h -> fetch.setRequestProperty(h.first, h.second));
        assertArrayEquals(pdf, fetch.getInputStream().readAllBytes());
        assertEquals("application/pdf", fetch.getContentType());
    }

    @Test
    public void uploadedImageIsDrawnOtherFilesAreNot() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 40 by 30 RGB image encoded as PNG gives the photo view a real bitmap to
        // decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        PreviewAttachAtonxActivity image = uploadAndOpen("chart.png", "image/png", png.toByteArray());
        PhotoView photo = image.findViewById(R.id.photo_view);
        waitUntil(() -> photo.getVisibility() == View.VISIBLE && photo.getDrawable() != null);

        // A two-byte spreadsheet under a type the preview neither draws nor renders, so it shows
        // the cannot-show label.
        PreviewAttachAtonxActivity other = uploadAndOpen("table.xls", "application/vnd.ms-excel", new byte[]{1, 2});
        waitUntil(() -> other.findViewById(R.id.label_cannot_show_file).getVisibility() == View.VISIBLE);

        // The screen is closed while the image is on its way to it: nothing reaches the closed screen.
        ActivityController<PreviewAttachAtonxActivity> closing =
                Robolectric.buildActivity(PreviewAttachAtonxActivity.class, image.getIntent()).setup();
        // The same image intent is opened again on a controller that the test can drive through
        // pause, stop and destroy.
        waitUntil(() -> ((PhotoView) closing.get().findViewById(R.id.photo_view)).getDrawable() != null);
        // showUnSupport shows the label, and showImage starts loading the image again. The 300 ms
        // sleep gives that load time to run before the screen is destroyed.
        closing.get().showUnSupport();
        closing.get().showImage();
        Thread.sleep(300);
        closing.pause().stop().destroy();
        // Running the main looper delivers anything still posted. The label staying visible shows
        // that no image result changed the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, closing.get().findViewById(R.id.label_cannot_show_file).getVisibility());
    }

    @Test
    public void youtubeLinkPlaysInAppOnlyWithTheYoutubeApp() throws Exception {
        // No YouTube app is installed yet, so the start falls back to an ACTION_VIEW intent.
        YoutubePlayerActivity.start(host, "abc123");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // Registering a package under the YouTube app's name in the shadow package manager makes
        // the same call start the in-app player instead.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        YoutubePlayerActivity.start(host, "abc123");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        YoutubePlayerActivity screen = open(YoutubePlayerActivity.class, player);
        // The player screen stays open instead of finishing right after it starts.
        assertFalse(screen.isFinishing());
        // The title comes from the oEmbed lookup, answered by the stand-in.
        TextView title = screen.findViewById(R.id.title_view);
        // The title arrives asynchronously and is expected to contain the video id abc123.
        waitUntil(() -> title.getText().toString().contains("abc123"));
    }

    @Test
    public void confirmedQualificationOpensTheBlockedPublication() throws Exception {
        // The blocked publication with id 110 is registered under the key qualification-test. The
        // screen is started with that same key and id so it can find the publication.
        PublicationViewItem blocked = new PublicationViewItem();
        blocked.setId(110);
        SinglePublicationStorage storage = new SinglePublicationStorage();
        storage.updatePublicationViewItem(blocked);
        StorageManager.getManager().putStorage("qualification-test", storage);

        QualificationActivity.start(host, 110, "qualification-test", 7);
        QualificationActivity screen = open(QualificationActivity.class, shadowOf(app).getNextStartedActivity());
        View accept = screen.findViewById(R.id.button_accept);
        // The accept button is enabled only after the screen has finished loading, so the click
        // waits for it.
        waitUntil(accept::isEnabled);
        accept.performClick();
        waitUntil(screen::isFinishing);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicationDetailsListActivity.class.getName(), details.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the assertion instead of matching by chance.
        assertEquals(110, details.getIntExtra("PUBLICATION_ID", -1));
    }
}
