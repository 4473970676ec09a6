/*
 * Immutable description of one pager page: its id, type, source label, title and how its empty
 * state looks. Instances are created only through Builder.build. The private constructor rejects a
 * missing id, source or type with a NullPointerException, while the title and the empty-state
 * fields may stay null.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import java.util.Objects;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;

public class PublicationPageConfig {

    private String pageId;

    private PageNativeType pageType;

    private String pageSource;

    private String pageTitle;

    private Integer emptyTextRes;

    private Integer emptyImageRes;

    private IPublicationListFragmentView.EmptyMode emptyMode;

    public static Builder builder() {
        return new Builder();
    }

    private PublicationPageConfig(Builder builder) {
        // For example, a builder that has only a title set fails here with a NullPointerException.
        Objects.requireNonNull(builder.pageId);
        Objects.requireNonNull(builder.pageSource);
        Objects.requireNonNull(builder.pageType);
        this.pageId = builder.pageId;
        this.pageType = builder.pageType;
        this.pageSource = builder.pageSource;
        this.pageTitle = builder.pageTitle;
        this.emptyTextRes = builder.emptyText;
        this.emptyImageRes = builder.emptyImageRes;
        this.emptyMode = builder.emptyMode;
    }

    public String getPageId() {
        return pageId;
    }

    public PageNativeType getPageType() {
        return pageType;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public Integer getEmptyTextRes() {
        return emptyTextRes;
    }

    public Integer getEmptyImageRes() {
        return emptyImageRes;
    }

    /**
     * True when either resource is set. The all-publications page built by the presenter sets
     * neither and relies on emptyMode WITH_ARROW instead, while the new, saved and topic pages set
     * both.
     */
    public boolean hasCustomEmpty() {
        return this.emptyTextRes != null || emptyImageRes != null;
    }

    public IPublicationListFragmentView.EmptyMode getEmptyMode() {
        return this.emptyMode;
    }

    /**
     * The presenter builds pages of four of these types: ALL_PUBLICATIONS, NEW_PUBLICATIONS and
     * SAVED_PUBLICATIONS for the fixed pages, and BY_TAG_CATALOG for topic pages.
     */
    public enum PageNativeType {
        ALL_PUBLICATIONS,
        NEW_PUBLICATIONS,
        OWN_PUBLICATIONS,
        SAVED_PUBLICATIONS,
        BY_TAG_CATALOG,
        STORIES_ALL_PUBLICATIONS
    }

    /**
     * Setters return the builder for chaining and validate nothing. The checks happen only when
     * build calls the constructor, and each build copies the builder's current values.
     */
    public static class Builder {

        private String pageId;
        private PageNativeType pageType;
        private String pageSource;
        private String pageTitle;
        /**
         * Holds a string resource id, which the constructor copies into emptyTextRes.
         */
        private Integer emptyText;

        private Integer emptyImageRes;

        private IPublicationListFragmentView.EmptyMode emptyMode;

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setPageType(PageNativeType pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setPageSource(String pageSource) {
            this.pageSource = pageSource;
            return this;
        }

        public Builder setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        @SuppressWarnings("SameParameterValue")
        public Builder setEmptyTextRes(Integer emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setEmptyImageRes(Integer emptyImageRes) {
            this.emptyImageRes = emptyImageRes;
            return this;
        }

        public Builder setEmptyMode(IPublicationListFragmentView.EmptyMode emptyMode) {
            this.emptyMode = emptyMode;
            return this;
        }

        public PublicationPageConfig build() {
            return new PublicationPageConfig(this);
        }
    }
}
