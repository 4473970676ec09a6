package ru.ralvoza.space.activities.publications.state;

/**
 * Tags which publication or comment operation a state broadcast or failure belongs to; receivers
 * switch on it to choose what to refresh.
 */
public enum OperationError {
   SERVER_UPDATE,
   LIKE_REQUEST,
   SAVE_REQUEST,
   VOTE_REQUEST,
   TRUST_VOTE_REQUEST,
   REMOVE_PUBLICATION_REQUEST,
   SHARE_ACTION,
   CHANGE_STATUS_ACTION, SALES_UPDATE, COMMENT_LIKE_REQUEST, COMMENT_REMOVE_REQUEST
}
