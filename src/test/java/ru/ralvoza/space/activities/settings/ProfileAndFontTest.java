/*
 * Checks the profile and font screens for logged-in user 1002. It saves a new name, picks a camera
 * photo through the gallery and crop screens and sends it as the avatar, and chooses a font size
 * on first run or from settings. Screens are driven by hand: each started intent is taken with
 * next or from an activity's shadow and opened with open. Results are then passed back with
 * receiveResult, from the top of the stack down. setUp starts a StubServer and logs in, and
 * tearDown stops it.
 */
package ru.ralvoza.space.activities.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.soundcloud.android.crop.CropImageActivity;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.activities.moreOptions.MoreOptionsActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.AuthRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.CoreJobsTest.openGallery;
import static ru.ralvoza.space.CoreJobsTest.takePhoto;
import static ru.ralvoza.space.activities.StartAndLoginSupport.host;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The profile name and avatar (with the photo crop), the font size, in the first-run order: profile, then font, then the feed. */
@RunWith(HostTestRunner.class)
public class ProfileAndFontTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newProfileNameIsSavedThenFontChoiceOpens() throws Exception {
        // The text passed to start is replaced in the field before the tap on next. The assertion
        // then reads the typed name from the server's record of user 1002.
        LoginProfileActivity.start(host(), "Анна");
        LoginProfileActivity profile = open(LoginProfileActivity.class, next(LoginProfileActivity.class));
        ((EditText) profile.findViewById(R.id.edit_text_name)).setText("Анна Смирнова");
        profile.findViewById(R.id.next_button).performClick();
        next(ChooseFontSizeActivity.class);
        assertEquals("Анна Смирнова", AuthRoutes.users(server).get("1002").name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedCameraPhotoIsSentAndTheMoreScreenShowsIt() throws Exception {
        ActivityController<MoreOptionsActivity> more = Robolectric.buildActivity(MoreOptionsActivity.class).setup();
        more.get().findViewById(R.id.menu_item_profile).performClick();
        // The profile screen is started for a result; its intent is kept and used below to open
        // that screen by hand.
        Intent settings = shadowOf(more.get()).getNextStartedActivityForResult().intent;
        // The more screen is paused and stopped as if the profile screen covered it, and it is
        // restarted at the end to show the new avatar.
        more.pause().stop();
        LoginProfileActivity profile = open(LoginProfileActivity.class, settings);
        profile.findViewById(R.id.image_profile).performClick();
        // The avatar tap starts a picker for a result; its intent is opened as the gallery, where
        // a photo is taken.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        GalleryActivity gallery = openGallery(pick.intent);
        takePhoto(gallery);

        // A one-slot array lets the lambda keep the crop request it finds. peek leaves that
        // request in the gallery's queue.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (crop[0] = shadowOf(gallery).peekNextStartedActivityForResult()) != null);
        CropImageActivity cropScreen = open(CropImageActivity.class, crop[0].intent);
        // Done is tapped only after the crop screen has set its cropView field.
        waitUntil(() -> ReflectionHelpers.getField(cropScreen, "cropView") != null);
        cropScreen.findViewById(R.id.btn_done).performClick();
        waitUntil(cropScreen::isFinishing);
        // Results go back down the stack: the crop's result to the gallery, then the gallery's
        // result to the profile screen.
        shadowOf(gallery).receiveResult(crop[0].intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        ImageView picked = profile.findViewById(R.id.image_profile);
        Drawable placeholder = picked.getDrawable();
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // A change from the placeholder drawable shows the profile screen has taken the picked
        // image.
        waitUntil(() -> picked.getDrawable() != placeholder);
        profile.findViewById(R.id.next_button).performClick();
        // The test waits for the profile screen to finish before it reads what the server stored
        // for user 1002.
        waitUntil(profile::isFinishing);

        // The stand-in got the square the crop made of the 400×300 photo, and the Ещё screen shows it.
        BufferedImage sent = ImageIO.read(new URL((String) server.state.get("profile.avatar.1002")));
        assertEquals(sent.getHeight(), sent.getWidth());
        // Restarting the more screen reloads the profile; the avatar should turn into a
        // RoundedBitmapDrawable once its image has loaded.
        more.restart().resume();
        ImageView avatar = more.get().findViewById(R.id.user_avatar);
        waitUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void firstRunFontTapSavesSizeAndOpensFeed() throws Exception {
        // Started without IS_FROM_OPTIONS, as on first run, where a size tap alone saves the size
        // and moves on to the feed.
        ChooseFontSizeActivity.start(RuntimeEnvironment.getApplication());
        ChooseFontSizeActivity font = open(ChooseFontSizeActivity.class, next(ChooseFontSizeActivity.class));
        font.findViewById(R.id.choose_font_large).performClick();
        assertEquals(ChooseFontSizeActivity.FONT_SIZE_LARGE, SettingsStorage.getFontSize());
        next(PublicationListActivity.class);
    }

    @Test
    public void fontFromSettingsIsSavedOnlyByTheButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFontSizeActivity.class)
                .putExtra(ChooseFontSizeActivity.IS_FROM_OPTIONS, true);
        ChooseFontSizeActivity font = open(ChooseFontSizeActivity.class, intent);
        font.findViewById(R.id.choose_font_medium).performClick();
        // Opened from settings, a tap on medium only selects it: the stored size stays small until
        // button_enter saves the choice.
        assertEquals(ChooseFontSizeActivity.FONT_SIZE_SMALL, SettingsStorage.getFontSize());
        font.findViewById(R.id.button_enter).performClick();
        assertEquals(ChooseFontSizeActivity.FONT_SIZE_MEDIUM, SettingsStorage.getFontSize());
    }
}
