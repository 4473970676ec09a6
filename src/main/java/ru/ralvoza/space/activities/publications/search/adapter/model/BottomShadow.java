/*
 * Model for the bottom shadow row; it carries no data and only fixes its view type to
 * BOTTOM_SHADOW.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class BottomShadow extends BaseSearchResultsItem {

    public BottomShadow() {
        super();

        setType(ViewType.BOTTOM_SHADOW);
    }

}
