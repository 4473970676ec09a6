/*
 * Person row model that copies itself through clone. It takes one grid column when its type is
 * GRID_PEOPLE, otherwise the full span.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class UserItem extends BaseSearchResultsItem {

    private static final int USER_COLUMNS = 2;


    public String id;
    public CharSequence name;
    public String imageUrl;
    public String title;
    public String role;


    public UserItem() {
        super();
        setType(ViewType.PEOPLE);
    }


    protected UserItem(UserItem other) {
        super(other);

        id = other.id;
        name = other.name;
        imageUrl = other.imageUrl;
        title = other.title;
        role = other.role;
    }


    /**
     * Example: with a default span of 2, a GRID_PEOPLE item returns 1 so two people share a grid
     * row, while a PEOPLE item returns 2.
     */
    @Override
    public int getSpanSize(int defaultSpanSize) {
        return ViewType.GRID_PEOPLE.equals(getType()) ? 1 : defaultSpanSize;
    }


    /**
     * Returns a new UserItem built by the copy constructor, so field values and the click listener
     * reference are shared, not deep-copied.
     */
    @Override
    public Object clone() {
        return new UserItem(this);
    }
}
