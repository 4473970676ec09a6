/*
 * Sets up the process at startup: Paper storage, Firebase, Crashlytics and the two event
 * producers, then stored sessions loaded from the database, then the lifecycle listener. After
 * that it serves as a global access point through the static getApp. It holds the current activity
 * and answers activity-state and stack queries by delegating to the registered listener. As the
 * global network error handler it clears sessions and opens the blocked, login, update or
 * portfolio-blocked screens. removeUserData wipes stored user data through one Observable chain.
 */
package ru.ralvoza.space;

import android.app.Activity;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.paperdb.Paper;

import java.util.List;

import org.javatuples.Sextet;

import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.login.PortfolioBlockedActivity;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.storage.NewPostsLookedStorage;
import ru.ralvoza.space.activities.publications.storage.PostsViewedStorage;
import ru.ralvoza.space.activities.publications.storage.SalesInfoStorage;
import ru.ralvoza.space.activities.service.BlockedAppActivity;
import ru.ralvoza.space.activities.service.UpdateAppActivity;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.showcase.state.ShowcaseStateService;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.database.SessionsDatabase;
import ru.ralvoza.space.database.entitiy.SessionEntity;
import ru.ralvoza.space.network.error.IGlobalErrorHandler;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.trackers.AdjustEventsProducer;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;
import ru.ralvoza.space.utilities.trackers.YandexEventsProducer;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AtonApplication extends MultiDexApplication implements IGlobalErrorHandler {

    private static final boolean USE_LEAK_CANARY = false;
    private SessionManager sessionManager;
    /**
     * Assigned in onCreate; getApp returns null before that.
     */
    private static AtonApplication app;
    private YandexEventsProducer eventsProducer;
    private AdjustEventsProducer adjustEventsProducer;
    /**
     * Set by onUpdateRequired and never cleared in this class, so checkAppRequiredUpdate stays
     * true for the rest of the process.
     */
    private boolean requiredUpdate = false;
    /**
     * Set only through setCurrentActivity, not by the lifecycle listener; isPublicZone and
     * onPortfolioBlocked read it.
     */
    private Activity currentActivity;
    private ActivityStackListener activityStackListener;
    private String quotationsSearchQuery;

    public static AtonApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLeakCanary();
        Paper.init(this);
        // Calling run() rather than start() executes this body synchronously on the calling
        // thread. So Firebase, Crashlytics collection and both event producers are ready before
        // app is assigned and sessions load.
        new Thread(() -> {
            FirebaseApp.initializeApp(AtonApplication.this);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            eventsProducer = new YandexEventsProducer(AtonApplication.this);
            adjustEventsProducer = new AdjustEventsProducer(AtonApplication.this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }).run();

        // Must come before the session load, because getAllSessionsFromDataBase reaches the
        // database through getApp().
        app = this;
        sessionManager = SessionManager.getInstance();

        // The database read runs on an io thread, and its result replaces the session manager's
        // sessions before the empty-case fallback runs.
        getAllSessionsFromDataBase()
                .subscribeOn(Schedulers.io())
                .subscribe(sessions -> {
                    sessionManager.setSessions(sessions);

                    // With no stored sessions but a saved external id, a session is recreated from
                    // that id. The access token is read before addSession and written back when it
                    // emits, so the stored token afterwards equals the value from before the call.
                    if (CollectionUtils.isEmpty(sessions)) {
                        String externalId = SettingsStorage.getExternalId();
                        if (!TextUtils.isEmpty(externalId)) {
                            String accessToken = SettingsStorage.getAccessToken();
                            sessionManager.addSession(externalId)
                                    .subscribe(v -> SettingsStorage.setAccessToken(accessToken));
                        }
                    }
                });

        // Registered last; getActivityState, containsActivity and getActivityStack all read the
        // stack and states this Adjust subclass records.
        activityStackListener = new AdjustLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityStackListener);
    }

    private Observable<List<SessionEntity>> getAllSessionsFromDataBase() {
        // Emits the full session list once and completes; the query runs on whatever thread
        // subscribes, which is io in onCreate.
        return Observable.create(observableEmitter -> {
            observableEmitter.onNext(SessionsDatabase.getInstance(getApp()).getSessionDao().getAllSessions());
            observableEmitter.onCompleted();
        });
    }

    private void initLeakCanary() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes the low-memory signal on to Glide so it can trim its caches.
        Glide.with(this).onLowMemory();
    }

    public void setCurrentActivity(Activity currentActivity) {
        Timber.d("setCurrentActivity %s ", currentActivity == null ? null : currentActivity.getClass());
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public ActivityState getActivityState(Class<? extends Activity> activity) {
        return activityStackListener.getState(activity);
    }

    public boolean containsActivity(Class<? extends Activity> clazz){
        return activityStackListener.isActivityInStack(clazz);
    }

    public List<Class<? extends Activity>> getActivityStack() {
        return activityStackListener.getActivityStack();
    }

    @Override
    public boolean onAccessDenied(String url) {
        // Clears every session before opening the blocked screen; onUserBlocked opens the same
        // screen but keeps the sessions.
        sessionManager.clearAllSessions();
        BlockedAppActivity.start(this);
        return true;
    }

    @Override
    public boolean onUnauthorized(String url) {
        // Inside an activity implementing IPublicZoneActivity the error is not handled here:
        // sessions stay and false is returned.
        if (!isPublicZone()) {
            sessionManager.clearAllSessions();
            LoginByPhoneNumberActivity.start(this);
            return true;
        }
        return false;
    }


    @Override
    public boolean onUserBlocked(String url) {
        BlockedAppActivity.start(this);
        return true;
    }

    @Override
    public boolean onUpdateRequired(String url) {
        requiredUpdate = true;
        UpdateAppActivity.start(this);
        return true;
    }

    @Override
    public boolean onPortfolioBlocked(String url) {
        // Uses the last activity passed to setCurrentActivity as the launch context.
        PortfolioBlockedActivity.start(currentActivity);
        return true;
    }

    public boolean checkAppRequiredUpdate() {
        return requiredUpdate;
    }

    public Observable<Void> removeUserData() {
        // combineLatest emits only after each of the six sources has emitted at least once; the
        // Sextet just bundles those results and is ignored. Nothing runs until the returned
        // Observable is subscribed, and then it runs on an io thread.
        return Observable.combineLatest(
                RepositoryManager.getOpenAccountRepository().removeFirstPassportImage(),
                RepositoryManager.getOpenAccountRepository().removeSecondPassportImage(),
                RepositoryManager.getOpenAccountRepository().removeAccountRegisterPhone(),
                RepositoryManager.getPushNotificationRepository().removeAll(),
                RepositoryManager.getSailsRepository().clearSailsInfo(),
                StoriesService.getInstance().cleanStories(),
                Sextet::new)
                .flatMap(sextet -> {
                    // These local resets run synchronously inside flatMap, after all six removals
                    // have emitted and before removal of the current user starts.
                    StoriesService.reset();
                    SettingsStorage.setFontSize(ChooseFontSizeActivity.FONT_SIZE_SMALL);
                    SettingsStorage.setAccessToken("");
                    SettingsStorage.setCredentials("");
                    SettingsStorage.clearPollPassed();
                    SettingsStorage.setNeedPollAfterRegister(false);
                    SettingsStorage.setHasAccounts(false);
                    SettingsStorage.setOpenAccount(false);
                    clearPromoCache();
                    NewPostsLookedStorage.getInstance().reset();
                    PostsViewedStorage.getInstance().reset();
                    SalesInfoStorage.instance().reset();
                    ShowcaseStateService.reset();

                    clearPublicationCaches();
                    CacheController.instance().removePublication();
                    CacheController.instance().removeCachedAnswers();
                    CacheController.instance().removeQuotationPeriods();
                    PublicationStateService.removeService();
                    PortfolioServiceManager.removePortfolioCache(() -> Timber.d("portfolio removed from cache"));

                    TrackerUtils.resetMixpanel();
                    // Whatever this Observable emits becomes the result of removeUserData.
                    return RepositoryManager.getCurrentUserRepository().removeCurrentUser();
                })
                .subscribeOn(Schedulers.io());
    }

    private void clearPromoCache() {
        // Same three resets as clearPromoCodeInfoCache in the messaging service, which runs them
        // on a PROMO_EXPIRATION push.
        SettingsStorage.setPromoExpiredDate(null);
        SettingsStorage.setPromo(null);
        SettingsStorage.setPromoActivated(false);
    }

    private void clearPublicationCaches() {
        // Drops the cached publication lists under the "all" and "questions" keys only.
        CacheController.instance().removePublicationList("all");
        CacheController.instance().removePublicationList("questions");
    }

    public boolean isPublicZone() {
        // False when no current activity is set, since instanceof on null is false.
        return currentActivity instanceof IPublicZoneActivity;
    }

    public String getQuotationsSearchQuery() {
        return quotationsSearchQuery;
    }

    public void setQuotationsSearchQuery(String quotationsSearchQuery) {
        // Held only in memory on the application object, so it lasts only as long as the process.
        this.quotationsSearchQuery = quotationsSearchQuery;
    }

    public YandexEventsProducer getYandexEventsProducer() {
        return eventsProducer;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
