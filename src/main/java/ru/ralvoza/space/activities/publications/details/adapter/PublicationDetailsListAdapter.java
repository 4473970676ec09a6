/*
 * Serves as the RecyclerView adapter for a publication details screen. The screen shows a
 * publication's header, author bar, content parts, action panel, comments and popular
 * publications. onCreateViewHolder turns each ViewType ordinal into a holder built by binder
 * helper classes. bindItemToViewHolder casts the item at the same position to the model that type
 * expects and hands both to a binder. onBindViewHolder routes WhatChangeNotify[] payloads to
 * processItemPartialChange, so only the changed parts of a row are redrawn. Any type not handled
 * here falls through to CommonPublicationAdapter, and the item list from getItems() is the state
 * that every method reads and addLoader changes.
 */
package ru.ralvoza.space.activities.publications.details.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.vh.PortfolioNextPageItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.CommonPublicationAdapter;
import ru.ralvoza.space.activities.publications.adapters.binders.AtonxActionsItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachMediaItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.TrustVoteItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.VoteViewItemBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationActionsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.MediaContentRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.TrustVoteViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.VoteRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.AtonxDetailsHeaderViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentActionBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentMediaBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentRepostBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsCommentTextBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsHeaderBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsHiddenPublicationBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsPopularMessageBinder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsTextContentItemBinder;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommentEvents;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommonEvents;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentActionViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.PopularPublicationViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListHiddenPublicationBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListMediaContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListRepostContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListCommentRepostRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.HiddenPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentHeaderView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentMediaRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ActionsCommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.DetailsHeaderViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.LoaderItem;
import ru.ralvoza.space.activities.publications.list.model.NextPageViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationMediaContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationTextContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.search.adapter.list.binders.EmptySpaceItemBinder;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Extends the shared publication adapter, which supplies getItems(), the navigation, moderation,
 * attach and bottom-panel event fields, and fallback creation and binding. This class adds
 * comment-specific events and the details-screen layouts on top of it.
 */
public class PublicationDetailsListAdapter extends CommonPublicationAdapter {

    /**
     * Handed unchanged to DetailsCommentActionBinder for ACTIONS_COMMENT rows. It stays null until
     * setCommentEvents is called, and rows bound before then receive null.
     */
    private DetailsCommentEvents commentEvents;
    /**
     * Only the next-page row uses this, and it is checked for null when the click happens. It can
     * therefore be set after rows are bound and still take effect.
     */
    private DetailsCommonEvents detailsCommonEvents;

    public PublicationDetailsListAdapter(Context context) {
        super(context);
    }

