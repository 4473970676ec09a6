/*
 * Records every call made on IPublicationDetailsListView and fans it out to the views currently
 * attached, so a presenter can call this object whether or not a screen is attached. Each view
 * method wraps its arguments in a ViewCommand and hands it to the inherited mViewCommands queue
 * through beforeApply. It then calls the same method on every view in mViews and finally calls
 * afterApply. The strategy class given to each command constructor decides what the queue keeps
 * for replay to views that attach later. The only shared state is that queue and the view set,
 * both inherited from MvpViewState.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

import rx.functions.Action0;

/**
 * ViewState of View `ru.ralvoza.space.activities.publications.details.activity.list.IPublicationDetailsListView`
 */
public class IPublicationDetailsListView$$State extends MvpViewState<IPublicationDetailsListView> implements IPublicationDetailsListView {

    /**
     * Holds newPosition so the call can be replayed later. Under OneExecutionStateStrategy the
     * command is kept only until it has been delivered once, not as lasting screen state.
     */
    public class OnPublicationsLoadedCommand extends ViewCommand<IPublicationDetailsListView> {
        public final int newPosition;

        OnPublicationsLoadedCommand(int newPosition) {
            super("onPublicationsLoaded", OneExecutionStateStrategy.class);
            this.newPosition = newPosition;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            // Used only when the queue replays this command to a view that attaches later; live
            // calls in onPublicationsLoaded skip apply and call the views directly.
            mvpView.onPublicationsLoaded(newPosition);
        }
    }

    @Override
    public void onPublicationsLoaded(int newPosition) {
        OnPublicationsLoadedCommand onPublicationsLoadedCommand = new OnPublicationsLoadedCommand(newPosition);
        // The command is queued before the view check so the call is not lost when no view is
        // attached.
        mViewCommands.beforeApply(onPublicationsLoadedCommand);

        // With no view attached the method returns before afterApply, so the one-execution command
        // stays queued. For example, onPublicationsLoaded(5) made while detached is delivered
        // once, with 5, when a view attaches, and is then dropped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.onPublicationsLoaded(newPosition);
        }

