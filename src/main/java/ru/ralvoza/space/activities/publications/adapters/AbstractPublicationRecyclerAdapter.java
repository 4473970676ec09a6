/*
 * Base RecyclerView adapter for publication lists, where subclasses supply the item list, context
 * and attachment background colour. Each item's ViewType ordinal is its view type:
 * onCreateViewHolder turns the ordinal back into the enum to build a holder. Binding runs through
 * fixed before, bind and after steps, and the after step starts image loading and sets remove
 * state. onViewRecycled cancels those loads. The insert, remove and change helpers edit the list
 * from getItems() in place and then send the matching notify call, so getItems() must return the
 * adapter's live, mutable list.
 */
package ru.ralvoza.space.activities.publications.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachFileItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachLinkItemBinder;
import ru.ralvoza.space.activities.publications.adapters.binders.AttachMediaItemBinder;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachFileRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachImageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachLinkRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.IRemoveStateViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.LoaderRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.LoaderItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

import rx.functions.Func1;

import timber.log.Timber;

public abstract class AbstractPublicationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to the attachment binders on each bind; stays null until setAttachEvents is called,
     * and binders get whatever value is set at that moment.
     */
    protected AttachEvents attachEvents;
    protected PublicationNavigationEvents navigationEvents;

    protected abstract Context getContext();

    protected abstract int getAttachBackgroundColor();

    /**
     * Must be the same list every time and the one getItemCount counts, because the helpers below
     * mutate it and report positions from it.
     */
    public abstract List<ViewItem> getItems();

    /**
     * The view type is the enum ordinal, so onCreateViewHolder can recover it: if LOADER were
     * ordinal 1, this returns 1 and ViewType.values()[1] gives LOADER back.
     */
    public int getItemViewType(int position) {
        return getItems().get(position).getType().ordinal();
    }

    public ViewType getItemType(int position) {
        return getItems().get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types without a case here leave the holder null, so a subclass has to create holders for
        // every other type it uses.
        RecyclerView.ViewHolder holder = null;
        Context context = viewGroup.getContext();
        ViewType viewType = ViewType.values()[i];
        switch (viewType) {
            case EMPTY_SPACE:
                holder = EmptySpaceItemViewHolder.newInstance(new View(context));
                break;
            case LOADER:
                View loaderView = BaseViewFactory.createLoader(context);
                loaderView.setBackgroundColor(getAttachBackgroundColor());
                holder = LoaderRecyclerItemViewHolder.newInstance(loaderView);
                break;
            case ATTACH_LINK:
                holder = AttachLinkItemBinder.getViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ATTACH_IMAGE:
            case ATTACH_VIDEO:
                holder = AttachMediaItemBinder.getViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
            case ATTACH_FILE:
                holder = AttachFileItemBinder.getViewHolder(viewGroup, context, getAttachBackgroundColor());
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        beforeBindViewHolder(viewHolder, position);
        bindItemToViewHolder(viewHolder, position);
        afterBindViewHolder(viewHolder, position);
    }

    protected void beforeBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    }

    protected void bindItemToViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int i = getItemViewType(position);
        ViewType viewType = ViewType.values()[i];
        switch (viewType) {
            case EMPTY_SPACE:
                drawEmpty(viewHolder, getItems().get(position));
                break;
            case ATTACH_LINK:
                // Each cast assumes onCreateViewHolder built the matching holder for this type and
                // that items of this type use the matching view item class; a mismatch throws
                // ClassCastException.
                AttachLinkItemBinder.drawLink((AttachLinkRecyclerItemViewHolder) viewHolder, (AttachedLinkViewItem) getItems().get(position), attachEvents);
                break;
            case ATTACH_VIDEO:
            case ATTACH_IMAGE:
                AttachMediaItemBinder.drawImageOrVideoAttach((AttachImageRecyclerItemViewHolder) viewHolder, (AttachFileViewItem) getItems().get(position), attachEvents);
                break;
            case ATTACH_FILE:
                AttachFileItemBinder.drawFileAttach((AttachFileRecyclerItemViewHolder) viewHolder, (AttachFileViewItem) getItems().get(position), attachEvents);
                break;
        }
    }

    protected void afterBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Timber.d("afterBindViewHolder(%s)", viewHolder.toString());
        // Image loading starts only after binding, and is paired with cancelLoad and clearLoaders
        // in onViewRecycled when the holder is reused.
        if (viewHolder instanceof IGlideImageLoader) {
            ((IGlideImageLoader) viewHolder).startLoad();
        }
        checkViewRemoveState(viewHolder, position);
    }

    private void checkViewRemoveState(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Remove state is set on every bind, both true and false, so a reused holder never keeps
        // the state of the item it showed before.
        if (isViewRemovable(viewHolder, position)) {
            IRemoveStateViewHolder removeStateViewHolder = (IRemoveStateViewHolder) viewHolder;
            // The item counts as removing when the shared state service reports its parent
            // publication as being removed, so the answer can change between binds without any
            // change to the item.
            boolean removing = checkRemoving((IPublicationPartView) getItems().get(position));
            removeStateViewHolder.setRemoveSate(removing);
        }
    }

    protected boolean isViewRemovable(RecyclerView.ViewHolder viewHolder, int position) {
        return viewHolder instanceof IRemoveStateViewHolder && getItems().get(position) instanceof IPublicationPartView;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        Timber.d("onFailedToRecycleView(%s)", holder.toString());
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        Timber.d("onViewRecycled(%s)", holder.toString());
        if (holder instanceof IGlideImageLoader) {
            IGlideImageLoader imageLoader = (IGlideImageLoader) holder;
            // Stops the load started in afterBindViewHolder and drops its loaders before the
            // holder shows another item.
            imageLoader.cancelLoad();
            imageLoader.clearLoaders();
        }
    }

    private void drawEmpty(RecyclerView.ViewHolder viewHolder, ViewItem viewItem) {
        // Casts assume EMPTY_SPACE items are EmptySpaceViewItem shown in EmptySpaceItemViewHolder.
        EmptySpaceViewItem emptyItem = (EmptySpaceViewItem) viewItem;
        EmptySpaceItemViewHolder emptyViewHolder = (EmptySpaceItemViewHolder) viewHolder;
        emptyViewHolder.setEmptySize(emptyItem.getSize());
        emptyViewHolder.itemView.setBackgroundColor(emptyItem.getColor());
    }

    public void addLoader() {
        try {
            // The loader goes at the end, so its position is the new count minus one; any
            // exception, such as from a list that cannot grow, is logged and the call returns.
            getItems().add(LoaderItem.create());
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            Timber.d("addLoader failed");
            Timber.e(e);
        }
    }

    public void removeLoader() {
        try {
            // Removes every LOADER item, not only the last, each with its own removal notice.
            removeItemsByType(ViewType.LOADER);
        } catch (Exception e) {
            Timber.d("removeLoader failed");
            Timber.e(e);
        }
    }

    public void removeItemsByType(ViewType... viewTypes) {
        removeItemsByType(Arrays.asList(viewTypes));
    }

    public void removeItemsByType(List<ViewType> viewTypes) {
        // Null items are skipped, never matched.
        removeItemsBy(viewItem -> viewItem != null && viewTypes.contains(viewItem.getType()));
    }

    public void removeItemsByTags(String... tags) {
        removeItemsByTags(Arrays.asList(tags));
    }

    public void removeItemsByTags(List<String> tags) {
        // Tags are matched with List.contains, that is by equals, so a null tag matches only if
        // the list holds null.
        removeItemsBy(viewItem -> tags.contains(viewItem.getTag()));
    }

    public void removeItemsBy(Func1<ViewItem, Boolean> callback) {
        if (callback == null) return;
        Iterator<ViewItem> iterator = getItems().iterator();
        // i is the adapter position of the current item in the shrinking list: it grows only when
        // an item is kept, since a removal shifts the next item into the same slot. For [A, B, C]
        // dropping A and C, A is reported at 0, B is kept so i becomes 1, and C is then reported
        // at 1.
        int i = 0;
        while (iterator.hasNext()) {
            ViewItem viewItem = iterator.next();
            if (callback.call(viewItem)) {
                iterator.remove();
                notifyItemRemoved(i);
            } else {
                i++;
            }
        }
    }

    public void notifyItemChanged(ViewItem viewItem) {
        // indexOf uses equals and finds only the first match; an item not in the list is ignored.
        int index = getItems().indexOf(viewItem);
        if (index != -1) {
            // Removing and re-adding at the same index puts the given instance in place of the
            // equal element stored there before the row is rebound.
            getItems().remove(index);
            getItems().add(index, viewItem);
            notifyItemChanged(index);
        }
    }

    /**
     * Same replacement as above, with the payload passed on to RecyclerView's notifyItemChanged.
     */
    public final void notifyItemChanged(ViewItem viewItem, Object payload) {
        int index = getItems().indexOf(viewItem);
        if (index != -1) {
            getItems().remove(index);
            getItems().add(index, viewItem);
            notifyItemChanged(index, payload);
        }
    }

    public void setAttachEvents(AttachEvents attachEvents) {
        this.attachEvents = attachEvents;
    }

    public void setNavigationEvents(PublicationNavigationEvents navigationEvents) {
        this.navigationEvents = navigationEvents;
    }

    public final void notifyItemRemovedRange(int positionStart, int itemCount) {
        // The list is trimmed first and the same start and count are then reported, so
        // RecyclerView sees the rows already gone.
        CollectionUtils.removeItemByRange(getItems(), positionStart, itemCount);
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    protected boolean checkRemoving(IPublicationPartView viewItem) {
        return PublicationStateService.getService().getPublicationRemoveSateService().isPublicationRemoving(viewItem.getParentPublicationId());
    }

    public void removeItemByPosition(int position) {
        // A position outside the list makes List.remove throw before anything is notified.
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    public void insertItem(int pos, ViewItem viewItem) {
        // positions past the end fall back to the top of the list
        if (pos > getItems().size()) pos = 0;
        // A position equal to the size appends at the end; with three items, pos 3 appends while
        // pos 5 becomes 0 and inserts at the top.
        getItems().add(pos, viewItem);
        notifyItemInserted(pos);
    }
}
