/*
 * Marker interface with no methods; AttachFileViewItem implements it.
 */
package ru.ralvoza.space.activities.publications.list.model;

public interface IPublicationAttachPart {
}
