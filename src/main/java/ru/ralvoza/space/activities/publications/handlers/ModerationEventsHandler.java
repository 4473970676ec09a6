/*
 * Handles moderation requests by asking the user for confirmation and handing confirmed actions to
 * the shared state services from PublicationStateService.getService(). For a publication or a
 * comment removal, the matching remove service is asked whether the action is enabled for that id.
 * A dialog is then shown whose positive button starts the remove request. Privacy changes skip the
 * dialog and are only gated by the status service. The activity is held just to build dialogs.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;
import android.app.AlertDialog;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationStatusStateService;

import timber.log.Timber;

public class ModerationEventsHandler implements ModerationEvents {

    private Activity parentActivity;

    public ModerationEventsHandler(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public void removePublicationById(Integer id) {

        // When the remove service reports the action disabled for this id, no dialog appears and
        // nothing is logged.
        boolean actionEnabled = PublicationStateService.getService()
                .getPublicationRemoveSateService()
                .isActionEnabled(id);
        if(!actionEnabled) return;

        Timber.d("Remove publication dialog is called");

        // showing remove publication dialog
        if(id == null) return;
        (new AlertDialog.Builder(parentActivity))
                .setMessage(R.string.remove_publication_question)
                .setPositiveButton(R.string.btn_disapprove, (dialogInterface, i) -> {
                    // Runs only when the user confirms. The handler starts the request and keeps
                    // no result; cancel just closes the dialog.
                    PublicationStateService.getService()
                            .getPublicationRemoveSateService()
                            .startRemoveRequest(id);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.common_dialog_cancel_answer, (dialogInterface, i) -> dialogInterface.dismiss())
                .create().show();
    }

    @Override
    public void removeCommentById(Integer publicationId, Integer commentId) {
        // The gate uses commentId alone, while the request below also passes publicationId.
        boolean actionEnabled = PublicationStateService.getService()
                .getCommentRemoveStateService()
                .isActionEnabled(commentId);
        if(!actionEnabled) return;

        Timber.d("Remove comment dialog is called");

        if(commentId == null) return;
        (new AlertDialog.Builder(parentActivity))
                .setMessage(R.string.remove_comment_question)
                .setPositiveButton(R.string.btn_disapprove, (dialogInterface, i) -> {
                    PublicationStateService.getService()
                            .getCommentRemoveStateService()
                            .startRemoveRequest(publicationId, commentId);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.common_dialog_cancel_answer, (dialogInterface, i) -> dialogInterface.dismiss())
                .create().show();

    }

    @Override
    public void changePublicationPrivacy(Integer postId, Boolean newState) {
        PublicationStatusStateService statusService =
                PublicationStateService.getService().getPublicationStatusStateService();

        // Unlike removal, this gate takes no id. When hasDisabledAction is true, the request is
        // dropped silently, and no confirmation is asked in either case.
        if(statusService.hasDisabledAction()) return;

        statusService.startChangeStatusRequest(postId, newState);
    }
}
