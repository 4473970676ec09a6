/*
 * Converts topic catalog responses into filter items. Each topic's numeric id becomes a string id
 * and its name becomes the title.
 */
package ru.ralvoza.space.activities.publications.filter.models;

import java.util.List;

import ru.ralvoza.space.activities.publications.filter.models.view.FilterItemView;
import ru.ralvoza.space.network.responses.TopicCatalog;
import ru.ralvoza.space.utilities.CollectionUtils;

public class TopicCatalogDataTransformer {

    public static List<FilterItemView> transformTopicCatalogItems(List<TopicCatalog> topicCatalog) {
        return CollectionUtils.transform(topicCatalog, TopicCatalogDataTransformer::transformTopicCatalogItem);
    }

    /**
     * A null catalog entry maps to null instead of an empty filter item.
     */
    private static FilterItemView transformTopicCatalogItem(TopicCatalog item) {
        if (item == null)
            return null;
        FilterItemView view = new FilterItemView();
        // String.valueOf turns the id into text, so an id of 42 becomes "42".
        view.setId(String.valueOf(item.getId()));
        view.setTitle(item.getName());
        return view;
    }

}
