/*
 * Declares the action string a broadcast service publishes and the two event kinds it sends.
 */
package ru.ralvoza.space.utilities.stateservice;

public interface IBroadcastService {
    enum EventType {UPDATED, ERROR}

    String getServiceAction();
}
