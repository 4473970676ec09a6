/*
 * Holds one story card's display data: title, subtitle, background and publication-background
 * image URLs, and a premium flag. The entry kind is passed to the constructor and stored through
 * setItemType. The class also offers a factory for an empty stories row.
 */
package ru.ralvoza.space.activities.publications.list.model;

public class StoryViewItem extends BaseStoryViewItem{

    /** Заголовок. */
    private String title;
    /** Подзаголовок*/
    private String subtitle;
    /** Фоновая картинка. */
    private String backgroundUrl;
    /** Фоновая картинка публикации. */
    private String publicationBackgroundUrl;
    /**Флаг того, что данный сторис является премиальным*/
    private boolean isPremiumStory;


    /**
     * The caller picks the kind, such as STORY, CLOSED_STORY or PLACEHOLDER. SHOW_ALL_ITEM entries
     * are built by ShowAllStoryViewItem.
     */
    public StoryViewItem(StoryItemType type) {
        setItemType(type);
    }

    /**
     * Builds a whole stories row rather than a single story. It returns a StoriesRecyclerViewItem
     * of kind EMPTY_PLACEHOLDER as a ViewItem whose type is STORIES.
     */
    public static ViewItem createEmpty() {
        StoriesRecyclerViewItem result = new StoriesRecyclerViewItem(TypeStoriesRecycler.EMPTY_PLACEHOLDER);
        result.setType(ViewType.STORIES);
        return result;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getPublicationBackgroundUrl() {
        return publicationBackgroundUrl;
    }

    public void setPublicationBackgroundUrl(String publicationBackgroundUrl) {
        this.publicationBackgroundUrl = publicationBackgroundUrl;
    }

    public boolean isPremiumStory() {
        return isPremiumStory;
    }

    public void setPremiumStory(boolean premiumStory) {
        isPremiumStory = premiumStory;
    }

    @Override
    public String toString() {
        // Lists the display fields only; the entry kind held by the base class is not included.
        return "StoryViewItem{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", publicationBackgroundUrl='" + publicationBackgroundUrl + '\'' +
                ", isPremiumStory=" + isPremiumStory +
                '}';
    }
}
