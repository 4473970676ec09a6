/*
 * Publishes entity state events as local broadcasts and decodes them on the receiving side. Each
 * instance is bound to one operation, whose upper-cased name gives the intent action.
 * prepareIntent stores the operation and entity id as extras. The onStateChanged variants add an
 * UPDATED event type, and the error variant adds an ERROR type plus the throwable. sendIntent
 * hands the finished intent to the application-wide LocalBroadcastManager. The static getters read
 * back the same extra keys, so a receiver needs only the intent.
 */
package ru.ralvoza.space.utilities.stateservice;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import ru.ralvoza.space.AtonApplication;

public class BaseSimpleBroadcastService<OPERATION extends Enum, ID extends Serializable> implements IBroadcastService {
    /**
     * The operation name fills the placeholder, so an operation constant named delete gives the
     * action STATE_SERVICE_DELETE_ACTION.
     */
    protected final static String ACTION_PATTERN = "STATE_SERVICE_%s_ACTION";

    protected static final String PRM_OPERATION = "PRM_OPERATION";
    protected static final String PRM_ITEM_ID = "PRM_ITEM_ID";
    protected static final String PRM_ADDITIONAL_ITEM_ID = "PRM_ADDITIONAL_ITEM_ID";
    protected static final String PRM_EVENT_TYPE = "PRM_EVENT_TYPE";
    protected static final String PRM_ERROR_EXCEPTION = "PRM_ERROR_EXCEPTION";

    private OPERATION operation;

    /**
     * Constructor.
     *
     * @param operation event operation
     */
    public BaseSimpleBroadcastService(OPERATION operation) {
        this.operation = operation;
    }


    /**
     * The cast is unchecked, so the caller's inferred enum type is trusted and a mismatch fails
     * only where the value is used. It returns null when the extra is absent.
     */
    @SuppressWarnings("unchecked")
    public static <OPERATION extends Enum> OPERATION getOperation(Intent intent) {
        return (OPERATION) intent.getSerializableExtra(PRM_OPERATION);
    }

    @SuppressWarnings("unchecked")
    public static <ID extends Serializable> ID getItemId(Intent intent) {
        return (ID)intent.getSerializableExtra(PRM_ITEM_ID);
    }

    public static String getPrmAdditionalItemId(Intent intent) {
        return intent.getStringExtra(PRM_ADDITIONAL_ITEM_ID);
    }

    /**
     * An intent without this extra yields null, which matches neither event type, so the
     * receiver's onReceive ignores it.
     */
    public static EventType getEventType(Intent intent) {
        return (EventType) intent.getSerializableExtra(PRM_EVENT_TYPE);
    }

    /**
     * The result can be null, because error notifications are sent with a null throwable when the
     * result itself reported errors.
     */
    public static Throwable getOperationError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(PRM_ERROR_EXCEPTION);
    }

    @Override
    public String getServiceAction() {
        return formatActionForBroadcast(operation);
    }

    /**
     * Get action which define this service.
     *
     * @param operation operation
     * @return - action
     */
    protected String formatActionForBroadcast(OPERATION operation) {
        return String.format(ACTION_PATTERN, operation.name().toUpperCase());
    }

    /**
     * Prepare Intent for sending.
     * @param entityId - identifier of entity
     * @param operation - operation
     * @return
     */
    protected Intent prepareIntent(ID entityId, OPERATION operation) {
        // Receivers must register for this exact action string, because the action is the only
        // thing their intent filter matches.
        Intent intent = new Intent(getServiceAction());
        intent.putExtra(PRM_OPERATION, operation);
        intent.putExtra(PRM_ITEM_ID, entityId);

        return intent;
    }

    public void onStateChanged(ID entityId, OPERATION operation) {
        Intent intent = prepareIntent(entityId, operation);
        intent.putExtra(PRM_EVENT_TYPE, IBroadcastService.EventType.UPDATED);

        sendIntent(intent);
    }

    /**
     * Notify about state change, passing an additional item id.
     * @param entityId
     * @param additionalId
     * @param operation
     */
    public void onStateChanged(ID entityId, String additionalId, OPERATION operation) {
        Intent intent = prepareIntent(entityId, operation);
        intent.putExtra(PRM_EVENT_TYPE, IBroadcastService.EventType.UPDATED);
        intent.putExtra(PRM_ADDITIONAL_ITEM_ID, additionalId);

        sendIntent(intent);
    }

    public void onStateChangedError(ID entityId, Throwable error, OPERATION operation) {
        Intent intent = prepareIntent(entityId, operation);
        intent.putExtra(PRM_EVENT_TYPE, IBroadcastService.EventType.ERROR);
        intent.putExtra(PRM_ERROR_EXCEPTION, error);

        sendIntent(intent);
    }

    /**
     * Send Intent to broadcast receiver
     * @param intent
     */
    protected void sendIntent(Intent intent) {
        // Subclasses override this method to add extras just before sending. The broadcast state
        // service does this through updateIntentBeforeSend.
        LocalBroadcastManager.getInstance(AtonApplication.getApp()).sendBroadcast(intent);
    }
}
