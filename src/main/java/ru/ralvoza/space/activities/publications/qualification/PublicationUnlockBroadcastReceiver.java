/*
 * Lets screens react, inside this app's process, when hidden publication types become unlocked. A
 * sender builds the intent with unlockPublication and sends it through LocalBroadcastManager. A
 * subclass calls register with a context, receives the unlocked types in
 * onHiddenPublicationsUnlock, and calls unregister when done. The isRegistered flag makes repeated
 * register calls add the receiver only once.
 */
package ru.ralvoza.space.activities.publications.qualification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;

public abstract class PublicationUnlockBroadcastReceiver extends BroadcastReceiver {

    private static final String PRM_UNLOCK_TYPES = "PRM_UNLOCK_TYPES";

    private static final String UNLOCK_PUBLICATION = "UNLOCK_PUBLICATION";

    public static Intent unlockPublication(HiddenPublicationType ... hiddenPublicationType) {
        Intent intent = new Intent();
        intent.setAction(UNLOCK_PUBLICATION);
        intent.putExtra(PRM_UNLOCK_TYPES, hiddenPublicationType);

        return intent;
    }

    private IntentFilter filter;

    private boolean isRegistered;

    public PublicationUnlockBroadcastReceiver() {
        super();

        filter = new IntentFilter();
        filter.addAction(UNLOCK_PUBLICATION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, although the filter built in the constructor already limits
        // delivery to this one.
        if(UNLOCK_PUBLICATION.equals(action)) {
            // The types come back from the same extra key that unlockPublication put the varargs
            // array under.
            HiddenPublicationType[] hiddenPublicationTypes = (HiddenPublicationType[]) intent.getSerializableExtra(PRM_UNLOCK_TYPES);
            onHiddenPublicationsUnlock(hiddenPublicationTypes);
        }
    }

    protected abstract void onHiddenPublicationsUnlock(HiddenPublicationType ... hiddenPublicationTypes);

    public void register(Context owner) {
        if(!isRegistered) {
            LocalBroadcastManager.getInstance(owner).registerReceiver(this, filter);
            isRegistered = true;
        }
    }

    /**
     * The flag is cleared here, so a later register call adds the receiver again.
     */
    public void unregister(Context owner) {
        LocalBroadcastManager.getInstance(owner).unregisterReceiver(this);
        isRegistered = false;
    }
}
