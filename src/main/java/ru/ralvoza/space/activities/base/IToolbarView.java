/*
 * Contract for screens that let other code put views into a toolbar's left and right button
 * holders, remove them again, and read either holder's current children.
 */
package ru.ralvoza.space.activities.base;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public interface IToolbarView {
    void addViewToRightHolder(@NonNull View view);

    void removeViewFromRightHolder(@NonNull View view);

    List<View> getRightHolderViews();

    void addViewToLeftHolder(@NonNull View view);

    void removeViewFromLeftHolder(@NonNull View view);

    List<View> getLeftHolderViews();
}
