/*
 * Payload marker for partial rebinds. NEW_STICK means only the showcase "new" markers need
 * redrawing.
 */
package ru.ralvoza.space.activities.showcase.list.adapter;

public enum WhatChangeNotify {
    NEW_STICK;
}
