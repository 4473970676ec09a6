/*
 * Holds the main card of a publication. newInstance finds the header, counters, author, content,
 * remove and status views in the inflated layout and stores them, most of them in fields inherited
 * from the parent holder. It also stores this card's own time label, bookmark icon, comment
 * counter, private-button divider and author block. Through IAnimationItems it exposes the whole
 * item view and the bookmark icon as the save button, so animation code can work with either
 * without knowing the layout.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class AtonxPublicationRecyclerItemViewHolder extends PublicationRecyclerItemViewHolder implements IAnimationItems {

    public TextView timeAgo;
    public CustomCheckableImageView bookmarkIcon;
    public TextView labelCommentsCount;
    //User Info
    public ViewGroup authorInfoHolder;
    public View dividerPrivateBtn;//linePrivateAtonx

    public AtonxPublicationRecyclerItemViewHolder(View view) {
        super(view);
    }

    public static AtonxPublicationRecyclerItemViewHolder newInstance(View view) {

        AtonxPublicationRecyclerItemViewHolder viewHolder = new AtonxPublicationRecyclerItemViewHolder(view);
        viewHolder.imageTopic = (ImageView) view.findViewById(R.id.publication_top_background);
        viewHolder.labelAuthorName = (TextView) view.findViewById(R.id.label_author_name);
        viewHolder.authorTitle = (TextView) view.findViewById(R.id.author_title);
        viewHolder.labelPostDate = (TextView) view.findViewById(R.id.label_post_date);

        viewHolder.iconsHolder = (ViewGroup) view.findViewById(R.id.icons_holder);
        viewHolder.imageViewCount = (ImageView) view.findViewById(R.id.image_view_count);
        viewHolder.labelViewCount = (TextView) view.findViewById(R.id.label_view_count);
        viewHolder.dividerViewCount = (TextView) view.findViewById(R.id.divider_view_count);
        viewHolder.imageLikeCount = (ImageView) view.findViewById(R.id.image_like_count);
        viewHolder.labelLikeCount = (TextView) view.findViewById(R.id.label_like_count);
        viewHolder.dividerLikeCount = (TextView) view.findViewById(R.id.divider_like_count);
        viewHolder.imageAuthorPhoto = (ImageView) view.findViewById(R.id.image_author_photo);
        viewHolder.holderTop = view.findViewById(R.id.holder_publication_top);
        viewHolder.contentHolder = (ViewGroup) view.findViewById(R.id.content_holder);
        viewHolder.dividerTop = view.findViewById(R.id.top_divider);
        viewHolder.dividerBottom = view.findViewById(R.id.bottom_horizontal_divider);
        // The inflated view itself is used as root, so it must be a ViewGroup or this cast throws.
        viewHolder.root = (ViewGroup) view;
        viewHolder.removeButton = (TextView) view.findViewById(R.id.remove_button);
        viewHolder.changeStatusButton = (TextView) view.findViewById(R.id.change_status_button);


        viewHolder.userAtonMember = (ImageView)view.findViewById(R.id.user_aton_member);

        viewHolder.bookmarkIcon = (CustomCheckableImageView) view.findViewById(R.id.bookmark_icon);
        viewHolder.timeAgo = (TextView) view.findViewById(R.id.timer_time_ago);

        viewHolder.dividerPrivateBtn = view.findViewById(R.id.divider_private_btn);
        viewHolder.removeButton = (TextView) view.findViewById(R.id.remove_button);
        viewHolder.changeStatusButton = (TextView) view.findViewById(R.id.change_status_button);

        // No cast is needed here because the generic findViewById infers TextView from the field
        // type.
        viewHolder.labelCommentsCount = view.findViewById(R.id.label_comments_count);

        viewHolder.authorInfoHolder = view.findViewById(R.id.author_info_holder);

        return viewHolder;

    }

    /**
     * Returns the RecyclerView item view, which after newInstance is the same object as root.
     */
    @Override
    public View getItemView() {
        return itemView;
    }

    /**
     * The bookmark icon serves as the save button for animations.
     */
    @Override
    public View getSaveButton() {
        return bookmarkIcon;
    }
}
