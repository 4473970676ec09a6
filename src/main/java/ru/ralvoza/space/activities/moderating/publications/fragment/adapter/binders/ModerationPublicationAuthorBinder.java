/*
 * Binds the header of a publication in the moderation list from the base list header parts. It
 * labels the header as a publication, hides the view and like counters and their dividers, and
 * sends author clicks to the moderation callback.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders;

import android.view.View;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public class ModerationPublicationAuthorBinder extends ListAuthorHeaderBinder {

    public static void drawModeratingAuthorBar(PublicationRecyclerItemViewHolder holder, PublicationViewItem item, IPublicationApproveEvents callback) {
        // INVISIBLE keeps the badge's space, so the header layout stays the same whether or not
        // the badge is shown.
        holder.userAtonMember.setVisibility(item.getAuthor().isAtonMember() ? View.VISIBLE : View.INVISIBLE);
        holder.userAtonMember.setImageResource(R.drawable.logo_aton_mini);

        drawAuthorBackground(holder, item);

        drawCreationDate(holder, item);

        drawAuthorHeaderBase(holder, item, null);
        updateAuthorTitle(holder, item);

        holder.dividerTop.setVisibility(View.GONE);

        // The date label gets the fixed publication post-type text.
        holder.labelPostDate.setText(R.string.post_type_publication);

        holder.dividerViewCount.setVisibility(View.GONE);
        holder.dividerLikeCount.setVisibility(View.GONE);
        holder.imageViewCount.setVisibility(View.GONE);
        holder.imageLikeCount.setVisibility(View.GONE);

        // Only items that implement IModerationItem open moderation. The name label forwards its
        // clicks to this listener.
        holder.imageAuthorPhoto.setOnClickListener((v)-> {if (callback != null && item instanceof IModerationItem) callback.onModerationClick((IModerationItem) item);});
        holder.labelAuthorName.setOnClickListener((v)-> {holder.imageAuthorPhoto.callOnClick();});
    }
}
