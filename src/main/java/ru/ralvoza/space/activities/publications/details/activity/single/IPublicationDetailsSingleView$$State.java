/*
 * Records every call the presenter makes on the publication-details view as a command object and
 * forwards it to each attached view. Each public method builds its command, lets the inherited
 * command queue file it under the command's strategy, stops there if no view is attached,
 * otherwise calls the same method on every view and then runs the strategy's after-step. The queue
 * is the state shared by all methods: when a view attaches later, the queued commands are replayed
 * to it through each command's apply method. The strategy chosen per command decides what stays
 * queued for that replay.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

/**
 * Relies on two inherited fields: mViews, the views currently attached, and mViewCommands, the
 * queue whose contents are replayed to a view when it attaches.
 */
public class IPublicationDetailsSingleView$$State extends MvpViewState<IPublicationDetailsSingleView> implements IPublicationDetailsSingleView {

    /**
     * Every forwarding method here uses this same four-step order. beforeApply must run first so
     * the command is queued even when no view is attached; afterApply must run only after the
     * views have been called, because a strategy may use it to drop the command once it has been
     * delivered.
     */
    @Override
    public void setBottomPanelMode(final ActionMode actionMode) {
        SetBottomPanelModeCommand setBottomPanelModeCommand = new SetBottomPanelModeCommand(actionMode);
        mViewCommands.beforeApply(setBottomPanelModeCommand);

        // With no view attached the method returns after queuing, so the call is not lost: the
        // queued command reaches the first view that attaches. afterApply is skipped on this path.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.setBottomPanelMode(actionMode);
        }

