/*
 * Declares the hooks PublicationListStateReceiver calls for each state broadcast: error reporting,
 * a bad id, refreshing a publication fully or in named parts, sharing, and removing a publication
 * or one of its comments.
 */
package ru.ralvoza.space.activities.publications.state;

import android.content.Intent;

import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;

public interface PublicationListStateReceiverCallback {
   void onErrorPublicationListState(OperationError operation, Intent intent);
   void onPublicationIdIsError(OperationError operation, Intent intent);
   void updateViewItem(Integer entityId);
   void processCommentRemove(Integer publicationId, Integer commentId);
   void processMessageRemove(Integer entityId);
   void updateItem(Integer entityId, WhatChangeNotify... changes);
   void onShareAction();
}
