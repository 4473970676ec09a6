/*
 * Turns a StoriesListResponse into view items for the stories list. Each StoryItemResponse becomes
 * a StoryViewItem of type STORY with its ids, texts and picture URLs copied over, and a premium
 * flag derived from the story's groups.
 */
package ru.ralvoza.space.activities.stories.data;

import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.publications.adapters.binders.BaseAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.StoryItemType;
import ru.ralvoza.space.activities.publications.list.model.StoryViewItem;
import ru.ralvoza.space.network.responses.StoriesListResponse;
import ru.ralvoza.space.network.responses.StoryItemResponse;
import ru.ralvoza.space.utilities.CollectionUtils;

public class StoriesTransformer {
    public static List<BaseStoryViewItem> transformResponse(StoriesListResponse response) {
        // A null response, a null list and an empty list all give the shared immutable empty list.
        // Callers must copy it before adding items.
        if (response == null || response.getStoriesList() == null || response.getStoriesList().isEmpty()) {
            return Collections.emptyList();
        }

        // Each response entry is mapped through transformStory, which gives null for a null entry.
        return CollectionUtils.transform(response.getStoriesList(), x -> {
            return transformStory(x);
        });
    }

    private static StoryViewItem transformStory(StoryItemResponse storyItemResponse) {
        if (storyItemResponse == null) {
            return null;
        }

        // Every item is created as STORY, so the CLOSED_STORY layout is not chosen for items built
        // here. Premium status travels only in the flag.
        StoryViewItem storyViewItem = new StoryViewItem(StoryItemType.STORY);
        storyViewItem.setPremiumStory(BaseAuthorHeaderBinder.hasSpecialGroups(storyItemResponse.getGroups()));
        // The square picture becomes the card background, while the mobile picture is kept for the
        // publication screen. The response's theme becomes the subtitle.
        storyViewItem.setBackgroundUrl(storyItemResponse.getSquarePictureUrl());
        storyViewItem.setPublicationBackgroundUrl(storyItemResponse.getMobilePictureUrl());
        storyViewItem.setId(storyItemResponse.getId());
        storyViewItem.setMessageId(storyItemResponse.getMessageId());
        storyViewItem.setTitle(storyItemResponse.getTitle());
        storyViewItem.setSubtitle(storyItemResponse.getTheme());

        return storyViewItem;
    }

    private static boolean isClosedStory(StoryItemResponse response) {
       return response.getGroups() != null && !response.getGroups().isEmpty();
    }
}