        // For add-to-end-single commands this step keeps the command queued, so a view that
        // attaches later still receives the latest panel mode.
        mViewCommands.afterApply(setBottomPanelModeCommand);
    }

    /**
     * Under the add-to-end-single strategy, a new command removes any earlier queued command of
     * this same type. For example, calling COMMENT and then BACK leaves only BACK to replay to a
     * newly attached view.
     */
    public class SetBottomPanelModeCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final ActionMode actionMode;

        SetBottomPanelModeCommand(ActionMode actionMode) {
            super("setBottomPanelMode", AddToEndSingleStrategy.class);
            this.actionMode = actionMode;
        }

        /**
         * Used when the queue is replayed, so a newly attached view gets the stored mode without
         * the presenter calling again.
         */
        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.setBottomPanelMode(actionMode);
        }
    }

    /**
     * Overload that starts the screen from a repost id. Like the other two initialisers, it is
     * delivered once and is not kept for later views.
     */
    @Override
    public void initPublicationView(String currentRePostId, Integer scrollToCommentId, boolean needBanner, boolean showPopularMessages) {
        InitPublicationView2Command initPublicationView2Command = new InitPublicationView2Command(currentRePostId, scrollToCommentId, needBanner, showPopularMessages);
        mViewCommands.beforeApply(initPublicationView2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.initPublicationView(currentRePostId, scrollToCommentId, needBanner, showPopularMessages);
        }

        mViewCommands.afterApply(initPublicationView2Command);
    }

    /**
     * Holds the arguments of the repost-id initialiser. It shares the tag "initPublicationView"
     * with the other two init commands but is a separate class.
     */
    public class InitPublicationView2Command extends ViewCommand<IPublicationDetailsSingleView> {
        public final String currentRePostId;
        public final Integer scrollToCommentId;
        public final boolean needBanner;
        public final boolean showPopularMessages;

        InitPublicationView2Command(String currentRePostId, Integer scrollToCommentId, boolean needBanner, boolean showPopularMessages) {
            // One-execution strategy: afterApply removes the command once the views have run it.
            // If no view was attached, the command waits in the queue, reaches the first view that
            // attaches, and is then removed.
            super("initPublicationView", OneExecutionStateStrategy.class);
            this.currentRePostId = currentRePostId;
            this.scrollToCommentId = scrollToCommentId;
            this.needBanner = needBanner;
            this.showPopularMessages = showPopularMessages;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.initPublicationView(currentRePostId, scrollToCommentId, needBanner, showPopularMessages);
        }
    }

    /**
     * Overload that starts the screen from a numeric publication id. The id may be null, because
     * it is an Integer and is passed through unchecked.
     */
    @Override
    public void initPublicationView(Integer publicationId, Integer scrollToCommentId, boolean needBanner, boolean showPopular) {
        InitPublicationView1Command initPublicationView1Command = new InitPublicationView1Command(publicationId, scrollToCommentId, needBanner, showPopular);
        mViewCommands.beforeApply(initPublicationView1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.initPublicationView(publicationId, scrollToCommentId, needBanner, showPopular);
        }

        mViewCommands.afterApply(initPublicationView1Command);
    }

    /**
     * Arguments of the publication-id initialiser. The last flag is named showPopular here but
     * showPopularMessages in the repost-id command.
     */
    public class InitPublicationView1Command extends ViewCommand<IPublicationDetailsSingleView> {
        public final Integer publicationId;
        public final Integer scrollToCommentId;
        public final boolean needBanner;
        public final boolean showPopular;

        InitPublicationView1Command(Integer publicationId, Integer scrollToCommentId, boolean needBanner, boolean showPopular) {
            super("initPublicationView", OneExecutionStateStrategy.class);
            this.publicationId = publicationId;
            this.scrollToCommentId = scrollToCommentId;
            this.needBanner = needBanner;
            this.showPopular = showPopular;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.initPublicationView(publicationId, scrollToCommentId, needBanner, showPopular);
        }
    }

    /**
     * Overload that starts the screen from an already loaded publication item. The command keeps
     * this reference as given and makes no copy of it.
     */
    @Override
    public void initPublicationView(PublicationViewItem publication, Integer scrollToCommentId, boolean needBanner, boolean showPopular) {
        InitPublicationViewCommand initPublicationViewCommand = new InitPublicationViewCommand(publication, scrollToCommentId, needBanner, showPopular);
        mViewCommands.beforeApply(initPublicationViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.initPublicationView(publication, scrollToCommentId, needBanner, showPopular);
        }

        mViewCommands.afterApply(initPublicationViewCommand);
    }

    /**
     * Arguments of the item-based initialiser. It is removed from the queue after delivery, like
     * the other two init commands.
     */
    public class InitPublicationViewCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final PublicationViewItem publication;
        public final Integer scrollToCommentId;
        public final boolean needBanner;
        public final boolean showPopular;

        InitPublicationViewCommand(PublicationViewItem publication, Integer scrollToCommentId, boolean needBanner, boolean showPopular) {
            super("initPublicationView", OneExecutionStateStrategy.class);
            this.publication = publication;
            this.scrollToCommentId = scrollToCommentId;
            this.needBanner = needBanner;
            this.showPopular = showPopular;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.initPublicationView(publication, scrollToCommentId, needBanner, showPopular);
        }
    }

    /**
     * Shows or hides the comment view. Only the latest visibility survives in the queue for
     * replay.
     */
    @Override
    public void commentViewVisible(boolean isVisible) {
        CommentViewVisibleCommand commentViewVisibleCommand = new CommentViewVisibleCommand(isVisible);
        mViewCommands.beforeApply(commentViewVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.commentViewVisible(isVisible);
        }

        mViewCommands.afterApply(commentViewVisibleCommand);
    }

    /**
     * The field is named visible, not isVisible; it is applied unchanged.
     */
    public class CommentViewVisibleCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final boolean visible;

        CommentViewVisibleCommand(boolean visible) {
            super("commentViewVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.commentViewVisible(visible);
        }
    }

    /**
     * Puts the given text into the comment input. Repeated calls replace each other in the queue.
     */
    @Override
    public void setComment(String comment) {
        SetCommentCommand setCommentCommand = new SetCommentCommand(comment);
        mViewCommands.beforeApply(setCommentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.setComment(comment);
        }

        mViewCommands.afterApply(setCommentCommand);
    }

    /**
     * For example, setComment("a") and then setComment("ab") leave only "ab" to replay to a view
     * that attaches afterwards.
     */
    public class SetCommentCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final String comment;

        SetCommentCommand(String comment) {
            super("setComment", AddToEndSingleStrategy.class);
            this.comment = comment;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.setComment(comment);
        }
    }

    /**
     * Enables or disables the send button. Only the last state is kept for replay.
     */
    @Override
    public void setSendButtonEnabled(boolean enabled) {
        SetSendButtonEnabledCommand setSendButtonEnabledCommand = new SetSendButtonEnabledCommand(enabled);
        mViewCommands.beforeApply(setSendButtonEnabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.setSendButtonEnabled(enabled);
        }

        mViewCommands.afterApply(setSendButtonEnabledCommand);
    }

    public class SetSendButtonEnabledCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final boolean enabled;

        SetSendButtonEnabledCommand(boolean enabled) {
            super("setSendButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.setSendButtonEnabled(enabled);
        }
    }

    /**
     * Redraws the bottom panel for a publication. The latest call replaces any earlier queued
     * draw.
     */
    @Override
    public void drawBottomPanel(PublicationViewItem publication) {
        DrawBottomPanelCommand drawBottomPanelCommand = new DrawBottomPanelCommand(publication);
        mViewCommands.beforeApply(drawBottomPanelCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.drawBottomPanel(publication);
        }

        mViewCommands.afterApply(drawBottomPanelCommand);
    }

    /**
     * Stores the item reference itself, so a replay shows the item as it is at replay time, not at
     * call time.
     */
    public class DrawBottomPanelCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final PublicationViewItem publication;

        DrawBottomPanelCommand(PublicationViewItem publication) {
            super("drawBottomPanel", AddToEndSingleStrategy.class);
            this.publication = publication;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.drawBottomPanel(publication);
        }
    }

    /**
     * Takes no arguments, so every call produces an equivalent command.
     */
    @Override
    public void showTariffDialogFragment() {
        ShowTariffDialogFragmentCommand showTariffDialogFragmentCommand = new ShowTariffDialogFragmentCommand();
        mViewCommands.beforeApply(showTariffDialogFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.showTariffDialogFragment();
        }

        mViewCommands.afterApply(showTariffDialogFragmentCommand);
    }

    /**
     * Add-to-end-single keeps this command queued after it is shown. A view that attaches later is
     * therefore asked to show the dialog again.
     */
    public class ShowTariffDialogFragmentCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ShowTariffDialogFragmentCommand() {
            super("showTariffDialogFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.showTariffDialogFragment();
        }
    }

    /**
     * Add-to-end strategy: every call is appended and none replaces another. For example, errors
     * for publications 5 and 7 are both replayed, in that order, to a newly attached view.
     */
    @Override
    public void showPublicationError(Integer publicationId, ErrorViewModel error) {
        ShowPublicationErrorCommand showPublicationErrorCommand = new ShowPublicationErrorCommand(publicationId, error);
        mViewCommands.beforeApply(showPublicationErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.showPublicationError(publicationId, error);
        }

        mViewCommands.afterApply(showPublicationErrorCommand);
    }

    /**
     * Holds both the target publication id and the error model to display.
     */
    public class ShowPublicationErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final Integer publicationId;
        public final ErrorViewModel error;

        ShowPublicationErrorCommand(Integer publicationId, ErrorViewModel error) {
            super("showPublicationError", AddToEndStrategy.class);
            this.publicationId = publicationId;
            this.error = error;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.showPublicationError(publicationId, error);
        }
    }

    /**
     * Also add-to-end, so hides are interleaved with the errors they follow. For example, show(5),
     * then hide(5), replays both in order and leaves publication 5 without an error.
     */
    @Override
    public void hidePublicationErrors(Integer publicationId) {
        HidePublicationErrorsCommand hidePublicationErrorsCommand = new HidePublicationErrorsCommand(publicationId);
        mViewCommands.beforeApply(hidePublicationErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.hidePublicationErrors(publicationId);
        }

        mViewCommands.afterApply(hidePublicationErrorsCommand);
    }

    /**
     * Keeping hides in the queue matters because queued error commands are never removed. Without
     * them, a replay would show errors the presenter had already hidden.
     */
    public class HidePublicationErrorsCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final Integer publicationId;

        HidePublicationErrorsCommand(Integer publicationId) {
            super("hidePublicationErrors", AddToEndStrategy.class);
            this.publicationId = publicationId;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.hidePublicationErrors(publicationId);
        }
    }

    /**
     * Hides the errors of every publication at once.
     */
    @Override
    public void hideAllPublicationErrors() {
        HideAllPublicationErrorsCommand hideAllPublicationErrorsCommand = new HideAllPublicationErrorsCommand();
        mViewCommands.beforeApply(hideAllPublicationErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.hideAllPublicationErrors();
        }

        mViewCommands.afterApply(hideAllPublicationErrorsCommand);
    }

    /**
     * Add-to-end-single only removes earlier hide-all commands. Queued show-error and hide-error
     * commands stay in place, and those added after this one still replay after it.
     */
    public class HideAllPublicationErrorsCommand extends ViewCommand<IPublicationDetailsSingleView> {

        HideAllPublicationErrorsCommand() {
            super("hideAllPublicationErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.hideAllPublicationErrors();
        }
    }

    /**
     * Reports a removed publication. It is delivered once and is not replayed to later views.
     */
    @Override
    public void onPublicationRemoved(Integer publicationId) {
        OnPublicationRemovedCommand onPublicationRemovedCommand = new OnPublicationRemovedCommand(publicationId);
        mViewCommands.beforeApply(onPublicationRemovedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.onPublicationRemoved(publicationId);
        }

        mViewCommands.afterApply(onPublicationRemovedCommand);
    }

    /**
     * One-execution, so if no view is attached the removal waits for the first view that attaches.
     */
    public class OnPublicationRemovedCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final Integer publicationId;

        OnPublicationRemovedCommand(Integer publicationId) {
            super("onPublicationRemoved", OneExecutionStateStrategy.class);
            this.publicationId = publicationId;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.onPublicationRemoved(publicationId);
        }
    }

    /**
     * The parameter subscriberName is stored in a field named comment and passed on unchanged.
     */
    @Override
    public void commentWithAuthor(String subscriberName) {
        CommentWithAuthorCommand commentWithAuthorCommand = new CommentWithAuthorCommand(subscriberName);
        mViewCommands.beforeApply(commentWithAuthorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IPublicationDetailsSingleView view : mViews) {
            view.commentWithAuthor(subscriberName);
        }

        mViewCommands.afterApply(commentWithAuthorCommand);
    }

    /**
     * Add-to-end-single: only the latest author prefill is kept for replay.
     */
    public class CommentWithAuthorCommand extends ViewCommand<IPublicationDetailsSingleView> {
        public final String comment;

        CommentWithAuthorCommand(String comment) {
            super("commentWithAuthor", AddToEndSingleStrategy.class);
            this.comment = comment;
        }

        @Override
        public void apply(IPublicationDetailsSingleView mvpView) {
            mvpView.commentWithAuthor(comment);
        }
    }
}
