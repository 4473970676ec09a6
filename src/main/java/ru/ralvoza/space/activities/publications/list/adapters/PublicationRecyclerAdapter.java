/*
 * Builds a publication feed in a RecyclerView from a flat list of ViewItem rows. Each publication
 * is split into several rows, such as an author header, content, attachments, stats, comments and
 * actions. A row's ViewType ordinal picks its holder in onCreateViewHolder and its binder calls in
 * bindItemToViewHolder, and types not handled here fall through to CommonPublicationAdapter.
 * Payload notifications carrying a WhatChangeNotify array take a lighter path that redraws only
 * the flagged parts of a row. Range helpers find the rows of one publication or comment, and an
 * optional IItemAnimator is called from the author-header binder's callback.
 */
package ru.ralvoza.space.activities.publications.list.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.CommonPublicationAdapter;
import ru.ralvoza.space.activities.publications.adapters.binders.AtonxActionsItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachFileItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachMediaItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.TeaserItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.TrustVoteItemBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationActionsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationTeaserItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachFileRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.IAnimationItems;
import ru.ralvoza.space.activities.publications.adapters.vh.ITeaserViewItem;
import ru.ralvoza.space.activities.publications.adapters.vh.MediaContentRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.TrustVoteViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.AtonxListStatsInfoBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.AtonxReadMoreBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentMediaBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentRepostBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentTextBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListHiddenPublicationBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListRepostContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListCommentRepostRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListStatsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxReadMoreRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.EmptyRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentHeaderView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentMediaRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.StoriesViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.EmptyItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.PublicationMediaContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationReadMoreViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationStatsViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationTextContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.StoriesRecyclerViewItem;
import ru.ralvoza.space.activities.publications.list.model.TeaserPublicationItem;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class PublicationRecyclerAdapter extends CommonPublicationAdapter {

    /**
     * Optional; while null, the callback handed to the author-header binder does nothing.
     */
    private IItemAnimator itemAnimator;

    /**
     * Starts with two blank placeholder rows in the list.
     */
    public PublicationRecyclerAdapter(final Context context) {
        super(context);
        init();
    }

    // When empty is true, the adapter starts without the blank placeholder items
    public PublicationRecyclerAdapter(Context context, boolean empty) {
        super(context);
        if (!empty) {
            init();
        }
    }

     /**
      * Replaces whatever the list holds with two BlankItem rows. Blank rows bind no data (see the
      * BLANK case), so they only show the blank layout.
      */
     private void init() {
         final List<ViewItem> items = new ArrayList<>();
         items.add(BlankItem.create());
         items.add(BlankItem.create());
         getItems().clear();
         getItems().addAll(items);
     }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        // viewType is a ViewType ordinal, so an int outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException here.
        ViewType type = ViewType.values()[viewType];
        // Types without a case here, such as TEXT_CONTENT, MEDIA_CONTENT, RE_POST_CONTENT,
        // ATTACH_FILE, ACTIONS and TRUST_VOTE, get their holders from the superclass.
        switch (type) {
            case ITEM:
                return ListAuthorHeaderBinder.getAtonxViewListHolder(parent, context);
            case SQUARE_ACTIONS:
                return AtonxActionsItemBinder.getSquaredViewHolder(parent, context);
            case EMPTY:
                final View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_publications, parent, false);
                return EmptyRecyclerItemViewHolder.newInstance(view);
            case STATS_INFO:
                return AtonxListStatsInfoBinder.getViewHolder(parent, context, 0);
            case COMMENT:
                return ListCommentBinder.getDividerViewHolder(parent, context);
            case COMMENT_TEXT_CONTENT:
                return ListCommentTextBinder.getViewHolder(parent, context);
            case READ_MORE:
                return AtonxReadMoreBinder.getViewHolder(parent, context);
            case COMMENT_RE_POST_CONTENT:
                return ListCommentRepostBinder.getAtonxViewHolder(parent, context);
            case HIDDEN_PUBLICATION:
                return ListHiddenPublicationBinder.getAtonxViewHolder(parent, context);
            case COMMENT_MEDIA_CONTENT:
                return ListCommentMediaBinder.getViewHolder(parent, context);
            case TEASER:
                return TeaserItemBinder.getViewHolder(parent, context);
            case STORIES:
                final StoriesViewHolder holder = StoriesViewHolder
                        .newInstance(LayoutInflater.from(context)
                                .inflate(R.layout.adapter_stories_publication_item, parent, false));
                // The decoration is added once, when the holder is created. Adding it at bind time
                // would stack one more decoration on every rebind of a recycled holder.
                // getDimension returns pixels as a float, and the int cast drops the fraction.
                holder.getStoriesRecycler()
                        .addItemDecoration(new StoriesItemDecorator((int)getContext().getResources()
                                .getDimension(R.dimen.atonx_stories_horizontal_margin)));
                return holder;
            case BLANK:
                return BlankPublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context)
                        .inflate(R.layout.atonx_adapter_blank_publication_item, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void bindItemToViewHolder(final RecyclerView.ViewHolder holder,
                                        final int position) {
        // The type comes from getItemViewType, and each case casts both the holder and the item to
        // the classes that type implies. A mismatch between item and holder throws
        // ClassCastException.
        final int viewType = getItemViewType(position);
        final ViewType type = ViewType.values()[viewType];
        switch (type) {
            case ITEM:
                ViewItem item = getItems().get(position);
                ListAuthorHeaderBinder.drawAtonxAuthorBar((AtonxPublicationRecyclerItemViewHolder)holder,
                        (PublicationViewItem) item, navigationEvents, attachEvents,
                    bottomPanelEvents, () -> {
                // The callback runs later, so indexOf finds where the item sits at that moment.
                // That index can differ from the bound position if the list changed, and it is -1
                // once the item is gone. Both values are passed to the animator.
                if(null != itemAnimator) {
                    itemAnimator.beginSaveAnimation(getItems().indexOf(item), position, (AtonxPublicationRecyclerItemViewHolder) holder);
                }
                    });
                break;
            case TEXT_CONTENT:
                ListTextContentBinder.drawPublicationListItem((PublicationContentViewHolder) holder,
                        (PublicationTextContent) getItems().get(position), navigationEvents);
                break;
            case MEDIA_CONTENT:
                PublicationMediaContent publicationMediaContent = (PublicationMediaContent) getItems().get(position);
                // Media rows draw their text first and then the attachment, using two binders on
                // the same holder.
                ListTextContentBinder.drawPublicationListItem((MediaContentRecyclerItemViewHolder) holder,
                        publicationMediaContent, navigationEvents);
                AttachMediaItemBinder.drawImageOrVideoAttach((MediaContentRecyclerItemViewHolder) holder,
                        publicationMediaContent.getAttachFileViewItem(), attachEvents);
                break;
            case RE_POST_CONTENT:
                PublicationRepostContent repostContent = (PublicationRepostContent) getItems().get(position);
                ListTextContentBinder.drawPublicationListItem((AtonxPublicationRepostContentViewHolder) holder,
                        repostContent, navigationEvents);
                // The shared message is drawn from the nested repost object, inside the same
                // holder as the outer text.
                ListRepostContentBinder.drawBaseAtonxSharedMessageInPublication(repostContent.getRepost(),
                        (AtonxPublicationRepostContentViewHolder) holder, navigationEvents, attachEvents);
                break;
            case EMPTY:
                // The casts assume the EMPTY type always pairs an EmptyItem with the holder
                // created in onCreateViewHolder.
                setupEmptyView((EmptyRecyclerItemViewHolder) holder, (EmptyItem) getItems().get(position));
                break;
            case ATTACH_FILE:
                AttachFileItemBinder.drawFileAttach((AttachFileRecyclerItemViewHolder) holder,
                        (AttachFileViewItem) getItems().get(position), attachEvents);
                break;
            case STATS_INFO:
                PublicationStatsViewItem statsViewItem = (PublicationStatsViewItem) getItems().get(position);
                AtonxListStatsInfoBinder.drawSeenContent((AtonxListStatsRecyclerItemViewHolder) holder, statsViewItem);
                break;
            case COMMENT_TEXT_CONTENT:
                // The comment header depends on the row before this one; see drawCommentHeader.
                drawCommentHeader((ListCommentTextRecyclerItemViewHolder) holder, position);
                ListCommentTextBinder.atonxDrawContent((ListCommentTextRecyclerItemViewHolder) holder,
                        (PublicationTextContent) getItems().get(position), navigationEvents);
                break;
            case READ_MORE:
                AtonxReadMoreBinder.drawAllContent((AtonxReadMoreRecyclerItemViewHolder) holder,
                    (PublicationReadMoreViewItem) getItems().get(position), navigationEvents);
                // After the read-more binder runs, the superclass binding also runs for this row.
                super.bindItemToViewHolder(holder, position);
                break;
            case COMMENT_RE_POST_CONTENT:
                drawCommentHeader((AtonxListCommentRepostRecyclerItemViewHolder)holder, position);
                ListCommentTextBinder.atonxDrawContent((AtonxListCommentRepostRecyclerItemViewHolder) holder,
                        (PublicationRepostContent) getItems().get(position), navigationEvents);
                // The link text size is set to 11dp after both binders have run, so it overrides
                // any size they set.
                ListCommentRepostBinder.drawBaseAtonxSharedMessageInPublication(((PublicationRepostContent) getItems().get(position)).getRepost(),
                        (AtonxListCommentRepostRecyclerItemViewHolder) holder, navigationEvents, attachEvents);
                ((AtonxListCommentRepostRecyclerItemViewHolder)holder).repostLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                break;
            case HIDDEN_PUBLICATION:
                HiddenPublicationView view = (HiddenPublicationView) getItems().get(position);
                // Hidden rows are drawn as teasers with the flag set to true. A tap goes to the
                // tariff handler with this row's own publication id, title, description and
                // transition URL.
                TeaserItemBinder.drawTeaser(view, (AtonxPublicationTeaserItemViewHolder) holder, true,
                    new SingleTapClickListener(view1 ->
                        attachEvents.onTariffHiddenPublicationClick(view.getParentPublicationId(),
                                view.getTeaserTitle(), view.getTariffDescription(),
                                view.getTransitionUrl())));
                break;
            case COMMENT_MEDIA_CONTENT:
                drawCommentHeader((ListCommentMediaRecyclerItemViewHolder)holder, position);
                PublicationMediaContent mediaContent = (PublicationMediaContent) getItems().get(position);
                ListCommentTextBinder.atonxDrawContent((ListCommentMediaRecyclerItemViewHolder) holder,
                        mediaContent, navigationEvents);
                AttachMediaItemBinder.drawImageOrVideoAttach((ListCommentMediaRecyclerItemViewHolder) holder,
                        mediaContent.getAttachFileViewItem(), attachEvents);
                break;
            case TEASER:
                // This id is read only for the debug log below.
                int id = ((TeaserPublicationItem)getItems().get(position)).getParent().getId();
                Timber.d("MyTAG_PublicationRecyclerAdapter_bindItemToViewHolder(): DRAW TEASER, position = %d, id = %d", position, id);
                TeaserPublicationItem teaser = (TeaserPublicationItem)getItems().get(position);
                TeaserItemBinder.drawTeaser((ITeaserViewItem) getItems().get(position),
                        (AtonxPublicationTeaserItemViewHolder) holder, false,
                        new SingleTapClickListener(view1 -> {
                            PublicationViewItem parent =  teaser.getParent();
                            HiddenPublicationView hiddenPublicationView =  parent.getHiddenPublicationView();
                            // A hidden parent with a non-empty transition URL goes to the tariff
                            // handler; otherwise the parent publication is opened.
                            // isPublicationHidden is tested first, so the URL is read only for
                            // hidden parents.
                            if (parent.isPublicationHidden() && !TextUtils.isEmpty(hiddenPublicationView.getTransitionUrl())) {
                                attachEvents.onTariffHiddenPublicationClick(hiddenPublicationView.getParentPublicationId(),
                                        hiddenPublicationView.getTeaserTitle(), hiddenPublicationView.getTariffDescription(),
                                        hiddenPublicationView.getTransitionUrl());
                            } else {
                                navigationEvents.showPublicationWithTeaser(parent == null?null:parent.getId());
                            }
                        }));
                break;
            case STORIES:
                StoriesRecyclerViewItem storiesViewItem = (StoriesRecyclerViewItem) getItems().get(position);
                drawStoriesView((StoriesViewHolder) holder, storiesViewItem);
                break;
            // Blank placeholders use a static layout and need no data.
            case BLANK:
                break;
            // Both action styles share one binder, which draws from the parent publication rather
            // than from the row itself.
            case SQUARE_ACTIONS:
            case ACTIONS:
                ActionsViewItem actionsViewItem = (ActionsViewItem) getItems().get(position);
                PublicationViewItem parent = actionsViewItem.getParent();
                AtonxActionsItemBinder.drawActions((AtonxPublicationActionsRecyclerItemViewHolder) holder, parent,
                        bottomPanelEvents, navigationEvents, attachEvents);
                break;
            default:
                super.bindItemToViewHolder(holder, position);
        }
    }

    /**
     * CONTENT builds a new StoriesRecyclerAdapter and a new horizontal LinearLayoutManager on
     * every bind, so the inner list is rebuilt from the item's current stories and events. The two
     * placeholder types only switch visibility.
     */
    private void drawStoriesView(StoriesViewHolder holder, StoriesRecyclerViewItem item) {
        Timber.d("drawStoriesView called");
        switch (item.getStoriesType()) {
            case CONTENT:
                Timber.d(item.getStoriesList().toString());
                showContentPlaceholder(holder);
                StoriesRecyclerAdapter storiesRecyclerAdapter
                        = new StoriesRecyclerAdapter(item.getStoriesList());
                Timber.d("items:" + item.getStoriesList().toString());
                storiesRecyclerAdapter.setEvents(item.getStoriesEvents());
                holder.getStoriesRecycler().setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                holder.getStoriesRecycler().setAdapter(storiesRecyclerAdapter);
                break;
            case PLACEHOLDER:
                showErrorPlaceholder(holder);
                break;
            case EMPTY_PLACEHOLDER:
                showEmptyPlaceholder(holder);
                break;
            default:break;
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the error holder, the stories list and
     * the empty holder visible. The others are set to GONE so they take no space.
     */
    private void showErrorPlaceholder(StoriesViewHolder holder) {
        holder.getErrorHolder().setVisibility(View.VISIBLE);
        holder.getStoriesRecycler().setVisibility(View.GONE);
        holder.getEmptyHolder().setVisibility(View.GONE);
    }

    private void showEmptyPlaceholder(StoriesViewHolder holder) {
        holder.getErrorHolder().setVisibility(View.GONE);
        holder.getStoriesRecycler().setVisibility(View.GONE);
        holder.getEmptyHolder().setVisibility(View.VISIBLE);
    }

    private void showContentPlaceholder(StoriesViewHolder holder) {
        holder.getErrorHolder().setVisibility(View.GONE);
        holder.getStoriesRecycler().setVisibility(View.VISIBLE);
        holder.getEmptyHolder().setVisibility(View.GONE);
    }

    /**
     * A content row shows the comment header only when the row directly before it is a
     * CommentViewItem. At position 0, headItem is null, which fails instanceof, so the header is
     * hidden. For example, in [COMMENT, COMMENT_TEXT_CONTENT] row 1 shows the header, while a
     * second content row at 2 would hide it.
     */
    protected void drawCommentHeader(ICommentHeaderView holder, int position) {
        final ViewItem headItem = position - 1 < 0 ? null: getItems().get(position - 1);
        if (headItem instanceof  CommentViewItem) {
            CommentViewItem comment = (CommentViewItem) headItem;
            ListCommentBinder.showHeader(holder);
            ListCommentBinder.drawComment(holder, comment, navigationEvents);
        } else {
            ListCommentBinder.hideHeader(holder);
        }
    }

    /**
     * The arrow and the additional label are set to INVISIBLE, so they keep their space. The image
     * and the main text collapse with GONE when the item has none.
     */
    private void setupEmptyView(final EmptyRecyclerItemViewHolder holder, final EmptyItem item) {
        holder.getImageCrazyArrow().setVisibility(View.INVISIBLE);
        holder.getLabelAdditionalNoMessages().setVisibility(View.INVISIBLE);

        if (item.getImage() != null) {
            holder.getImageNoPosts().setVisibility(View.VISIBLE);
            holder.getImageNoPosts().setImageResource(item.getImage());
        } else {
            holder.getImageNoPosts().setVisibility(View.GONE);
        }

        if (item.getText() != null) {
            holder.getLabelNoMessages().setText(item.getText());
            holder.getLabelNoMessages().setVisibility(View.VISIBLE);
        } else {
            holder.getLabelNoMessages().setVisibility(View.GONE);
        }
    }

    /**
     * A payload that prepareNotify turns into a non-empty WhatChangeNotify list redraws only the
     * flagged parts. Any other payload, or none, goes to the superclass full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        final List<WhatChangeNotify> changes = prepareNotify(payloads, WhatChangeNotify[].class);
        if (changes.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final int viewType = getItemViewType(position);
            // The type is resolved again from the position, so the partial path can cast the
            // holder and item the same way a full bind does.
            final ViewType type = ViewType.values()[viewType];
            processItemPartialChange(holder, position, type, changes);
        }
    }

    /**
     * Only the first payload is examined, and only if its runtime class is exactly clazz, for
     * example WhatChangeNotify[].class. RecyclerView may merge several notifications into one
     * list, and later entries are ignored. Arrays.asList wraps the array, so the result is
     * fixed-size.
     */
    protected <N> List<N> prepareNotify(final List<Object> payloads, Class<N[]> clazz) {
        if (payloads == null || payloads.isEmpty() || !payloads.get(0).getClass().equals(clazz)) {
            return Collections.emptyList();
        }
        // This unchecked cast relies on the class check above.
        return Arrays.asList((N[]) payloads.get(0));
    }

    /**
     * Each flag is tested separately, so one payload can refresh several parts. For example,
     * {LIKES_COUNT, FAVOURITE_BUTTON} on an ITEM row updates both the like view and the bookmark
     * view. Types without a case, and flags not listed for a type, leave the holder as it was,
     * because no full bind runs on this path.
     */
    protected void processItemPartialChange(RecyclerView.ViewHolder holder, int index, ViewType type, List<WhatChangeNotify> changes) {
        final ViewItem item = getItems().get(index);
        Timber.d("MyTAG_PublicationRecyclerAdapter_processItemPartialChange(): ITEM -> " +item.getClass().getName());
        switch (type) {
            case ITEM:
                if(changes.contains(WhatChangeNotify.LIKES_COUNT)) {
                    ListAuthorHeaderBinder.updateLikeHolder((AtonxPublicationRecyclerItemViewHolder) holder, (PublicationViewItem) item);
                }
                if(changes.contains(WhatChangeNotify.MODERATOR_ACTIONS)) {
                    ListAuthorHeaderBinder.updateViewCount((AtonxPublicationRecyclerItemViewHolder) holder, (PublicationViewItem) item);
                }
                if(changes.contains(WhatChangeNotify.SALES_SEGMENTS)) {
                    ListAuthorHeaderBinder.updateAuthorTitle((AtonxPublicationRecyclerItemViewHolder) holder, (PublicationViewItem) item);
                }
                if(changes.contains(WhatChangeNotify.FAVOURITE_BUTTON)) {
                    // Bookmark state is read through the shared PublicationStateService instance.
                    ListAuthorHeaderBinder.updateBookmarkHolder((AtonxPublicationRecyclerItemViewHolder) holder, (PublicationViewItem) item, PublicationStateService.getService());
                }
                break;
            case SQUARE_ACTIONS:
            case ACTIONS:
                // Actions rows are redrawn in full, but only when ACTIONS_PANEL is flagged.
                if (changes.contains(WhatChangeNotify.ACTIONS_PANEL)) {
                    ActionsViewItem actionsViewItem = (ActionsViewItem) item;
                    PublicationViewItem parent = actionsViewItem.getParent();
                    AtonxActionsItemBinder.drawActions((AtonxPublicationActionsRecyclerItemViewHolder) holder, parent,
                            bottomPanelEvents, navigationEvents, attachEvents);
                }
                break;
            case TRUST_VOTE:
                if(changes.contains(WhatChangeNotify.TRUST_VOTE_HOLDER)) {
                    TrustVoteItemBinder.drawTrustVote((TrustVoteViewItem) item, (TrustVoteViewHolder) holder, attachEvents);
                }
                break;
            case STATS_INFO:
                // Stats rows react to LIKES_COUNT, the same flag that refreshes the header's like
                // view.
                if(changes.contains(WhatChangeNotify.LIKES_COUNT)) {
                    PublicationStatsViewItem statsViewItem = (PublicationStatsViewItem) item;
                    AtonxListStatsInfoBinder.drawSeenContent((AtonxListStatsRecyclerItemViewHolder) holder, statsViewItem);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean checkRemoving(IPublicationPartView item) {
        // An item also counts as being removed when the comment-removal state reports its parent
        // comment id as removing. The superclass check runs first and short-circuits.
        return super.checkRemoving(item) || PublicationStateService.getService()
                .getCommentRemoveStateService().isPublicationRemoving(item.getParentCommentId());
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode widened to long, so items with equal hash codes get
        // equal ids.
        ViewItem viewItem = getItems().get(position);
        return viewItem.hashCode();
    }

    @Override
    protected int getAttachBackgroundColor() {
        // Attachment backgrounds in this list are drawn in the white color resource.
        return getContext().getResources().getColor(R.color.white);
    }

    /**
     * Passing null turns off the animation callback.
     */
    public void setItemAnimator(IItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }
     /**
      * Receives the index the item holds when the callback runs, the position the item was bound
      * at, and its header holder.
      */
     public interface IItemAnimator {
        void beginSaveAnimation(int itemIndex, int replaceIndex, @NonNull IAnimationItems holder);
    }

    /**
     * The start row is the ITEM row whose id equals publicationId, and the end is matched on an
     * ACTIONS row; both indices come from CollectionUtils.getRange. publicationId must not be null
     * whenever the list has an ITEM row, because equals is called on it. When range[0] is -1, no
     * match was found and [-1, -1] is returned.
     */
    public int[] getPublicationPositionRange(Integer publicationId) {
        final int[] range = CollectionUtils.getRange(getItems(), item -> {
            if(item.getType().equals(ViewType.ITEM)) {
                return publicationId.equals(((PublicationViewItem) item).getId());
            }
            return false;
        }, item -> item.getType().equals(ViewType.ACTIONS));
        if(range[0] == -1) {
            return new int[]{-1, -1};
        }
         // The end index is moved one further, so a getRange result of [3, 7] becomes [3, 8].
         // Comment ranges below are not shifted.
         range[1] += 1;
        return range;
    }

    /**
     * Starts at the COMMENT row whose parent publication id and own id both match, with the end
     * matched on an ACTIONS row as for publications. commentId is compared only after the
     * publication id matches, and a miss returns [-1, -1].
     */
    public int[] getCommentPositionRange(Integer publicationId, Integer commentId) {
        final int[] range = CollectionUtils.getRange(getItems(), item -> {
            if(item.getType().equals(ViewType.COMMENT)) {
                CommentViewItem commentViewItem = (CommentViewItem) item;
                return publicationId.equals(commentViewItem.getParentPublicationId()) &&
                        commentId.equals(commentViewItem.getId());
            }
            return false;
        }, item -> item.getType().equals(ViewType.ACTIONS));
        if(range[0] == -1) {
            return new int[]{-1, -1};
        }
        return range;
    }
}
