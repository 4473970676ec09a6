package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Данный класс является заглушкой вместо паблика, до его полной загрузки. По сути является залиткой
 */
public class BlankPublicationRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    public BlankPublicationRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Binds no child views, so the factory only wraps the given view.
     */
    public static BlankPublicationRecyclerItemViewHolder newInstance(View view) {

        BlankPublicationRecyclerItemViewHolder holder = new BlankPublicationRecyclerItemViewHolder(view);

        return holder;
    }
}
