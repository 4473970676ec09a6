/*
 * Holds the header and frame of a publication item: the topic image, the author's name, title and
 * photo, the post date, the view and like counters with their dividers, containers, and the remove
 * and change-status buttons. newInstance looks every view up once by id so binding code can read
 * the public fields directly. The constructor alone binds nothing and leaves each field null.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;

public class PublicationRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder {

    public ImageView imageTopic;
    public TextView labelAuthorName;
    public TextView authorTitle;
    public TextView labelPostDate;
    public ImageView imageViewCount;
    public TextView labelViewCount;
    public TextView dividerViewCount;
    public ImageView imageLikeCount;
    public TextView labelLikeCount;
    public TextView dividerLikeCount;
    public ImageView imageAuthorPhoto;
    public View holderTop;
    public View dividerTop;
    public View dividerBottom;
    /**
     * iconsHolder and contentHolder are looked up by id, while root is the item view itself rather
     * than a child.
     */
    public ViewGroup iconsHolder;
    public ViewGroup contentHolder;
    public ViewGroup root;
    public TextView removeButton;
    public TextView changeStatusButton;
    public ImageView userAtonMember;

    public PublicationRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static PublicationRecyclerItemViewHolder newInstance(View itemView) {
        PublicationRecyclerItemViewHolder viewHolder = new PublicationRecyclerItemViewHolder(itemView);
        viewHolder.imageTopic = (ImageView) itemView.findViewById(R.id.publication_top_background);
        viewHolder.labelAuthorName = (TextView) itemView.findViewById(R.id.label_author_name);
        viewHolder.authorTitle = (TextView) itemView.findViewById(R.id.author_title);
        viewHolder.labelPostDate = (TextView) itemView.findViewById(R.id.label_post_date);
        viewHolder.iconsHolder = (ViewGroup) itemView.findViewById(R.id.icons_holder);
        viewHolder.imageViewCount = (ImageView) itemView.findViewById(R.id.image_view_count);
        viewHolder.labelViewCount = (TextView) itemView.findViewById(R.id.label_view_count);
        // Both count dividers are cast to TextView, so the layout must declare them as text views
        // or holder creation throws.
        viewHolder.dividerViewCount = (TextView) itemView.findViewById(R.id.divider_view_count);
        viewHolder.imageLikeCount = (ImageView) itemView.findViewById(R.id.image_like_count);
        viewHolder.labelLikeCount = (TextView) itemView.findViewById(R.id.label_like_count);
        viewHolder.dividerLikeCount = (TextView) itemView.findViewById(R.id.divider_like_count);
        viewHolder.imageAuthorPhoto = (ImageView) itemView.findViewById(R.id.image_author_photo);
        viewHolder.holderTop = itemView.findViewById(R.id.holder_publication_top);
        viewHolder.contentHolder = (ViewGroup) itemView.findViewById(R.id.content_holder);
        viewHolder.dividerTop = itemView.findViewById(R.id.top_divider);
        viewHolder.dividerBottom = itemView.findViewById(R.id.bottom_horizontal_divider);
        // This is a cast, not a lookup. The item view must itself be a ViewGroup, otherwise
        // creating the holder throws ClassCastException.
        viewHolder.root = (ViewGroup) itemView;
        viewHolder.removeButton = (TextView) itemView.findViewById(R.id.remove_button);
        viewHolder.changeStatusButton = (TextView) itemView.findViewById(R.id.change_status_button);
        // Like any id missing from the inflated layout, this yields null. Binding code must check
        // it if a layout variant omits the view.
        viewHolder.userAtonMember = (ImageView) itemView.findViewById(R.id.user_aton_member);
        return viewHolder;
    }
}
