/*
 * Builds comment action rows (reply, like, like count) and binds them to a comment.
 * drawAtonxActions is the entry point. It takes the like label and count from
 * CommentLikeSateService, then attaches listeners that send clicks to DetailsCommentEvents. The
 * like click flips the label at once and reports the new state. The count on screen changes only
 * when updateLikeCommentCount is called again.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommentEvents;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentActionViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ActionsCommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.state.comment.CommentLikeSateService;
import ru.ralvoza.space.utilities.NumberFormat;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class DetailsCommentActionBinder {

    public static DetailsCommentActionViewHolder getViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.adapter_comment_actions, parent, false);
        return DetailsCommentActionViewHolder.newInstance(vlayout);
    }

    /**
     * Inflates the Atonx layout into the same holder class as the legacy layout.
     */
    public static DetailsCommentActionViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_actions, parent, false);
        return DetailsCommentActionViewHolder.newInstance(vlayout);
    }

    /**
     * Listeners are attached only when commentEvents is non-null. Otherwise the labels keep
     * whatever listeners they had before.
     */
    private static void initActions(DetailsCommentActionViewHolder viewHolder, CommentViewItem commentViewItem, DetailsCommentEvents commentEvents) {
        if (commentEvents != null) {
            viewHolder.labelCommentAnswer.setOnClickListener(new SingleTapClickListener(v -> {
                Integer commentId = commentViewItem.getId();
                commentEvents.answerClick(commentViewItem.getPublicationViewItem().getId(), commentId, commentViewItem.getAuthor());
            }));

            viewHolder.labelCommentLike.setOnClickListener(new SingleTapClickListener(v -> {
                Integer commentId = commentViewItem.getId();
                Integer publicationId = commentViewItem.getPublicationViewItem().getId();

                CommentLikeSateService commentLikeSateService = PublicationStateService.getService().getCommentLikeSateService();
                // Clicks are ignored while the service reports the action as disabled for this
                // comment id, so a pending like cannot be sent twice.
                if (commentLikeSateService.isActionEnabled(commentId)) {

                    Boolean isLikeTriggeredNew = commentLikeSateService.isCommentLiked(commentViewItem);
                    // XOR with true inverts the current state: liked true gives false, so the
                    // click means un-like.
                    isLikeTriggeredNew = isLikeTriggeredNew ^ true;
                    // This is the count before the click. The events receiver gets the old count
                    // together with the new state.
                    Integer likeCommentCountNew = commentLikeSateService.getCommentLikeCount(commentViewItem);

                    // When the new state is liked, the label switches to button_dislike_text, so
                    // it shows the next available action.
                    String actionText = viewHolder.itemView.getContext()
                            .getString(isLikeTriggeredNew ? R.string.button_dislike_text : R.string.button_like_text);
                    viewHolder.labelCommentLike.setText(actionText);

                    commentEvents.likeClick(publicationId, commentId, isLikeTriggeredNew, likeCommentCountNew);
                }
            }));
        }
    }

    public static void updateLikeButton(DetailsCommentActionViewHolder viewHolder, CommentViewItem commentViewItem) {
        // Uses the same label rule as the click handler: liked shows the dislike text, and not
        // liked shows the like text.
        Boolean isLikeTriggered = PublicationStateService.getService().getCommentLikeSateService().isCommentLiked(commentViewItem);
        String actionText = viewHolder.itemView.getContext()
                .getString(isLikeTriggered ? R.string.button_dislike_text : R.string.button_like_text);
        viewHolder.labelCommentLike.setText(actionText);
    }

    public static void updateLikeCommentCount(DetailsCommentActionViewHolder viewHolder, CommentViewItem commentViewItem) {
        CommentLikeSateService commentLikeSateService = PublicationStateService.getService().getCommentLikeSateService();
        Integer likeCount = commentLikeSateService.getCommentLikeCount(commentViewItem);
        drawCommentsLikeCount(viewHolder, likeCount);
    }

    /**
     * The count and its icon are always made visible, including when the count is zero.
     */
    private static void drawCommentsLikeCount(DetailsCommentActionViewHolder viewHolder, int likeCount) {
        String likeCountText = NumberFormat.formatNumber(likeCount);
        viewHolder.labelCommentLikeCount.setText(likeCountText);
        viewHolder.labelCommentLikeCount.setVisibility(View.VISIBLE);
        viewHolder.imageCommentLikeCount.setVisibility(View.VISIBLE);
    }


    /**
     * Action rows carry their comment as a parent. All three steps bind against that parent
     * comment, and the listeners are attached last.
     */
    public static void drawAtonxActions(DetailsCommentActionViewHolder viewHolder, ActionsCommentViewItem actionsCommentViewItem, DetailsCommentEvents commentEvents) {
        updateLikeButton(viewHolder, actionsCommentViewItem.getParent());
        updateLikeCommentCount(viewHolder, actionsCommentViewItem.getParent());
        initActions(viewHolder, actionsCommentViewItem.getParent(), commentEvents);
    }
}
