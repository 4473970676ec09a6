/*
 * Applies the rounded-decorator offsets to every item except people, topics, people grids and
 * titles, which get none from this decorator.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.activities.publications.adapters.CommonPublicationAdapter;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.ui.recyclerview.RoundItemDecorator;

/**
 * Декоратор для отступов
 */
public class SearchOffsetDecorator extends RoundItemDecorator {

    public SearchOffsetDecorator(CommonPublicationAdapter adapter, boolean alternateColors) {
        super(adapter, alternateColors);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewAdapterPosition();

        // Items without an adapter position, such as ones being removed, get no offsets.
        if (position < 0) return;

        ViewType itemType = adapter.getItemType(position);
        switch (itemType) {
            case PEOPLE:
            case TOPIC:
            case TOPICS:
            case GRID_PEOPLE:
            case TITLE:
                // Skipping the parent leaves outRect as RecyclerView passed it, which RecyclerView
                // zeroes before calling this method.
                break;
            default:
                super.getItemOffsets(outRect, view, parent, state);
                break;
        }
    }
}
