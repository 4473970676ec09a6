/*
 * Wraps the view of the logout button row in a list and keeps no child views or state.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ButtonLogoutItemViewHolder extends RecyclerView.ViewHolder {


    public ButtonLogoutItemViewHolder(View view) {
        super(view);
    }
}
