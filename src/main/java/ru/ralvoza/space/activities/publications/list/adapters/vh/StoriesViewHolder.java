/*
 * Holds the views of a stories row: a placeholder for the empty case, an error panel, and a nested
 * RecyclerView for the stories. The views are looked up in newInstance, not in the constructor.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class StoriesViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout emptyHolder;
    private RelativeLayout errorHolder;
    private RecyclerView storiesRecycler;

    public StoriesViewHolder(View itemView) {
        // Leaves all three fields null, so every getter returns null until the setters run.
        // newInstance is the path that fills them.
        super(itemView);
    }

    /**
     * Builds the holder, then resolves each id against the given item view. An id missing from the
     * layout leaves its field null.
     */
    public static StoriesViewHolder newInstance(View itemView) {
        StoriesViewHolder holder = new StoriesViewHolder(itemView);

        holder.emptyHolder = itemView.findViewById(R.id.stories_empty_placeholder);
        holder.storiesRecycler = itemView.findViewById(R.id.stories_recycler);
        holder.errorHolder = itemView.findViewById(R.id.error_holder);
        return holder;
    }

    public RecyclerView getStoriesRecycler() {
        return storiesRecycler;
    }

    public void setStoriesRecycler(RecyclerView storiesRecycler) {
        this.storiesRecycler = storiesRecycler;
    }

    public RelativeLayout getErrorHolder() {
        return errorHolder;
    }

    public void setErrorHolder(RelativeLayout errorHolder) {
        this.errorHolder = errorHolder;
    }

    public LinearLayout getEmptyHolder() {
        return emptyHolder;
    }

    public void setEmptyHolder(LinearLayout emptyHolder) {
        this.emptyHolder = emptyHolder;
    }
}
