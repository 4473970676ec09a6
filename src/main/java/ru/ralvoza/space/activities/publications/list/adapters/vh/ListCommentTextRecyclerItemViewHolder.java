/*
 * Binds a comment row made of text only. newInstance looks up the author photo, member logo, text,
 * counters, time, holders and moderation buttons. The getters hand these out through
 * ICommentHeaderView and ICommentListContentView. Unlike the media and repost comment holders, it
 * assigns no superclass fields, only the ones declared here.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractGlideImagePublicationViewHolder;

public class ListCommentTextRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder implements ICommentHeaderView, ICommentListContentView {

    private ImageView commentPhoto;
    public ImageView userAtonMemberLogo;
    private TextView commentText;
    private ViewGroup commentsCountHolder;
    private ViewGroup rootComment;
    private TextView commentsCountText;
    private TextView timeAgoText;
    private TextView authorCommentName;
    private ViewGroup commentHolder;
    private ViewGroup contentHolder;
    private TextView moderationActionDelete;
    private TextView moderationActionEdit;

    /**
     * Protected and free of lookups. A holder built here without newInstance keeps every field
     * null.
     */
    protected ListCommentTextRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public ViewGroup getCommentsCountHolder() {
        return commentsCountHolder;
    }

    @Override
    public TextView getCommentsCountText() {
        return commentsCountText;
    }

    @Override
    public ImageView getCommentPhoto() {
        return commentPhoto;
    }

    @Override
    public ImageView getAtonMember() {
        return userAtonMemberLogo;
    }

    @Override
    public TextView getTimeAgoText() {
        return timeAgoText;
    }

    @Override
    public ViewGroup getCommentHolder() {
        return commentHolder;
    }

    @Override
    public TextView getAuthorName() {
        return authorCommentName;
    }

    @Override
    public ViewGroup getPaddingContent() {
        return contentHolder;
    }

    @Override
    public TextView getModerEditItem() {
        return moderationActionEdit;
    }

    @Override
    public TextView getModerDeleteItem() {
        return moderationActionDelete;
    }

    public static ListCommentTextRecyclerItemViewHolder newInstance(View view) {
        ListCommentTextRecyclerItemViewHolder holder = new ListCommentTextRecyclerItemViewHolder(view);

        // The ids match the media and repost comment holders; an id missing from the layout leaves
        // its field null.
        holder.commentPhoto = view.findViewById(R.id.comment_author_photo);
        holder.userAtonMemberLogo = view.findViewById(R.id.user_aton_member);
        holder.commentText = view.findViewById(R.id.comment_text);
        holder.commentsCountHolder = view.findViewById(R.id.comments_count_holder);
        holder.commentsCountText = view.findViewById(R.id.text_comments_count);
        holder.authorCommentName = view.findViewById(R.id.comment_author_name);
        holder.timeAgoText = view.findViewById(R.id.comment_time_ago);
        holder.rootComment = view.findViewById(R.id.root_comment);
        holder.commentHolder = view.findViewById(R.id.comment_text_holder);
        holder.contentHolder = view.findViewById(R.id.content);

        // Both moderation actions are TextViews, and getModerDeleteItem and getModerEditItem
        // return them.
        holder.moderationActionDelete = view.findViewById(R.id.remove_button);
        holder.moderationActionEdit = view.findViewById(R.id.edit_button);
        return holder;

    }

    @Override
    public TextView getCommentText() {
        return commentText;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public TextView getAuthorText() {
        // Returns the same TextView as getAuthorName, so both interfaces share one author label.
        return authorCommentName;
    }

    @Override
    public ViewGroup getRootComment() {
        return rootComment;
    }
}
