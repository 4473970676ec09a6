package ru.ralvoza.space;

/**
 * Marks activity or fragment as Public Zone activity.
 */
public interface IPublicZoneActivity {
}
