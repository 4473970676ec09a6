/*
 * Turns the intent that opened the publication editor into a PublicationEditorItem: shared plain
 * text becomes a new item, otherwise the item is taken from the original intent's extras.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.content.Intent;

import rx.functions.Action1;

import timber.log.Timber;

public class PublicationActivityUtils {

    public static final String PUBLICATION_ITEM = "PUBLICATION_ITEM";


    public static PublicationEditorItem processIntent(Intent intent, Intent originIntent, Action1<Boolean> action) {
        // A launch from recent tasks replays the old intent, so returning null keeps an earlier
        // share from being applied again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            return null;
        }

        Timber.d("processIntent");

        String intentAction = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(intentAction) && type != null) {
            if ("text/plain".equals(type)) {
                // The callback is told that the item came from a share before the item is built.
                action.call(true);
                return handleSendText(intent, originIntent);
            }
        }

        // Not a plain-text share: the item passed under PUBLICATION_ITEM, or null when there is
        // none.
        return originIntent.getParcelableExtra(PUBLICATION_ITEM);
    }

    private static PublicationEditorItem handleSendText(Intent intent, Intent originIntent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Removes the shared text from the original intent, so a later pass over it does not pick
        // up the same text again.
        originIntent.removeExtra(Intent.EXTRA_TEXT);
        PublicationEditorItem item = new PublicationEditorItem();
        item.setContent(sharedText);
        return item;
    }


}
