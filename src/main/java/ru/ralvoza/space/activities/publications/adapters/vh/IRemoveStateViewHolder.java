/*
 * Lets an adapter show or hide a holder's remove-state view.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

public interface IRemoveStateViewHolder {

    void setRemoveSate(boolean isRemove);

}
