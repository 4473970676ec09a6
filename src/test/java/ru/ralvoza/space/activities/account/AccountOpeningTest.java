/*
 * Drives one user's account-opening request, for user "1002", from first creation to signed
 * documents and bank requisites. Some tests call the portfolio account service directly to put the
 * request into a given state, and others walk the screens under Robolectric. Every assertion on
 * progress reads the request back from the stub server's AccountRoutes map, so the tests check the
 * server-side status moving through CREATED, DATA_CHECKED, DATA_CONFIRMED and DOCS_SIGNED. Screen
 * hops use next to get the intent for the expected class and open to build that screen from it.
 * waitUntil polls each condition because results arrive asynchronously.
 */
package ru.ralvoza.space.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.agreement.AccountOpenAgreementFragment;
import ru.ralvoza.space.activities.account.open.documents.DocumentsPreviewActivity;
import ru.ralvoza.space.activities.account.open.message.AccountOpenMessageFragment;
import ru.ralvoza.space.activities.account.open.otp.AccountOpenOtpActivity;
import ru.ralvoza.space.activities.account.open.passport.ScanPassportActivity;
import ru.ralvoza.space.activities.account.open.phone.AccountChangePhoneFragment;
import ru.ralvoza.space.activities.account.open.questionnaire.QuestFragment;
import ru.ralvoza.space.activities.account.transfer.BankRequisitesActivity;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.saveAgent.SaveAgentActivity;
import ru.ralvoza.space.network.PortfolioAccountService;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.stubserver.AccountRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;
import static ru.ralvoza.space.activities.portfolio.PortfolioJobsTest.portfolioTab;
import static ru.ralvoza.space.activities.portfolio.PortfolioJobsTest.press;

/** A1-A8: the account request of a user without a brokerage account, as the app moves it on. */
@RunWith(HostTestRunner.class)
public class AccountOpeningTest {
    /**
     * Recreated in every setUp and stopped in tearDown, so no test sees another test's requests.
     */
    private StubServer server;
    /**
     * Fetched only after logIn, and used to create or advance the request without going through
     * the screens.
     */
    private PortfolioAccountService api;

    @Before
    public void setUp() throws Exception {
        // The order matters: the server must be running before logIn can reach it, and the service
        // is taken only after the user is logged in.
        server = startServer();
        logIn(server, "1002");
        api = RestClient.getPortfolioAccountService();
    }

    /** A plain screen to start others from (the static starters need an Activity context). */
    private static Activity launcher() {
        // Built and set up at once so that static start helpers get a resumed Activity to call
        // startActivity on; the tests then pick up the resulting intent with next.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's startServer begin from an empty request map.
        server.stop();
    }

    private AccountRoutes.AccountRequest request() {
        // Returns null until a request exists for "1002", which is why the ESIA test waits for a
        // non-null value before reading fields.
        return AccountRoutes.requests(server).get("1002");
    }

