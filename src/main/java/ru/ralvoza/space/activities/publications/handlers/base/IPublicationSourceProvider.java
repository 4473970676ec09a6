/*
 * Supplies the name BaseDetailsStarterHandler returns from getStorageName.
 */
package ru.ralvoza.space.activities.publications.handlers.base;

public interface IPublicationSourceProvider {
    String getSourceName();
}
