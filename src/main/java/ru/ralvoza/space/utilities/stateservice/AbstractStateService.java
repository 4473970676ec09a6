package ru.ralvoza.space.utilities.stateservice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.ralvoza.space.network.error.ExceptionObjectWrapper;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;

/**
 * Tracks per-entity action state by Integer id: the last known STATE, the running subscription and
 * two independent enabled flags.
 */
public abstract class AbstractStateService<STATE, RESULT, ENTITY> implements IStateService<ENTITY> {
    /**
     * Service flag, false while an action runs. A missing key counts as enabled.
     */
    private Map<Integer, Boolean> isActionEnabled = new HashMap<>();
    /**
     * External flag set only through enableAction and disableAction. A missing key counts as
     * enabled.
     */
    private Map<Integer, Boolean> isActionEnabledByExternal = new HashMap<>();


    private Map<Integer, Subscription> actionSubscriptionMap = new ConcurrentHashMap<>();
    private Map<Integer, STATE> actionResult = new HashMap<>();
    protected Enum operation;


    protected AbstractStateService(Enum operation) {
        this.operation = operation;
    }

    public boolean isActionEnabled(Integer entityId) {
        // Enabled only when neither the service nor the external flag is false.
        return isActionEnabledByExternal(entityId) && isActionEnabledByService(entityId);
    }

    public boolean hasDisabledAction() {
        // True if any entity is disabled by either source.
        return hasDisabledByExternal() || hasDisabledByService();
    }

    /**
     * Determine state of entity. Is element enabled or disabled by external call
     *
     * @param entityId
     * @return
     */
    private boolean isActionEnabledByExternal(Integer entityId) {
        if (isActionEnabledByExternal.containsKey(entityId)) {
            return isActionEnabledByExternal.get(entityId);
        }
        return true;
    }

    /**
     * Determine state of entity. Is element enabled or disabled
     *
     * @param entityId
     * @return
     */
    private boolean isActionEnabledByService(Integer entityId) {
        if (isActionEnabled.containsKey(entityId)) {
            return isActionEnabled.get(entityId);
        }
        return true;
    }

