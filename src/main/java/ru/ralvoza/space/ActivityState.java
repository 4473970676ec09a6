/*
 * Lifecycle phases recorded per activity class; isActive treats only RESUMED as active.
 */
package ru.ralvoza.space;

public enum  ActivityState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
    SAVED;

    public static boolean isActive(ActivityState state) {
        return state == RESUMED;
    }
}
