/*
 * Covers login by phone or e-mail and the one-time code, plus admin entry, a new user and the
 * screens for code problems. Each test starts a fresh stub server and stops it afterwards. Phone
 * tests fill in the number, then take the code the server issued with lastCode and type it on the
 * code screen's digit pad. Success is judged by the next screen started and by what
 * SettingsStorage holds: token, external id or credentials.
 */
package ru.ralvoza.space.activities.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.login.email.LoginByEmailActivity;
import ru.ralvoza.space.activities.login.otp.LoginOtpActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.host;
import static ru.ralvoza.space.activities.StartAndLoginSupport.lastCode;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** Phone login (and admin), e-mail login, the one-time code, a new user, login problems. */
@RunWith(HostTestRunner.class)
public class LoginFlowTest {
    /**
     * Button ids in digit order, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
            R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine};
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Public and static so other tests can reuse it; a null intent opens the phone screen without
     * extras.
     */
    public static void enterPhone(Intent screen, String phone) {
        LoginByPhoneNumberActivity activity = open(LoginByPhoneNumberActivity.class, screen);
        ((EditText) activity.findViewById(R.id.edit_text_phone_number)).setText(phone);
        activity.findViewById(R.id.button_enter).performClick();
    }

    private static void typeCode(LoginOtpActivity activity, String code) {
        // Each character maps to its key by c - '0', for example '7' gives index 7; anything other
        // than 0-9 would index outside the array.
        for (char c : code.toCharArray()) activity.findViewById(KEYS[c - '0']).performClick();
    }

    @Test
    public void phoneLoginCodeRefusedWhenWrongAcceptedWhenLogged() throws Exception {
        enterPhone(null, "+7 999 123 45 67");
        LoginOtpActivity otp = open(LoginOtpActivity.class, next(LoginOtpActivity.class));
        String code = lastCode(server);
        // Builds a wrong code of three digits from the real one: "123" becomes 124 and is typed as
        // "124", and "999" wraps to 0 and is typed as "000".
        typeCode(otp, String.format("%03d", (Integer.parseInt(code) + 1) % 1000));
        TextView message = otp.findViewById(R.id.label_message);
        waitUntil(() -> otp.getString(R.string.login_enter_otp_repeat_please).contentEquals(message.getText()));
        // After a refused code no access token may be stored.
        assertEquals("", SettingsStorage.getAccessToken());

        typeCode(otp, code);
        // The real code logs in as user "1001" and leads to the font size screen.
        next(ChooseFontSizeActivity.class);
        assertEquals("1001", SettingsStorage.getExternalId());
        assertNotEquals("", SettingsStorage.getAccessToken());
    }

    @Test
    public void unknownPhoneLeadsToNewUserScreen() throws Exception {
        enterPhone(null, "+7 999 000 00 00");
        LoginOtpActivity otp = open(LoginOtpActivity.class, next(LoginOtpActivity.class));
        typeCode(otp, lastCode(server));
        next(LoginNewUserActivity.class);
    }

    @Test
    public void adminEntersAsUserWithoutCode() throws Exception {
        // Logging in as "1000" first gives a session with which IS_ADMIN lets the phone screen
        // enter as another user without a code.
        logIn(server, "1000");
        Intent asAdmin = new Intent(RuntimeEnvironment.getApplication(), LoginByPhoneNumberActivity.class)
                .putExtra(BaseActivity.IS_ADMIN, true);
        enterPhone(asAdmin, "+7 999 765 43 21");
        // User 1002 has no name yet, so the profile screen comes first.
        next(LoginProfileActivity.class);
        assertEquals("1002", SettingsStorage.getExternalId());
    }

    @Test
    public void emailLoginSendsCodeOnlyWithAgreement() throws Exception {
        LoginByEmailActivity activity = Robolectric.buildActivity(LoginByEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_mail)).setText("demo@example.com");
        activity.findViewById(R.id.button_agreement_check).performClick();
        activity.findViewById(R.id.button_enter).performClick();
        // The first tap on the agreement toggle leaves it in the state where Enter sends nothing,
        // so the server log must hold no code line.
        assertEquals(false, server.log().stream().anyMatch(line -> line.startsWith("one-time code")));

        // Advances the main looper by one second so pending work from the first tap has run before
        // the toggle is flipped back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.button_agreement_check).performClick();
        activity.findViewById(R.id.button_enter).performClick();
        next(LoginOtpActivity.class);
        // Entering with agreement sends the code and stores the address as the credentials.
        assertEquals("demo@example.com", SettingsStorage.getCredentials());
    }

    @Test
    public void codeProblemsScreenDependsOnCredentials() throws Exception {
        // The same starter opens the mail screen for an e-mail address and the phone screen for a
        // phone number, so the credential decides which screen opens.
        LoginMailForgottenActivity.start(host(), "demo@example.com");
        next(LoginMailForgottenActivity.class);
        LoginMailForgottenActivity.start(host(), "+7 999 123 45 67");
        LoginPhoneForgottenActivity help = open(LoginPhoneForgottenActivity.class, next(LoginPhoneForgottenActivity.class));
        // The phone help screen offers a switch to e-mail login.
        help.findViewById(R.id.label_use_email).performClick();
        next(LoginByEmailActivity.class);
    }
}
