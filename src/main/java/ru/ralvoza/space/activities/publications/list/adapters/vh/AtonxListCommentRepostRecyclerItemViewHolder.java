/*
 * Binds one list row that shows a comment carrying a reposted message. newInstance looks up every
 * subview once. It fills both the fields inherited from AtonxSharedMessageRecyclerItemViewHolder
 * (repost link, teaser, read-more button, divider) and this class's own comment header, text and
 * moderation fields. The getters then hand out those cached views through ICommentHeaderView and
 * ICommentListContentView, so binding code can treat this row like the media and text comment
 * rows. Nothing is looked up again after newInstance returns.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxSharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

public class AtonxListCommentRepostRecyclerItemViewHolder extends AtonxSharedMessageRecyclerItemViewHolder implements ICommentHeaderView, ICommentListContentView {

    /**
     * Each view field is null when the inflated layout has no view with the matching id, because
     * findViewById returns null in that case.
     */
    private ImageView commentPhoto;
    /**
     * Unlike the other views, userAtonMemberLogo is public, so callers can reach it directly as
     * well as through getAtonMember.
     */
    public ImageView userAtonMemberLogo;
    private TextView commentText;
    private ViewGroup commentsCountHolder;
    protected List<IGlideImageLoader> loaders;
    /**
     * rootComment is the enclosing comment container, distinct from the inherited root field that
     * newInstance points at the shared message.
     */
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

    public TextView getCommentsCountText() {
        return commentsCountText;
    }

    public ImageView getCommentPhoto() {
        return commentPhoto;
    }

    public ImageView getAtonMember() {
        return userAtonMemberLogo;
    }

    public TextView getTimeAgoText() {
        return timeAgoText;
    }

    public ViewGroup getCommentHolder() {
        return commentHolder;
    }

    /**
     * getAuthorName and getAuthorText both return authorCommentName, so the header and content
     * interfaces share one TextView and text set through either shows in both.
     */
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
     * Protected and free of lookups. A holder built here without newInstance keeps every view
     * field null.
     */
    protected AtonxListCommentRepostRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static AtonxListCommentRepostRecyclerItemViewHolder newInstance(View view) {

        AtonxListCommentRepostRecyclerItemViewHolder holder = new AtonxListCommentRepostRecyclerItemViewHolder(view);
        // These repost and teaser fields are declared in the superclass but are assigned here
        // directly, in the same pass as the comment fields.
        holder.repostLink = view.findViewById(R.id.repost_link);
        holder.repostHolder = view.findViewById(R.id.repost_content);
        holder.labelContent = view.findViewById(R.id.label_content);
        holder.openTeaserTitle = view.findViewById(R.id.open_teaser_title);
        holder.buttonHolder = view.findViewById(R.id.btn_holder);
        holder.buttonRepostReadMore = view.findViewById(R.id.btn_read_more);

        holder.commentPhoto = view.findViewById(R.id.comment_author_photo);
        holder.userAtonMemberLogo = view.findViewById(R.id.user_aton_member);
        holder.commentText = view.findViewById(R.id.comment_text);
        holder.commentsCountHolder = view.findViewById(R.id.comments_count_holder);
        holder.commentsCountText = view.findViewById(R.id.text_comments_count);
        holder.authorCommentName = view.findViewById(R.id.comment_author_name);
        holder.timeAgoText = view.findViewById(R.id.comment_time_ago);
        // root gets the shared-message container while rootComment gets root_comment;
        // getRootComment returns rootComment, not root.
        holder.root = view.findViewById(R.id.root_shared_message);
        holder.rootComment = view.findViewById(R.id.root_comment);
        holder.commentHolder = view.findViewById(R.id.comment_text_holder);
        // The view found by R.id.content is what getPaddingContent returns.
        holder.contentHolder = view.findViewById(R.id.content);

        holder.moderationActionDelete = view.findViewById(R.id.remove_button);
        holder.moderationActionEdit = view.findViewById(R.id.edit_button);

        holder.teaserHolder = view.findViewById(R.id.mini_teaser_holder);
        holder.miniTeaserBackground = view.findViewById(R.id.mini_teaser_background);
        holder.topTextTeaser = view.findViewById(R.id.top_text_teaser);
        holder.topTeaserTitle = view.findViewById(R.id.title_teaser);
        holder.divider = view.findViewById(R.id.divider);

        return holder;
    }

    @Override
    public TextView getCommentText() {
        return commentText;
    }

    @Override
    public View getItemView() {
        // Lets interface users reach the whole row view without knowing the concrete holder type.
        return itemView;
    }

    @Override
    public TextView getAuthorText() {
        return authorCommentName;
    }

    public ViewGroup getRootComment() {
        return rootComment;
    }
}
