/*
 * Builds intents that open the publication details screens. One target is the list screen, which
 * reads from a named storage; the other is the single screen, which receives its arguments bundled
 * under one DATA extra. Every list starter returns without starting anything when StorageManager
 * reports the storage is not ready. List starters pass the publication id and storage name plus
 * optional comment, navigation and keyboard extras. Single starters build their bundle through
 * prepareSingleBundle and may add the publication object itself, and only Activity callers that
 * pass a request code get a result back.
 */
package ru.ralvoza.space.activities.publications.details.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity;
import ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.database.entitiy.PushEntity;

public class DetailsActivityStarter {
    public static void startList(Activity activity, Integer messageId, String storageName, int resultCode) {
        // No intent is started when the storage is not ready, and the caller gets no signal of
        // that.
        if (!StorageManager.getManager().isStorageReady(storageName)) {
            return;
        }
        Intent intent = new Intent(activity, PublicationDetailsListActivity.class);
        intent.putExtra("PUBLICATION_ID", messageId);
        intent.putExtra("STORAGE_NAME", storageName);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startListWithScrollToEndAndKeyboard(Activity activity, Integer messageId, Integer commentId, String storageName, boolean shouldShowKeyboard, int resultCode) {
        if (!StorageManager.getManager().isStorageReady(storageName)) {
            return;
        }
        Intent intent = new Intent(activity, PublicationDetailsListActivity.class);
        intent.putExtra("PUBLICATION_ID", messageId);
        // Adds a target comment id and the boolean IN_COMMENT_SHOW_KEYBOARD to the basic list
        // extras.
        intent.putExtra("IN_COMMENT_ID", commentId);
        intent.putExtra("STORAGE_NAME", storageName);
        intent.putExtra("IN_COMMENT_SHOW_KEYBOARD", shouldShowKeyboard);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startListWithComment(Activity activity, Integer messageId, Integer commentId, String storageName, int resultCode) {
        if (!StorageManager.getManager().isStorageReady(storageName)) {
            return;
        }
        Intent intent = new Intent(activity, PublicationDetailsListActivity.class);
        intent.putExtra("PUBLICATION_ID", messageId);
        intent.putExtra("IN_COMMENT_ID", commentId);
        intent.putExtra("STORAGE_NAME", storageName);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Overload of startList that adds IN_PUBLICATION_NAVIGATION_ID; the extra String argument
     * tells the two apart.
     */
    public static void startList(Activity activity, Integer messageId, String navigationId, String storageName, int resultCode) {
        if (!StorageManager.getManager().isStorageReady(storageName)) {
            return;
        }
        Intent intent = new Intent(activity, PublicationDetailsListActivity.class);
        intent.putExtra("PUBLICATION_ID", messageId);
        intent.putExtra("IN_PUBLICATION_NAVIGATION_ID", navigationId);
        intent.putExtra("STORAGE_NAME", storageName);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Puts the same extras as the navigation overload of startList plus IN_COMMENT_ID.
     */
    public static void startListWithScrollToEnd(Activity activity, Integer messageId, String navigationId, Integer commentId, String storageName, int resultCode, boolean shouldUpdateFromServer) {
        if (!StorageManager.getManager().isStorageReady(storageName)) {
            return;
        }
        Intent intent = new Intent(activity, PublicationDetailsListActivity.class);
        intent.putExtra("STORAGE_NAME", storageName);
        intent.putExtra("PUBLICATION_ID", messageId);
        intent.putExtra("IN_PUBLICATION_NAVIGATION_ID", navigationId);
        intent.putExtra("IN_COMMENT_ID", commentId);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startSingleFromPush(Activity activity, PushEntity entity) {
        Intent intent = new Intent(activity, PublicationDetailsSingleActivity.class);
        // The push's message and comment ids go into the bundle, and its no-type flag serves as
        // both the banner flag and the popular-messages flag.
        intent.putExtra("DATA",
                prepareSingleBundle(entity.getMessageId(), entity.getCommentsId(), entity.isPushNoType()));
        // The same flag is also set directly on the intent, outside the DATA bundle.
        intent.putExtra("SHOW_POPULAR_MESSAGES", entity.isPushNoType());
        activity.startActivity(intent);
    }

    public static void startSingleForSharedMessage(Activity activity, PublicationViewItem sharedMessage) {
        // Returns without starting anything when the message or its id is missing.
        if (sharedMessage == null || sharedMessage.getId() == null) {
            return;
        }
        Bundle data = prepareSingleBundle(String.valueOf(sharedMessage.getId()), null, false);
        // The shared item is passed whole as a Parcelable under CACHED_PUBLICATION, next to its
        // id.
        data.putParcelable("CACHED_PUBLICATION", sharedMessage);
        Intent intent = new Intent(activity, PublicationDetailsSingleActivity.class);
        intent.putExtra("DATA", data);
        // Request code 8192 is also used by startSingleForPopularMessage, so results from both
        // arrive under the same code.
        activity.startActivityForResult(intent, 8192);
    }

    public static void startSingleForSharedMessage(Context context, String messageId) {
        // Here PUBLICATION_ID is stored as null and the id travels under SHARED_MESSAGE_ID
        // instead.
        Bundle data = prepareSingleBundle(null, null, false);
        data.putString("SHARED_MESSAGE_ID", messageId);
        Intent intent = new Intent(context, PublicationDetailsSingleActivity.class);
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }

    public static void startSingleForMessageId(Context context, String messageId) {
        Bundle data = prepareSingleBundle(messageId, null, false);
        Intent intent = new Intent(context, PublicationDetailsSingleActivity.class);
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }

    public static void startSingleFroShowPublicationDetails(Context context, PublicationViewItem item) {
        Bundle data = prepareSingleBundle(String.valueOf(item.getId()), null, false);
        data.putParcelable("CACHED_PUBLICATION", item);
        Intent intent = new Intent(context, PublicationDetailsSingleActivity.class);
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }

    public static void startSingleForPopularMessage(Activity activity, PublicationViewItem popularMessage) {
        Bundle data = prepareSingleBundle(popularMessage.getId().toString(), null, false);
        data.putParcelable("CACHED_PUBLICATION", popularMessage);
        Intent intent = new Intent(activity, PublicationDetailsSingleActivity.class);
        intent.putExtra("DATA", data);
        activity.startActivityForResult(intent, 8192);
    }

    /**
     * Ids are Strings here, unlike the Integer extras of the list screen; null ids are stored as
     * null, and needBanner is written under both NEED_BANNER and SHOW_POPULAR_MESSAGES.
     */
    public static Bundle prepareSingleBundle(String messageId, String commentId, boolean needBanner) {
        Bundle data = new Bundle();
        data.putString("PUBLICATION_ID", messageId);
        data.putString("COMMENT_ID", commentId);
        data.putBoolean("NEED_BANNER", needBanner);
        data.putBoolean("SHOW_POPULAR_MESSAGES", needBanner);
        return data;
    }
}
