/*
 * Adds many more publication view types on top of the base adapter and stores the items itself in
 * one ArrayList, with the context held weakly. onCreateViewHolder and bindItemToViewHolder each
 * handle the extra types and pass any other type to the base class. Attachment types are built
 * here with the getAtonxViewHolder binder variants but are still bound by the base class.
 * setPublications, appendItems and removeAll change the list without telling RecyclerView, so
 * callers must send the notify call themselves, while the inherited helpers do notify. Subclasses
 * still supply the attachment background colour.
 */
package ru.ralvoza.space.activities.publications.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.AtonxActionsItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachFileItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachLinkItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachMediaItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.BannerItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.PollButtonItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.ProductItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.TitleItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.TrustVoteItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.VoteViewItemBinder;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxSharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachProductRecyclerViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.BannerRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PollButtonItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.TrustVoteViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.VoteRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListMediaContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListRepostContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.LoaderRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.PollLinkItemView;
import ru.ralvoza.space.activities.publications.list.model.ProductItemView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.TitleItemViewHolder;

public abstract class CommonPublicationAdapter extends AbstractPublicationRecyclerAdapter {
    /**
     * Set through the setters below and kept for subclasses.
     */
    protected BottomPanelEvents bottomPanelEvents;
    protected ModerationEvents moderationEvents;

    /**
     * Held weakly so the adapter does not keep the context alive; getContext() returns null once
     * it has been collected.
     */
    private WeakReference<Context> context;
    /**
     * Created once in the constructor and never reassigned here, so the base class helpers, which
     * go through getItems(), always work on this same list.
     */
    private List<ViewItem> publications;

    public CommonPublicationAdapter(Context context) {
        this.context = new WeakReference<>(context);
        // Starts as an empty list, not null, so getItemCount and the base helpers work before any
        // items are set.
        publications = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder holder;
        // Any type without a case here, EMPTY_SPACE among them, goes to the base class in the
        // default branch.
        ViewType viewType = ViewType.values()[i];
        switch (viewType) {
            case ATTACH_LINK:
                // Attachments use the getAtonxViewHolder binder variants, not the base
                // getViewHolder ones.
                holder = AttachLinkItemBinder.getAtonxViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ATTACH_VIDEO:
            case ATTACH_IMAGE:
                holder = AttachMediaItemBinder.getAtonxViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ATTACH_FILE:
                holder = AttachFileItemBinder.getAtonxViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ATTACH_PRODUCT:
                holder = ProductItemBinder.getAtonxViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ACTIONS:
                holder = AtonxActionsItemBinder.getViewHolder(viewGroup, context);
                break;
            case POLL_BUTTON:
                holder = PollButtonItemBinder.getAtonxViewHolder(viewGroup, context);
                break;
            case TRUST_VOTE:
                holder = TrustVoteItemBinder.getAtonxViewHolder(viewGroup, context);
                break;
            case SHARED_MESSAGE:
                holder = SharedMessageItemBinder.getAtonxViewHolder(viewGroup, context);
                break;

            case RE_POST_CONTENT:
                holder = ListRepostContentBinder.getAtonxViewListHolder(viewGroup, context);
                break;
            case MEDIA_CONTENT:
                holder = ListMediaContentBinder.getAtonxViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case TEXT_CONTENT:
                holder = ListTextContentBinder.getAtonxViewHolder(viewGroup, context);
                break;

            case VOTE_BLOCK:
                holder = VoteViewItemBinder.getViewHolder(viewGroup, context);
                break;
            case BANNER_VIEW:
                holder = BannerItemBinder.getViewHolder(viewGroup, context);
                break;
            case BIG_BANNER_VIEW:
                holder = BannerItemBinder.getViewBigHolder(viewGroup, context);
                break;
            case TITLE:
                holder = TitleItemBinder.getViewHolder(viewGroup, context);
                break;

            case LOADER:
                View loaderView = BaseViewFactory.createLoader(context);
                // Unlike the base loader, this one is transparent, and its colour is resolved
                // through the weakly held constructor context rather than the parent's.
                loaderView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                holder = LoaderRecyclerItemViewHolder.newInstance(loaderView);
                break;
            default:
                // The base class returns null for types it has no case for either, so a type
                // listed in neither switch gets a null holder.
                holder = super.onCreateViewHolder(viewGroup, i);
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemToViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Types matched below are bound here; every other one goes to the base class, which binds
        // only EMPTY_SPACE and the four attachment types, so ACTIONS, the three content types and
        // LOADER get no binding in either class unless a subclass adds it.
        int i = getItemViewType(position);
        ViewType viewType = ViewType.values()[i];
        switch (viewType) {
            case ATTACH_PRODUCT:
                // publications and getItems() are the same list, so both forms of lookup give the
                // same item.
                ProductItemBinder.drawProduct((ProductItemView) publications.get(position), (AttachProductRecyclerViewHolder) viewHolder, attachEvents);
                break;
            case SHARED_MESSAGE:
                // Shared messages and vote blocks get the navigation events; the other types here
                // get the attach events.
                SharedMessageItemBinder.drawAtonxSharedMessage((PublicationViewItem) getItems().get(position), (AtonxSharedMessageRecyclerItemViewHolder) viewHolder, navigationEvents);
                break;
            case TRUST_VOTE:
                TrustVoteItemBinder.drawTrustVote((TrustVoteViewItem) publications.get(position), (TrustVoteViewHolder) viewHolder, attachEvents);
                break;
            case POLL_BUTTON:
                PollButtonItemBinder.drawPollButton((PollLinkItemView) publications.get(position), (PollButtonItemViewHolder) viewHolder, attachEvents);
                break;
            case VOTE_BLOCK:
                VoteViewItemBinder.drawVote((VoteViewItem) publications.get(position), (VoteRecyclerItemViewHolder) viewHolder, navigationEvents);
                break;
            case BANNER_VIEW:
            case BIG_BANNER_VIEW:
                // Both banner sizes share one binder; only the holder from onCreateViewHolder
                // differs.
                BannerItemBinder.drawBanner((BannerViewItem) publications.get(position), (BannerRecyclerItemViewHolder) viewHolder, attachEvents);
                break;
            case TITLE:
                TitleItemBinder.drawTitle((TitleViewItem) publications.get(position), (TitleItemViewHolder) viewHolder);
                break;

            default:
                super.bindItemToViewHolder(viewHolder, position);
                break;
        }
    }

    public void removeAll() {
        // Clears without a notify call, so the caller must refresh the RecyclerView.
        publications.clear();
    }

    protected Context getContext() {
        return context.get();
    }

    @Override
    public List<ViewItem> getItems() {
        return publications;
    }

    @Override
    public int getItemCount() {
        return publications == null ? 0 : publications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same result as the base method, read straight from the field.
        return publications.get(position).getType().ordinal();
    }

    public void setPublications(List<ViewItem> publications) {
        // A null argument is ignored and the current items stay.
        if (publications == null) return;
        if (this.publications == null) return;
        // Items are copied into the existing list instead of replacing the reference, so the list
        // the base helpers use stays the same instance; the caller must still notify.
        this.publications.clear();
        this.publications.addAll(publications);
    }

    public void appendItems(List<ViewItem> items) {
        // Appends without notifying; a null list makes ArrayList.addAll throw
        // NullPointerException.
        publications.addAll(items);
    }

    public void setBottomPanelEvents(BottomPanelEvents bottomPanelEvents) {
        this.bottomPanelEvents = bottomPanelEvents;
    }

    public void setModerationEvents(ModerationEvents moderationEvents) {
        this.moderationEvents = moderationEvents;
    }
}
