/*
 * HiddenPublicationView parcels these by ordinal, so the constant order must stay fixed.
 */
package ru.ralvoza.space.activities.publications.list.model;

public enum HiddenPublicationType {
    ONLY_CLIENTS,
    ONLY_QUALIFICATION,
    ONLY_AA,
    ONLY_TARIFF
}
