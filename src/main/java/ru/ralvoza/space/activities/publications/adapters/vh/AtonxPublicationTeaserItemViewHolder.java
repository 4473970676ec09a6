/*
 * Holds the views of a teaser item: a divider, a top text, a title, a background image and a root
 * group. They are set once by newInstance through the private constructor and read through
 * getters. Only divider and root have setters; these replace the stored reference without changing
 * the view hierarchy.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class AtonxPublicationTeaserItemViewHolder extends RecyclerView.ViewHolder {

    private View divider;
    private TextView topTeaserText;
    private TextView teaserTitle;
    private ImageView imageBackground;
    private ViewGroup root;


    private AtonxPublicationTeaserItemViewHolder(View view) {
        super(view);
    }

    public static AtonxPublicationTeaserItemViewHolder newInstance(View view) {
        AtonxPublicationTeaserItemViewHolder viewHolder = new AtonxPublicationTeaserItemViewHolder(view);
        viewHolder.divider = view.findViewById(R.id.divider);
        viewHolder.topTeaserText = (TextView) view.findViewById(R.id.top_text_teaser);
        viewHolder.teaserTitle = (TextView) view.findViewById(R.id.title_teaser);
        viewHolder.imageBackground = (ImageView) view.findViewById(R.id.background_teaser);
        // root is the teaser_root child, not the item view, and is null if the layout lacks that
        // id.
        viewHolder.root = (ViewGroup) view.findViewById(R.id.teaser_root);
        return viewHolder;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    public TextView getTopTeaserText() {
        return topTeaserText;
    }

    public TextView getTeaserTitle() {
        return teaserTitle;
    }

    public ImageView getImageBackground() {
        return imageBackground;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }
}
