/*
 * Keeps push notifications and moderator answers in the app database and tells registered
 * listeners when they change. Each void method builds an Observable, subscribes it on the io
 * scheduler and runs listener callbacks on the main thread, logging errors with Timber. Methods
 * that return an Observable leave scheduling to the caller, except hasNewNotifications and
 * getPushNotificationsWithUnloadAnswer, which set it themselves. Loading links each
 * moderation-answer push to its answer, to the answer's shared publications and to their authors.
 * The two listener lists are plain ArrayLists held by this instance.
 */
package ru.ralvoza.space.repositories.push;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;
import ru.ralvoza.space.database.entitiy.PublicationEntity;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.database.entitiy.RepostInAnswer;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PushNotificationRepository implements IPushNotificationRepository {

    /**
     * Listeners told about every change and every new push. Null entries are skipped. A listener
     * added twice is called twice.
     */
    private List<NotifyEvents> listeners = new ArrayList<>();

    /**
     * Listeners told only when a push of type MODERATION is added.
     */
    private List<ModerationPushEvents> moderationPushEvents = new ArrayList<>();

    @Override
    public Observable<List<PushEntity>> loadPushNotifications() {
        // No scheduler is set, so findAll and the per-push answer lookups all run on the thread
        // that subscribes.
        return Observable.create(subscriber -> {
            List<PushEntity> pushEntityList = AppDatabase
                    .getInstance(AtonApplication.getApp())
                    .pushDao()
                    .findAll();
            // Attaches answers to the entities in place before they are emitted, so subscribers
            // receive pushes that already carry their answers.
            fetchModeratorMessageForPushes(pushEntityList);
            subscriber.onNext(pushEntityList);
            subscriber.onCompleted();
        });
    }

    @Override
    public void addNewPush(PushEntity pushEntity) {
        // The insert happens first, and only after it succeeds do listeners get onChanged and then
        // onPushIncome, on the main thread. If the insert throws, the error is only logged and no
        // listener is called.
        addPushNotification(pushEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    onRepositoryChanged();
                    onPushIncome(pushEntity.getPushType());
                }, Timber::d);
    }

    @Override
    public void updatePortfolioOpenPushesViewed(boolean viewed) {
        // Passes the flag and OPEN_ACCOUNT to the DAO's update by type, then calls onChanged on
        // the main thread. The next method does the same for MODERATION.
        updatePushNotificationViewedByType(viewed, PushTypes.OPEN_ACCOUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRepositoryChanged(), Timber::d);
    }

    @Override
    public void updateApproveMessagePushesViewed(boolean viewed) {
        updatePushNotificationViewedByType(viewed, PushTypes.MODERATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRepositoryChanged(), Timber::d);
    }

    @Override
    public void setPushListViewed() {
        setViewedPushList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRepositoryChanged(), Timber::d);
    }

    /**
     * Runs the DAO's viewAll and emits a single null, which the caller uses to trigger onChanged.
     */
    private Observable<Void> setViewedPushList() {
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp()).pushDao().viewAll();
            subscriber.onNext(null);
        });
    }

    @Override
    public void setPushViewed(boolean viewed, String googleMessageId) {
        // Finds the push by the message id from the push service. The DAO takes the id before the
        // flag, the reverse of this method's argument order.
        updatePushNotificationViewedByGoogleMessageId(viewed, googleMessageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRepositoryChanged(), Timber::d);
    }

    @Override
    public void saveModeratorAnswer(ModerationMessageEntity moderationMessage) {
        // The answer is inserted first so that its generated row id can be set on the entity.
        // saveAnswerSharedMessages reads that id to link each shared publication to this answer.
        // The cast to int wraps ids above 2147483647 to negative values.
        Observable.create(subscriber -> {
            AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
            long answerId = appDatabase.moderationMessageDao().add(moderationMessage);
            moderationMessage.setId((int) answerId);
            saveAnswerSharedMessages(moderationMessage);
            subscriber.onNext(null);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            onRepositoryChanged();
        }, Timber::d);
    }

    @Override
    public void setPushNotificationToken(String pushToken) {
        // Makes no server call whenever the session manager reports hasSecondary.
        if (AtonApplication.getApp().getSessionManager().hasSecondary()) {
            return;
        }
        String timeZone = Utils.getTimeZone();

        // Sends the token with the flag true and the device time zone on a new thread. Success and
        // failure are only logged, and this method does not retry.
        RestClient.getNotifyService().changeClientPushToken(pushToken, true, timeZone)
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        response -> {
                            Timber.d("setPushNotificationToken success");
                        },
                        throwable -> Timber.d("setPushNotificationToken error"));
    }

    @Override
    public Observable<Void> removePushNotificationsOlderTime(long timeInMillis) {
        // No scheduler is set and no listener is notified, so the caller picks the thread and must
        // refresh any views itself.
        return Observable.create(subscriber -> {
            AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
            appDatabase.pushDao().removePushNotificationsOlderTime(timeInMillis);
            subscriber.onNext(null);
        });
    }

    @Override
    public Observable<Boolean> hasNewNotifications() {
        // Sets its own scheduling, so the DAO's hasUnViewed result arrives on the main thread.
        return Observable.<Boolean>create(subscriber -> {
            AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
            subscriber.onNext(appDatabase.pushDao().hasUnViewed());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removeAll() {
        // Like removePushNotificationsOlderTime, this clears the table without notifying
        // listeners.
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp()).pushDao().removeAll();
            subscriber.onNext(null);
        });
    }

    @Override
    public void addNotifyEventsListener(NotifyEvents listener) {
        listeners.add(listener);
    }

    @Override
    public void removeNotifyEventsListener(NotifyEvents listener) {
        // Removes only the first matching entry, so a listener that was added twice stays
        // registered once.
        listeners.remove(listener);
    }

    @Override
    public void addModerationPushListener(ModerationPushEvents listener) {
        moderationPushEvents.add(listener);
    }

    @Override
    public void removeModerationPushListener(ModerationPushEvents listener) {
        moderationPushEvents.remove(listener);
    }

    @Override
    public List<String> getPushListViewed() {
        // Runs the query at once on the calling thread, with no Observable or scheduler involved.
        return AppDatabase.getInstance(AtonApplication.getApp()).pushDao().getPushListViewed();
    }

    @Override
    public Observable<List<PushEntity>> getPushNotificationsWithUnloadAnswer() {
        // Emits the pushes that the DAO reports as having no answer message, delivered on the main
        // thread.
        return Observable.<List<PushEntity>>create(subscriber -> {
            List<PushEntity> pushes = AppDatabase
                    .getInstance(AtonApplication.getApp()).pushDao()
                    .findAllPushesWithoutAnswersMessage();
            subscriber.onNext(pushes);
        })  .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For each shared publication, saves the publication and its author, then a link row joining
     * the publication id to this answer id. The answer id must already be set, which
     * saveModeratorAnswer does before calling this. A null list stores nothing.
     */
    private void saveAnswerSharedMessages(ModerationMessageEntity moderationMessage) {
        if (moderationMessage.getSharedMessages() == null) {
            return;
        }
        for (PublicationEntity messageItem: moderationMessage.getSharedMessages()) {
            savePublicationEntity(messageItem);
            RepostInAnswer repostInAnswer = new RepostInAnswer();
            repostInAnswer.setAnswerId(moderationMessage.getId());
            repostInAnswer.setRepostId(messageItem.getId());
            AppDatabase
                    .getInstance(AtonApplication.getApp())
                    .getRepostInAnswerDao().add(repostInAnswer);
        }
    }

    /**
     * Only MODERATION_ANSWER pushes are looked at. Each answer is found by the push's own id, and
     * a push with no stored answer is left unchanged. Example: with three pushes, of which one is
     * MODERATION_ANSWER with a stored answer, only that push gets an answer, along with its shared
     * publications and their authors.
     */
    private void fetchModeratorMessageForPushes(List<PushEntity> pushEntityList) {
        for (PushEntity pushEntity: pushEntityList) {
            if (pushEntity.getPushType() != PushTypes.MODERATION_ANSWER) {
                continue;
            }
            ModerationMessageEntity moderationMessage = AppDatabase
                    .getInstance(AtonApplication.getApp())
                    .moderationMessageDao()
                    .getAnswerByAnswerId(pushEntity.getId());

            if (moderationMessage == null) {
                continue;
            }
            List<PublicationEntity> sharedMessages = AppDatabase
                    .getInstance(AtonApplication.getApp())
                    .getRepostInAnswerDao()
                    .getShadedMessagesForAnswer(moderationMessage.getId());

            fetchMessagesAuthors(sharedMessages);

            moderationMessage.setSharedMessages(sharedMessages);
            pushEntity.setModerationMessage(moderationMessage);
        }
    }

    /**
     * Runs one author query per publication, using its author id, and sets the result on that
     * publication.
     */
    private void fetchMessagesAuthors(List<PublicationEntity> publicationEntities) {
        for (PublicationEntity publicationEntity: publicationEntities) {
            publicationEntity.setAuthor(AppDatabase
                    .getInstance(AtonApplication.getApp())
                    .getAuthorsDao()
                    .getAuthorById(publicationEntity.getAuthorId()));
        }
    }

    /**
     * Only inserts the push; addNewPush notifies listeners after this emits.
     */
    private Observable<Void> addPushNotification(PushEntity pushEntity) {
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp()).pushDao().add(pushEntity);
            subscriber.onNext(null);
        });
    }

    private Observable<Void> updatePushNotificationViewedByType(boolean viewed, PushTypes pushType) {
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp())
                    .pushDao().updatePushNotificationViewedByType(viewed, pushType);
            subscriber.onNext(null);
        });
    }

    private Observable<Void> updatePushNotificationViewedByGoogleMessageId(boolean viewed, String googleMessageId) {
        return Observable.create(subscriber -> {
            AppDatabase.getInstance(AtonApplication.getApp())
                    .pushDao()
                    .setPushViewed(googleMessageId, viewed);
            subscriber.onNext(null);
        });
    }


    /**
     * Stores the author next to each publication so that fetchMessagesAuthors can later find it by
     * author id.
     */
    private void savePublicationEntity(PublicationEntity publicationEntity) {
        AppDatabase
                .getInstance(AtonApplication.getApp())
                .getPublicationDao()
                .add(publicationEntity);

        AppDatabase.getInstance(AtonApplication.getApp())
                .getAuthorsDao()
                .add(publicationEntity.getAuthor());
    }

    /**
     * Runs on the main thread from the subscribe callbacks, calling each non-null listener in the
     * order it was added.
     */
    private void onRepositoryChanged() {
        for(NotifyEvents listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * Every NotifyEvents listener hears every push type. ModerationPushEvents listeners hear only
     * MODERATION, not MODERATION_ANSWER.
     */
    private void onPushIncome(PushTypes pushType) {
        for(NotifyEvents listener : listeners) {
            if (listener != null) {
                listener.onPushIncome(pushType);
            }
        }
        if (pushType == PushTypes.MODERATION) {
            for (ModerationPushEvents listener : moderationPushEvents) {
                if (listener != null) {
                    listener.onReceive();
                }
            }
        }
    }

}
