package ru.ralvoza.space.utilities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.editor.PublicationEditorActivity;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

/**
 * Builds the app's outgoing intents and reads the extras of the publication details screen
 * (packed by DetailsActivityStarter into the "DATA" bundle).
 */
public class IntentProcessor {

    private static final String ATON_LINE_PACKAGE = "ru.ralvoza.broker";

    private static final String DATA = "DATA";
    private static final String PUBLICATION_ID = "PUBLICATION_ID";
    private static final String COMMENT_ID = "COMMENT_ID";
    private static final String SHARED_MESSAGE_ID = "SHARED_MESSAGE_ID";
    private static final String CACHED_PUBLICATION = "CACHED_PUBLICATION";
    private static final String SHOW_POPULAR_MESSAGES = "SHOW_POPULAR_MESSAGES";
    private static final String NEED_BANNER = "NEED_BANNER";

    /**
     * Opens the dialer with the number filled in; nothing happens for an empty number.
     */
    public static void startCall(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent getBrowserIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static PendingIntent getPlayMarketByPackageIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A chooser sharing the link as plain text. A user without rights cannot publish, so the
     * app's own publication editor is left out of the choice.
     */
    public static Intent chooseSharingIntent(Activity activity, String url, boolean hasUserRights, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, title);
        if (!hasUserRights) {
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                    new ComponentName[]{new ComponentName(activity, PublicationEditorActivity.class)});
        }
        return chooser;
    }

    /**
     * Opens the broker's trading app, or its store page when it is not installed.
     */
    public static void startAtonLine(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ATON_LINE_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ATON_LINE_PACKAGE));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(getBrowserIntent("https://play.google.com/store/apps/details?id=" + ATON_LINE_PACKAGE)
                    .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static String getPublicationId(Intent intent) {
        return getData(intent).getString(PUBLICATION_ID);
    }

    public static String getCommentId(Intent intent) {
        return getData(intent).getString(COMMENT_ID);
    }

    public static String getSharedPublicationId(Intent intent) {
        return getData(intent).getString(SHARED_MESSAGE_ID);
    }

    public static PublicationViewItem getCachedMessage(Intent intent) {
        return getData(intent).getParcelable(CACHED_PUBLICATION);
    }

    /**
     * The flag may come inside the bundle or as a top-level extra (pushes set both).
     */
    public static boolean getPopularMessages(Intent intent) {
        return getData(intent).getBoolean(SHOW_POPULAR_MESSAGES, false)
                || (intent != null && intent.getBooleanExtra(SHOW_POPULAR_MESSAGES, false));
    }

    public static boolean isNeedBanner(Intent intent) {
        return getData(intent).getBoolean(NEED_BANNER, false);
    }

    private static Bundle getData(Intent intent) {
        Bundle data = intent == null ? null : intent.getBundleExtra(DATA);
        return data != null ? data : new Bundle();
    }
}
