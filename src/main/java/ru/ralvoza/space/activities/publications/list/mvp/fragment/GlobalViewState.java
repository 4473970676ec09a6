/*
 * Three named display states, CONTENT, PLACEHOLDER and EMPTY, with no behavior.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment;

public enum GlobalViewState {
    CONTENT,
    PLACEHOLDER,
    EMPTY
}
