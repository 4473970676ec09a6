/*
 * Callback for when a moderation-type push has been stored.
 */
package ru.ralvoza.space.repositories.push;

public interface ModerationPushEvents {

    void onReceive();

}
