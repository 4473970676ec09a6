package ru.ralvoza.space;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import ru.ralvoza.space.database.SessionsDatabase;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Robolectric as the app's host, plus the one step of an app's start that Robolectric leaves out:
 * Android creates the content providers that the (merged) manifest declares when the process starts
 * (Facebook's and Firebase's init providers among them); Robolectric creates them only when asked.
 */
public class HostTestRunner extends RobolectricTestRunner {
    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return HostLifecycle.class;
    }

    public static class HostLifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            createManifestProviders();
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            dropProcessState();
        }
    }

    /**
     * Each test is a new app process, but the JVM keeps the app's static state: the next test's app
     * must not find the sessions, sessions database or last global tap time of this one.
     */
    static void dropProcessState() {
        ReflectionHelpers.setStaticField(SessionsDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SingleTapClickListener.class, "lastGlobalClickTime", 0L);
    }

    public static void createManifestProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
