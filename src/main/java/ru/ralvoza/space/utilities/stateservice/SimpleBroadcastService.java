/*
 * Binds the broadcast service to any enum operation and to Integer entity ids, the id type the
 * state services use.
 */
package ru.ralvoza.space.utilities.stateservice;

public class SimpleBroadcastService extends BaseSimpleBroadcastService<Enum, Integer> {

    /**
     * Constructor.
     *
     * @param operation event operation
     */
    public SimpleBroadcastService(Enum operation) {
        super(operation);
    }
}
