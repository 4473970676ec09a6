/*
 * Topic row model for search results. Unlike the other rows it extends TopicViewItem rather than
 * BaseSearchResultsItem, so it keeps its own click listener and a multiline flag.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import android.view.View;

import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class SearchTopicItem extends TopicViewItem{

    public boolean multiline;
    public View.OnClickListener clickListener;


    public SearchTopicItem(){
        super();

        setType(ViewType.TOPIC);
    }

}
