/*
 * Records each call made on the single-publication details view as a command object and passes it
 * on to whichever views are attached at that moment, so that a view attached later can be brought
 * to the same state by replaying the stored commands. Each interface method builds its matching
 * inner command, hands it to mViewCommands.beforeApply, calls every attached view, then calls
 * afterApply. The strategy class given to each command's constructor decides its life in the
 * shared queue. It is either appended and kept, or it replaces earlier commands with the same tag,
 * or it clears the queue, or it is never stored, or it is dropped after one delivery.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;

import rx.functions.Action0;

public class IPublicationDetailsSingleView$$State extends MvpViewState<IPublicationDetailsSingleView>
        implements IPublicationDetailsSingleView {

    @Override
    public void drawPopular() {
        // The command is built before the attached-view check, so the call is captured even while
        // no view is present; its tag and strategy are fixed in its constructor.
        DrawPopularCommand command = new DrawPopularCommand();
        // beforeApply lets the command's strategy decide whether and where it enters the replay
        // queue; it has to run before the early return, or calls made while detached would be
        // lost.
        this.mViewCommands.beforeApply(command);

        // With no attached view nothing is drawn now and afterApply is skipped; if the strategy
        // queued the command, it stays pending and is applied when a view attaches.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.drawPopular();
        }

        // Under drawPopular's one-execution strategy this removes the delivered command, so a view
        // attached later does not draw it again; had the early return fired, the command would
        // still be pending.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setPublicationLoadError(boolean show) {
        // AddToEndSingleStrategy drops any earlier queued command with this tag, so
        // setPublicationLoadError(true) then (false) while detached leaves one command with
        // visible false.
        SetPublicationLoadErrorCommand command = new SetPublicationLoadErrorCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.setPublicationLoadError(show);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setPublicationError(String errorText, boolean withImage) {
        // A second call replaces the first in the queue, so a late view receives only the most
        // recent text and image flag.
        SetPublicationErrorCommand command = new SetPublicationErrorCommand(errorText, withImage);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.setPublicationError(errorText, withImage);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setLoader(boolean show) {
        // setLoader(true) then setLoader(false) leaves a single queued loader command holding
        // false, so a replay never flashes the loader.
        SetLoaderCommand command = new SetLoaderCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.setLoader(show);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        // SingleStateStrategy empties the whole queue before adding this command, so pending
        // loader, error and refresh commands are discarded and a late view receives only showEmpty
        // and whatever follows it.
        ShowEmptyCommand command = new ShowEmptyCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showEmpty();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateViewItem(Integer publicationId, WhatChangeNotify... whatChange) {
        // Replacement goes by tag, not by publicationId: updates for ids 5 and then 7 issued while
        // detached leave only the command for 7.
        UpdateViewItemCommand command = new UpdateViewItemCommand(publicationId, whatChange);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.updateViewItem(publicationId, whatChange);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateCommentState(Integer commentId) {
        // SkipStrategy never stores the command, so a comment update issued while no view is
        // attached is lost and not replayed.
        UpdateCommentStateCommand command = new UpdateCommentStateCommand(commentId);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.updateCommentState(commentId);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showPublication() {
        // Clears the queue like showEmpty, so showing the publication wipes earlier empty,
        // not-found and error commands from any replay.
        ShowPublicationCommand command = new ShowPublicationCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showPublication();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updatePublication(PublicationViewItem newPublication, PublicationViewItem oldPublication) {
        // One-execution: the pair stays queued only until it reaches a view once, then afterApply
        // removes it, so a recreated view is not handed the same old/new pair again.
        UpdatePublicationCommand command = new UpdatePublicationCommand(newPublication, oldPublication);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.updatePublication(newPublication, oldPublication);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void checkRemove() {
        // Queued until delivered once and then removed, so the check runs exactly once per call
        // even if the view attaches later.
        CheckRemoveCommand command = new CheckRemoveCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.checkRemove();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void scrollToFirstComment() {
        // Skipped when no view is attached, because the strategy keeps nothing in the queue.
        ScrollToFirstCommentCommand command = new ScrollToFirstCommentCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.scrollToFirstComment();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void scrollToEndOfPublication() {
        // Same skip behaviour: a scroll requested while detached simply does not happen.
        ScrollToEndOfPublicationCommand command = new ScrollToEndOfPublicationCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.scrollToEndOfPublication();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void prepareForCommentInput() {
        // Delivered once, immediately or on the next attach, then removed from the queue.
        PrepareForCommentInputCommand command = new PrepareForCommentInputCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.prepareForCommentInput();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void scrollToComment(Integer updatedCommentId) {
        // Each one-execution call is appended, so scrolls to comments 3 and then 9 issued while
        // detached are both delivered in that order on attach, and then both are removed.
        ScrollToCommentCommand command = new ScrollToCommentCommand(updatedCommentId);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.scrollToComment(updatedCommentId);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void scrollToLastComment() {
        // Pending until one delivery, like scrollToComment.
        ScrollToLastCommentCommand command = new ScrollToLastCommentCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.scrollToLastComment();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setRefresh(boolean show) {
        // Same replace-by-tag rule as setLoader: only the last refresh flag survives in the queue.
        SetRefreshCommand command = new SetRefreshCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.setRefresh(show);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showNotFound() {
        // Clears the queue, so after this a late view replays only the not-found state and later
        // commands.
        ShowNotFoundCommand command = new ShowNotFoundCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showNotFound();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void exitToFeed(Integer id, String teaserTitle, String tariffDescription, String transitionUrl) {
        // The single-state strategy empties the queue first, so a view that attaches afterwards
        // receives the exit with its four values and none of the earlier screen state.
        ExitToFeedCommand command = new ExitToFeedCommand(id, teaserTitle, tariffDescription, transitionUrl);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.exitToFeed(id, teaserTitle, tariffDescription, transitionUrl);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showLoadingDialog(boolean cancelable, Action0 onCancel) {
        // AddToEndStrategy appends and never removes, so every show is kept and replayed in call
        // order alongside the hides that follow it.
        ShowLoadingDialogCommand command = new ShowLoadingDialogCommand(cancelable, onCancel);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showLoadingDialog(cancelable, onCancel);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideLoadingDialog() {
        // Appended after earlier shows rather than replacing them; replay runs show then hide, so
        // the dialog ends hidden.
        HideLoadingDialogCommand command = new HideLoadingDialogCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.hideLoadingDialog();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(String message, Action0 action, String errorTag) {
        // All four showTextError overloads share one tag, but AddToEndStrategy does not remove by
        // tag, so every error call accumulates in the queue and is replayed in order.
        ShowTextErrorCommand command = new ShowTextErrorCommand(message, action, errorTag);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showTextError(message, action, errorTag);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(int resId, Action0 action, String errorTag) {
        // The int overload gets its own command class; the numeric suffixes on command names only
        // keep the overloads apart.
        ShowTextError1Command command = new ShowTextError1Command(resId, action, errorTag);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showTextError(resId, action, errorTag);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showInternetError(Action0 action, String errorTag) {
        // Appended and kept like the text errors, so repeated internet errors are all replayed.
        ShowInternetErrorCommand command = new ShowInternetErrorCommand(action, errorTag);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showInternetError(action, errorTag);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showUnknownError(Action0 action, String errorTag) {
        // Kept in the queue permanently, in call order with the other error commands.
        ShowUnknownErrorCommand command = new ShowUnknownErrorCommand(action, errorTag);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showUnknownError(action, errorTag);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(String message, Action0 action) {
        // Two-argument text overload: no errorTag is stored, so hideErrorByTag has nothing to
        // match it against.
        ShowTextError2Command command = new ShowTextError2Command(message, action);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showTextError(message, action);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(int resId, Action0 action) {
        // Resource-id counterpart of the two-argument overload, also appended and kept.
        ShowTextError3Command command = new ShowTextError3Command(resId, action);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showTextError(resId, action);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showInternetError(Action0 action) {
        // Tagless internet error; stored and replayed like the tagged one.
        ShowInternetError1Command command = new ShowInternetError1Command(action);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showInternetError(action);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showUnknownError(Action0 action) {
        // Tagless unknown error, appended to the end of the queue.
        ShowUnknownError1Command command = new ShowUnknownError1Command(action);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.showUnknownError(action);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideAllErrors() {
        // Appended after the queued errors rather than clearing them, so a late view replays each
        // error and then this hide, ending with no errors shown.
        HideAllErrorsCommand command = new HideAllErrorsCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.hideAllErrors();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideErrorByTag(String errorTag) {
        // Also appended, so a replay shows the tagged error before hiding it again.
        HideErrorByTagCommand command = new HideErrorByTagCommand(errorTag);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsSingleView view : this.mViews) {
            view.hideErrorByTag(errorTag);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Keeps the tag so that each replay repeats the same hide.
     */
    public class HideErrorByTagCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final String tag;

        HideErrorByTagCommand(String tag) {
            // The first argument to super is the command's tag, which replace-by-tag strategies
            // compare; the second selects how the queue treats the command.
            super("hideErrorByTag", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.hideErrorByTag(this.tag);
        }
    }

    /**
     * No arguments to store; apply just repeats the hide.
     */
    public class HideAllErrorsCommand extends ViewCommand<IPublicationDetailsSingleView> {

        HideAllErrorsCommand() {
            super("hideAllErrors", AddToEndStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.hideAllErrors();
        }
    }

    /**
     * Stores the retry callback so a replayed error still offers the same action.
     */
    public class ShowUnknownError1Command extends ViewCommand<IPublicationDetailsSingleView> {

        public final Action0 action0;

        ShowUnknownError1Command(Action0 action0) {
            super("showUnknownError", AddToEndStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showUnknownError(this.action0);
        }
    }

    /**
     * Carries only the callback; replay calls the one-argument showInternetError.
     */
    public class ShowInternetError1Command extends ViewCommand<IPublicationDetailsSingleView> {

        public final Action0 action0;

        ShowInternetError1Command(Action0 action0) {
            super("showInternetError", AddToEndStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showInternetError(this.action0);
        }
    }

    /**
     * messageId holds the int passed as resId, and apply passes it back unchanged.
     */
    public class ShowTextError3Command extends ViewCommand<IPublicationDetailsSingleView> {

        public final int messageId;

        public final Action0 action0;

        ShowTextError3Command(int messageId, Action0 action0) {
            super("showTextError", AddToEndStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showTextError(this.messageId, this.action0);
        }
    }

    /**
     * Stores the text and callback for the two-argument string overload.
     */
    public class ShowTextError2Command extends ViewCommand<IPublicationDetailsSingleView> {

        public final String message;

        public final Action0 action0;

        ShowTextError2Command(String message, Action0 action0) {
            super("showTextError", AddToEndStrategy.class);
            this.message = message;
            this.action0 = action0;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showTextError(this.message, this.action0);
        }
    }

    /**
     * Adds errorTag to the stored callback so a replay reproduces a tagged error.
     */
    public class ShowUnknownErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Action0 action0;

        public final String errorTag;

        ShowUnknownErrorCommand(Action0 action0, String errorTag) {
            super("showUnknownError", AddToEndStrategy.class);
            this.action0 = action0;
            this.errorTag = errorTag;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showUnknownError(this.action0, this.errorTag);
        }
    }

    /**
     * Tagged internet-error command, kept permanently under AddToEndStrategy.
     */
    public class ShowInternetErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Action0 action0;

        public final String errorTag;

        ShowInternetErrorCommand(Action0 action0, String errorTag) {
            super("showInternetError", AddToEndStrategy.class);
            this.action0 = action0;
            this.errorTag = errorTag;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showInternetError(this.action0, this.errorTag);
        }
    }

    /**
     * Three-argument resource-id overload: id, callback and tag are all replayed.
     */
    public class ShowTextError1Command extends ViewCommand<IPublicationDetailsSingleView> {

        public final int messageId;

        public final Action0 action0;

        public final String errorTag;

        ShowTextError1Command(int messageId, Action0 action0, String errorTag) {
            super("showTextError", AddToEndStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
            this.errorTag = errorTag;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showTextError(this.messageId, this.action0, this.errorTag);
        }
    }

    /**
     * Three-argument string overload; the stored message is delivered exactly as given.
     */
    public class ShowTextErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final String message;

        public final Action0 action0;

        public final String errorTag;

        ShowTextErrorCommand(String message, Action0 action0, String errorTag) {
            super("showTextError", AddToEndStrategy.class);
            this.message = message;
            this.action0 = action0;
            this.errorTag = errorTag;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showTextError(this.message, this.action0, this.errorTag);
        }
    }

    /**
     * No stored values; replay just hides the dialog again at its place in the queue.
     */
    public class HideLoadingDialogCommand extends ViewCommand<IPublicationDetailsSingleView> {

        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.hideLoadingDialog();
        }
    }

    /**
     * Holds the cancel flag and callback so a replayed dialog keeps the same cancel behaviour.
     */
    public class ShowLoadingDialogCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final boolean cancellable;

        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showLoadingDialog(this.cancellable, this.onCancel);
        }
    }

    /**
     * Carries every value the exit needs, so a replay to a later view passes identical arguments.
     */
    public class ExitToFeedCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Integer id;

        public final String teaserTitle;

        public final String tariffDescription;

        public final String transitionUrl;

        ExitToFeedCommand(Integer id, String teaserTitle, String tariffDescription, String transitionUrl) {
            // SingleStateStrategy, so adding this command discards everything queued before it.
            super("exitToFeed", SingleStateStrategy.class);
            this.id = id;
            this.teaserTitle = teaserTitle;
            this.tariffDescription = tariffDescription;
            this.transitionUrl = transitionUrl;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.exitToFeed(this.id, this.teaserTitle, this.tariffDescription, this.transitionUrl);
        }
    }

    /**
     * Parameterless single-state command; queuing it clears the queue.
     */
    public class ShowNotFoundCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ShowNotFoundCommand() {
            super("showNotFound", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showNotFound();
        }
    }

    /**
     * visible holds the show argument for replay.
     */
    public class SetRefreshCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final boolean visible;

        SetRefreshCommand(boolean visible) {
            // Replace-by-tag: at most one refresh command sits in the queue.
            super("setRefresh", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.setRefresh(this.visible);
        }
    }

    /**
     * Removed from the queue after its first delivery.
     */
    public class ScrollToLastCommentCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ScrollToLastCommentCommand() {
            super("scrollToLastComment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.scrollToLastComment();
        }
    }

    /**
     * commentId is replayed unchanged to the first view that receives the command.
     */
    public class ScrollToCommentCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Integer commentId;

        ScrollToCommentCommand(Integer commentId) {
            super("scrollToComment", OneExecutionStateStrategy.class);
            this.commentId = commentId;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.scrollToComment(this.commentId);
        }
    }

    /**
     * One-shot command with no arguments.
     */
    public class PrepareForCommentInputCommand extends ViewCommand<IPublicationDetailsSingleView> {

        PrepareForCommentInputCommand() {
            super("prepareForCommentInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.prepareForCommentInput();
        }
    }

    /**
     * Under SkipStrategy it is never queued, so apply only runs when a replay of this object is
     * never needed.
     */
    public class ScrollToEndOfPublicationCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ScrollToEndOfPublicationCommand() {
            super("scrollToEndOfPublication", SkipStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.scrollToEndOfPublication();
        }
    }

    /**
     * Never queued, so it only takes effect while a view is attached.
     */
    public class ScrollToFirstCommentCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ScrollToFirstCommentCommand() {
            super("scrollToFirstComment", SkipStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.scrollToFirstComment();
        }
    }

    /**
     * One-shot; not re-run when another view attaches after delivery.
     */
    public class CheckRemoveCommand extends ViewCommand<IPublicationDetailsSingleView> {

        CheckRemoveCommand() {
            super("checkRemove", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.checkRemove();
        }
    }

    /**
     * Holds both versions of the publication so the view can compare them when the command is
     * applied.
     */
    public class UpdatePublicationCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final PublicationViewItem newViewItem;

        public final PublicationViewItem oldViewItem;

        UpdatePublicationCommand(PublicationViewItem newViewItem, PublicationViewItem oldViewItem) {
            super("updatePublication", OneExecutionStateStrategy.class);
            this.newViewItem = newViewItem;
            this.oldViewItem = oldViewItem;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.updatePublication(this.newViewItem, this.oldViewItem);
        }
    }

    /**
     * Single-state: queuing it wipes earlier commands.
     */
    public class ShowPublicationCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ShowPublicationCommand() {
            super("showPublication", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showPublication();
        }
    }

    /**
     * SkipStrategy, so this command is never in the queue and its stored commentId is used only if
     * apply is called on this object.
     */
    public class UpdateCommentStateCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Integer commentId;

        UpdateCommentStateCommand(Integer commentId) {
            super("updateCommentState", SkipStrategy.class);
            this.commentId = commentId;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.updateCommentState(this.commentId);
        }
    }

    /**
     * The tag is shared by every publicationId, so only one such command is queued at a time.
     */
    public class UpdateViewItemCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final Integer publicationId;

        /**
         * Holds the caller's varargs array itself, as assigned in the constructor.
         */
        public final WhatChangeNotify[] whatChange;

        UpdateViewItemCommand(Integer publicationId, WhatChangeNotify[] whatChange) {
            super("updateViewItem", AddToEndSingleStrategy.class);
            this.publicationId = publicationId;
            this.whatChange = whatChange;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.updateViewItem(this.publicationId, this.whatChange);
        }
    }

    /**
     * Clears the queue on arrival, like showPublication.
     */
    public class ShowEmptyCommand extends ViewCommand<IPublicationDetailsSingleView> {

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.showEmpty();
        }
    }

    /**
     * The latest visible flag is the only loader state a replay restores.
     */
    public class SetLoaderCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final boolean visible;

        SetLoaderCommand(boolean visible) {
            super("setLoader", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.setLoader(this.visible);
        }
    }

    /**
     * Replay restores the last error text together with its image flag.
     */
    public class SetPublicationErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final String errorText;

        public final boolean withImage;

        SetPublicationErrorCommand(String errorText, boolean withImage) {
            super("setPublicationError", AddToEndSingleStrategy.class);
            this.errorText = errorText;
            this.withImage = withImage;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.setPublicationError(this.errorText, this.withImage);
        }
    }

    /**
     * At most one queued, holding the latest visibility.
     */
    public class SetPublicationLoadErrorCommand extends ViewCommand<IPublicationDetailsSingleView> {

        public final boolean visible;

        SetPublicationLoadErrorCommand(boolean visible) {
            super("setPublicationLoadError", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.setPublicationLoadError(this.visible);
        }
    }

    /**
     * Matches the one-execution strategy declared for drawPopular on the view interface.
     */
    public class DrawPopularCommand extends ViewCommand<IPublicationDetailsSingleView> {

        DrawPopularCommand() {
            super("drawPopular", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPublicationDetailsSingleView view) {
            view.drawPopular();
        }
    }
}
