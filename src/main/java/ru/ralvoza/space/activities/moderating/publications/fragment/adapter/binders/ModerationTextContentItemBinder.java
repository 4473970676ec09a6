/*
 * Binds publication text for moderation with the list binder, then shows it in full by hiding the
 * shadow text and the read-more button and removing the line limit.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders;

import android.view.View;

import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;

public class ModerationTextContentItemBinder extends ListTextContentBinder {
    public static void drawPublicationDetailsItem(IPublicationTextContentView viewHolder, PublicationContentBase item, PublicationNavigationEvents navigationEvents) {
        drawPublicationListInternalItem(viewHolder, item, navigationEvents);

        // These run after the list binding, so they override whatever it set, including on reused
        // holders.
        viewHolder.getShadowText().setVisibility(View.GONE);
        viewHolder.getButtonReadMore().setVisibility(View.GONE);
        viewHolder.getLabelPublicationContent().setMaxLines(Integer.MAX_VALUE);
    }
}
