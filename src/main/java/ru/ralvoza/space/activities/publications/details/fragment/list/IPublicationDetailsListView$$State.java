/*
 * Records each call made on the publication details list view and relays it, so that a view which
 * is detached or recreated can be brought back to the same state. Each overridden method wraps its
 * arguments in a nested ViewCommand. It then lets the inherited queue mViewCommands run that
 * command's strategy step before anything else, forwards the call to every view in mViews, and
 * finally runs the queue's after-apply step. When no view is attached, the method returns after
 * the before step. Stored commands then wait to be replayed on a later attach, while skipped ones
 * are lost. The strategy named in each command constructor decides what survives: keep only the
 * newest copy, append, clear everything, drop, or run once.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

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

/**
 * Implements the view interface itself, so every call on it goes through the queue. mViewCommands
 * and mViews are inherited from MvpViewState and shared by all methods here.
 */
public class IPublicationDetailsListView$$State extends MvpViewState<IPublicationDetailsListView> implements IPublicationDetailsListView {


    /**
     * Keeps only the newest loader flag. The add-to-end-single strategy removes the stored
     * setLoader entry when a new one arrives, so setLoader(true) followed by setLoader(false)
     * leaves only false to replay.
     */
    public  class SetLoaderCommand extends ViewCommand<IPublicationDetailsListView> {


        public final boolean visible;

        SetLoaderCommand(boolean visible) {
            // The tag names the command in the queue. The strategy class decides how beforeApply
            // and afterApply change that queue.
            super("setLoader", AddToEndSingleStrategy.class);
            this.visible = visible;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.setLoader(visible);
        }
    }


    @Override
    public void setLoader(boolean visible) {
        SetLoaderCommand command = new SetLoaderCommand(visible);
        // Runs before the view check so the command is recorded even when nothing is attached.
        // Placed after the early return, it would lose setLoader for a view that attaches later.
        mViewCommands.beforeApply(command);

        // With no attached view, afterApply is skipped. For strategies that remove a command after
        // it runs, this keeps the command queued until a view attaches.
        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        // Live views get the method called directly; apply on the stored command is what a replay
        // to a newly attached view uses.
        for(IPublicationDetailsListView view : mViews) {
            view.setLoader(visible);
        }

        // For this strategy afterApply leaves the queue unchanged; the step matters for the
        // run-once commands further down.
        mViewCommands.afterApply(command);
    }


