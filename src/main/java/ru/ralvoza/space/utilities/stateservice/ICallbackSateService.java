package ru.ralvoza.space.utilities.stateservice;

/**
 * State service that calls registered listeners directly instead of broadcasting.
 */
public interface ICallbackSateService<ENTITY> extends IStateService<ENTITY> {
    /**
     * Add state change listener to the state manager. This listener will be informed about state change of some view.
     *
     * @param listener listener
     */
    void addStateChangeListener(StateChangeEvents listener);

    /**
     * Remove state change listener from the state manager.
     *
     * @param listener listener
     */
    void removeStateChangeListener(StateChangeEvents listener);
}
