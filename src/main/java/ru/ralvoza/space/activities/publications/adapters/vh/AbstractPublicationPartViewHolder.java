/*
 * Base view holder for publication parts that can show a remove-state overlay. The constructor
 * looks up the overlay once and gives it a click listener that only logs, so the overlay takes
 * taps instead of letting them reach the views beneath it.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

import timber.log.Timber;

public abstract class AbstractPublicationPartViewHolder extends RecyclerView.ViewHolder implements IRemoveStateViewHolder {

    private View removeView;

    public AbstractPublicationPartViewHolder(View view) {
        super(view);
        removeView = view.findViewById(R.id.publication_remove_background);
        //заглушка для onclick
        if (removeView != null)
            removeView.setOnClickListener(v -> Timber.d("blocked click"));
    }

    @Override
    public void setRemoveSate(boolean isRemove) {
        // Layouts without the overlay id leave removeView null, so the remove state is ignored for
        // them.
        if (removeView == null) return;
        removeView.setVisibility(isRemove ? View.VISIBLE : View.GONE);
    }
}
