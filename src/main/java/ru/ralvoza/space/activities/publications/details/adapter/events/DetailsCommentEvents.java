/*
 * Callbacks for comment actions on the details list: liking and answering a comment, each
 * identified by its post and comment ids.
 */
package ru.ralvoza.space.activities.publications.details.adapter.events;

import ru.ralvoza.space.network.responses.Author;

public interface DetailsCommentEvents {
    void likeClick(Integer postId, Integer commentId, boolean isAdd, Integer count);
    void answerClick(Integer postId, Integer commentId, Author author);
}