        // For OneExecutionStateStrategy this removes the command again, so a view that attaches
        // after a delivered call does not receive it a second time.
        mViewCommands.afterApply(onPublicationsLoadedCommand);
    }

    /**
     * Takes no arguments. This strategy does not merge repeats, so two calls made while detached
     * queue two commands, and each is replayed once.
     */
    public class UpdateCachedFragmentsCommand extends ViewCommand<IPublicationDetailsListView> {
        UpdateCachedFragmentsCommand() {
            super("updateCachedFragments", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.updateCachedFragments();
        }
    }

    @Override
    public void updateCachedFragments() {
        UpdateCachedFragmentsCommand updateCachedFragmentsCommand = new UpdateCachedFragmentsCommand();
        mViewCommands.beforeApply(updateCachedFragmentsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.updateCachedFragments();
        }

        mViewCommands.afterApply(updateCachedFragmentsCommand);
    }

    public class UpdatePublicationByPositionCommand extends ViewCommand<IPublicationDetailsListView> {
        public final int position;

        UpdatePublicationByPositionCommand(int position) {
            super("updatePublicationByPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.updatePublicationByPosition(position);
        }
    }

    @Override
    public void updatePublicationByPosition(int position) {
        // Follows the same queue, deliver, then afterApply order as onPublicationsLoaded, so a
        // position sent while detached reaches the next attaching view exactly once.
        UpdatePublicationByPositionCommand updatePublicationByPositionCommand = new UpdatePublicationByPositionCommand(position);
        mViewCommands.beforeApply(updatePublicationByPositionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.updatePublicationByPosition(position);
        }

        mViewCommands.afterApply(updatePublicationByPositionCommand);
    }

    /**
     * Several calls made while detached are replayed in call order. For example, positions 2 and
     * then 4 reach the attaching view as setCurrentPosition(2) followed by setCurrentPosition(4).
     */
    public class SetCurrentPositionCommand extends ViewCommand<IPublicationDetailsListView> {
        public final int position;

        SetCurrentPositionCommand(int position) {
            super("setCurrentPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.setCurrentPosition(position);
        }
    }

    @Override
    public void setCurrentPosition(int position) {
        SetCurrentPositionCommand setCurrentPositionCommand = new SetCurrentPositionCommand(position);
        mViewCommands.beforeApply(setCurrentPositionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.setCurrentPosition(position);
        }

        mViewCommands.afterApply(setCurrentPositionCommand);
    }

    /**
     * AddToEndStrategy keeps this command after delivery, so every view that attaches later is
     * sent the error again. Repeated calls pile up in the queue in call order.
     */
    public class ShowActivityInternetErrorCommand extends ViewCommand<IPublicationDetailsListView> {
        /**
         * The Action0 is passed through to the view as given, and the same instance is replayed to
         * later views.
         */
        public final Action0 action;

        ShowActivityInternetErrorCommand(Action0 action) {
            super("showActivityInternetError", AddToEndStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showActivityInternetError(action);
        }
    }

    @Override
    public void showActivityInternetError(Action0 action) {
        ShowActivityInternetErrorCommand showActivityInternetErrorCommand = new ShowActivityInternetErrorCommand(action);
        mViewCommands.beforeApply(showActivityInternetErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showActivityInternetError(action);
        }

        // Under AddToEndStrategy this leaves the command in the queue, unlike the one-execution
        // methods above.
        mViewCommands.afterApply(showActivityInternetErrorCommand);
    }

    /**
     * Queued the same way as the internet error command: it is kept after delivery and repeats
     * accumulate.
     */
    public class ShowActivityUnknownErrorCommand extends ViewCommand<IPublicationDetailsListView> {
        public final Action0 action;

        ShowActivityUnknownErrorCommand(Action0 action) {
            super("showActivityUnknownError", AddToEndStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showActivityUnknownError(action);
        }
    }

    @Override
    public void showActivityUnknownError(Action0 action) {
        ShowActivityUnknownErrorCommand showActivityUnknownErrorCommand = new ShowActivityUnknownErrorCommand(action);
        mViewCommands.beforeApply(showActivityUnknownErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showActivityUnknownError(action);
        }

        mViewCommands.afterApply(showActivityUnknownErrorCommand);
    }

    /**
     * AddToEndSingleStrategy drops an earlier queued command of this kind before adding this one,
     * so at most one stays queued. It does not remove the queued error commands, which replay
     * first and are then followed by this hide.
     */
    public class HideActivityAllErrorsCommand extends ViewCommand<IPublicationDetailsListView> {
        HideActivityAllErrorsCommand() {
            super("hideActivityAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hideActivityAllErrors();
        }
    }

    @Override
    public void hideActivityAllErrors() {
        HideActivityAllErrorsCommand hideActivityAllErrorsCommand = new HideActivityAllErrorsCommand();
        mViewCommands.beforeApply(hideActivityAllErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hideActivityAllErrors();
        }

        mViewCommands.afterApply(hideActivityAllErrorsCommand);
    }

    /**
     * removedIndex is stored unchecked and delivered once, either now or to the next attaching
     * view.
     */
    public class RemoveCachedFragmentByPositionCommand extends ViewCommand<IPublicationDetailsListView> {
        public final int removedIndex;

        RemoveCachedFragmentByPositionCommand(int removedIndex) {
            super("removeCachedFragmentByPosition", OneExecutionStateStrategy.class);
            this.removedIndex = removedIndex;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.removeCachedFragmentByPosition(removedIndex);
        }
    }

    @Override
    public void removeCachedFragmentByPosition(int removedIndex) {
        RemoveCachedFragmentByPositionCommand removeCachedFragmentByPositionCommand = new RemoveCachedFragmentByPositionCommand(removedIndex);
        mViewCommands.beforeApply(removeCachedFragmentByPositionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.removeCachedFragmentByPosition(removedIndex);
        }

        mViewCommands.afterApply(removeCachedFragmentByPositionCommand);
    }

    /**
     * Only the latest value survives for replay. Calling true and then false while detached leaves
     * a single command holding false.
     */
    public class CommentViewVisibleCommand extends ViewCommand<IPublicationDetailsListView> {
        public final boolean visible;

        CommentViewVisibleCommand(boolean visible) {
            super("commentViewVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.commentViewVisible(visible);
        }
    }

    @Override
    public void commentViewVisible(boolean visible) {
        CommentViewVisibleCommand commentViewVisibleCommand = new CommentViewVisibleCommand(visible);
        mViewCommands.beforeApply(commentViewVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.commentViewVisible(visible);
        }

        mViewCommands.afterApply(commentViewVisibleCommand);
    }

    /**
     * Like the visibility command, only the latest comment text stays queued for a view that
     * attaches later.
     */
    public class SetCommentCommand extends ViewCommand<IPublicationDetailsListView> {
        public final String comment;

        SetCommentCommand(String comment) {
            super("setComment", AddToEndSingleStrategy.class);
            this.comment = comment;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.setComment(comment);
        }
    }

    @Override
    public void setComment(String comment) {
        SetCommentCommand setCommentCommand = new SetCommentCommand(comment);
        mViewCommands.beforeApply(setCommentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.setComment(comment);
        }

        mViewCommands.afterApply(setCommentCommand);
    }

    /**
     * A later call replaces the queued one, so an attaching view is sent only the most recent
     * enabled flag.
     */
    public class SetSendButtonEnabledCommand extends ViewCommand<IPublicationDetailsListView> {
        public final boolean enabled;

        SetSendButtonEnabledCommand(boolean enabled) {
            super("setSendButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.setSendButtonEnabled(enabled);
        }
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        SetSendButtonEnabledCommand setSendButtonEnabledCommand = new SetSendButtonEnabledCommand(enabled);
        mViewCommands.beforeApply(setSendButtonEnabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.setSendButtonEnabled(enabled);
        }

        mViewCommands.afterApply(setSendButtonEnabledCommand);
    }

    public class DrawBottomPanelCommand extends ViewCommand<IPublicationDetailsListView> {
        /**
         * The command keeps this reference for as long as it stays queued, which lasts until a
         * later drawBottomPanel call replaces it.
         */
        public final PublicationViewItem publication;

        DrawBottomPanelCommand(PublicationViewItem publication) {
            super("drawBottomPanel", AddToEndSingleStrategy.class);
            this.publication = publication;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.drawBottomPanel(publication);
        }
    }

    @Override
    public void drawBottomPanel(PublicationViewItem publication) {
        DrawBottomPanelCommand drawBottomPanelCommand = new DrawBottomPanelCommand(publication);
        mViewCommands.beforeApply(drawBottomPanelCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.drawBottomPanel(publication);
        }

        mViewCommands.afterApply(drawBottomPanelCommand);
    }

    /**
     * Kept after delivery, so a view that attaches later is sent showTariffDialogFragment again
     * until another call of this kind replaces the queued one.
     */
    public class ShowTariffDialogFragmentCommand extends ViewCommand<IPublicationDetailsListView> {
        ShowTariffDialogFragmentCommand() {
            super("showTariffDialogFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showTariffDialogFragment();
        }
    }

    @Override
    public void showTariffDialogFragment() {
        ShowTariffDialogFragmentCommand showTariffDialogFragmentCommand = new ShowTariffDialogFragmentCommand();
        mViewCommands.beforeApply(showTariffDialogFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showTariffDialogFragment();
        }

        mViewCommands.afterApply(showTariffDialogFragmentCommand);
    }

    /**
     * Uses AddToEndStrategy, so one command is queued per call and kept. No check is made on
     * publicationId or error; both are passed through as given.
     */
    public class ShowPublicationErrorCommand extends ViewCommand<IPublicationDetailsListView> {
        public final Integer publicationId;
        public final ErrorViewModel error;

        ShowPublicationErrorCommand(Integer publicationId, ErrorViewModel error) {
            super("showPublicationError", AddToEndStrategy.class);
            this.publicationId = publicationId;
            this.error = error;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showPublicationError(publicationId, error);
        }
    }

    @Override
    public void showPublicationError(Integer publicationId, ErrorViewModel error) {
        ShowPublicationErrorCommand showPublicationErrorCommand = new ShowPublicationErrorCommand(publicationId, error);
        mViewCommands.beforeApply(showPublicationErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showPublicationError(publicationId, error);
        }

        mViewCommands.afterApply(showPublicationErrorCommand);
    }

    public class HidePublicationErrorsCommand extends ViewCommand<IPublicationDetailsListView> {
        public final Integer publicationId;

        HidePublicationErrorsCommand(Integer publicationId) {
            // Hide commands also accumulate alongside the show commands, so on replay a view
            // receives them in their original order, for example a show for id 7 followed by a
            // hide for id 7.
            super("hidePublicationErrors", AddToEndStrategy.class);
            this.publicationId = publicationId;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hidePublicationErrors(publicationId);
        }
    }

    @Override
    public void hidePublicationErrors(Integer publicationId) {
        HidePublicationErrorsCommand hidePublicationErrorsCommand = new HidePublicationErrorsCommand(publicationId);
        mViewCommands.beforeApply(hidePublicationErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hidePublicationErrors(publicationId);
        }

        mViewCommands.afterApply(hidePublicationErrorsCommand);
    }

    /**
     * At most one command of this kind stays queued. The per-publication show and hide commands
     * already queued are kept and replayed before it.
     */
    public class HideAllPublicationErrorsCommand extends ViewCommand<IPublicationDetailsListView> {
        HideAllPublicationErrorsCommand() {
            super("hideAllPublicationErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hideAllPublicationErrors();
        }
    }

    @Override
    public void hideAllPublicationErrors() {
        HideAllPublicationErrorsCommand hideAllPublicationErrorsCommand = new HideAllPublicationErrorsCommand();
        mViewCommands.beforeApply(hideAllPublicationErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hideAllPublicationErrors();
        }

        mViewCommands.afterApply(hideAllPublicationErrorsCommand);
    }

    public class OnPublicationRemovedCommand extends ViewCommand<IPublicationDetailsListView> {
        public final Integer publicationId;

        OnPublicationRemovedCommand(Integer publicationId) {
            // Delivered once, either to the views attached now or to the first view that attaches
            // after the call.
            super("onPublicationRemoved", OneExecutionStateStrategy.class);
            this.publicationId = publicationId;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.onPublicationRemoved(publicationId);
        }
    }

    @Override
    public void onPublicationRemoved(Integer publicationId) {
        OnPublicationRemovedCommand onPublicationRemovedCommand = new OnPublicationRemovedCommand(publicationId);
        mViewCommands.beforeApply(onPublicationRemovedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.onPublicationRemoved(publicationId);
        }

        mViewCommands.afterApply(onPublicationRemovedCommand);
    }

    /**
     * This command has its own queue entry, separate from setComment's, so a view that attaches
     * later can be sent both the latest setComment and the latest commentWithAuthor.
     */
    public class CommentWithAuthorCommand extends ViewCommand<IPublicationDetailsListView> {
        public final String comment;

        CommentWithAuthorCommand(String comment) {
            super("commentWithAuthor", AddToEndSingleStrategy.class);
            this.comment = comment;
        }

        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.commentWithAuthor(comment);
        }
    }

    @Override
    public void commentWithAuthor(String comment) {
        CommentWithAuthorCommand commentWithAuthorCommand = new CommentWithAuthorCommand(comment);
        mViewCommands.beforeApply(commentWithAuthorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.commentWithAuthor(comment);
        }

        mViewCommands.afterApply(commentWithAuthorCommand);
    }
}
