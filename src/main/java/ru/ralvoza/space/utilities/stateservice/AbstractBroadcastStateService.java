package ru.ralvoza.space.utilities.stateservice;

import android.content.Intent;

/**
 * This service defines actions for entities and provides notification about state changes.
 * Recipients can subscribe to LocalBroadcastManager of android system for getting events.
 */
public abstract class AbstractBroadcastStateService<STATE, RESULT, ENTITY> extends AbstractStateService<STATE, RESULT, ENTITY> implements IBroadcastStateService<ENTITY> {
    private SimpleBroadcastService broadcastService;

    protected AbstractBroadcastStateService(Enum operation) {
        super(operation);
        // Anonymous subclass routes every outgoing intent through updateIntentBeforeSend first, so
        // extras added there reach both update and error broadcasts.
        broadcastService = new SimpleBroadcastService(operation) {
            @Override
            protected void sendIntent(Intent intent) {
                AbstractBroadcastStateService.this.updateIntentBeforeSend(intent);
                super.sendIntent(intent);
            }
        };
    }


    /**
     * Update content for Intent before it's sending.
     * You must override this method if you want to put extra information to  Intent.
     * @param intent
     */
    protected void updateIntentBeforeSend(Intent intent) {
    }

    @Override
    protected void onStateChanged(Integer entityId, Enum operation) {
        broadcastService.onStateChanged(entityId, operation);
    }

    @Override
    protected void onStateChangedError(Integer entityId, Throwable error, Enum operation) {
        broadcastService.onStateChangedError(entityId, error, operation);
    }

    /**
     * Derived from the constructor operation; receivers must register for exactly this action
     * string.
     */
    @Override
    public String getServiceAction() {
        return broadcastService.getServiceAction();
    }
}