    private static MultipartBody.Part scan() {
        // A form part named "attach" with a three-byte JPEG-typed body; the upload calls here only
        // check that the call succeeds, not the image.
        return MultipartBody.Part.createFormData("attach", "page.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
    }

    /** Passport sent (A3) and e-mail given: the request waits for the questionnaire. */
    private void passportAndMail() {
        assertTrue(api.createRequest("9997654321").toBlocking().first().isOk());
        assertTrue(api.uploadPassport(0, scan(), true).toBlocking().first().isOk());
        // Checked between the two page uploads: after page 0 alone the request must still be
        // CREATED, so a single page does not move it on.
        assertEquals("CREATED", request().status);
        assertTrue(api.uploadPassport(1, scan(), true).toBlocking().first().isOk());
        assertTrue(api.setMail("anna@example.com").toBlocking().first().isOk());
    }

    private Fragment hostFragment(PortfolioHostActivity host) {
        // The portfolio host swaps its current step into content_holder; tests poll this to see
        // which step the host has reached.
        return host.getSupportFragmentManager().findFragmentById(R.id.content_holder);
    }

    @Test
    public void a1_createdRequestShowsWaitingMessage() throws Exception {
        // The request is created through the API first, so the host opens with an existing request
        // and must show the waiting message rather than the no-account path.
        assertTrue(api.createRequest("9997654321").toBlocking().first().isOk());
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        waitUntil(() -> hostFragment(host) instanceof AccountOpenMessageFragment);
    }

    @Test
    public void a2_esiaReturnLinkCreatesCheckedRequest() throws Exception {
        // Starts the host as the ESIA return does; the started intent is then taken with next and
        // opened, and only that opened screen sends the code and state on.
        PortfolioHostActivity.startForEsiaConfirm(launcher(), "esia-code", "state");
        open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
        // The request appears only once the opened host has processed the return code, so it is
        // polled before its fields are read.
        waitUntil(() -> request() != null);
        assertEquals("ESIA", request().authType);
        assertEquals("DATA_CHECKED", request().status);
    }

    @Test
    public void a3_a4_scanWithAgreementAndQuestionnaireFromPortfolioTabConfirmRequest() throws Exception {
        // Follows the path for a user with neither account nor request: message, then phone
        // change, then agreement, each reached by tapping and waiting for the next fragment.
        PortfolioHostActivity host = portfolioTab();
        waitUntil(() -> hostFragment(host) instanceof PortfolioMessageFragment);
        host.findViewById(R.id.button_exit).performClick();
        waitUntil(() -> hostFragment(host) instanceof AccountChangePhoneFragment);
        host.findViewById(R.id.button_enter).performClick();
        waitUntil(() -> hostFragment(host) instanceof AccountOpenAgreementFragment);
        host.findViewById(R.id.button_agree).performClick();

        ScanPassportActivity scan = open(ScanPassportActivity.class, next(ScanPassportActivity.class));
        pickPhoto(scan, R.id.first_scan_holder);
        // The second page holder only shows after the first photo is taken in, so the second pick
        // waits for it.
        waitUntil(scan.findViewById(R.id.second_scan_holder)::isShown);
        pickPhoto(scan, R.id.second_scan_holder);
        CheckBox agreement = scan.findViewById(R.id.agreementCheckBox);
        waitUntil(agreement::isShown);
        // The agreement box is expected to come up already checked once both pages are in, so Next
        // can be tapped without touching it.
        assertTrue(agreement.isChecked());
        scan.findViewById(R.id.button_next).performClick();

        PortfolioHostActivity waiting = open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
        // Read straight after the host opens: sending both scans is enough to move the request to
        // DATA_CHECKED.
        assertEquals("DATA_CHECKED", request().status);
        waitUntil(waiting.findViewById(R.id.button_enter)::isEnabled);
        waiting.findViewById(R.id.button_enter).performClick();
        waitUntil(() -> hostFragment(waiting) instanceof QuestFragment);
        // Waits for the questionnaire to be filled in from the server before typing the INN;
        // typing earlier could be overwritten when the prefill arrives.
        waitUntil(() -> "Анна".equals(((EditText) waiting.findViewById(R.id.first_name_value)).getText().toString()));
        ((EditText) waiting.findViewById(R.id.inn_value)).setText("500100732259");
        waiting.findViewById(R.id.button_next).performClick();
        waitUntil(() -> hostFragment(waiting) instanceof AccountOpenMessageFragment);
        assertEquals("DATA_CONFIRMED", request().status);
        // The typed INN must reach the server unchanged along with the DATA_CONFIRMED status.
        assertEquals("500100732259", request().inn);
    }

    /** The photo the gallery that the scan screen opens gives back. */
    private static void pickPhoto(ScanPassportActivity scan, int holder) throws Exception {
        // Tapping the holder starts the gallery; the same Intent object must later be passed to
        // receiveResult so the result matches that request.
        scan.findViewById(holder).performClick();
        Intent gallery = next(GalleryActivity.class);
        File photo = File.createTempFile("passport", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 160x110 JPEG into the temp file, because the scan screen reads the
            // picked file rather than just its Uri.
            Bitmap.createBitmap(160, 110, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void a3_photoPickedWhileTheScanScreenWasRecreatedIsShown() throws Exception {
        // The scan screen is built directly here instead of through the login flow, so the session
        // is added and the current user is loaded by hand first.
        AtonApplication.getApp().getSessionManager().addSession("1002").subscribeOn(Schedulers.io()).toBlocking().first();
        RepositoryManager.getCurrentUserRepository().getCurrentUserAsync().subscribe(u -> { }, e -> { });
        // Waits until the user is cached, since the scan screen is expected to find it when it
        // starts.
        waitUntil(() -> RepositoryManager.getCurrentUserRepository().getCachedUser() != null);
        ActivityController<ScanPassportActivity> controller = Robolectric.buildActivity(ScanPassportActivity.class).setup();
        controller.get().findViewById(R.id.first_scan_holder).performClick();
        Intent gallery = next(GalleryActivity.class);
        // the system drops the scan screen while the gallery is in front, and brings it back
        controller.recreate();
        // After recreate the controller holds a new instance; the result goes to that one while
        // the gallery intent still comes from the old one, which is the case under test.
        ScanPassportActivity scan = controller.get();
        File photo = File.createTempFile("passport", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(160, 110, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The second holder appearing shows the recreated screen took in the first photo.
        waitUntil(scan.findViewById(R.id.second_scan_holder)::isShown);
    }

    @Test
    public void a5_a6_a8_documentsReadToEndAreSignedByCodeAndRequisitesShown() throws Exception {
        passportAndMail();
        // With the passport, mail and INN set through the API, the request is expected to be
        // DATA_CONFIRMED, as checked after the wrong code.
        api.setInn("500100732259").toBlocking().first();
        portfolioTab();
        DocumentsPreviewActivity documents = open(DocumentsPreviewActivity.class, next(DocumentsPreviewActivity.class));
        waitUntil(documents.findViewById(R.id.button_next)::isShown);
        // The preview is expected to hold two PDF pages once loaded.
        assertEquals(2, ((PDFView) documents.findViewById(R.id.pdf_view)).getPageCount());
        documents.findViewById(R.id.button_next).performClick();
        TextView button = documents.findViewById(R.id.button_continue);
        // Each poll advances the main looper clock by 10 ms so delayed posts on it can run; the
        // label is expected to change to button_data_right after the first tap on Next.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return documents.getString(R.string.button_data_right).contentEquals(button.getText());
        });
        // The second tap on Next, after the label change, leads on to the code screen.
        documents.findViewById(R.id.button_next).performClick();

        AccountOpenOtpActivity otp = open(AccountOpenOtpActivity.class, next(AccountOpenOtpActivity.class));
        // A wrong code must show the error and leave the status at DATA_CONFIRMED, while SIGN_CODE
        // then signs the documents.
        press(otp, "999");
        waitUntil(otp.findViewById(R.id.error_background)::isShown);
        assertEquals("DATA_CONFIRMED", request().status);
        press(otp, AccountRoutes.SIGN_CODE);
        PortfolioHostActivity finish = open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
        assertEquals("DOCS_SIGNED", request().status);
        // After signing, the account check must no longer report that the user has no accounts.
        assertFalse(RestClient.getPortfolioService().checkAccounts().toBlocking().first().isNoAccounts());

        waitUntil(finish.findViewById(R.id.button_account)::isShown);
        finish.findViewById(R.id.button_account).performClick();
        BankRequisitesActivity screen = open(BankRequisitesActivity.class, next(BankRequisitesActivity.class));
        // The requisites text loads asynchronously, so it is polled until the expected number
        // appears.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.requisites_value)).getText().toString().contains("044525225"));
    }

    @Test
    public void a7_agentNameIsSavedOnRequest() throws Exception {
        // A request must exist before the agent screen can save a name on it.
        api.createRequest("9997654321").toBlocking().first();
        // An empty AGENT_NAME extra opens the screen with no name filled in.
        SaveAgentActivity agent = open(SaveAgentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveAgentActivity.class).putExtra("AGENT_NAME", ""));
        ((EditText) agent.findViewById(R.id.save_agent_value)).setText("Агент 7");
        agent.findViewById(R.id.button_add_agent_name).performClick();
        // The save goes to the server asynchronously, so the stored agent is polled.
        waitUntil(() -> "Агент 7".equals(request().agent));
    }
}
