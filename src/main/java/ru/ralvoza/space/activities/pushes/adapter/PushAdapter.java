/*
 * Feeds a RecyclerView with the flat list of view items that Transform builds. Each item's
 * ViewType ordinal is the view-type int: onCreateViewHolder maps it back to a holder and layout,
 * and onBindViewHolder casts the item and the holder to the pair for that type and calls a draw
 * method. The adapter keeps its own copy of the items and one optional ItemClick callback, which
 * receives push, repost and settings clicks. textContentSize keeps the original text-content font
 * size across binds, so recycled holders can have it restored.
 */
package ru.ralvoza.space.activities.pushes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh.ModerationCommentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.SharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.binders.DetailsTextContentItemBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.pushes.viewitem.AnswerViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.BaseViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.EmptyViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.PushPublicationViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.PushViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.SharedMessageViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.TextContentViewItem;
import ru.ralvoza.space.activities.pushes.viewitem.ViewType;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

public class PushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Private copy of the items; indexes are adapter positions, and each entry's class must match
     * its ViewType for the casts in onBindViewHolder to succeed.
     */
    private final List<BaseViewItem> items;
    private final Context context;
    /**
     * Optional and may be null; repost taps read it when they fire, but simple pushes read it
     * while binding.
     */
    private ItemClick itemClick;
    /**
     * Pixel text size of the text-content label as first inflated; 0 means it has not been
     * captured yet.
     */
    private float textContentSize;

    /**
     * Copies list into a new ArrayList, so later changes to the caller's list don't reach the
     * adapter until setList.
     */
    public PushAdapter(Context context, List<BaseViewItem> list) {
        this.context = context;
        items = new ArrayList<>();
        items.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view-type int, and getViewType turns it back, so both sides rely
        // on the same constant order in ViewType.
        return items.get(position).getViewType().ordinal();
    }

    /**
     * Inverse of getItemViewType; for example ordinal 3 gives MODERATION_PUBLICATION.
     */
    private ViewType getViewType(int type) {
        return ViewType.values()[type];
    }

    private ViewType getViewTypeByPosition(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewType type = getViewType(viewType);
        switch (type) {
            case EMPTY_SPACE:
                // A bare View in the adapter's context; drawEmpty sets its size later.
                return EmptySpaceItemViewHolder.newInstance(new View(context));

            case SIMPLE_PUSH:
                return PushItemViewHolder.getInstance(LayoutInflater.from(context).inflate(R.layout.atonx_adapter_push_item, parent, false));

            case PUBLICATION_PLACEHOLDER:
                return BlankPublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_blank_publication_item, parent, false));

            case MODERATION_PUBLICATION:
                return PublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_list_publication_item, parent, false));

            case MODERATION_COMMENT:
                return ModerationCommentViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_moderation_comment, parent, false));

            case MODERATION_ANSWER:
                // Reuses the comment holder class with a different layout, so drawAnswerComment
                // can fill the same fields.
                return ModerationCommentViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_push_moderator_answer, parent, false));
            case TEXT_CONTENT:
                return DetailsTextContentItemBinder.getViewHolder(parent, context);

            case SHARED_MESSAGE:
                SharedMessageRecyclerItemViewHolder viewHolder = SharedMessageItemBinder.getViewHolder(parent, context);
                // Clears the root's background; drawSharedMessage sets the item view's background
                // again on each bind.
                viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
                return viewHolder;


            case BOTTOM_SHADOW:
                return EmptySpaceItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_bottom_shadow, parent, false));

            case NOTIFICATION_SETTINGS:
                // Uses the parent's context here rather than the stored one.
                return NotificationSettingsItemBinder.getViewHolder(parent, parent.getContext());

        }
        // Reached only when no case returns; Java requires a return after a switch over an enum
        // that has no default.
        return EmptySpaceItemViewHolder.newInstance(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Mirrors onCreateViewHolder: each case assumes the holder made for the same type and the
        // item class that carries that type.
        ViewType drowType = getViewTypeByPosition(position);
        switch (drowType) {
            case EMPTY_SPACE:
                drawEmpty(holder, items.get(position));
                break;

            case SIMPLE_PUSH:
                drawSimplePush((PushItemViewHolder) holder, (PushViewItem) items.get(position));
                break;

            case PUBLICATION_PLACEHOLDER:
                // Placeholder and shadow items carry no data, so their inflated layouts are left
                // as they are.
                break;

            case MODERATION_PUBLICATION:
                drawPublication((PublicationRecyclerItemViewHolder) holder, (PushPublicationViewItem) items.get(position));
                break;

            case MODERATION_COMMENT:
                drawComment((ModerationCommentViewHolder) holder, (PushPublicationViewItem) items.get(position));
                break;

            case MODERATION_ANSWER:
                drawAnswerComment((ModerationCommentViewHolder) holder, (AnswerViewItem) items.get(position));
                break;

            case SHARED_MESSAGE:
                drawSharedMessage((SharedMessageRecyclerItemViewHolder) holder, (SharedMessageViewItem) items.get(position));
                break;

            case TEXT_CONTENT:
                drawTextContent((PublicationContentViewHolder) holder, (TextContentViewItem) items.get(position));
                break;

            case NOTIFICATION_SETTINGS:
                // Passes the current callback, which may be null, so the settings row gets
                // whatever callback was set before this bind.
                NotificationSettingsItemBinder.drawNotificationSettings((NotificationItemViewHolder) holder, itemClick);
                break;

            case BOTTOM_SHADOW:
                break;


        }
    }

    /**
     * Binds a repost card: author name and photo, body at 16dip with link handling turned off, and
     * a tap anywhere on the card that reports the item's id.
     */
    private void drawSharedMessage(SharedMessageRecyclerItemViewHolder holder, SharedMessageViewItem item) {
        if (item.getAuthor() != null) {
            holder.labelAuthorName.setText(item.getAuthor().getFullName());

            String urlPhotoX2 = item.getAuthor().getUrlPhotoX2();

            // Cancels any load still pending on this recycled image before starting the new one,
            // so an earlier author's photo can't land here.
            Glide.clear(holder.imageAuthor);
            new GlideUserPhotoLoader(holder.imageAuthor, urlPhotoX2).startLoad();

        } else {
            // With no author, the name and image are cleared so a recycled holder shows nothing
            // from its previous item.
            holder.labelAuthorName.setText(null);
            Glide.clear(holder.imageAuthor);
            holder.imageAuthor.setImageDrawable(null);
        }
        // Answer content sits on white and question content on white_yellow, the same rule
        // drawTextContent uses.
        int background = item.isAnswer() ? R.color.white : R.color.white_yellow;

        holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(background));

        drawContent(holder.labelContent, item.getHtmlBody(), true);
        // drawContent installs LinkMovementMethod; removing it straight away means links don't
        // take taps, so taps reach the click listeners below.
        holder.labelContent.setMovementMethod(null);

        // itemClick is checked inside the lambda, so a callback set after binding is still used.
        holder.rootView.setOnClickListener(v ->  {
            if (itemClick != null) {
                itemClick.onRepostClick(item.getId());
            }
        });

        // Forwards taps on the text to the root, so both report the same repost id.
        holder.labelContent.setOnClickListener(v -> holder.rootView.performClick());


    }

    private void drawTextContent(PublicationContentViewHolder holder, TextContentViewItem item) {
        // Captures the layout's original size once, before any answer bind has changed it to
        // 16dip.
        if (textContentSize == 0) {
            textContentSize = holder.getLabelPublicationContent().getTextSize();
        }
        // Question items get the cached size back, because a recycled holder may still have the
        // 16dip size from an answer item; answers get 16dip from drawContent.
        if (!item.isAnswer()) {
            holder.getLabelPublicationContent().setTextSize(TypedValue.COMPLEX_UNIT_PX, textContentSize);
        }
        drawContent(holder.getLabelPublicationContent(), item.getText(), item.isAnswer());

        int background = item.isAnswer() ? R.color.white : R.color.white_yellow;
        holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(background));
    }

    private void drawEmpty(RecyclerView.ViewHolder holder, BaseViewItem baseViewItem) {
        // The holder receives the item's size; Transform uses 10 before the first push and 20
        // after each push.
        EmptyViewItem item = ((EmptyViewItem) baseViewItem);
        ((EmptySpaceItemViewHolder) holder).setEmptySize(item.getSize());
    }

    /**
     * Binds a comment header: author name, grey formatted date, and the author photo, loaded at
     * once.
     */
    private void drawComment(ModerationCommentViewHolder holder, PushPublicationViewItem item) {
        holder.labelAuthorCommentName.setText(item.getAuthorName());
        drawCreationDate(holder.labelCommentDate, item.getPublicationDate());

        String url = item.getAuthorImgUrl();
        new GlideUserPhotoLoader(holder.imageCommentAuthor, url).startLoad();
    }

    private void drawPublication(PublicationRecyclerItemViewHolder holder, PushPublicationViewItem item) {
        holder.labelAuthorName.setText(item.getAuthorName());

        String url = item.getAuthorImgUrl();
        // The loader is queued on the holder and only runs when holder.startLoad is called after
        // the other fields are set.
        holder.addLoader(new GlideUserPhotoLoader(holder.imageAuthorPhoto, url));
        drawCreationDate(holder.labelPostDate, item.getPublicationDate());

        // Push rows always hide the author title and show the top divider.
        holder.authorTitle.setVisibility(View.GONE);

        holder.dividerTop.setVisibility(View.VISIBLE);
        holder.startLoad();

    }

    /**
     * Shows the answering author's name and photo; this row shows no date.
     */
    private void drawAnswerComment(ModerationCommentViewHolder holder, AnswerViewItem item) {
        holder.labelAuthorCommentName.setText(item.getAnswerAuthorName());

        String url = item.getAnswerAuthorImgUrl();

        new GlideUserPhotoLoader(holder.imageCommentAuthor, url).startLoad();

    }

    /**
     * Binds a plain push: formatted receive date, trimmed message, a colour chosen by read state,
     * and click handling.
     */
    private void drawSimplePush(PushItemViewHolder holder, PushViewItem item) {
        String formated = DateFormatUtils.formatDateTimeForPublication(item.getReceiveDate());
        holder.getReceiveDate().setText(formated);
        holder.getMessage().setText(item.getMessage().trim());

        // Viewed pushes use dark_blue60 and unviewed ones darker_blue.
        if (item.isViewed()) {
            holder.getMessage().setTextColor(context.getResources().getColor(R.color.dark_blue60));
        } else {
            holder.getMessage().setTextColor(context.getResources().getColor(R.color.darker_blue));
        }

        // Listeners change only when a callback is set at bind time, so setItemClick has to come
        // before rows are bound; empty pushes become non-clickable, and the others report their
        // id.
        if (itemClick != null) {
            if (item.isEmpty()) {
                holder.getContentHolder().setOnClickListener(null);
                holder.getContentHolder().setClickable(false);
            } else {
                holder.getContentHolder().setOnClickListener(v -> itemClick.onPushItemClick(item.getId()));
                holder.getContentHolder().setClickable(true);
            }
        }

    }

    /**
     * Sets 16dip only when big is true and otherwise leaves the size alone, so callers restore it
     * themselves; LinkMovementMethod makes link spans in message respond to taps.
     */
    private void drawContent(TextView view, CharSequence message, boolean big) {
        if (big) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(message);
    }

    /**
     * Formats the date with the publication format and paints the label grey.
     */
    private void drawCreationDate(TextView label, Date date) {
        label.setText(DateFormatUtils.formatDateTimeForPublication(date));
        label.setTextColor(context.getResources().getColor(R.color.grey));
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's hashCode as the id; for item classes that don't override it, a new item
        // object gets a new id even when its data is equal.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Replaces the contents in place; nothing here notifies the RecyclerView, so the caller must
     * call a notify method afterwards.
     */
    public void setList(List<BaseViewItem> receivedPushes) {
        items.clear();
        items.addAll(receivedPushes);
    }

    /**
     * Receives user actions from the rows.
     */
    public interface ItemClick {
        /**
         * Gets the push id of a non-empty simple push.
         */
        void onPushItemClick(int pushId);

        /**
         * Gets the id of the shared publication whose card was tapped.
         */
        void onRepostClick(Integer messageId);

        void onSettingsClick();
    }


}
