/*
 * Pairs a search category code with the title shown for it.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

public class CategoryItem {

    /**
     * The presenter receives one of these codes in onPageSelected when the selected category page
     * changes.
     */
    public enum ItemCode {
        ALL_RESULT,
        TOPICS_RESULT,
        PUBLICATIONS_RESULT,
        PEOPLE_RESULT
    }


    public ItemCode code;
    public CharSequence title;


    public CategoryItem(ItemCode code, CharSequence title) {
        this.code = code;
        this.title = title;
    }
}