    private boolean hasDisabledByService() {
        for (Integer key : isActionEnabled.keySet()) {
            if (!isActionEnabled.get(key)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasDisabledByExternal() {
        for (Integer key : isActionEnabledByExternal.keySet()) {
            if (!isActionEnabledByExternal.get(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method for updating state of item
     *
     * @param entity
     */
    @Override
    public void updateFromServer(ENTITY entity) {
        // Passes the stored state, or null for an unknown entity, and always stores the result, so
        // this starts tracking new entities.
        STATE state = actionResult.get(getEntityId(entity));
        actionResult.put(getEntityId(entity), getStateFromPublication(entity, state));
    }

    @Override
    public void updateFromServerIfExists(ENTITY entity) {
        // Only refreshes entities that already have a state. Unknown entities stay untracked.
        if (actionResult.containsKey(getEntityId(entity))) {
            STATE state = actionResult.get(getEntityId(entity));
            actionResult.put(getEntityId(entity), getStateFromPublication(entity, state));
        }
    }

    /**
     * Set state of entity.
     *
     * @param entityId
     * @param enabledStatus
     */
    private void setActionEnabled(Integer entityId, boolean enabledStatus) {
        isActionEnabled.put(entityId, enabledStatus);
    }

    /**
     * Set result of entity.
     *
     * @param entityId
     * @param result
     */
    protected void setActionResult(Integer entityId, STATE result) {
        actionResult.put(entityId, result);
    }

    protected STATE getCurrentState(Integer entityId) {
        // Null when the entity has no stored state.
        return actionResult.containsKey(entityId) ? actionResult.get(entityId) : null;
    }

    /**
     * Add subscription which performs some action, unless an active one already exists for the entity.
     * On subscribe the method calls {@link #setActionEnabled} with parameter false
     * and {@link #setActionResult} with parameter transitionState.
     *
     * @param action
     * @param entityId - ID of important entity.
     * @param transitionState - transited state of entity.
     */
    @SuppressWarnings("unchecked")
    protected void actionSubscribe(Observable<RESULT> action, Integer entityId, STATE transitionState) {
        // A call while the entity's subscription is still active is dropped. The new observable is
        // never subscribed and its transitionState is not applied.
        Subscription currentSubscription = actionSubscriptionMap.get(entityId);
        if (currentSubscription != null && !currentSubscription.isUnsubscribed()) {
            return;
        }

        // On subscribe, the action is disabled and transitionState is stored before the source
        // runs. On unsubscribe, the action is enabled again.
        Subscription subscription = action
                .doOnSubscribe(() -> {
                            setActionEnabled(entityId, false);
                            setActionResult(entityId, transitionState);
                        }
                )
                .doOnUnsubscribe(() -> setActionEnabled(entityId, true))
                .subscribe(result -> {
                            // A result that reports errors becomes an error state. The error
                            // argument is null here because no Throwable exists.
                            if (checkResultErrors(result)) {
                                setActionResult(entityId, transformErrorToState(new ExceptionObjectWrapper(result), transitionState));
                                // onStateChanged always fires before onStateChangedError for the
                                // same failure.
                                onStateChanged(entityId, operation);
                                onStateChangedError(entityId, null, operation);
                            } else {
                                setActionResult(entityId, transformResultToState(result, transitionState));
                                onStateChanged(entityId, operation);
                            }

                            // Only the first result is processed. Unsubscribing stops further
                            // items and re-enables the action, and removing the entry lets the
                            // next actionSubscribe start.
                            Utils.unsubscribe(actionSubscriptionMap.get(entityId));
                            actionSubscriptionMap.remove(entityId);
                        },
                        error -> {
                            // Source errors take the same order: store the error state, notify the
                            // change, then notify the error with the Throwable.
                            setActionResult(entityId, transformErrorToState(error, transitionState));
                            onStateChanged(entityId, operation);
                            onStateChangedError(entityId, error, operation);

                            Utils.unsubscribe(actionSubscriptionMap.get(entityId));
                            actionSubscriptionMap.remove(entityId);
                        }
                );

        // Stored so later calls see the running action and isExecute can report it.
        actionSubscriptionMap.put(entityId, subscription);
    }

    protected Subscription getActionSubscription(Integer entityId) {
        return actionSubscriptionMap.get(entityId);
    }

    @Override
    public boolean isExecute(Integer entityId) {
        // Needed because ConcurrentHashMap.get throws on a null key.
        if (entityId == null) { return false; }
        return Utils.isSubscribed(actionSubscriptionMap.get(entityId));
    }

    /**
     * Add flag to perform logical AND operator in the method isActionEnabled
     * @param entityId
     */
    @Override
    public void enableAction(Integer entityId) {
        // The entry persists until changed. Nothing in this class removes it.
        isActionEnabledByExternal.put(entityId, true);
    }

    /**
     * Add flag to perform logical AND operator in the method isActionEnabled
     * @param entityId
     */
    @Override
    public void disableAction(Integer entityId) {
        isActionEnabledByExternal.put(entityId, false);
    }

    /**
     * This method checks whether the result after performing the action contains errors.
     *
     * @param result
     * @return
     */
    abstract protected boolean checkResultErrors(RESULT result);

    /**
     * Get identifier of entity
     * @param item
     * @return
     */
    abstract protected Integer getEntityId(ENTITY item);

    /**
     * Get state of entity from backend response.
     * @param item
     * @param currentState
     * @return
     */
    abstract protected STATE getStateFromPublication(ENTITY item, STATE currentState);

    /**
     * State of entity when the action has completed successfully.
      * @param result
     * @param initState
     * @return
     */
    abstract protected STATE transformResultToState(RESULT result, STATE initState);

    /**
     * State of entity when error occurred in the subscription.
     * @param error
     * @param initState
     * @return
     */
    abstract protected STATE transformErrorToState(Throwable error, STATE initState);

    abstract protected void onStateChanged(Integer entityId, Enum operation);

    abstract protected void onStateChangedError(Integer entityId, Throwable error, Enum operation);


}
