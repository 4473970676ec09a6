package ru.ralvoza.space.utilities.stateservice;

/**
 * Callback form of the broadcast events. For one failure, onStateChanged is followed by
 * onStateChangedError.
 */
public interface StateChangeEvents<T extends Enum> {
    /**
     * Event to receive notification of state change of an entity with <code>entityId</code> identifier.
     *
     * @param entityId item id which state has changed.
     */
    void onStateChanged(Integer entityId, T operation);

    /**
     * State of an entity with <code>entityId</code> identifier has changed to error value. This event will be
     * emitted after event <code>onStateChanged</code>
     *
     * @param entityId item id which state has changed.
     */
    void onStateChangedError(Integer entityId, T operation, Throwable error);
}
