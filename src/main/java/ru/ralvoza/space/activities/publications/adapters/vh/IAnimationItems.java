/*
 * Gives animation code the item view and its save button.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

public interface IAnimationItems {

    View getItemView();

    View getSaveButton();
}
