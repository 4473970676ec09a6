package ru.ralvoza.space.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.documents.DocumentsPreviewActivity;
import ru.ralvoza.space.activities.account.open.message.AccountOpenMessageFragment;
import ru.ralvoza.space.activities.account.open.otp.AccountOpenOtpActivity;
import ru.ralvoza.space.activities.account.open.questionnaire.QuestFragment;
import ru.ralvoza.space.activities.account.transfer.BankRequisitesActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.saveAgent.SaveAgentActivity;
import ru.ralvoza.space.network.PortfolioAccountService;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountRequestStatus;
import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;
import ru.ralvoza.space.stubserver.AccountRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.P2Support.logIn;
import static ru.ralvoza.space.activities.P2Support.next;
import static ru.ralvoza.space.activities.P2Support.open;
import static ru.ralvoza.space.activities.P2Support.startServer;
import static ru.ralvoza.space.activities.P2Support.waitUntil;

/** A1-A8: the account request of a user without a brokerage account, as the app moves it on. */
@RunWith(HostTestRunner.class)
public class AccountOpeningTest {
    private StubServer server;
    private PortfolioAccountService api;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1002");
        api = RestClient.getPortfolioAccountService();
    }

    /** A plain screen to start others from (the static starters need an Activity context). */
    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AccountRoutes.AccountRequest request() {
        return AccountRoutes.requests(server).get("1002");
    }

    private static MultipartBody.Part scan() {
        return MultipartBody.Part.createFormData("attach", "page.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
    }

    /** Passport sent (A3) and e-mail given: the request waits for the questionnaire. */
    private void passportAndMail() {
        assertTrue(api.createRequest("9997654321").toBlocking().first().isOk());
        assertTrue(api.uploadPassport(0, scan(), true).toBlocking().first().isOk());
        assertEquals("CREATED", request().status);
        assertTrue(api.uploadPassport(1, scan(), true).toBlocking().first().isOk());
        assertTrue(api.setMail("anna@example.com").toBlocking().first().isOk());
    }

    private Fragment hostFragment(PortfolioHostActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_holder);
    }

    @Test
    public void a1_createdRequestShowsWaitingMessage() throws Exception {
        assertTrue(api.createRequest("9997654321").toBlocking().first().isOk());
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        waitUntil(() -> hostFragment(host) instanceof AccountOpenMessageFragment);
    }

    @Test
    public void a2_esiaReturnLinkCreatesCheckedRequest() throws Exception {
        PortfolioHostActivity.startForEsiaConfirm(launcher(), "esia-code", "state");
        open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
        waitUntil(() -> request() != null);
        assertEquals("ESIA", request().authType);
        assertEquals("DATA_CHECKED", request().status);
    }

    @Test
    public void a3_a4_questionnaireShowsRecognisedDataAndInnConfirmsIt() throws Exception {
        passportAndMail();
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        waitUntil(() -> hostFragment(host) instanceof QuestFragment);
        waitUntil(() -> "Анна".equals(((EditText) host.findViewById(R.id.first_name_value)).getText().toString()));

        assertFalse(api.setInn("12").toBlocking().first().isOk());
        CheckAccountStatusResponse wrong = api.checkAccountStatus().toBlocking().first();
        assertEquals(AccountRequestStatus.DATA_CHECKED, wrong.getRequestStatus());
        assertTrue(api.setInn("500100732259").toBlocking().first().isOk());
        assertEquals(AccountRequestStatus.DATA_CONFIRMED, api.checkAccountStatus().toBlocking().first().getRequestStatus());
    }

    @Test
    public void a5_a6_confirmedRequestOpensDocumentsAndSigningCodeOpensAccount() throws Exception {
        passportAndMail();
        api.setInn("500100732259").toBlocking().first();
        open(PortfolioHostActivity.class, null);
        next(DocumentsPreviewActivity.class);

        assertTrue(api.sendOtpCode().toBlocking().first().isOk());
        AccountOpenOtpActivity.start(launcher(), "9997654321");
        AccountOpenOtpActivity otp = open(AccountOpenOtpActivity.class, next(AccountOpenOtpActivity.class));
        for (int id : new int[]{R.id.button_one, R.id.button_two, R.id.button_three}) otp.findViewById(id).performClick();
        Intent finish = next(PortfolioHostActivity.class);
        assertEquals("R1002", finish.getStringExtra("REQUEST_ID"));
        assertEquals("DOCS_SIGNED", request().status);
        assertTrue(RestClient.getPortfolioService().checkAccounts().toBlocking().first().isOk());
        assertFalse(RestClient.getPortfolioService().checkAccounts().toBlocking().first().isNoAccounts());
    }

    @Test
    public void a6_wrongSigningCodeLeavesRequestUnsigned() {
        passportAndMail();
        api.setInn("500100732259").toBlocking().first();
        api.sendOtpCode().toBlocking().first();
        api.otpConfirm("999").toBlocking().first();
        assertEquals("ERROR_CODE", api.checkOtpStatus().toBlocking().first().getOtpStatus().name());
        assertEquals("DATA_CONFIRMED", request().status);
    }

    @Test
    public void a7_agentNameIsSavedOnRequest() throws Exception {
        api.createRequest("9997654321").toBlocking().first();
        SaveAgentActivity agent = open(SaveAgentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveAgentActivity.class).putExtra("AGENT_NAME", ""));
        ((EditText) agent.findViewById(R.id.save_agent_value)).setText("Агент 7");
        agent.findViewById(R.id.button_add_agent_name).performClick();
        waitUntil(() -> "Агент 7".equals(request().agent));
    }

    @Test
    public void a8_bankRequisitesAreShownForSignedRequest() throws Exception {
        passportAndMail();
        api.setInn("500100732259").toBlocking().first();
        api.sendOtpCode().toBlocking().first();
        api.otpConfirm(AccountRoutes.SIGN_CODE).toBlocking().first();
        BankRequisitesActivity.start(launcher(), "R1002");
        BankRequisitesActivity screen = open(BankRequisitesActivity.class, next(BankRequisitesActivity.class));
        waitUntil(() -> ((TextView) screen.findViewById(R.id.requisites_value)).getText().toString().contains("044525225"));
    }
}
