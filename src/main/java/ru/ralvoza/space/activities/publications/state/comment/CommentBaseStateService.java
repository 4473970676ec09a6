/*
 * Base for comment state services that attaches the parent publication id to outgoing broadcasts.
 * Before an intent is sent, the state stored for the intent's item id is looked up. When that
 * state has a parent id, it is written as an extra that receivers read with
 * getParentPublicationId.
 */
package ru.ralvoza.space.activities.publications.state.comment;

import android.content.Intent;

import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

public abstract class CommentBaseStateService<STATE extends BaseCommentViewState, RESULT> extends AbstractBroadcastStateService<STATE, RESULT, CommentViewItem> {
    private static final String PRM_PUBLICATION_ID = "PRM_PUBLICATION_ID";

    protected CommentBaseStateService(Enum operationError) {
        super(operationError);
    }

    public static Integer getParentPublicationId(Intent intent) {
        int publicationId = intent.getIntExtra(PRM_PUBLICATION_ID, -1);
        // -1 is the missing-extra default, so an absent id comes back as null.
        return publicationId == -1 ? null : publicationId;
    }

    @Override
    protected void updateIntentBeforeSend(Intent intent) {
        super.updateIntentBeforeSend(intent);
        STATE state = getCurrentState((Integer) SimpleBroadcastService.getItemId(intent));
        // Subclasses override this two-argument form to add their own extras from the same
        // looked-up state.
        updateIntentBeforeSend(state, intent);
    }

    protected void updateIntentBeforeSend(STATE state, Intent intent) {
        Integer parentId = state == null ? null : state.parentId;
        if (parentId != null) {
            intent.putExtra(PRM_PUBLICATION_ID, parentId);
        }
    }
}
