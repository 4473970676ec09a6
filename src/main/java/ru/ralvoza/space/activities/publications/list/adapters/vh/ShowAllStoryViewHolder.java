/*
 * Holds the background image and title of a show-all story item. Unlike the list holders here, it
 * looks both views up in its constructor, and the setters allow replacing them afterwards.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class ShowAllStoryViewHolder extends RecyclerView.ViewHolder {
    private ImageView backgroundImageView;
    private TextView titleTv;

    /**
     * If the layout lacks background_history or title_history, the matching field is null until
     * its setter is called.
     */
    public ShowAllStoryViewHolder(View itemView) {
        super(itemView);
        backgroundImageView = itemView.findViewById(R.id.background_history);
        titleTv = itemView.findViewById(R.id.title_history);
    }

    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    public void setBackgroundImageView(ImageView backgroundImageView) {
        this.backgroundImageView = backgroundImageView;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }
}
