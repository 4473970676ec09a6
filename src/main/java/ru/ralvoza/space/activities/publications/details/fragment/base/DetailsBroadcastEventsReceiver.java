/*
 * Defines a local broadcast that announces a publication changed after commenting:
 * updateAfterComment builds the intent carrying the publication id, register and unregister attach
 * the receiver to LocalBroadcastManager and must be called in pairs, and onReceive passes the id
 * to the subclass's onPublicationUpdate.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class DetailsBroadcastEventsReceiver extends BroadcastReceiver {
    private static final String UPDATE_AFTER_COMMENT = "UPDATE_AFTER_COMMENT";
    private static final String PRM_PUBLICATION_ID = "PRM_PUBLICATION_ID";

    public DetailsBroadcastEventsReceiver() {
    }

    /**
     * Builds the broadcast intent; it carries an action but no target component, so it reaches
     * only receivers whose filter lists that action.
     */
    public static Intent updateAfterComment(Integer publicationId){
        Intent intent = new Intent();
        intent.setAction(UPDATE_AFTER_COMMENT);
        intent.putExtra(PRM_PUBLICATION_ID,publicationId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UPDATE_AFTER_COMMENT.equals(intent.getAction())) {
            // A missing extra reads as -1, and -1 is passed on as null, so subclasses must handle
            // a null id.
            Integer id=intent.getIntExtra(PRM_PUBLICATION_ID,-1);
            onPublicationUpdate(id==-1 ? null : id);
        }
    }

    /**
     * The filter matches only the after-comment action, so other local broadcasts never reach
     * onReceive.
     */
    private IntentFilter getLocalStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_AFTER_COMMENT);
        return filter;
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, getLocalStateFilter());
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    protected abstract void onPublicationUpdate(Integer updatedId);
}
