/*
 * Records every call the presenter makes on IAllStoriesListView so that Moxy can replay it. Each
 * view method wraps its arguments in a nested ViewCommand and hands it to
 * mViewCommands.beforeApply, so the command's strategy can queue it. The method then forwards the
 * call to each attached view and calls afterApply. A command with AddToEndSingleStrategy replaces
 * the queued command of the same class, so only the latest of each is replayed; a
 * OneExecutionStateStrategy command leaves the queue once applied. A view that attaches later gets
 * the queued commands applied in order.
 */
package ru.ralvoza.space.activities.stories;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;

import rx.functions.Action0;

/**
 * mViews and mViewCommands come from MvpViewState; mViews holds the views that are currently
 * attached.
 */
public class IAllStoriesListView$$State extends MvpViewState<IAllStoriesListView> implements IAllStoriesListView {

    @Override
    public void showEmptyView(boolean show) {
        ShowEmptyViewCommand command = new ShowEmptyViewCommand(show);
        // Queueing happens before the view check, so the command is recorded even when no view is
        // attached.
        mViewCommands.beforeApply(command);

        // Returning here skips afterApply. A one-execution command then stays queued and runs once
        // a view attaches, instead of being lost.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showEmptyView(show);
        }

        // For a one-execution strategy this removes the command, since the attached views have now
        // seen it; for add-to-end-single the command stays queued.
        mViewCommands.afterApply(command);
    }

    /**
     * The list is kept by reference, so a replay shows the list as it is at replay time, including
     * any pages appended since.
     */
    @Override
    public void drawStoriesList(List<BaseStoryViewItem> storiesList) {
        DrawStoriesListCommand command = new DrawStoriesListCommand(storiesList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.drawStoriesList(storiesList);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Replaces any earlier placeholder command. A drawStoriesList sent after it is queued behind
     * it, so it replays after it.
     */
    @Override
    public void showPlaceholderItems() {
        ShowPlaceholderItemsCommand command = new ShowPlaceholderItemsCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showPlaceholderItems();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * One-execution: applied once, or held until a view attaches, then removed.
     */
    @Override
    public void setLoaded() {
        SetLoadedCommand command = new SetLoadedCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.setLoaded();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Only the latest value is kept: showLoader(true) followed by showLoader(false) leaves a
     * single false command to replay.
     */
    @Override
    public void showLoader(boolean show) {
        ShowLoaderCommand command = new ShowLoaderCommand(show);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showLoader(show);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void addLoadMoreStories(List<BaseStoryViewItem> stories) {
        AddLoadMoreStoriesCommand command = new AddLoadMoreStoriesCommand(stories);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.addLoadMoreStories(stories);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * A stopRefresh sent while no view is attached runs on the next attach and is then dropped.
     */
    @Override
    public void stopRefresh() {
        StopRefreshCommand command = new StopRefreshCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.stopRefresh();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Only the latest position is replayed; any earlier scroll command is removed.
     */
    @Override
    public void scrollToPosition(int currentAdapterPosition) {
        ScrollToPositionCommand command = new ScrollToPositionCommand(currentAdapterPosition);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.scrollToPosition(currentAdapterPosition);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * One-execution, so a call made while no view is attached reaches the next attached view once.
     */
    @Override
    public void setResultOk() {
        SetResultOkCommand command = new SetResultOkCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.setResultOk();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the flag so that a replay passes the same value; the first constructor argument is the
     * command tag.
     */
    public class ShowEmptyViewCommand extends ViewCommand<IAllStoriesListView> {
        public final boolean show;

        ShowEmptyViewCommand(boolean show) {
            super("showEmptyView", AddToEndSingleStrategy.class);
            this.show = show;
        }

        /**
         * apply is what the replay runs on a newly attached view; it repeats the call with the
         * stored value.
         */
        @Override
        public void apply(IAllStoriesListView view) {
            view.showEmptyView(show);
        }
    }

    /**
     * Carries no arguments, so replaying it just repeats the call.
     */
    public class ShowPlaceholderItemsCommand extends ViewCommand<IAllStoriesListView> {
        ShowPlaceholderItemsCommand() {
            super("showPlaceholderItems", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showPlaceholderItems();
        }
    }

    /**
     * Delivered once and then dropped: a replayed drawStoriesList already holds every page added,
     * since it keeps the presenter's list itself.
     */
    public class AddLoadMoreStoriesCommand extends ViewCommand<IAllStoriesListView> {
        public final List<BaseStoryViewItem> stories;

        AddLoadMoreStoriesCommand(List<BaseStoryViewItem> stories) {
            super("addLoadMoreStories", OneExecutionStateStrategy.class);
            this.stories = stories;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.addLoadMoreStories(stories);
        }
    }

    /**
     * Holds the same list object the presenter passed, not a copy.
     */
    public class DrawStoriesListCommand extends ViewCommand<IAllStoriesListView> {
        public final List<BaseStoryViewItem> storiesList;

        DrawStoriesListCommand(List<BaseStoryViewItem> storiesList) {
            super("drawStoriesList", AddToEndSingleStrategy.class);
            this.storiesList = storiesList;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.drawStoriesList(storiesList);
        }
    }

    public class StopRefreshCommand extends ViewCommand<IAllStoriesListView> {
        StopRefreshCommand() {
            super("stopRefresh", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.stopRefresh();
        }
    }

    public class SetResultOkCommand extends ViewCommand<IAllStoriesListView> {
        SetResultOkCommand() {
            super("setResultOk", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.setResultOk();
        }
    }

    /**
     * Holds the index the presenter computed, which the presenter never lets go below 0.
     */
    public class ScrollToPositionCommand extends ViewCommand<IAllStoriesListView> {
        public final int currentAdapterPosition;

        ScrollToPositionCommand(int currentAdapterPosition) {
            super("scrollToPosition", AddToEndSingleStrategy.class);
            this.currentAdapterPosition = currentAdapterPosition;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.scrollToPosition(currentAdapterPosition);
        }
    }

    public class SetLoadedCommand extends ViewCommand<IAllStoriesListView> {
        SetLoadedCommand() {
            super("setLoaded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.setLoaded();
        }
    }

    /**
     * Replaying the latest instance restores whether the loader was shown.
     */
    public class ShowLoaderCommand extends ViewCommand<IAllStoriesListView> {
        public final boolean show;

        ShowLoaderCommand(boolean show) {
            super("showLoader", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showLoader(show);
        }
    }

    /**
     * The onCancel action is stored in the command, so a replayed dialog gives the new view the
     * same cancel action.
     */
    @Override
    public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
        ShowLoadingDialogCommand command = new ShowLoadingDialogCommand(cancellable, onCancel);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showLoadingDialog(cancellable, onCancel);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Show and hide are different command classes, so each keeps its latest call and they replay
     * in the order of those calls: show, hide, show replays as hide then show.
     */
    @Override
    public void hideLoadingDialog() {
        HideLoadingDialogCommand command = new HideLoadingDialogCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.hideLoadingDialog();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each overload gets its own command class, ShowTextErrorCommand and ShowTextError1Command, so
     * a text message and a resource-id message are queued separately.
     */
    @Override
    public void showTextError(String message, Action0 action0) {
        ShowTextErrorCommand command = new ShowTextErrorCommand(message, action0);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showTextError(message, action0);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showTextError(int messageId, Action0 action0) {
        ShowTextError1Command command = new ShowTextError1Command(messageId, action0);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showTextError(messageId, action0);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The retry action is kept in the command. The presenter passes its own methods, so a replayed
     * error's retry calls back into the presenter.
     */
    @Override
    public void showInternetError(Action0 action0) {
        ShowInternetErrorCommand command = new ShowInternetErrorCommand(action0);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showInternetError(action0);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Only the latest unknown error and its retry action are replayed; an internet error is a
     * separate class and may also replay.
     */
    @Override
    public void showUnknownError(Action0 action0) {
        ShowUnknownErrorCommand command = new ShowUnknownErrorCommand(action0);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.showUnknownError(action0);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Any earlier queued hide is removed and this one goes to the end, so it replays after any
     * error shown before it.
     */
    @Override
    public void hideAllErrors() {
        HideAllErrorsCommand command = new HideAllErrorsCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IAllStoriesListView view : mViews) {
            view.hideAllErrors();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores the cancel action itself, not a copy, for replay.
     */
    public class ShowLoadingDialogCommand extends ViewCommand<IAllStoriesListView> {
        public final boolean cancellable;
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndSingleStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showLoadingDialog(cancellable, onCancel);
        }
    }

    /**
     * Kept in the queue, so a re-attached view hides a dialog replayed before it.
     */
    public class HideLoadingDialogCommand extends ViewCommand<IAllStoriesListView> {
        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.hideLoadingDialog();
        }
    }

    public class ShowTextErrorCommand extends ViewCommand<IAllStoriesListView> {
        public final String message;
        public final Action0 action0;

        ShowTextErrorCommand(String message, Action0 action0) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.message = message;
            this.action0 = action0;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showTextError(message, action0);
        }
    }

    /**
     * Both overload commands pass the tag showTextError; they stay separate queued entries because
     * their classes differ.
     */
    public class ShowTextError1Command extends ViewCommand<IAllStoriesListView> {
        public final int messageId;
        public final Action0 action0;

        ShowTextError1Command(int messageId, Action0 action0) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showTextError(messageId, action0);
        }
    }

    public class ShowInternetErrorCommand extends ViewCommand<IAllStoriesListView> {
        public final Action0 action0;

        ShowInternetErrorCommand(Action0 action0) {
            super("showInternetError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showInternetError(action0);
        }
    }

    public class ShowUnknownErrorCommand extends ViewCommand<IAllStoriesListView> {
        public final Action0 action0;

        ShowUnknownErrorCommand(Action0 action0) {
            super("showUnknownError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.showUnknownError(action0);
        }
    }

    /**
     * Kept in the queue, so a re-attached view hides the errors replayed before it.
     */
    public class HideAllErrorsCommand extends ViewCommand<IAllStoriesListView> {
        HideAllErrorsCommand() {
            super("hideAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IAllStoriesListView view) {
            view.hideAllErrors();
        }
    }
}
