/*
 * Single callback taking a flattened position and returning a boolean.
 */
package ru.ralvoza.space.ui.recyclerview.expandable.listeners;

public interface OnGroupClickListener {

    boolean onGroupClick(int flatPos);

}
