/*
 * Draws a text publication item for the details screen by reusing the list binder's drawing, then
 * showing the whole text instead of a shortened preview.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.view.View;

import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;

public class DetailsTextContentItemBinder extends ListTextContentBinder {
    public static void drawPublicationDetailsItem(IPublicationTextContentView holder,
                                           PublicationContentBase item,
                                           PublicationNavigationEvents publicationNavigationEvents) {
        // The shared drawing runs first, and the three lines after it override what it set for
        // truncation. Reversing the order would bring back the shortened list look.
        drawPublicationDetailListInternalItem(holder, item, publicationNavigationEvents);
        // Hides the fade shadow and read-more button used for cut-off text, then lifts the line
        // limit so every line shows.
        holder.getShadowText().setVisibility(View.GONE);
        holder.getButtonReadMore().setVisibility(View.GONE);
        holder.getLabelPublicationContent().setMaxLines(Integer.MAX_VALUE);
    }
}
