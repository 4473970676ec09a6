/*
 * Creates and binds the moderation row for a comment. It shows the author name, an optional title
 * and the photo, and adds click handlers that open moderation for the comment or show the
 * publication it belongs to.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh.ModerationCommentViewHolder;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

public class ModerationCommentBinder extends BaseContentBinder {


    public static ModerationCommentViewHolder getViewListHolder(ViewGroup parent, Context context) {
        return ModerationCommentViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_moderation_comment, parent, false));
    }
    public static void drawModerationComment(ModerationCommentViewHolder holder, ModerationCommentViewItem item, IPublicationApproveEvents callback) {
        holder.labelAuthorCommentName.setText(item.getAuthor().getMainAlias());

        // The date label gets the fixed comment post-type text, not a date.
        holder.labelCommentDate.setText(R.string.post_type_comment);

        // An empty or null title hides the view. VISIBLE is set again in the other branch because
        // holders are reused.
        if (TextUtils.isEmpty(item.getAuthor().getTitle())) {
            holder.authorTitle.setVisibility(View.GONE);
        } else {
            holder.authorTitle.setVisibility(View.VISIBLE);
            holder.authorTitle.setText(item.getAuthor().getTitle());
        }

        String urlPhoto = item.getAuthor().getUrlPhoto();
        // The author photo is loaded through a GlideUserPhotoLoader added to the holder.
        holder.addLoader(new GlideUserPhotoLoader(holder.imageCommentAuthor, urlPhoto));

        // обработчики кликов по автору/на ссылку
        holder.imageCommentAuthor.setOnClickListener((v)-> {if (callback != null) callback.onModerationClick(item);});
        // Tapping the name forwards to the photo's listener, so both end in onModerationClick with
        // the same null check.
        holder.labelAuthorCommentName.setOnClickListener((v)-> {holder.imageCommentAuthor.callOnClick();});
        // Tapping anywhere else on the row opens the publication that holds the comment.
        holder.root.setOnClickListener((v)-> {if (callback != null) callback.showPublicationDetails(item.getPublicationViewItem().getId());});
    }


}
