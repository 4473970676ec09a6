/*
 * Operation tag sent through the broadcast service when new-product flags change.
 */
package ru.ralvoza.space.activities.showcase.state;

public enum ShowcaseOperations {
    NEW_CHANGED,
}
