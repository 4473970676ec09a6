/*
 * Adapts the publication list adapter to the moderation queue. It creates and binds extra row
 * types for moderation comments, comment bodies and disapprove actions, and it swaps the header,
 * text and repost rows for moderation variants. Any view type not handled here falls through to
 * the base adapter for both creation and binding. Clicks from the binders go to a single
 * IPublicationApproveEvents callback, which should be set with setApproveCallback before rows are
 * bound, since binders receive its value at bind time. getItemPositionRange finds the block of
 * rows for one post, from its header row to its actions row.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders.DisapproveActionBinder;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders.ModerationCommentBinder;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders.ModerationPublicationAuthorBinder;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders.ModerationTextContentItemBinder;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh.ModerationCommentViewHolder;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh.PublicationDisapproveActionRecyclerItemViewHolder;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentRepostBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentTextBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsTextContentItemBinder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentTextContentViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListRepostContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationTextContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;

public class PublicationApproveRecyclerAdapter extends PublicationRecyclerAdapter {

    // callback обработчика адаптера.
    private IPublicationApproveEvents callback;

    public PublicationApproveRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The int view type is used as an index into ViewType.values(), so it must be a valid
        // ordinal or this throws ArrayIndexOutOfBoundsException.
        switch (ViewType.values()[viewType]) {
            case MODERATION_COMMENT:
                return ModerationCommentBinder.getViewListHolder(parent, context);
            case COMMENT_TEXT_CONTENT:
                return DetailsCommentTextBinder.getViewHolder(parent, context);
            case COMMENT_RE_POST_CONTENT:
                return DetailsCommentRepostBinder.getViewHolder(parent, context);
            case STATS_INFO:
                // Stats rows get an empty placeholder View, so no statistics block is shown in
                // moderation.
                return EmptySpaceItemViewHolder.newInstance(new View(context));
            case ACTIONS:
                return DisapproveActionBinder.getViewHolder(parent, context);

            // override
            case ITEM:
                // These three types are also created by the base adapter; catching them here makes
                // their holders come from the list-style binders.
                return ListAuthorHeaderBinder.getViewListHolder(parent, context);
            case RE_POST_CONTENT:
                return ListRepostContentBinder.getViewListHolder(parent, context);
            case TEXT_CONTENT:
                return ListTextContentBinder.getViewHolder(parent, context);

        }
        // Every other view type keeps the base adapter's holder.
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    protected void bindItemToViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        // Each case casts the holder and the item to the classes paired with that view type, so an
        // item of the wrong class at a position throws ClassCastException.
        switch (ViewType.values()[getItemViewType(position)]) {
            case MODERATION_COMMENT: {
                final ModerationCommentViewHolder holder = (ModerationCommentViewHolder) itemHolder;
                ModerationCommentViewItem item = (ModerationCommentViewItem) getItems().get(position);
                ModerationCommentBinder.drawModerationComment(holder, item, callback);
                break;
            }
            case COMMENT_TEXT_CONTENT: {
                final DetailsCommentTextContentViewHolder holder = (DetailsCommentTextContentViewHolder) itemHolder;
                final PublicationTextContent item = (PublicationTextContent) getItems().get(position);
                DetailsCommentTextBinder.drawContent(holder, item);
                // переходим в просмотр публикации
                holder.getLabelCommentContent().setOnClickListener(
                        v -> {
                            // The field is read when the click happens, so a callback set after
                            // binding still works here, unlike in the binders, which receive the
                            // value as an argument.
                            if (callback != null) {
                                callback.showPublicationDetails(item.getParentPublicationId());
                            }
                        });
                break;
            }
            case COMMENT_RE_POST_CONTENT: {
                final DetailsCommentRepostContentViewHolder holder = (DetailsCommentRepostContentViewHolder) itemHolder;
                final PublicationRepostContent item = (PublicationRepostContent) getItems().get(position);
                // The repost comment row reuses the comment text drawing for its text part, then
                // draws the shared publication with the inherited navigationEvents.
                DetailsCommentTextBinder.drawContent(holder, item);
                DetailsCommentRepostBinder.drawSharedMessage(item.getRepost(), holder, navigationEvents);
                break;
            }
            case ACTIONS: {
                final PublicationDisapproveActionRecyclerItemViewHolder holder = (PublicationDisapproveActionRecyclerItemViewHolder) itemHolder;
                final ActionsViewItem item = (ActionsViewItem) getItems().get(position);
                DisapproveActionBinder.drawDisapproveAction(holder, item, callback);
                break;
            }

            // override
            case ITEM: {
                final ViewItem item = getItems().get(position);
                final PublicationRecyclerItemViewHolder holder = (PublicationRecyclerItemViewHolder) itemHolder;
                final PublicationViewItem publicationViewItem = (PublicationViewItem) item;
                // The moderation author bar replaces the list header binding and hides the view
                // and like counters.
                ModerationPublicationAuthorBinder.drawModeratingAuthorBar(holder, publicationViewItem, callback);
                ModerationPublicationAuthorBinder.drawAuthorBackground(holder, publicationViewItem);
                break;
            }
            case TEXT_CONTENT: {
                final PublicationContentViewHolder holder = (PublicationContentViewHolder) itemHolder;
                final PublicationTextContent item = (PublicationTextContent) getItems().get(position);
                // Text rows go through the moderation text binder, which shows the whole text with
                // no read-more collapse.
                ModerationTextContentItemBinder.drawPublicationDetailsItem(holder, item, navigationEvents);
                break;
            }
            case RE_POST_CONTENT: {
                final PublicationRepostContentViewHolder holder = (PublicationRepostContentViewHolder) itemHolder;
                final PublicationRepostContent item = (PublicationRepostContent) getItems().get(position);
                // Repost rows draw their own text with the details binder and the shared message
                // with the list binder.
                DetailsTextContentItemBinder.drawPublicationDetailsItem(holder, item, navigationEvents);
                ListRepostContentBinder.drawSharedMessage(item.getRepost(), holder, navigationEvents);
                break;
            }

            // Every other type, STATS_INFO included, is bound by the base adapter.
            default: {
                super.bindItemToViewHolder(itemHolder, position);
                break;
            }
        }
    }


    @Override
    protected void processItemPartialChange(RecyclerView.ViewHolder holder, int position,
                                            ViewType viewType, List<WhatChangeNotify> changeNotifies) {
        // Moderation comment rows ignore the change flags and are redrawn in full.
        switch (viewType) {

            case MODERATION_COMMENT: {
                final ModerationCommentViewHolder commentHolder = (ModerationCommentViewHolder) holder;
                final ModerationCommentViewItem moderationCommentViewItem = (ModerationCommentViewItem) getItems().get(position);
                ModerationCommentBinder.drawModerationComment(commentHolder, moderationCommentViewItem, callback);
                break;
            }
            case ITEM: {
                // Only a SALES_SEGMENTS change is handled here, by redrawing the moderation author
                // bar. If the list holds SALES_SEGMENTS alongside other flags, the other flags are
                // not passed to the base adapter.
                if (changeNotifies.contains(WhatChangeNotify.SALES_SEGMENTS)) {
                    final ViewItem item = getItems().get(position);
                    final PublicationRecyclerItemViewHolder itemHolder = (PublicationRecyclerItemViewHolder) holder;
                    final PublicationViewItem publicationViewItem = (PublicationViewItem) item;
                    ModerationPublicationAuthorBinder.drawModeratingAuthorBar(itemHolder, publicationViewItem, callback);
                } else {
                    super.processItemPartialChange(holder, position, viewType, changeNotifies);
                }
                break;
            }
            default: {
                super.processItemPartialChange(holder, position, viewType, changeNotifies);
                break;
            }
        }
    }


    /**
     * Binders capture the callback value when a row is bound, so rows bound before this call keep
     * a null callback until they are bound again.
     */
    public void setApproveCallback(IPublicationApproveEvents callback) {
        this.callback = callback;
    }

    /**
     * Returns the positions of the header row for the post and of the next ACTIONS row. The header
     * is an ITEM or MODERATION_COMMENT row whose IModerationItem post id matches. postId must not
     * be null, since equals is called on it. Example: for rows [ITEM a, TEXT, ACTIONS, ITEM b,
     * TEXT, ACTIONS], postId b gives {3, 5}. If nothing matches, the result is {-1, -1}. If a
     * matching header is followed by another header before any ACTIONS row, the result is {start,
     * -1}.
     */
    public int[] getItemPositionRange(String postId) {
        int[] array = {-1,-1};

        for(int i=0; i<getItems().size(); ++i) {
            ViewItem item = getItems().get(i);
            if (item.getType().equals(ViewType.ITEM) || item.getType().equals(ViewType.MODERATION_COMMENT)) {
                // A new header after a match ends the search, leaving the end at -1 if no actions
                // row came first.
                if (array[0] != -1) {
                    break;
                }
                // Each header starts a fresh range, so only a header matching postId sets the
                // start.
                array = new int[]{-1, -1};
                // Headers that do not implement IModerationItem never match.
                if (item instanceof IModerationItem) {
                    if (postId.equals(((IModerationItem)item).getPostId())) {
                        array[0] = i;
                    }
                }
            }
            // The end is taken only after a matching start, so actions rows of earlier posts are
            // skipped.
            if (array[0] != -1 && item.getType().equals(ViewType.ACTIONS)) {
                array[1] = i;
                break;
            }
        }
        return array;
    }

}
