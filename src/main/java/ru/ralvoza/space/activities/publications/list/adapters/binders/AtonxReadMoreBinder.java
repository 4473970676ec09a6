/*
 * Builds and binds the read-more row of a publication list item. getViewHolder inflates the
 * layout, and drawAllContent wires its button to open the full publication through
 * PublicationNavigationEvents.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxReadMoreRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationReadMoreViewItem;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class AtonxReadMoreBinder extends BaseContentBinder {

    /**
     * Создаёт базовый view-холдер трафарета чтения публикации целиком
     *
     * @param parent   вью-родитель
     * @param context  контекст приложения
     * @return view holder чтения публикации
     */
    public static AtonxReadMoreRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_read_more_view, parent, false);
        return AtonxReadMoreRecyclerItemViewHolder.newInstance(view);
    }

    /**
     * Отрисовка трафарета чтения публикации
     *
     * @param holder   view-holder
     * @param viewItem view-item
     */
    public static void drawAllContent(
            AtonxReadMoreRecyclerItemViewHolder holder
            , PublicationReadMoreViewItem viewItem
            , PublicationNavigationEvents navigationEvents
    ) {

        // Without navigation events, no listener is set here. On tap, the parent publication id
        // and the author's full name are read from viewItem; the name is null when the publication
        // has no author.
        if (navigationEvents != null) {
            holder.getButtonReadMore().setOnClickListener(new SingleTapClickListener(
                    view -> navigationEvents.showReadMorePublication(
                            viewItem.getParent().getParentPublicationId()
                            , viewItem.getParent().getPublicationAuthor() != null ? viewItem.getParent().getPublicationAuthor().getFullName() : null
                    )
            ));
        }
    }
}
