/*
 * Model for a section heading row with its text and font size, whose view type is fixed to TITLE;
 * fontSize stays 0 until set.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class TitleViewItem extends BaseSearchResultsItem {

    public CharSequence title;
    public int fontSize;



    public TitleViewItem() {
        super();
        setType(ViewType.TITLE);
    }
}