    /**
     * The viewType is the ordinal of a ViewType constant, as produced by getItemViewType. Every
     * holder, including the superclass fallback, passes through flattenViewHolder before it is
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Indexing values() means a viewType outside the enum's range throws
        // ArrayIndexOutOfBoundsException instead of reaching the default branch.
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case EMPTY_SPACE:
                return flattenViewHolder(EmptySpaceItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.atonx_empty_space_item, parent, false)));
            case BLANK:
                return flattenViewHolder(BlankPublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.atonx_publication_details_placeholder, parent, false)));
            case POPULAR_PLACEHOLDER:
                return flattenViewHolder(BlankPublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_popular_details_placeholder, parent, false)));
            case NEXT_PAGE_ITEM:
                // The shared next-page layout gets its label replaced with the next-publication
                // string. The click handling for it is attached later, at bind time.
                PortfolioNextPageItemViewHolder viewHolder = PortfolioNextPageItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.holder_next_page, parent, false));
                viewHolder.getLabelNextPublication().setText(R.string.next_publication);
                return flattenViewHolder(viewHolder);
            case ACTIONS:
                return flattenViewHolder(AtonxActionsItemBinder.getDetailsSquaredViewHolder(parent, context));
            case ITEM:
                return flattenViewHolder(DetailsAuthorHeaderBinder.getAtonxDetailsViewHolder(parent, context));
            case DETAILS_HEADER:
                return flattenViewHolder(DetailsHeaderBinder.getAtonxDetailsViewHolder(parent, context));
            // These types get a bare, empty View as their row. bindItemToViewHolder does nothing
            // for TOPICS, VOTE_BLOCK, TRUST_VOTE and ATTACH_PRODUCT, so such items take a position
            // but draw no content here.
            case POLL_BUTTON:
            case TOPICS:
            case VOTE_BLOCK:
            case TRUST_VOTE:
            case ATTACH_PRODUCT:
                return flattenViewHolder(BlankPublicationRecyclerItemViewHolder.newInstance(new View(parent.getContext())));
            // A TITLE or COMMENT item becomes a GONE FrameLayout, so it takes up no space. A
            // comment's author and text are drawn instead as the header of the next content row by
            // drawCommentHeader, which reads this item.
            case TITLE:
            case COMMENT:
                FrameLayout view = new FrameLayout(parent.getContext());
                view.setVisibility(View.GONE);
                return flattenViewHolder(BlankPublicationRecyclerItemViewHolder.newInstance(view));
            case COMMENT_TEXT_CONTENT:
                return flattenViewHolder(DetailsCommentTextBinder.getAtonxViewHolder(parent, context));
            case COMMENT_RE_POST_CONTENT:
                return flattenViewHolder(DetailsCommentRepostBinder.getAtonxViewHolder(parent, context));
            case COMMENT_MEDIA_CONTENT:
                return flattenViewHolder(DetailsCommentMediaBinder.getAtonxViewHolder(parent, context));
            case ACTIONS_COMMENT:
                return flattenViewHolder(DetailsCommentActionBinder.getAtonxViewHolder(parent, context));

            case POPULAR_PUBLICATION:
                return flattenViewHolder(DetailsPopularMessageBinder.getViewHolder(parent, context));
            case HIDDEN_PUBLICATION:
                return flattenViewHolder(DetailsHiddenPublicationBinder.getDetailsViewHolder(parent, context));
            case POPULAR_HIDDEN_PUBLICATION:
                return flattenViewHolder(DetailsHiddenPublicationBinder.getViewHolder(parent, context));
            case RE_POST_CONTENT:
                return flattenViewHolder(ListRepostContentBinder.getAtonxDetailViewHolder(parent, context));
            case MEDIA_CONTENT:
                // MEDIA_CONTENT is the only branch that passes a background colour;
                // getAttachBackgroundColor below returns white for this screen.
                return flattenViewHolder(ListMediaContentBinder.getAtonxDetailViewHolder(parent, context, getAttachBackgroundColor()));
            case TEXT_CONTENT:
                return flattenViewHolder(ListTextContentBinder.getAtonxDetailViewHolder(parent, context));
            default:
                // Any type not listed above is created by the parent adapter, and the result is
                // still flattened like the rest.
                return flattenViewHolder(super.onCreateViewHolder(parent, viewType));
        }
    }

    /**
     * The item at position must be the model class that each branch casts to. A mismatch between
     * getItemViewType and the item list throws ClassCastException here.
     */
    @Override
    protected void bindItemToViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        ViewType type = ViewType.values()[viewType];

