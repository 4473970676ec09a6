/*
 * A RecyclerView adapter that builds two view types its own way and hands every other type to
 * PublicationRecyclerAdapter. Teaser holders come from TeaserItemBinder and then have their root's
 * elevation, translation Z and background cleared, so they draw flat. Blank items are inflated
 * from a placeholder layout of their own.
 */
package ru.ralvoza.space.activities.publications.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.TeaserItemBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationTeaserItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class IdeasPublicationRecyclerAdapter extends PublicationRecyclerAdapter {

    public IdeasPublicationRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is read as a ViewType ordinal, so it must lie within ViewType.values(); e.g. 0
        // maps to the first constant.
        ViewType viewTypeEnum = ViewType.values()[viewType];
        switch (viewTypeEnum) {
            case TEASER:
                AtonxPublicationTeaserItemViewHolder holder = TeaserItemBinder.getViewHolder(parent, getContext());
                // This runs once when the holder is created, so every teaser holder from this
                // adapter starts with a flat root.
                removeTeaserRootBackgroundAndShadows(holder);
                return holder;
            case BLANK:
                // attachToRoot is false: the parent supplies layout params, but RecyclerView adds
                // the view itself.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_horizontal_placeholder_ideas, parent, false);
                return BlankPublicationRecyclerItemViewHolder.newInstance(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    private void removeTeaserRootBackgroundAndShadows(AtonxPublicationTeaserItemViewHolder holder) {
        // Android draws the shadow from elevation plus translationZ, so both are zeroed to remove
        // it.
        holder.getRoot().setElevation(0f);
        holder.getRoot().setTranslationZ(0f);
        holder.getRoot().setBackground(null);
    }
}
