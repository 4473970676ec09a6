/*
 * Delivers entity state changes to in-process listeners instead of broadcasts. The base service
 * calls the two hooks when an action finishes, and each hook notifies the listeners in the order
 * they were added.
 */
package ru.ralvoza.space.utilities.stateservice;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCallbackStateService<STATE, RESULT, ENTITY> extends AbstractStateService<STATE, RESULT, ENTITY>
        implements ICallbackSateService<ENTITY> {
    private List<StateChangeEvents> listeners = new ArrayList<>();

    protected AbstractCallbackStateService(Enum operation) {
        super(operation);
    }

    @Override
    public void addStateChangeListener(StateChangeEvents stateRefreshListener) {
        // The contains check stops a listener from being added twice, so each event reaches it
        // only once.
        if(!listeners.contains(stateRefreshListener)) {
            listeners.add(stateRefreshListener);
        }
    }

    @Override
    public void removeStateChangeListener(StateChangeEvents stateRefreshListener) {
        listeners.remove(stateRefreshListener);
    }

    @Override
    protected void onStateChanged(Integer entityId, Enum operation) {
        for (StateChangeEvents listener : listeners) {
            listener.onStateChanged(entityId, operation);
        }
    }

    @Override
    protected void onStateChangedError(Integer entityId, Throwable error, Enum operation) {
        for (StateChangeEvents listener : listeners) {
            // The listener takes operation before error. The error is null when the result itself
            // reported errors.
            listener.onStateChangedError(entityId, operation, error);
        }
    }
}