        switch (type) {
            case TOPICS:
            case BLANK:
            case VOTE_BLOCK:
            case ATTACH_PRODUCT:
            case TRUST_VOTE:
            case TITLE:
            // These rows have blank holders from onCreateViewHolder, so there is nothing to bind.
            case COMMENT:
                /*no-op*/
                break;

            case MEDIA_CONTENT: {
                PublicationMediaContent item = (PublicationMediaContent) getItems().get(position);
                MediaContentRecyclerItemViewHolder holder = (MediaContentRecyclerItemViewHolder) viewHolder;
                // A media part draws its image or video attachment first, then the shared details
                // text binding for the same holder and item.
                AttachMediaItemBinder.drawImageOrVideoAttach(holder, item.getAttachFileViewItem(), attachEvents);
                DetailsTextContentItemBinder.drawPublicationDetailListInternalItem(holder, item, navigationEvents);
                break;
            }
            case TEXT_CONTENT: {
                PublicationContentViewHolder holder = (PublicationContentViewHolder) viewHolder;
                PublicationTextContent textContent = (PublicationTextContent) getItems().get(position);
                DetailsTextContentItemBinder.drawPublicationDetailListInternalItem(holder, textContent, navigationEvents);
                break;
            }
            case ITEM: {
                ViewItem item = getItems().get(position);
                // The author bar gets navigation and moderation events, so its clicks and
                // moderator controls are wired on every full bind.
                DetailsAuthorHeaderBinder.drawAtonxAuthorBar((AtonxPublicationRecyclerItemViewHolder) viewHolder, (PublicationViewItem) item, navigationEvents, moderationEvents);
                break;
            }
            case EMPTY_SPACE:
                EmptySpaceItemBinder.drawAtonxEmpty((EmptySpaceItemViewHolder) viewHolder, getItems().get(position));
                break;
            case DETAILS_HEADER:
                ViewItem item = getItems().get(position);
                DetailsHeaderBinder.drawAtonxHeader((AtonxDetailsHeaderViewHolder) viewHolder, (DetailsHeaderViewItem) item, navigationEvents, moderationEvents);
                break;
            case RE_POST_CONTENT: {
                AtonxPublicationRepostContentViewHolder holder = (AtonxPublicationRepostContentViewHolder) viewHolder;
                PublicationRepostContent repostContent = (PublicationRepostContent) getItems().get(position);
                DetailsTextContentItemBinder.drawPublicationDetailListInternalItem(holder, repostContent, navigationEvents);
                // A repost row draws the outer publication's text and then the embedded shared
                // message taken from getRepost().
                DetailsCommentRepostBinder.drawBaseAtonxSharedMessageInPublication(repostContent.getRepost(), holder, navigationEvents, attachEvents);
                break;
            }
            case COMMENT_TEXT_CONTENT: {
                ListCommentTextRecyclerItemViewHolder holder = (ListCommentTextRecyclerItemViewHolder) viewHolder;
                PublicationTextContent textContent = (PublicationTextContent) getItems().get(position);
                // Each comment content row first decides whether to show a comment header, based
                // on the item just before it, and then draws its own content.
                drawCommentHeader(holder, position);
                DetailsCommentTextBinder.drawAtonxContent(holder, textContent);
                break;
            }
            case COMMENT_RE_POST_CONTENT: {
                AtonxListCommentRepostRecyclerItemViewHolder holder = (AtonxListCommentRepostRecyclerItemViewHolder) viewHolder;
                PublicationRepostContent repostContent = (PublicationRepostContent) getItems().get(position);
                drawCommentHeader(holder, position);
                DetailsCommentTextBinder.drawAtonxContent(holder, repostContent);
                DetailsCommentRepostBinder.drawBaseAtonxSharedMessageInPublication(repostContent.getRepost(), holder, navigationEvents, attachEvents);
                break;
            }
            case COMMENT_MEDIA_CONTENT: {
                ListCommentMediaRecyclerItemViewHolder holder = (ListCommentMediaRecyclerItemViewHolder) viewHolder;
                PublicationMediaContent mediaContent = (PublicationMediaContent) getItems().get(position);
                drawCommentHeader(holder, position);
                DetailsCommentTextBinder.drawAtonxContent(holder, mediaContent);
                AttachMediaItemBinder.drawImageOrVideoAttach(holder, mediaContent.getAttachFileViewItem(), attachEvents);
                break;
            }
            case ACTIONS: {
                ActionsViewItem action = (ActionsViewItem) getItems().get(position);
                AtonxPublicationActionsRecyclerItemViewHolder holder = (AtonxPublicationActionsRecyclerItemViewHolder) viewHolder;
                PublicationViewItem parent = action.getParent();
                // The actions panel is drawn from the parent publication of the ActionsViewItem,
                // not from the actions item itself. Likes and similar counters therefore come from
                // that publication.
                AtonxActionsItemBinder.drawDetailsActions(holder, parent, bottomPanelEvents, navigationEvents, attachEvents);
                break;
            }
            case ACTIONS_COMMENT: {
                // commentEvents may still be null here if setCommentEvents has not been called
                // yet.
                DetailsCommentActionBinder.drawAtonxActions((DetailsCommentActionViewHolder) viewHolder, (ActionsCommentViewItem) getItems().get(position), commentEvents);
                break;
            }

            case POPULAR_PUBLICATION: {
                DetailsPopularMessageBinder.drawMessage((PublicationViewItem) getItems().get(position), (PopularPublicationViewHolder) viewHolder, navigationEvents);
                break;
            }
            case NEXT_PAGE_ITEM: {
                // A new listener replaces the old one on every bind, so a recycled holder never
                // keeps a stale handler. The lambda reads the field when the click happens, not
                // when the row is bound.
                viewHolder.itemView.setOnClickListener(new SingleTapClickListener(v -> {
                    if (detailsCommonEvents != null) {
                        detailsCommonEvents.onNextButtonClick();
                    }
                }));
                break;
            }
            case HIDDEN_PUBLICATION:
            case POPULAR_HIDDEN_PUBLICATION: {
                // Both hidden types share one drawing routine, although onCreateViewHolder builds
                // them with different factory methods. Each of those holders must be a
                // HiddenPublicationRecyclerItemViewHolder.
                ListHiddenPublicationBinder.drawHiddenPublication((HiddenPublicationRecyclerItemViewHolder) viewHolder, (HiddenPublicationView) getItems().get(position), attachEvents);
                break;
            }
            default:
                super.bindItemToViewHolder(viewHolder, position);
        }
    }

    /**
     * Payloads follow RecyclerView's partial-bind contract. When any payload is present, the full
     * bind is skipped entirely, even if that payload is not a WhatChangeNotify[] array.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            int viewType = getItemViewType(position);
            ViewType type = ViewType.values()[viewType];
            // Only the first payload is examined, and its class must be exactly
            // WhatChangeNotify[]. For example, a payload of {LIKES_COUNT} on an ITEM row only
            // refreshes the like counter, and a String payload redraws nothing.
            if (payloads.get(0).getClass().equals(WhatChangeNotify[].class)) {
                processItemPartialChange(holder, position, type, Arrays.asList((WhatChangeNotify[])payloads.get(0)));
            }
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Each type redraws only the pieces named in notifies, and flags that do not apply to the
     * row's type are ignored. An ITEM row notified with {LIKES_COUNT, SALES_SEGMENTS} updates the
     * like holder and then the author title, leaving moderation controls as they were.
     */
    protected void processItemPartialChange(RecyclerView.ViewHolder holder, int position, ViewType viewType, List<WhatChangeNotify> notifies) {
        ViewItem viewItem = getItems().get(position);
        switch (viewType) {
            case ACTIONS: {
                // A partial refresh of the actions panel reuses the same drawing call as the full
                // bind, so it redraws the whole panel from the parent publication.
                if (notifies.contains(WhatChangeNotify.ACTIONS_PANEL)) {
                    ActionsViewItem item = (ActionsViewItem) viewItem;
                    AtonxActionsItemBinder.drawDetailsActions((AtonxPublicationActionsRecyclerItemViewHolder) holder, item.getParent(), bottomPanelEvents, navigationEvents, attachEvents);
                }
                break;
            }
            case ACTIONS_COMMENT: {
                if (notifies.contains(WhatChangeNotify.COMMENT_ACTIONS_PANEL)) {
                    DetailsCommentActionBinder.drawAtonxActions((DetailsCommentActionViewHolder) holder, (ActionsCommentViewItem) getItems().get(position), commentEvents);
                }
                break;
            }
            case ITEM: {
                if (notifies.contains(WhatChangeNotify.LIKES_COUNT)) {
                    PublicationViewItem item = (PublicationViewItem) viewItem;
                    DetailsAuthorHeaderBinder.updateLikeHolder((AtonxPublicationRecyclerItemViewHolder) holder, item);
                }
                if (notifies.contains(WhatChangeNotify.MODERATOR_ACTIONS)) {
                    PublicationViewItem item = (PublicationViewItem) viewItem;
                    DetailsAuthorHeaderBinder.updateModerationHolder((PublicationRecyclerItemViewHolder) holder, item, moderationEvents);
                }
                if (notifies.contains(WhatChangeNotify.SALES_SEGMENTS)) {
                    PublicationViewItem item = (PublicationViewItem) viewItem;
                    DetailsAuthorHeaderBinder.updateAuthorTitle((PublicationRecyclerItemViewHolder) holder, item);
                }
                break;
            }
            case VOTE_BLOCK: {
                // The instanceof guard matters because this adapter creates blank holders for
                // VOTE_BLOCK. With those holders the branch draws nothing instead of failing the
                // cast.
                if (notifies.contains(WhatChangeNotify.VOTE_HOLDER) && holder instanceof VoteRecyclerItemViewHolder) {
                    VoteViewItemBinder.drawDetailsVote((VoteViewItem) getItems().get(position), (VoteRecyclerItemViewHolder) holder, attachEvents);
                }
                break;
            }
            case TRUST_VOTE: {
                // This guard works the same way for TRUST_VOTE, whose holders created above are
                // also blank.
                if (notifies.contains(WhatChangeNotify.TRUST_VOTE_HOLDER) && holder instanceof TrustVoteViewHolder) {
                    TrustVoteItemBinder.drawTrustVote((TrustVoteViewItem) viewItem, (TrustVoteViewHolder) holder, attachEvents);
                }
                break;
            }
            // These types, and any type not handled above, ignore partial changes. A payload that
            // reaches them leaves the row unchanged.
            case BLANK:
            case MEDIA_CONTENT:
            case TEXT_CONTENT:
            case COMMENT_RE_POST_CONTENT:
            case TOPICS:
            case POPULAR_PUBLICATION:
            default: {
                /* no-op */
                break;
            }
        }
    }

    /**
     * A row is removable only when the parent allows it and the item is part of a comment. Parts
     * of the publication itself are therefore never removable on this screen.
     */
    @Override
    protected boolean isViewRemovable(RecyclerView.ViewHolder holder, int position) {
        return super.isViewRemovable(holder, position) && isCommentPart(position);
    }

    /**
     * This is true only for items that implement IPublicationPartView and carry a non-null parent
     * comment id. Content parts with a null id count as publication content.
     */
    private boolean isCommentPart(int position) {
        return getItems().get(position) instanceof IPublicationPartView && ((IPublicationPartView) getItems().get(position)).getParentCommentId() != null;
    }

    /**
     * The loader goes just before a trailing next-page item, so the next-page row stays last. With
     * 10 items where the last is NextPageViewItem, the loader is inserted at index 9, the
     * next-page item moves to 10, and notifyItemInserted(9) is sent. Otherwise it is appended at
     * the end.
     */
    @Override
    public void addLoader() {
        int position = getItemCount();
        if (getItems().get(getItemCount() - 1) instanceof NextPageViewItem) {
            position = getItemCount() - 1;
            getItems().add(position, LoaderItem.create());
        }
        else {
            getItems().add(LoaderItem.create());
        }
        notifyItemInserted(position);
    }

    /**
     * This white colour is the attachment background that onCreateViewHolder passes in for
     * MEDIA_CONTENT rows.
     */
    @Override
    protected int getAttachBackgroundColor() {
        return getContext().getResources().getColor(R.color.white);
    }

    public void setCommentEvents(DetailsCommentEvents commentEvents) {
        this.commentEvents = commentEvents;
    }

    public void setDetailsCommonEvents(DetailsCommonEvents detailsCommonEvents) {
        this.detailsCommonEvents = detailsCommonEvents;
    }

    /**
     * Removal state is tracked per comment, so every content part of a comment reports the same
     * state. The answer comes from the remove-state service, looked up by the part's parent
     * comment id.
     */
    @Override
    protected boolean checkRemoving(IPublicationPartView itemViewModel) {
        return PublicationStateService.getService().getCommentRemoveStateService().isPublicationRemoving(itemViewModel.getParentCommentId());
    }

    /**
     * Returns null for a null id or when no CommentViewItem with that id is in the list. Otherwise
     * it starts from the comment's index and lets CollectionUtils.getRange decide the bounds,
     * using a predicate that matches comment, next-page and title items.
     */
    public int[] getCommentRange(Integer parentCommentId) {
        if (parentCommentId == null) {
            return null;
        }
        int position = CollectionUtils.findItemIndexBy(getItems(), item -> {
            if (item instanceof CommentViewItem) {
                // The id is compared with equals on the boxed Integer, so matching is by value and
                // not by reference.
                return parentCommentId.equals(((CommentViewItem) item).getId());
            }
            return false;
        });
        if (position == -1) {
            return null;
        }
        return CollectionUtils.getRange(getItems(), position, item -> item instanceof CommentViewItem || item instanceof NextPageViewItem || item instanceof TitleViewItem);
    }

    /**
     * A content row shows a comment header only when the item directly before it is a
     * CommentViewItem. For example, with [comment c, text t1, media m1], t1 shows c's header with
     * moderation actions and m1 hides its header. Position 0 has no previous item and also hides
     * the header.
     */
    private void drawCommentHeader(ICommentHeaderView holder, int position) {
        int index = position - 1;
        ViewItem headerViewItem = index < 0 ? null : getItems().get(index);
        if (headerViewItem instanceof CommentViewItem) {
            CommentViewItem rootComment = (CommentViewItem) headerViewItem;

            ListCommentBinder.showHeader(holder);
            ListCommentBinder.drawComment(holder, rootComment, navigationEvents);
            // The true flag enables moderation actions for the root comment shown in the header.
            DetailsCommentTextBinder.drawModerationActions(holder, rootComment, moderationEvents, true);
        }
        else {
            // Moderation actions are drawn again with no comment and a false flag. This clears
            // anything a recycled holder still shows from an earlier header.
            ListCommentBinder.hideHeader(holder);
            // на случай если раньше был показан
            DetailsCommentTextBinder.drawModerationActions(holder, null, moderationEvents, false);
        }
    }

    /**
     * Приводит ViewHolder'ы к одному уровню: обнуляет elevation и z корневого view.
     */
    private RecyclerView.ViewHolder flattenViewHolder(RecyclerView.ViewHolder holder) {
        // setElevation and setZ exist from API level 21. On older devices the holder is returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.getRootView().setElevation(0);
            holder.itemView.getRootView().setZ(0);
        }
        return holder;
    }

}
