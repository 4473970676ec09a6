/*
 * Holds the views of a banner item: a background image, a title, a button subtitle and an action
 * container with its text, all found by newInstance in the inflated layout. It extends
 * RecyclerView.ViewHolder directly, so unlike the publication-part holders it has no remove-state
 * overlay and no loader list.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class BannerRecyclerItemViewHolder extends RecyclerView.ViewHolder {


    public ImageView bannerBackground;
    public TextView bannerTitle;
    public TextView bannerButtonSubtitle;
    public ViewGroup btnAction;
    public TextView buttonText;

    public BannerRecyclerItemViewHolder(View view) {
        super(view);
    }

    public static BannerRecyclerItemViewHolder newInstance(View view) {

        BannerRecyclerItemViewHolder viewHolder = new BannerRecyclerItemViewHolder(view);

        viewHolder.bannerBackground = (ImageView) view.findViewById(R.id.banner_background);
        viewHolder.bannerTitle = (TextView) view.findViewById(R.id.banner_title);
        viewHolder.bannerButtonSubtitle = (TextView) view.findViewById(R.id.banner_button_subtitle);
        viewHolder.btnAction = (ViewGroup) view.findViewById(R.id.btn_action);
        viewHolder.buttonText = (TextView) view.findViewById(R.id.button_text);

        return viewHolder;

    }
}
