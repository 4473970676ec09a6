/*
 * Combines per-entity state control with the broadcast action that receivers subscribe to.
 */
package ru.ralvoza.space.utilities.stateservice;

public interface IBroadcastStateService<ENTITY> extends IStateService<ENTITY>, IBroadcastService {
}
