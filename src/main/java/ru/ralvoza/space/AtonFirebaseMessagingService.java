/*
 * Receives Firebase push messages and turns each into a PushEntity. It then posts a high-priority
 * notification whose tap intent depends on the push type. A message flows through getPushEntity,
 * then processPushByType, which picks the screen intent, then a PendingIntent with an incrementing
 * request code, then notify. zzd stores each incoming push as unviewed, and refreshed tokens are
 * forwarded only while authorised. getPushEntityFromIntent rebuilds an entity from a tapped
 * intent's extras using the same keys, relying on the google.message_id extra that
 * processPushByType puts on every intent.
 */
package ru.ralvoza.space;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.CustomFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.pushes.PushListActivity;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class AtonFirebaseMessagingService extends CustomFirebaseMessagingService {
    private static final String ATON_SPACE = "ATON SPACE";
    private static final String MESSAGE_ID = "messageId";
    private static final String COMMENT_ID = "commentId";
    public static final String MODERATING_MESSAGE_ID = "moderatingMessageId";
    private static final String SHOWCASE_PRODUCT_ID = "productId";
    private static final String SHOWCASE_PRODUCT_CATEGORY = "productCategory";
    private static final String SHOWCASE_PRODUCT_TAG = "productTag";
    private static final String SHOWCASE_PRODUCT_GROUP = "productGroup";
    private static final String PUSH_TYPE = "pushType";
    public static final String TRACK_PUSH = "track_push";

    /**
     * Static, so shared by all instances in the process, and restarts at 0 with it. It is
     * incremented once per posted notification and used as both the PendingIntent request code and
     * the notification id. So the first message gets 1, the next 2, and FLAG_UPDATE_CURRENT never
     * overwrites an earlier notification's intent extras.
     */
    private static int requestCode = 0;

    public static PushEntity getPushEntityFromIntent(Intent intent) {

        Bundle extras = intent.getExtras();

        // Returns null unless the extras exist and include google.message_id, so an intent without
        // that extra yields no entity.
        if (extras == null) {
            return null;
        }
        String googleId = extras.getString("google.message_id");
        if(googleId == null)
            return null;

        String messageId = extras.getString(MESSAGE_ID);
        String commentId = extras.getString(COMMENT_ID);
        String moderatingMessageId = extras.getString(MODERATING_MESSAGE_ID);
        String productId = extras.getString(SHOWCASE_PRODUCT_ID);
        String productCategory = extras.getString(SHOWCASE_PRODUCT_CATEGORY);
        String productTag = extras.getString(SHOWCASE_PRODUCT_TAG);
        String productGroup = extras.getString(SHOWCASE_PRODUCT_GROUP);
        PushTypes pushType = PushTypes.UNDEF;
        if (extras.containsKey(PUSH_TYPE))
            pushType = Utils.enumValueOf(extras.getString(PUSH_TYPE), PushTypes.UNDEF);
        // The message text is empty and the send time 0 here because the intent carries neither;
        // Boolean.parseBoolean gives false for a missing or non-"true" productGroup.
        return new PushEntity(googleId, "", 0L, messageId, commentId, moderatingMessageId, productId, productCategory, productTag, Boolean.parseBoolean(productGroup), pushType);
    }

    @Override
    public void zzd(Intent intent) {
        Timber.d("handleIntent");
        super.zzd(intent);
        // Rebuilds a RemoteMessage from the intent extras; a push is stored only when that message
        // has a notification part and an entity can be built.
        RemoteMessage remoteMessage = intentToRemoteMessage(intent);
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            PushEntity pushEntity = getPushEntity(remoteMessage);
            if (pushEntity == null) {
                return;
            }
            // New pushes are saved as unviewed; a PROMO_EXPIRATION push also clears the cached
            // promo data before it is stored.
            pushEntity.setViewed(false);
            if(pushEntity.getPushType().equals(PushTypes.PROMO_EXPIRATION)){
                clearPromoCodeInfoCache();
            }
            RepositoryManager.getPushNotificationRepository().addNewPush(pushEntity);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Timber.d("onTokenRefresh %s", token);
        updateFirebaseToken(token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String channelId = getString(R.string.default_notification_channel_id);

        if (remoteMessage != null && remoteMessage.getNotification() != null) {

            // Clears the launcher icon badge count on every notification message.
            ShortcutBadger.removeCount(getBaseContext());
            Timber.d("onMessageReceived %s", remoteMessage);

            PushEntity pushEntity = getPushEntity(remoteMessage);
            if (pushEntity == null) {
                return;
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26; creating the channel again with the same id on each
            // message keeps one channel rather than adding new ones.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, ATON_SPACE, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId)
                            .setContentTitle(ATON_SPACE)
                            .setContentText(pushEntity.getMessage())
                            .setSmallIcon(R.drawable.ic_flat_icon)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(NotificationCompat.CATEGORY_SERVICE)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(
                                    pushEntity.getMessage()))
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_red_star))
                            .setAutoCancel(true);

            // Chooses the tap target and may add extras to the builder, so it must run before
            // build().
            Intent pushIntent = processPushByType(pushEntity, builder);

            requestCode++;
            builder.setContentIntent(PendingIntent.getActivity(
                    this, requestCode, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            if (notificationManager == null) {
                return;
            }
            // The "ATON" tag plus the incremented id keeps each notification separate instead of
            // replacing the previous one.
            notificationManager.notify("ATON", requestCode, builder.build()
            );

        }
    }

    private PushEntity getPushEntity(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            return null;
        }
        String message = remoteMessage.getNotification().getBody();
        String messageId = remoteMessage.getData().get(MESSAGE_ID);
        String commentId = remoteMessage.getData().get(COMMENT_ID);
        String moderatingMessageId = remoteMessage.getData().get(MODERATING_MESSAGE_ID);
        String productId = remoteMessage.getData().get(SHOWCASE_PRODUCT_ID);
        String productCategory = remoteMessage.getData().get(SHOWCASE_PRODUCT_CATEGORY);
        String productTag = remoteMessage.getData().get(SHOWCASE_PRODUCT_TAG);
        String productGroup = remoteMessage.getData().get(SHOWCASE_PRODUCT_GROUP);
        // The Google message id comes from the message's intent form, not from the data map.
        String googleId = remoteMessage.toIntent().getStringExtra("google.message_id");

        PushTypes pushType = PushTypes.UNDEF;
        long sendTime = remoteMessage.getSentTime();
        // A missing or non-positive sent time is replaced by the current time, so stored pushes
        // get a receive-time timestamp instead of 0.
        if(sendTime <= 0){
            sendTime = System.currentTimeMillis();
        }
        // Without a pushType key the type stays UNDEF; otherwise the value is passed to
        // Utils.enumValueOf with UNDEF as its second argument.
        if(remoteMessage.getData().containsKey(PUSH_TYPE)){
            pushType = Utils.enumValueOf(remoteMessage.getData().get(PUSH_TYPE), PushTypes.UNDEF);
        }

        return new PushEntity(googleId, message, sendTime, messageId, commentId, moderatingMessageId, productId, productCategory, productTag, Boolean.parseBoolean(productGroup), pushType);
    }

    private Intent processPushByType(PushEntity pushEntity, NotificationCompat.Builder builder) {
        Intent pushIntent;
        // Example: an EVENT_NOTIFICATION or UNDEF push with messageId "42" opens
        // PublicationDetailsSingleActivity with a bundle built from that id. The same push with an
        // empty messageId opens the publication list, as the default branch does.
        switch (pushEntity.getPushType()) {
            case OPEN_ACCOUNT:
                pushIntent = prepareOpenAccountIntent();
                break;
            case PROMO_EXPIRATION:
                pushIntent = preparePromoExpiredIntent();
                break;
            case MODERATION:
                pushIntent = prepareModerationIntent();
                break;
            case MODERATION_ANSWER:
                pushIntent = prepareNotificationListIntent();
                break;
            case SHOWCASE_NOTIFICATION:
                pushIntent = prepareShowcaseIntent(pushEntity, builder);
                break;
            case EVENT_NOTIFICATION:
            case UNDEF: {
                if (!TextUtils.isEmpty(pushEntity.getMessageId())) {
                    pushIntent = prepareMessageIntent(pushEntity.getMessageId(), pushEntity.getCommentsId(), pushEntity.isPushNoType(), builder);
                } else {
                    pushIntent = prepareDefaultIntent();
                }
                break;
            }
            default:
                pushIntent = prepareDefaultIntent();
                break;

        }
        // Every tap intent carries the Google message id, which getPushEntityFromIntent requires
        // before it rebuilds an entity.
        pushIntent.putExtra("google.message_id", pushEntity.getGoogleMessageId());
        return pushIntent;
    }



    private Intent prepareShowcaseIntent(PushEntity pushEntity, NotificationCompat.Builder builder) {
        Bundle bundle = ShowcaseStarter.prepareStartBundle(pushEntity);
        Intent intent = ShowcaseStarter.prepareStartIntent(this, pushEntity);
        // The same start bundle goes into the intent under "DATA" and into the notification
        // extras.
        intent.putExtra("DATA", bundle);

        builder.addExtras(bundle);
        return intent;
    }

    private Intent prepareMessageIntent(String messageId, String commentId, boolean isNoPushType, NotificationCompat.Builder builder) {
        Timber.d("messageId %s", messageId);
        Bundle startBundle = DetailsActivityStarter.prepareSingleBundle(messageId, commentId, isNoPushType);
        Intent intent = new Intent(this, PublicationDetailsSingleActivity.class);
        // SINGLE_TOP reuses the details screen if it is already on top, delivering the new intent
        // to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("DATA", startBundle);
        // Of the intents built here, only this one gets TRACK_PUSH set to true.
        intent.putExtra(TRACK_PUSH, true);

        if (messageId != null && !messageId.isEmpty()) {
            builder.addExtras(startBundle);
        }
        return intent;
    }

    private Intent prepareNotificationListIntent() {
        return PushListActivity.prepareIntent(this);
    }



    private Intent preparePromoExpiredIntent(){
        Intent intent;
        // The last stack entry is the most recently created activity still alive. Its class is
        // reopened with PROMO_EXPIRED set, and an empty stack falls back to the publication list.
        List<Class<? extends Activity>> activityStack = AtonApplication.getApp().getActivityStack();
        if(activityStack!=null && !activityStack.isEmpty()) {
            Class <? extends Activity> clazz = activityStack.get(activityStack.size() - 1);
            intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("PROMO_EXPIRED", true);
        } else {
            Timber.d("Promo expired default intent");
            intent = prepareDefaultIntent();
        }
        return intent;
    }

    private void clearPromoCodeInfoCache(){
        SettingsStorage.setPromoExpiredDate(null);
        SettingsStorage.setPromo(null);
        SettingsStorage.setPromoActivated(false);
    }

    private Intent prepareOpenAccountIntent() {
       return PortfolioHostActivity.prepareInitialStartRequest(this);
    }

    private Intent prepareModerationIntent() {
        return ApprovePublicationsActivity.prepareIntent(this);
    }

    private Intent prepareDefaultIntent() {
        return PublicationListActivity.prepareStartPushIntent(this);
    }

    @Nullable
    private RemoteMessage intentToRemoteMessage(Intent intent) {
        Timber.d("intentToRemoteMessage");
        try {
            // Returns null for an intent without extras, or if building throws.
            if (intent.getExtras() == null) {
                return null;
            }
            RemoteMessage.Builder builder = new RemoteMessage.Builder(getClass().getSimpleName());

            // Every non-null extra is copied into the data map in its toString() form, so
            // non-string values arrive as text.
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);

                if (value == null) {
                    continue;
                }
                Timber.d("key %s, value %s", key, value.toString());
                builder.addData(key, value.toString());
            }
            return builder.build();
        } catch (Exception ex) {
            return null;
        }
    }

    private void updateFirebaseToken(String token) {
        // The token is sent only while authorised; otherwise it is not stored here and is dropped.
        if (!SettingsStorage.isAuth())
            return;

        RepositoryManager.getPushNotificationRepository().setPushNotificationToken(token);
    }
}
