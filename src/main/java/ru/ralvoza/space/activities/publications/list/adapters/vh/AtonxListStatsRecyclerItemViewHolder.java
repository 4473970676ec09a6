/*
 * Caches the like, view and comment counter views of a publication list row, so an adapter can
 * bind statistics without repeated findViewById calls. The constructor is private, so newInstance
 * is the only way to build one, and it looks up all five views. The setters let callers swap in
 * other views afterwards.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class AtonxListStatsRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    // Likes
    private ImageView likesImage;
    /**
     * Only the label and image views are kept here, not the count values themselves.
     */
    private TextView likesCount;

    // Views
    private ImageView seenImage;
    private TextView seenCount;

    // Comments
    private TextView commentsCountText;

    /**
     * Private, so every instance comes from newInstance with its views already looked up.
     */
    private AtonxListStatsRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ImageView getLikesImage() {
        return likesImage;
    }

    public void setLikesImage(ImageView likesImage) {
        this.likesImage = likesImage;
    }

    public TextView getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(TextView likesCount) {
        this.likesCount = likesCount;
    }

    public ImageView getSeenImage() {
        return seenImage;
    }

    public void setSeenImage(ImageView seenImage) {
        this.seenImage = seenImage;
    }

    public TextView getSeenCount() {
        return seenCount;
    }

    public void setSeenCount(TextView seenCount) {
        this.seenCount = seenCount;
    }

    public TextView getCommentsCountText() {
        return commentsCountText;
    }

    public void setCommentsCountText(TextView commentsCountText) {
        this.commentsCountText = commentsCountText;
    }

    public static AtonxListStatsRecyclerItemViewHolder newInstance (View view){
        AtonxListStatsRecyclerItemViewHolder holder = new AtonxListStatsRecyclerItemViewHolder(view);

        holder.likesImage = view.findViewById(R.id.image_like_count);
        holder.likesCount = view.findViewById(R.id.label_like_count);

        holder.seenImage = view.findViewById(R.id.image_view_count);
        holder.seenCount = view.findViewById(R.id.label_view_count);

        // A layout without label_comments_count leaves commentsCountText null, and
        // getCommentsCountText then returns null.
        holder.commentsCountText = view.findViewById(R.id.label_comments_count);

        return holder;
    }
}
