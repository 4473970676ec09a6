/*
 * Base state for comment services, holding the parent publication id sent with broadcasts.
 */
package ru.ralvoza.space.activities.publications.state.comment;

public class BaseCommentViewState{
    public Integer parentId;
}
