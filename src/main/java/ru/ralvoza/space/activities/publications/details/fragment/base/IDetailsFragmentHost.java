/*
 * Contract a host offers its child detail pages: it supplies a shared RecycledViewPool and
 * handlers for navigation, moderation, comment, attachment and bottom-panel events, and takes
 * callbacks for publication updates, the next button, button animation and the top image being
 * hidden or shown.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommentEvents;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IDetailsFragmentHost {

    /**
     * A shared pool lets several child lists reuse each other's row views instead of creating new
     * ones.
     */
    RecyclerView.RecycledViewPool getRecycledViewPool();
    PublicationNavigationEvents getPublicationNavigationEvents();
    ModerationEvents getModerationEvents();
    DetailsCommentEvents getDetailsCommentEvents();
    AttachEvents getAttachEventsHandler();
    BottomPanelEvents getBottomPanelEventsHandler();
    void updatePublication(PublicationViewItem viewItem);
    void onNextButtonClick();
    void buttonAnimate();
    void onTopImageHidden();
    void onTopImageShown();
}
