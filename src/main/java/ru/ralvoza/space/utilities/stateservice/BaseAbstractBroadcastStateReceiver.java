package ru.ralvoza.space.utilities.stateservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import timber.log.Timber;

/**
 * Receives local broadcasts built by BaseSimpleBroadcastService and dispatches them by event type.
 */
public abstract class BaseAbstractBroadcastStateReceiver<OPERATION extends Enum> extends BroadcastReceiver {
    private IntentFilter filter = new IntentFilter();
    private boolean isRegistered;

    /**
     * Constructor
     *
     * @param actions - array of actions
     */
    public BaseAbstractBroadcastStateReceiver(String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    /**
     * Constructor
     *
     * @param actions - collection of actions
     */
    public BaseAbstractBroadcastStateReceiver(List<String> actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    /**
     * Register Local Receiver to be ready receive a notifications
     *
     * @param context
     */
    public void register(Context context) {
        // The flag keeps repeated register calls from adding this receiver more than once.
        if (!isRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
            isRegistered = true;
        }
    }

    /**
     * Unregister Local Receiver to stop receiving a notifications
     *
     * @param context
     */
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        isRegistered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("LocalBroadcastManager %s", intent);

        // An intent with no event type extra gives null, matches neither branch and is ignored.
        IBroadcastService.EventType eventType = SimpleBroadcastService.getEventType(intent);
        // The extra is only cast to the erased Enum here. A different enum type fails where a
        // subclass uses it.
        OPERATION operation = SimpleBroadcastService.getOperation(intent);

        if (eventType == IBroadcastService.EventType.UPDATED) {
            processUpdatePublicationState(operation, intent);
        } else if (eventType == IBroadcastService.EventType.ERROR) {
            processErrorPublicationState(operation, intent);
        }
    }

    /**
     * Process Intent with update changes action.
     *
     * @param operation
     * @param intent
     */
    protected abstract void processUpdatePublicationState(OPERATION operation, Intent intent);

    /**
     * Process Intent with action has error.
     *
     * @param operation
     * @param intent
     */
    protected abstract void processErrorPublicationState(OPERATION operation, Intent intent);
}
