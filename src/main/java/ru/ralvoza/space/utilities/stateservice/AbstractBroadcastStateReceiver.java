/*
 * Fixes the receiver's operation type to OperationError and passes the accepted broadcast actions
 * straight into the base receiver's intent filter.
 */
package ru.ralvoza.space.utilities.stateservice;

import java.util.List;

import ru.ralvoza.space.activities.publications.state.OperationError;

public abstract class AbstractBroadcastStateReceiver extends BaseAbstractBroadcastStateReceiver<OperationError> {
    public AbstractBroadcastStateReceiver(String... actions) {
        super(actions);
    }

    public AbstractBroadcastStateReceiver(List actions) {
        super(actions);
    }
}
