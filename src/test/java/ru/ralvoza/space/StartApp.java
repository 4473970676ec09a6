/*
 * Runs one Robolectric test through JUnitCore rather than a build's test phase. The test points
 * the app's settings at a local StubServer and launches SplashScreenActivity. It then polls the
 * main looper until the splash screen starts another activity, builds that activity by hand,
 * prints its shown texts and renders its window to a PNG. nextStartedActivity is public because
 * the login test helpers reuse it with their own timeouts.
 */
package ru.ralvoza.space;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test-compile exec:java): starts the backend stand-in, launches the
 * app's launcher activity under Robolectric as Android would, follows it to the first screen it
 * opens, prints that screen's visible texts and writes target/start-screen.png.
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartAppRun.class);
        // Failures go to stderr with full traces; the exit status is 0 only if the run passed, so
        // a calling shell sees 1 otherwise.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Run by JUnitCore only; its name keeps surefire from taking it for a test. */
    @RunWith(HostTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class StartAppRun {
        @Test
        public void start() throws Exception {
            StubServer server = new StubServer().start();
            Application app = RuntimeEnvironment.getApplication();
            // Both endpoints share one server, so the API calls and the Youtube calls are all
            // answered locally.
            SettingsStorage.setURLEndpoint(server.endpoint());
            SettingsStorage.setYoutubeEndpoint(server.endpoint());

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashScreenActivity.class);
            // Robolectric only records the splash screen's startActivity call and never launches
            // the screen, so the next screen is read from the recorded intent and built below.
            Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
            // After 20 s without a started screen, null comes back and the run fails.
            Intent next = nextStartedActivity(app, 20000);
            if (next == null) throw new AssertionError("the splash screen opened no screen");

            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Runs what setup posted to the main looper before the texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + screen.getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);

            File png = new File("target/start-screen.png");
            // The decor's size follows the qualifiers: 360 dp at xhdpi (2×) gives a 720 px wide
            // bitmap; NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
            server.stop();
        }
    }

    /** Runs the main looper until the app starts an activity (network answers arrive meanwhile). */
    public static Intent nextStartedActivity(Application app, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // screen is returned once; the condition is checked before the deadline, so a start
        // already queued wins even at timeout 0.
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets background threads, such as network answers, make progress between
            // idles.
            Thread.sleep(20);
        }
        return next;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint instead; the hint may be null, hence the null
            // check below.
            if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
