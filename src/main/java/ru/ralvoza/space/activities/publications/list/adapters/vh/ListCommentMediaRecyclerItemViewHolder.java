/*
 * Binds a comment row that carries an attached image. newInstance first fills the image and
 * loading fields inherited from AttachImageRecyclerItemViewHolder, then the comment header, text
 * and moderation fields declared here. Adapter code reaches the comment views through
 * ICommentHeaderView and ICommentListContentView, the same interfaces the repost and text comment
 * holders implement, so one binding routine can serve all three. Every lookup happens once, in
 * newInstance.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachImageRecyclerItemViewHolder;

public class ListCommentMediaRecyclerItemViewHolder extends AttachImageRecyclerItemViewHolder implements ICommentHeaderView, ICommentListContentView {

    private ImageView commentPhoto;
    /**
     * Public, unlike the other views, so callers can read it directly as well as through
     * getAtonMember.
     */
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

    /**
     * Protected and free of lookups. A holder built here without newInstance keeps every field
     * null.
     */
    protected ListCommentMediaRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static ListCommentMediaRecyclerItemViewHolder newInstance(View view) {
        ListCommentMediaRecyclerItemViewHolder holder = new ListCommentMediaRecyclerItemViewHolder(view);

        // These six superclass fields are assigned here by id; any id missing from the layout
        // leaves its field null.
        holder.imageContent = view.findViewById(R.id.attach_image);
        holder.playLinkImage = view.findViewById(R.id.play_icon);
        holder.imageHolder = view.findViewById(R.id.image_holder);
        holder.loadStatus = view.findViewById(R.id.loading_status);
        holder.loadingView = view.findViewById(R.id.loading_status_holder);
        holder.retryBtn = view.findViewById(R.id.retry_button);

        // The comment ids match those used by the repost and text comment holders, so the same
        // comment views are found in each row type.
        holder.commentPhoto = view.findViewById(R.id.comment_author_photo);
        holder.userAtonMemberLogo = view.findViewById(R.id.user_aton_member);
        holder.commentText = view.findViewById(R.id.comment_text);
        holder.commentsCountHolder = view.findViewById(R.id.comments_count_holder);
        holder.commentsCountText = view.findViewById(R.id.text_comments_count);
        holder.authorCommentName = view.findViewById(R.id.comment_author_name);
        holder.timeAgoText = view.findViewById(R.id.comment_time_ago);
        holder.rootComment = view.findViewById(R.id.root_comment);
        holder.commentHolder = view.findViewById(R.id.comment_text_holder);
        // The view found by R.id.content is what getPaddingContent returns.
        holder.contentHolder = view.findViewById(R.id.content);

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
