/*
 * Kinds of showcase item; ProductDataItem parcels them by ordinal.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

public enum ShowcaseItemType {
    SIMPLE,
    CHART,
    DESCRIPTION,
    UNDEF
}
