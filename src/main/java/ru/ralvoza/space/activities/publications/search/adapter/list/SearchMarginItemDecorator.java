/*
 * Decides, for each item of the search result list, how large a margin each side gets and what
 * color it is painted, using the view types the adapter reports for the item and its neighbours. A
 * content item starts a group with a small top margin when it follows a title, empty space or
 * loader. It gets a larger, divider-sized bottom margin when the next item is of a divided type.
 * Titles get only a top margin, which is larger for the very first row. All sizes are converted
 * from dp once, when the class loads.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.ui.recyclerview.MarginItemDecorator;
import ru.ralvoza.space.utilities.Utils;

public class SearchMarginItemDecorator extends MarginItemDecorator {

    /**
     * Types after which the next item starts a new group and gets TOP_MARGIN.
     */
    private static List<ViewType> notSameTypes = new ArrayList<>();
    /**
     * Types that, when they follow an item, give that item a divider-sized bottom margin.
     */
    private static List<ViewType> dividedTypes = new ArrayList<>();
    private static int DIVIDER_SIZE;
    private static int BOTTOM_SIZE;
    private static int TOP_MARGIN;
    private static int TOP_TITLE_MARGIN;
    private static int TOP_TITLE_FIRST_MARGIN;

    static {
        notSameTypes.add(ViewType.TITLE);
        notSameTypes.add(ViewType.EMPTY_SPACE);
        notSameTypes.add(ViewType.LOADER);

        dividedTypes.add(ViewType.PUBLICATION);
        dividedTypes.add(ViewType.PEOPLE);
        dividedTypes.add(ViewType.TOPIC);
        dividedTypes.add(ViewType.HIDDEN_PUBLICATION);
        dividedTypes.add(ViewType.TITLE);

        // Sizes in dp are divider 15, bottom 7, top 7, first title 20 and other titles 8. They are
        // converted with the application context when the class loads and are shared by all
        // instances.
        DIVIDER_SIZE = (int) Utils.convertDpToPixel(15, AtonApplication.getApp());
        BOTTOM_SIZE = (int) Utils.convertDpToPixel(7, AtonApplication.getApp());
        TOP_MARGIN = (int) Utils.convertDpToPixel(7, AtonApplication.getApp());
        TOP_TITLE_FIRST_MARGIN = (int) Utils.convertDpToPixel(20, AtonApplication.getApp());
        TOP_TITLE_MARGIN = (int) Utils.convertDpToPixel(8, AtonApplication.getApp());
    }

    private SearchResultRecyclerAdapter adapter;

    public SearchMarginItemDecorator(SearchResultRecyclerAdapter adapter) {
        super(Orientation.VERTICAL);
        this.adapter = adapter;
    }

    @Override
    protected int getColorForSide(int position, Side side, Orientation orientation) {
        ViewType itemType = adapter.getItemType(position);
        switch (side){
            case TOP:
                // The top edge is transparent for the first row and for titles; the bottom edge is
                // transparent only for the last row.
                return isFirst(position) || ViewType.TITLE.equals(itemType) ? Color.TRANSPARENT : Color.WHITE;
            case BOTTOM:
                return isLast(position) ? Color.TRANSPARENT : Color.WHITE;
            case RIGHT:
                return Color.WHITE;
            case LEFT:
                return Color.WHITE;
        }
        return Color.WHITE;
    }

    @Override
    protected int getSideMargin(int position, Side side, Orientation orientation) {
        int margin = 0;
        // Types not listed here, such as LOADER, get no margin on any side.
        ViewType type = adapter.getItemType(position);
        switch (type) {
            case PUBLICATION:
            case HIDDEN_PUBLICATION:
            case PEOPLE:
            case TOPIC:
            case EMPTY_SPACE:
            case BOTTOM_SHADOW:
                margin = getOffsetForContentItem(position, type, side);
                break;
            case TITLE:
                margin = getTitleOffset(position, side);
                break;
        }
        return margin;
    }

    /**
     * Возвращает размер отступов у заголовков
     */
    private int getTitleOffset(int position, Side side) {
        if(side == Side.TOP) {
            if(isFirst(position)) {
                return TOP_TITLE_FIRST_MARGIN;
            } else {
                return TOP_TITLE_MARGIN;
            }
        }

        return 0;
    }

    /**
     * Возвращает размер отступов у элементов контента(не тайтла)
     */
    private int getOffsetForContentItem(int position, ViewType type, Side side) {
        switch (side) {
            case TOP:
                if(ViewType.EMPTY_SPACE.equals(type)) {
                    return 0;
                }
                // For example, in TITLE, PUBLICATION, PUBLICATION, position 1 follows a title and
                // gets TOP_MARGIN, while position 2 gets 0.
                return isFirstGroup(position) ? TOP_MARGIN : 0;

            case BOTTOM:
                // A divider wins over the end margin; the last item has no next item, so it gets
                // BOTTOM_SIZE instead.
                if(isNeedDivider(position, type)) {
                    return DIVIDER_SIZE;
                }

                return isLast(position) ? BOTTOM_SIZE : 0;

        }

        return 0;
    }

    /** Нужно ли рисовать разделитель под item по позиции */
    private boolean isNeedDivider(int position, ViewType type) {
        if(position + 1 < adapter.getItemCount()) {
            ViewType nextType = adapter.getItemType(position + 1);
            if(dividedTypes.contains(nextType)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /** Начинается ли с указанной позиции новая группа элементов */
    private boolean isFirstGroup(int position) {
        // Positions outside the adapter count as not starting a group.
        if(position < 0 || position >= adapter.getItemCount()) {
            return false;
        }

        if(position == 0) {
            return true;
        }

        ViewType type = adapter.getItemType(position - 1);
        return notSameTypes.contains(type);
    }

    private boolean isLast(int position) {
        return position == adapter.getItemCount() - 1;
    }

    private boolean isFirst(int position) {
        return position == 0;
    }
}