    /**
     * The single-state strategy clears the whole queue before storing this command. After
     * showEmpty, a reattached view replays only showEmpty and later calls, not an earlier loader
     * flag or error.
     */
    public  class ShowEmptyCommand extends ViewCommand<IPublicationDetailsListView> {


        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showEmpty();
        }
    }


    @Override
    public void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Only one updateViewItem is kept, whatever its publicationId. updateViewItem(5, ...) followed
     * by updateViewItem(7, ...) leaves just the call for 7 in the queue, so a view attached later
     * never receives the change for 5.
     */
    public  class UpdateViewItemCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Integer publicationId;
        /**
         * Stores the array reference it is given. A caller that passes its own array and then
         * changes it alters what a later replay sends.
         */
        public final WhatChangeNotify[] whatChange;

        UpdateViewItemCommand(Integer publicationId, WhatChangeNotify[] whatChange) {
            super("updateViewItem", AddToEndSingleStrategy.class);
            this.publicationId = publicationId;
            this.whatChange = whatChange;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.updateViewItem(publicationId, whatChange);
        }
    }


    @Override
    public void updateViewItem(Integer publicationId, WhatChangeNotify... whatChange) {
        UpdateViewItemCommand command = new UpdateViewItemCommand(publicationId, whatChange);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.updateViewItem(publicationId, whatChange);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * The skip strategy never stores this command. updateCommentState therefore reaches only views
     * attached at call time, and a view attaching afterwards sees nothing of it.
     */
    public  class UpdateCommentStateCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Integer commentId;

        UpdateCommentStateCommand(Integer commentId) {
            super("updateCommentState", SkipStrategy.class);
            this.commentId = commentId;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.updateCommentState(commentId);
        }
    }


    @Override
    public void updateCommentState(Integer commentId) {
        UpdateCommentStateCommand command = new UpdateCommentStateCommand(commentId);
        // Under skip, beforeApply leaves the queue alone, so the early return below discards the
        // call entirely.
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.updateCommentState(commentId);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Clears the queue just as showEmpty does. Whichever of showEmpty, showPublication,
     * showNotFound or exitToFeed came last is what a replay starts from, since each wipes the
     * others.
     */
    public  class ShowPublicationCommand extends ViewCommand<IPublicationDetailsListView> {


        ShowPublicationCommand() {
            super("showPublication", SingleStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showPublication();
        }
    }


    @Override
    public void showPublication() {
        ShowPublicationCommand command = new ShowPublicationCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showPublication();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * The run-once strategy queues the command in beforeApply and removes it in afterApply. When
     * no view is attached, afterApply is skipped, so the pending update is delivered once on the
     * next attach and not on later recreations.
     */
    public  class UpdatePublicationCommand extends ViewCommand<IPublicationDetailsListView> {


        public final PublicationViewItem newViewItem;
        public final PublicationViewItem oldViewItem;

        UpdatePublicationCommand(PublicationViewItem newViewItem, PublicationViewItem oldViewItem) {
            super("updatePublication", OneExecutionStateStrategy.class);
            this.newViewItem = newViewItem;
            this.oldViewItem = oldViewItem;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.updatePublication(newViewItem, oldViewItem);
        }
    }


    @Override
    public void updatePublication(PublicationViewItem newViewItem, PublicationViewItem oldViewItem) {
        UpdatePublicationCommand command = new UpdatePublicationCommand(newViewItem, oldViewItem);
        // Must precede the view check; otherwise an update made while detached would never reach
        // the view.
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.updatePublication(newViewItem, oldViewItem);
        }

        // Removes the update from the queue now that each attached view has it. Without this step,
        // every future attach would apply it again.
        mViewCommands.afterApply(command);
    }


    /**
     * Also run-once, and calls made while detached are not merged. Two checkRemove calls with no
     * view attached give two checkRemove calls when a view attaches.
     */
    public  class CheckRemoveCommand extends ViewCommand<IPublicationDetailsListView> {


        CheckRemoveCommand() {
            super("checkRemove", OneExecutionStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.checkRemove();
        }
    }


    @Override
    public void checkRemove() {
        CheckRemoveCommand command = new CheckRemoveCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.checkRemove();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Not stored, like updateCommentState, so a scroll requested while detached is dropped.
     */
    public  class ScrollToFirstCommentCommand extends ViewCommand<IPublicationDetailsListView> {


        ScrollToFirstCommentCommand() {
            super("scrollToFirstComment", SkipStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.scrollToFirstComment();
        }
    }


    @Override
    public void scrollToFirstComment() {
        ScrollToFirstCommentCommand command = new ScrollToFirstCommentCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.scrollToFirstComment();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Not stored either; it takes effect only on views attached at the moment of the call.
     */
    public  class ScrollToEndOfPublicationCommand extends ViewCommand<IPublicationDetailsListView> {


        ScrollToEndOfPublicationCommand() {
            super("scrollToEndOfPublication", SkipStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.scrollToEndOfPublication();
        }
    }


    @Override
    public void scrollToEndOfPublication() {
        ScrollToEndOfPublicationCommand command = new ScrollToEndOfPublicationCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.scrollToEndOfPublication();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Run-once: a request made while detached is kept and delivered a single time on the next
     * attach.
     */
    public  class PrepareForCommentInputCommand extends ViewCommand<IPublicationDetailsListView> {


        PrepareForCommentInputCommand() {
            super("prepareForCommentInput", OneExecutionStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.prepareForCommentInput();
        }
    }


    @Override
    public void prepareForCommentInput() {
        PrepareForCommentInputCommand command = new PrepareForCommentInputCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.prepareForCommentInput();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Unlike the scroll-to-first and scroll-to-end commands, this one is stored run-once. A scroll
     * to a given comment requested while detached still happens once on attach, with the same
     * commentId.
     */
    public  class ScrollToCommentCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Integer commentId;

        ScrollToCommentCommand(Integer commentId) {
            super("scrollToComment", OneExecutionStateStrategy.class);
            this.commentId = commentId;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.scrollToComment(commentId);
        }
    }


    @Override
    public void scrollToComment(Integer commentId) {
        ScrollToCommentCommand command = new ScrollToCommentCommand(commentId);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.scrollToComment(commentId);
        }

        // Drops the scroll from the queue after delivery, so a later recreation does not scroll
        // again.
        mViewCommands.afterApply(command);
    }


    /**
     * Run-once like scrollToComment, so a pending scroll survives a detach but is not repeated
     * afterwards.
     */
    public  class ScrollToLastCommentCommand extends ViewCommand<IPublicationDetailsListView> {


        ScrollToLastCommentCommand() {
            super("scrollToLastComment", OneExecutionStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.scrollToLastComment();
        }
    }


    @Override
    public void scrollToLastComment() {
        ScrollToLastCommentCommand command = new ScrollToLastCommentCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.scrollToLastComment();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Keeps only the newest refresh flag, as with setLoader. setLoader and setRefresh use
     * different command classes, so each keeps its own last value and neither replaces the other.
     */
    public  class SetRefreshCommand extends ViewCommand<IPublicationDetailsListView> {


        public final boolean visible;

        SetRefreshCommand(boolean visible) {
            super("setRefresh", AddToEndSingleStrategy.class);
            this.visible = visible;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.setRefresh(visible);
        }
    }


    @Override
    public void setRefresh(boolean visible) {
        SetRefreshCommand command = new SetRefreshCommand(visible);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.setRefresh(visible);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Clears everything queued before storing itself, so earlier errors and loader flags are not
     * replayed after showNotFound.
     */
    public  class ShowNotFoundCommand extends ViewCommand<IPublicationDetailsListView> {


        ShowNotFoundCommand() {
            super("showNotFound", SingleStateStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showNotFound();
        }
    }


    @Override
    public void showNotFound() {
        ShowNotFoundCommand command = new ShowNotFoundCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showNotFound();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Clears the queue and then stays stored. A view that attaches later receives exitToFeed again
     * with the same id, teaserTitle, tariffDescription and transitionUrl, until another clearing
     * command replaces it.
     */
    public  class ExitToFeedCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Integer id;
        public final String teaserTitle;
        public final String tariffDescription;
        public final String transitionUrl;

        ExitToFeedCommand(Integer id, String teaserTitle, String tariffDescription, String transitionUrl) {
            super("exitToFeed", SingleStateStrategy.class);
            this.id = id;
            this.teaserTitle = teaserTitle;
            this.tariffDescription = tariffDescription;
            this.transitionUrl = transitionUrl;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.exitToFeed(id, teaserTitle, tariffDescription, transitionUrl);
        }
    }


    @Override
    public void exitToFeed(Integer id, String teaserTitle, String tariffDescription, String transitionUrl) {
        ExitToFeedCommand command = new ExitToFeedCommand(id, teaserTitle, tariffDescription, transitionUrl);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.exitToFeed(id, teaserTitle, tariffDescription, transitionUrl);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * The append strategy keeps every call and replays them in order. showLoadingDialog,
     * hideLoadingDialog and showLoadingDialog made while detached replay all three, ending with
     * the dialog requested.
     */
    public  class ShowLoadingDialogCommand extends ViewCommand<IPublicationDetailsListView> {


        public final boolean cancellable;
        /**
         * The onCancel callback stays referenced by the queue for as long as this command is
         * stored, which under append lasts until a clearing command such as showEmpty.
         */
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndStrategy.class);
            this.onCancel = onCancel;
            this.cancellable = cancellable;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showLoadingDialog(cancellable, onCancel);
        }
    }


    @Override
    public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
        ShowLoadingDialogCommand command = new ShowLoadingDialogCommand(cancellable, onCancel);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showLoadingDialog(cancellable, onCancel);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Appended rather than replacing the matching show command, so each show and hide pair adds
     * two entries until a single-state command clears the queue.
     */
    public  class HideLoadingDialogCommand extends ViewCommand<IPublicationDetailsListView> {


        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }


    @Override
    public void hideLoadingDialog() {
        HideLoadingDialogCommand command = new HideLoadingDialogCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hideLoadingDialog();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Shares the showTextError tag with three other overloads' commands. The numbered class names
     * only tell them apart, since the append strategy keeps every call whatever its tag.
     */
    public  class ShowTextErrorCommand extends ViewCommand<IPublicationDetailsListView> {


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
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showTextError(message, action0, errorTag);
        }
    }


    @Override
    public void showTextError(String message, Action0 action, String errorTag) {
        ShowTextErrorCommand command = new ShowTextErrorCommand(message, action, errorTag);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showTextError(message, action, errorTag);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Carries a numeric messageId in place of text; it is stored and replayed like the string
     * form.
     */
    public  class ShowTextError1Command extends ViewCommand<IPublicationDetailsListView> {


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
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showTextError(messageId, action0, errorTag);
        }
    }


    @Override
    public void showTextError(int messageId, Action0 action, String errorTag) {
        ShowTextError1Command command = new ShowTextError1Command(messageId, action, errorTag);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showTextError(messageId, action, errorTag);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Appended, like every error command here. A later hideErrorByTag is appended after it, so a
     * replay shows the error and then hides it by tag in the original order.
     */
    public  class ShowInternetErrorCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Action0 action0;
        public final String errorTag;

        ShowInternetErrorCommand(Action0 action0, String errorTag) {
            super("showInternetError", AddToEndStrategy.class);
            this.action0 = action0;
            this.errorTag = errorTag;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showInternetError(action0, errorTag);
        }
    }


    @Override
    public void showInternetError(Action0 action, String errorTag) {
        ShowInternetErrorCommand command = new ShowInternetErrorCommand(action, errorTag);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showInternetError(action, errorTag);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Stored and replayed like the internet error; action and errorTag are kept exactly as passed,
     * including null.
     */
    public  class ShowUnknownErrorCommand extends ViewCommand<IPublicationDetailsListView> {


        public final Action0 action0;
        public final String errorTag;

        ShowUnknownErrorCommand(Action0 action0, String errorTag) {
            super("showUnknownError", AddToEndStrategy.class);
            this.action0 = action0;
            this.errorTag = errorTag;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showUnknownError(action0, errorTag);
        }
    }


    @Override
    public void showUnknownError(Action0 action, String errorTag) {
        ShowUnknownErrorCommand command = new ShowUnknownErrorCommand(action, errorTag);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showUnknownError(action, errorTag);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Variant without an errorTag, so hideErrorByTag has no tag it can match against; only
     * hideAllErrors or a clearing command follows it.
     */
    public  class ShowTextError2Command extends ViewCommand<IPublicationDetailsListView> {


        public final String message;
        public final Action0 action0;

        ShowTextError2Command(String message, Action0 action0) {
            super("showTextError", AddToEndStrategy.class);
            this.message = message;
            this.action0 = action0;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showTextError(message, action0);
        }
    }


    @Override
    public void showTextError(String message, Action0 action) {
        ShowTextError2Command command = new ShowTextError2Command(message, action);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showTextError(message, action);
        }

        mViewCommands.afterApply(command);
    }


    public  class ShowTextError3Command extends ViewCommand<IPublicationDetailsListView> {


        public final int messageId;
        public final Action0 action0;

        ShowTextError3Command(int messageId, Action0 action0) {
            super("showTextError", AddToEndStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showTextError(messageId, action0);
        }
    }


    @Override
    public void showTextError(int messageId, Action0 action) {
        ShowTextError3Command command = new ShowTextError3Command(messageId, action);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showTextError(messageId, action);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Tagless internet error, appended and replayed in call order with the other error commands.
     */
    public  class ShowInternetError1Command extends ViewCommand<IPublicationDetailsListView> {


        public final Action0 action0;

        ShowInternetError1Command(Action0 action0) {
            super("showInternetError", AddToEndStrategy.class);
            this.action0 = action0;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showInternetError(action0);
        }
    }


    @Override
    public void showInternetError(Action0 action) {
        ShowInternetError1Command command = new ShowInternetError1Command(action);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showInternetError(action);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Tagless unknown error; each call adds one more entry to the queue.
     */
    public  class ShowUnknownError1Command extends ViewCommand<IPublicationDetailsListView> {


        public final Action0 action0;

        ShowUnknownError1Command(Action0 action0) {
            super("showUnknownError", AddToEndStrategy.class);
            this.action0 = action0;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.showUnknownError(action0);
        }
    }


    @Override
    public void showUnknownError(Action0 action) {
        ShowUnknownError1Command command = new ShowUnknownError1Command(action);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.showUnknownError(action);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Appended rather than clearing the queue, so earlier error commands stay stored and are
     * replayed before it. A view attaching after showInternetError and then hideAllErrors shows
     * the error and immediately hides it.
     */
    public  class HideAllErrorsCommand extends ViewCommand<IPublicationDetailsListView> {


        HideAllErrorsCommand() {
            super("hideAllErrors", AddToEndStrategy.class);
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hideAllErrors();
        }
    }


    @Override
    public void hideAllErrors() {
        HideAllErrorsCommand command = new HideAllErrorsCommand();
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hideAllErrors();
        }

        mViewCommands.afterApply(command);
    }


    public  class HideErrorByTagCommand extends ViewCommand<IPublicationDetailsListView> {


        public final String tag;

        HideErrorByTagCommand(String tag) {
            super("hideErrorByTag", AddToEndStrategy.class);
            this.tag = tag;
        }


        @Override
        public void apply(IPublicationDetailsListView mvpView) {
            mvpView.hideErrorByTag(tag);
        }
    }


    /**
     * The tag is stored and forwarded unchanged; null is not rejected here.
     */
    @Override
    public void hideErrorByTag(String tag) {
        HideErrorByTagCommand command = new HideErrorByTagCommand(tag);
        mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) {
            return;
        }

        for(IPublicationDetailsListView view : mViews) {
            view.hideErrorByTag(tag);
        }

        // A no-op for the append strategy, so the command remains queued for future replays.
        mViewCommands.afterApply(command);
    }
}
