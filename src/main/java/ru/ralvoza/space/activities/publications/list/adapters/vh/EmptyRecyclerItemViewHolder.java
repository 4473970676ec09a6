/*
 * Caches the views of the empty-list placeholder row: a container, an image and two labels for the
 * no-messages state, plus an arrow image. newInstance fills all five once. With no setters, the
 * getters always return exactly what newInstance found.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class EmptyRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout holderEmptyMessage;
    private ImageView imageNoPosts;
    private TextView labelNoMessages;
    private TextView labelAdditionalNoMessages;
    private ImageView imageCrazyArrow;

    /**
     * Public but performs no lookups. Because only newInstance assigns the fields, a holder made
     * with this constructor alone returns null from every getter.
     */
    public EmptyRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each field ends up null when the inflated layout lacks the matching id.
     */
    public static EmptyRecyclerItemViewHolder newInstance(View view) {
        EmptyRecyclerItemViewHolder holder = new EmptyRecyclerItemViewHolder(view);

        holder.holderEmptyMessage = view.findViewById(R.id.holder_empty_message);
        holder.imageNoPosts = view.findViewById(R.id.image_no_posts);
        holder.labelNoMessages = view.findViewById(R.id.label_no_messages);
        holder.labelAdditionalNoMessages = view.findViewById(R.id.label_additional_no_messages);
        holder.imageCrazyArrow = view.findViewById(R.id.image_crazy_arrow);

        return holder;
    }

    public RelativeLayout getHolderEmptyMessage() {
        return holderEmptyMessage;
    }

    public ImageView getImageNoPosts() {
        return imageNoPosts;
    }

    public TextView getLabelNoMessages() {
        return labelNoMessages;
    }

    public TextView getLabelAdditionalNoMessages() {
        return labelAdditionalNoMessages;
    }

    public ImageView getImageCrazyArrow() {
        return imageCrazyArrow;
    }
}
