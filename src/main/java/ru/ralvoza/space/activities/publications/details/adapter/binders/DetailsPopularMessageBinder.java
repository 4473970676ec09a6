/*
 * Inflates and fills the card for a popular publication shown on the details screen. The HTML body
 * is drawn through the inherited content drawer, and the card shows the author's name and photo. A
 * tap on the card opens that publication. getViewHolder must create the holder before drawMessage
 * binds an item to it. The holder collects the Glide loader for the author photo, so loading is
 * tied to the holder's lifetime.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.details.adapter.vh.PopularPublicationViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

public class DetailsPopularMessageBinder extends BaseContentBinder  {

    public static PopularPublicationViewHolder getViewHolder(ViewGroup viewGroup, Context context) {
        return PopularPublicationViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.layout_popular_message,
                viewGroup, false));
    }

    public static void drawMessage(PublicationViewItem item,
                                   PopularPublicationViewHolder viewHolder,
                                   PublicationNavigationEvents publicationNavigationEvents) {
        // The body goes through the shared content drawer with the publication font type, so it
        // uses the same font setting as other publication text.
        drawContent(viewHolder.getPublicationMessage(), item.getHtmlBody(), SettingsStorage.ContentFontType.PUBLICATION);
        drawUserPhoto(viewHolder, item, publicationNavigationEvents);
        viewHolder.getLabelPopularAuthor().setText(item.getAuthor().getFullName());
        // Removing the movement method keeps the message text from taking touches for link
        // navigation, so taps fall through to the card's click listener set below.
        viewHolder.getPublicationMessage().setMovementMethod(null);
        // A tap asks the navigation events to show this popular publication. When the events
        // object is null, the tap does nothing.
        viewHolder.itemView.setOnClickListener(new SingleTapClickListener(view -> {
            if (publicationNavigationEvents != null) {
                publicationNavigationEvents.showPopularPublication(item);
            }
        }));
    }
    private static void drawUserPhoto(PopularPublicationViewHolder holder, PublicationViewItem item, PublicationNavigationEvents events) {
        String url = item.getAuthor().getUrlPhoto();
        // Clears any earlier Glide request on the reused image view before the new author's photo
        // loader is added. This stops a recycled card from briefly showing the previous author's
        // photo.
        Glide.clear(holder.getLabelPopularAuthorImage());
        holder.addLoader(new GlideUserPhotoLoader(holder.getLabelPopularAuthorImage(), url));
    }
}
