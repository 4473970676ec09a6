package ru.ralvoza.space;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.storage.NewPostsLookedStorage;
import ru.ralvoza.space.activities.publications.storage.PostsViewedStorage;
import ru.ralvoza.space.activities.publications.storage.SalesInfoStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.activities.quotations.widget.alarm.WidgetServiceUpdateReceiver;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.activities.showcase.state.ShowcaseStateService;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.database.SessionsDatabase;
import ru.ralvoza.space.fingerprint.PortfolioFingerPrintService;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host, plus the one step of an app's start that Robolectric leaves out:
 * Android creates the content providers that the (merged) manifest declares when the process starts
 * (Facebook's and Firebase's init providers among them); Robolectric creates them only when asked.
 */
public class HostTestRunner extends RobolectricTestRunner {
    /** Rx actions now running on io, new or computation threads: the app's background work. */
    private static final AtomicInteger backgroundRunning = new AtomicInteger();
    /** Tests ended so far: an Rx action scheduled before a test's end belongs to its process. */
    private static final AtomicInteger endedTests = new AtomicInteger();

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return HostLifecycle.class;
    }

    public static class HostLifecycle extends DefaultTestLifecycle {
        /** Made before the test's app: the work its start schedules (the session load) is counted too. */
        public HostLifecycle() {
            RxJavaHooks.setOnScheduleAction(HostTestRunner::counted);
        }

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            createManifestProviders();
        }

        @Override
        public void afterTest(Method method) {
            settleBackgroundWork();
            endedTests.incrementAndGet();
            super.afterTest(method);
            dropProcessState();
        }
    }

    /**
     * Counts the action while it runs; drops it when its test has ended meanwhile, as the end of a
     * process drops its pending timers and delays (such as the 350 ms timer of the quotation
     * details' chart cache read): run in the next test, it would use that test's app and database.
     */
    private static rx.functions.Action0 counted(rx.functions.Action0 action) {
        int test = endedTests.get();
        return () -> {
            if (test != endedTests.get()) return;
            String thread = Thread.currentThread().getName();
            boolean background = thread.startsWith("RxIoScheduler") || thread.startsWith("RxNewThreadScheduler")
                    || thread.startsWith("RxComputationScheduler");
            if (background) backgroundRunning.incrementAndGet();
            try {
                action.call();
            } finally {
                if (background) backgroundRunning.decrementAndGet();
            }
        };
    }

    /**
     * Lets the test's background work and the results it posts to the main thread end in this
     * test's process: past its end, they would act on the next test's app (its settings, sessions
     * and main looper).
     */
    public static void settleBackgroundWork() {
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = backgroundRunning.get() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Each test is a new app process, but the JVM keeps the app's static state: the next test's app
     * must not find the sessions, sessions database, last global tap time, local broadcast receivers,
     * publication storages or FileProvider roots (this test's app folders) of this one, nor its
     * repositories (the current user and his role, the system parameters), disk cache, services and
     * flags.
     */
    static void dropProcessState() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(SessionsDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SingleTapClickListener.class, "lastGlobalClickTime", 0L);
        // Screens left open must not hear the next test's broadcasts, nor lend it their publications.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        StorageManager.resetManager();
        for (Field repository : RepositoryManager.class.getDeclaredFields()) {
            ReflectionHelpers.setStaticField(repository, null);
        }
        ReflectionHelpers.setStaticField(CacheController.class, "instance", null);
        ReflectionHelpers.setStaticField(BaseActivityWithBottomNavigationBar.class, "isUserLoading", false);
        ReflectionHelpers.setStaticField(SettingsStorage.class, "backButtonState", null);
        ReflectionHelpers.setStaticField(PortfolioServiceManager.class, "simpleService", null);
        ReflectionHelpers.setStaticField(PortfolioServiceManager.class, "extendedService", null);
        ReflectionHelpers.setStaticField(PortfolioFingerPrintService.class, "instance", null);
        PublicationStateService.removeService();
        ReflectionHelpers.setStaticField(PostsViewedStorage.class, "storage", null);
        ReflectionHelpers.setStaticField(NewPostsLookedStorage.class, "storage", null);
        ReflectionHelpers.setStaticField(SalesInfoStorage.class, "instance", null);
        ReflectionHelpers.setStaticField(StoriesService.class, "instance", null);
        ReflectionHelpers.setStaticField(ShowcaseStateService.class, "instance", null);
        ReflectionHelpers.setStaticField(ShowcaseStarter.class, "singleDetailsFlag", false);
        ReflectionHelpers.setStaticField(QuotationServiceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WidgetsPresenter.class, "widgetsPresenter", null);
        ReflectionHelpers.setStaticField(WidgetServiceUpdateReceiver.class, "updateAlarm", null);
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
