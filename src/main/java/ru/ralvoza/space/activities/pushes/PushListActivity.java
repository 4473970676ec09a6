/*
 * Shows stored push notifications in a list that always starts with a settings row, and opens the
 * matching screen when a notification is tapped. On create it first deletes notifications older
 * than the notification TTL. When that finishes, it loads the list, and once the list is shown it
 * requests moderator answers for the entries whose answer is not stored yet. A repository listener
 * reloads the list when data changes; an incoming push also starts a new answer round. List loads
 * and answer requests are kept in two separate subscription lists, and onDestroy cancels both of
 * them.
 */
package ru.ralvoza.space.activities.pushes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.promocodes.expired.ExpiredPromoCodeDialogFragment;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.list.adapters.vh.EmptyRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.pushes.adapter.PushAdapter;
import ru.ralvoza.space.activities.pushes.viewitem.BaseViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.NotificationSettingsViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.Transform;
import ru.ralvoza.space.activities.settings.push.PushSettingsActivity;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.push.NotifyEvents;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PushListActivity extends BaseActivityWithToolbar {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.push_settings_button)
    ViewGroup buttonSettings;
    /**
     * Subscriptions for the current round of moderator-answer requests. Before each new round, and
     * when a request fails, they are passed to Utils.unsubscribeAll and then cleared, so two
     * rounds never run side by side.
     */
    List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Subscriptions for the cleanup and for every list load; each requestList call adds one.
     * Nothing removes them until onDestroy.
     */
    private final List<Subscription> listSubscriptions = new ArrayList<>();
    private PushAdapter pushAdapter;
    /**
     * The entities from the latest load, kept so that getPushById can match a tapped item's id
     * back to its entity. Null until the first load returns.
     */
    private List<PushEntity> pushes;
    /**
     * Kept in a field so that onDestroy can unregister the same listener instance it registered.
     */
    private NotifyEvents notifyEvents;
    private EmptyRecyclerItemViewHolder emptyRecyclerItemViewHolder;
    private IPushListModel model;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PushListActivity.class));
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initMVP();
        listSubscriptions.add(clearToDate()
                .subscribe(aVoid -> {
                    requestList(() -> startAnswerRequest());
                }, Timber::d));
        // A plain data change only reloads the list, while an incoming push also refetches missing
        // moderator answers after the reload.
        notifyEvents = new NotifyEvents() {
            @Override
            public void onChanged() {
                requestList(null);
            }

            @Override
            public void onPushIncome(PushTypes pushType) {
                requestList(() -> startAnswerRequest());
            }
        };
        RepositoryManager.getPushNotificationRepository().addNotifyEventsListener(notifyEvents);
        RepositoryManager.getPushNotificationRepository().setPushListViewed();
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_toolbar;
    }

    private void initMVP() {
        model = new PushListModel();
    }

    /**
     * Builds the cutoff as whole days since the epoch. The millisecond clock is divided down by
     * integer division, and the TTL is then subtracted straight from that day count. For example,
     * 1,728,000,000,000 ms / 1000 / 60 / 60 / 24 = 20,000 days, and a TTL of 30 gives a cutoff of
     * 19,970. The delete runs on a new thread and reports back on the main thread.
     */
    private Observable<Void> clearToDate() {
        long timestampDays = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
        long time = timestampDays -
                RepositoryManager.getSystemParametersRepository()
                        .getCachedSystemParameters().getNotificationTTL();

        return RepositoryManager.getPushNotificationRepository()
                .removePushNotificationsOlderTime(time)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    protected void onDestroy() {
        // The listener is removed before the subscriptions are cancelled, so that no reload starts
        // while the screen is being torn down.
        RepositoryManager.getPushNotificationRepository().removeNotifyEventsListener(notifyEvents);
        Utils.unsubscribeAll(listSubscriptions);
        Utils.unsubscribeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Overridden with an empty body so this screen does no per-intent viewed update; onCreate
     * marks the whole list as viewed instead.
     */
    @Override
    protected void updatePushViewedIfNecessary(Intent intent) {
        // ignore
    }

    /**
     * Reads all stored notifications on a new thread and handles them on the main thread. The
     * recycler is transparent when the result is empty or null, and light grey otherwise. The
     * adapter is then rebuilt, and only after that does the optional callback run. An error is
     * only logged at debug level, and in that case the callback is skipped.
     */
    private void requestList(Action0 callback) {
        Subscription subscription = RepositoryManager.getPushNotificationRepository().loadPushNotifications()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || response.isEmpty()) {
                        recyclerView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    }
                    processResponse(response);
                    if (callback != null) {
                        callback.call();
                    }
                }, Timber::d);
        listSubscriptions.add(subscription);
    }

    /**
     * Inserts the settings row at index 0 of the list it is given, which changes the caller's
     * list. A push at index 2 of the transformed list therefore shows at adapter position 3. The
     * first call creates the adapter and wires its clicks; later calls swap in the new list and
     * redraw every row.
     */
    private void setAdapter(List<BaseViewItem> baseViewItems) {
        baseViewItems.add(0, new NotificationSettingsViewItem());
        if (pushAdapter == null) {
            pushAdapter = new PushAdapter(this, baseViewItems);
            pushAdapter.setItemClick(new PushAdapter.ItemClick() {
                @Override
                public void onPushItemClick(int pushId) {
                    PushListActivity.this.onPushClick(pushId);
                }

                @Override
                public void onRepostClick(Integer messageId) {
                    // The Integer id becomes a String by concatenation, so 42 becomes "42" and a
                    // null id becomes "null".
                    DetailsActivityStarter.startSingleForMessageId(PushListActivity.this, "" + messageId);
                }

                @Override
                public void onSettingsClick() {
                    PushSettingsActivity.startSettings(PushListActivity.this);
                }
            });
            recyclerView.setAdapter(pushAdapter);
        } else {
            pushAdapter.setList(baseViewItems);
            pushAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Looks up the tapped id in the last loaded list and does nothing if it is not found, for
     * example before the first load or for a stale id. Known types open their own screens; every
     * other type is tracked as a post tap and opens the post details.
     */
    private void onPushClick(int pushId) {
        PushEntity pushEntity = getPushById(pushId);

        if (pushEntity == null) {
            return;
        }

        switch (pushEntity.getPushType()) {
            case OPEN_ACCOUNT:
                PortfolioHostActivity.openFromStack(this);
                break;
            case PROMO_EXPIRATION:
                new ExpiredPromoCodeDialogFragment().show(getSupportFragmentManager(), "promo_expired_dialog");
                break;
            case SHOWCASE_NOTIFICATION:
                ShowcaseStarter.startFromPushEntity(this, pushEntity);
                break;
            case MODERATION:
                ApprovePublicationsActivity.start(this);
                break;
            default:
                // The analytics event is sent with the post's properties before the details screen
                // opens.
                Map<String, Object> prop = getMixpanelEventProducer().preparePostProperties(pushEntity.getMessageId());
                getMixpanelEventProducer().trackMap("TapPostFromNotifications", prop);
                DetailsActivityStarter.startSingleFromPush(this, pushEntity);
                break;
        }
    }

    private void initUI() {
        // The content view must be set before ButterKnife.bind, or the bound fields would not be
        // found.
        setContentView(R.layout.activity_atonx_push_list);
        ButterKnife.bind(this);
        setTitle(getString(R.string.push_list_title));
        showBackButton();
        // Sets up the empty-state view for notifications: it hides the arrow and the extra label,
        // then sets this screen's own text and image.
        emptyRecyclerItemViewHolder = EmptyRecyclerItemViewHolder.newInstance(findViewById(R.id.empty_view_holder));
        emptyRecyclerItemViewHolder.getImageCrazyArrow().setVisibility(View.GONE);
        emptyRecyclerItemViewHolder.getLabelAdditionalNoMessages().setVisibility(View.GONE);
        emptyRecyclerItemViewHolder.getLabelNoMessages().setText(R.string.atonx_empty_notification_list_message);
        emptyRecyclerItemViewHolder.getImageNoPosts().setImageResource(R.drawable.ic_atonx_newspaper);

        buttonSettings.setOnClickListener(new SingleTapClickListener(view -> {
            PushSettingsActivity.startSettings(PushListActivity.this);
        }));
    }

    /**
     * Stores the raw entities for click lookup before turning them into view items.
     */
    private void processResponse(List<PushEntity> response) {
        pushes = response;
        setAdapter(Transform.transform(response));
    }

    /**
     * A linear scan that returns the first entity whose id matches. It returns null if nothing has
     * loaded yet or if no entity matches.
     */
    private PushEntity getPushById(int id) {
        if (pushes == null) {
            return null;
        }

        for (PushEntity pushEntity : pushes) {
            if (pushEntity.getId() == id) {
                return pushEntity;
            }
        }

        return null;
    }

    /**
     * Starts a new answer round. It cancels the previous round's requests, then asks the
     * repository for notifications whose answer is missing and starts one request per entity. The
     * repository query itself is not added to either subscription list.
     */
    private void startAnswerRequest() {
        Utils.unsubscribeAll(subscriptions);
        subscriptions.clear();
        RepositoryManager.getPushNotificationRepository().getPushNotificationsWithUnloadAnswer()
                .subscribe(new Action1<List<PushEntity>>() {
                    @Override
                    public void call(List<PushEntity> pushEntities) {
                        for (PushEntity pushEntity : pushEntities) {
                            loadModerationAnswer(pushEntity);
                        }
                    }
                }, Timber::d);
    }

    /**
     * Requests one moderator answer. Every time a request starts, shown errors are hidden. An OK
     * response is saved as a ModerationMessageEntity with the push's receive date as its
     * publication date and the push id as its link. A non-OK response cancels the whole round and
     * shows an unknown error, whose retry restarts the round from the start.
     */
    private void loadModerationAnswer(PushEntity entity) {
        Subscription subscription = model.loadModeratorAnswer(entity.getModeratingMessageId())
                .doOnSubscribe(PushListActivity.this::hideAllErrors)
                .subscribe(moderatingMessageResponse -> {
                    if (moderatingMessageResponse.isOk()) {
                        ModerationMessageEntity messageEntity = new ModerationMessageEntity(moderatingMessageResponse.getModerationMessage());
                        messageEntity.setPublicationDate(entity.getReceiveDate());
                        messageEntity.setPushId(entity.getId());
                        RepositoryManager.getPushNotificationRepository().saveModeratorAnswer(messageEntity);
                    } else {
                        Utils.unsubscribeAll(subscriptions);
                        subscriptions.clear();
                        showUnknownError(() -> startAnswerRequest());
                    }

                }, new NetworkErrorSplitter(
                        () -> {
                            Utils.unsubscribeAll(subscriptions);
                            subscriptions.clear();
                        },
                        throwable -> {
                            showInternetError(() -> startAnswerRequest());
                        },
                        throwable -> {
                            showUnknownError(() -> startAnswerRequest());
                        }
                ));
        subscriptions.add(subscription);
    }

    /**
     * NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP reuses an
     * instance already in the task and closes the activities above it.
     */
    public static Intent prepareIntent(Context context) {
        Intent intent = new Intent(context, PushListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (AtonApplication.getApp().containsActivity(PublicationListActivity.class)) {
            super.onBackPressed();
        } else {
            PublicationListActivity.start(this);
            finish();
        }
    }

}
