/*
 * Moxy view state for the native poll screen. Each view method wraps its arguments in a command,
 * passes the command to the command queue, and then forwards the call to every attached view. The
 * strategy tied to each command decides what the queue keeps, so a view that attaches later, for
 * example after a configuration change, is restored by replaying the stored commands. The order of
 * steps in each method matters: beforeApply runs first so the command is recorded even while no
 * view is attached, and afterApply runs only after the views have received the call. Each inner
 * command class keeps the arguments and calls the same view method again on replay.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.ralvoza.space.activities.nativepoll.viewitems.BasePollViewItem;

import rx.functions.Action0;

public class INativePollView$$State extends MvpViewState<INativePollView> implements INativePollView {

    @Override
    public void setContent(List<BasePollViewItem> pollViewItems) {
        // The command is recorded before any view is touched, so content set while no view is
        // attached still appears on the next attach.
        SetContentCommand setContentCommand = new SetContentCommand(pollViewItems);
        mViewCommands.beforeApply(setContentCommand);

        // With no attached view there is nothing to call, so the method returns here. The command
        // stays in the queue as its strategy left it, and afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.setContent(pollViewItems);
        }

        this.mViewCommands.afterApply(setContentCommand);
    }

    @Override
    public void setLoading() {
        // The single-state strategy clears the whole queue before storing this command. Content,
        // title or error commands recorded earlier are therefore not replayed to a view that
        // attaches afterwards.
        SetLoadingCommand setLoadingCommand = new SetLoadingCommand();
        mViewCommands.beforeApply(setLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.setLoading();
        }

        this.mViewCommands.afterApply(setLoadingCommand);
    }

    @Override
    public void hideLoading() {
        // This is also single-state, so it discards everything queued up to and including
        // setLoading. Only commands issued after it are replayed.
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.hideLoading();
        }

        this.mViewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void setCanGoNext(boolean canGo) {
        // Only the last canGo value is replayed, because each later call replaces the stored
        // command.
        SetCanGoNextCommand setCanGoNextCommand = new SetCanGoNextCommand(canGo);
        mViewCommands.beforeApply(setCanGoNextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.setCanGoNext(canGo);
        }

        this.mViewCommands.afterApply(setCanGoNextCommand);
    }

    @Override
    public void setButtonDisabled() {
        // Skip strategy: nothing is stored, so the disabled state reaches only the views attached
        // right now and is lost if there are none.
        SetButtonDisabledCommand setButtonDisabledCommand = new SetButtonDisabledCommand();
        mViewCommands.beforeApply(setButtonDisabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.setButtonDisabled();
        }

        this.mViewCommands.afterApply(setButtonDisabledCommand);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // Only the latest title is kept for replay.
        SetTitleCommand setTitleCommand = new SetTitleCommand(charSequence);
        mViewCommands.beforeApply(setTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.setTitle(charSequence);
        }

        this.mViewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void showPollSendError() {
        // Not stored: an error raised while no view is attached is never shown.
        ShowPollSendErrorCommand showPollSendErrorCommand = new ShowPollSendErrorCommand();
        mViewCommands.beforeApply(showPollSendErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showPollSendError();
        }

        this.mViewCommands.afterApply(showPollSendErrorCommand);
    }

    @Override
    public void showPollSuccess() {
        // Not replayed on reattach, so a configuration change after saving does not show the toast
        // a second time.
        ShowPollSuccessCommand showPollSuccessCommand = new ShowPollSuccessCommand();
        mViewCommands.beforeApply(showPollSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showPollSuccess();
        }

        this.mViewCommands.afterApply(showPollSuccessCommand);
    }

    @Override
    public void finishPoll() {
        FinishPollCommand finishPollCommand = new FinishPollCommand();
        mViewCommands.beforeApply(finishPollCommand);

        // If no view is attached, the one-execution command stays queued and runs once on the next
        // attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.finishPoll();
        }

        // For the one-execution strategy this removes the delivered command, so finishing the poll
        // is never replayed.
        this.mViewCommands.afterApply(finishPollCommand);
    }

    @Override
    public void showLoadingDialog(boolean cancellable, Action0 onCancel) {
        // The cancel callback is stored together with the dialog state, so a reattached view gets
        // the same onCancel action.
        ShowLoadingDialogCommand showLoadingDialogCommand = new ShowLoadingDialogCommand(cancellable, onCancel);
        mViewCommands.beforeApply(showLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showLoadingDialog(cancellable, onCancel);
        }

        this.mViewCommands.afterApply(showLoadingDialogCommand);
    }

    @Override
    public void hideLoadingDialog() {
        HideLoadingDialogCommand hideLoadingDialogCommand = new HideLoadingDialogCommand();
        mViewCommands.beforeApply(hideLoadingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.hideLoadingDialog();
        }

        this.mViewCommands.afterApply(hideLoadingDialogCommand);
    }

    @Override
    public void showTextError(String message, Action0 action0) {
        // The text and resource-id variants have separate command classes but share the tag
        // showTextError.
        ShowTextErrorCommand showTextErrorCommand = new ShowTextErrorCommand(message, action0);
        mViewCommands.beforeApply(showTextErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showTextError(message, action0);
        }

        this.mViewCommands.afterApply(showTextErrorCommand);
    }

    @Override
    public void showTextError(int messageId, Action0 action0) {
        // ShowTextError1Command serves the int overload; the suffix only keeps its class name
        // apart from the String version's.
        ShowTextError1Command showTextError1Command = new ShowTextError1Command(messageId, action0);
        mViewCommands.beforeApply(showTextError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showTextError(messageId, action0);
        }

        this.mViewCommands.afterApply(showTextError1Command);
    }

    @Override
    public void showInternetError(Action0 action0) {
        // The action0 callback is stored with the command and handed again to a reattached view.
        ShowInternetErrorCommand showInternetErrorCommand = new ShowInternetErrorCommand(action0);
        mViewCommands.beforeApply(showInternetErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showInternetError(action0);
        }

        this.mViewCommands.afterApply(showInternetErrorCommand);
    }

    @Override
    public void showUnknownError(Action0 action0) {
        ShowUnknownErrorCommand showUnknownErrorCommand = new ShowUnknownErrorCommand(action0);
        mViewCommands.beforeApply(showUnknownErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.showUnknownError(action0);
        }

        this.mViewCommands.afterApply(showUnknownErrorCommand);
    }

    @Override
    public void hideAllErrors() {
        HideAllErrorsCommand hideAllErrorsCommand = new HideAllErrorsCommand();
        mViewCommands.beforeApply(hideAllErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(INativePollView view : mViews) {
            view.hideAllErrors();
        }

        this.mViewCommands.afterApply(hideAllErrorsCommand);
    }

    /**
     * Holds the same list reference the caller passed, not a copy, so a replay shows the list as
     * it is at replay time.
     */
    public class SetContentCommand extends ViewCommand<INativePollView> {
        public final  List<BasePollViewItem> pollViewItems;

        SetContentCommand(List<BasePollViewItem> pollViewItems) {
            // The first argument is the command's tag; the second is the strategy class that
            // decides how the command is queued.
            super("setContent", AddToEndSingleStrategy.class);
            this.pollViewItems = pollViewItems;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.setContent(this.pollViewItems);
        }
    }

    public class SetLoadingCommand extends ViewCommand<INativePollView> {
        SetLoadingCommand() {
            super("setLoading", SingleStateStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.setLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<INativePollView> {
        HideLoadingCommand() {
            super("hideLoading", SingleStateStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class SetCanGoNextCommand extends ViewCommand<INativePollView> {
        /**
         * Named enabled here, but it is the canGo value passed through unchanged.
         */
        public final boolean enabled;

        SetCanGoNextCommand(boolean enabled) {
            super("setCanGoNext", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.setCanGoNext(this.enabled);
        }
    }

    public class SetButtonDisabledCommand extends ViewCommand<INativePollView> {
        SetButtonDisabledCommand() {
            // Skip strategy, so this instance exists only for the call and never sits in the
            // queue.
            super("setButtonDisabled", SkipStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.setButtonDisabled();
        }
    }

    public class SetTitleCommand extends ViewCommand<INativePollView> {
        public final CharSequence title;

        SetTitleCommand(CharSequence title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.setTitle(this.title);
        }
    }

    public class ShowPollSendErrorCommand extends ViewCommand<INativePollView> {
        ShowPollSendErrorCommand() {
            super("showPollSendError", SkipStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showPollSendError();
        }
    }

    public class ShowPollSuccessCommand extends ViewCommand<INativePollView> {
        ShowPollSuccessCommand() {
            super("showPollSuccess", SkipStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showPollSuccess();
        }
    }

    public class FinishPollCommand extends ViewCommand<INativePollView> {
        FinishPollCommand() {
            // One-execution strategy: queued until applied once, then removed.
            super("finishPoll", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.finishPoll();
        }
    }

    public class ShowLoadingDialogCommand extends ViewCommand<INativePollView> {
        public final boolean cancellable;
        /**
         * Kept next to the flag so a replayed dialog keeps its cancel behaviour.
         */
        public final Action0 onCancel;

        ShowLoadingDialogCommand(boolean cancellable, Action0 onCancel) {
            super("showLoadingDialog", AddToEndSingleStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showLoadingDialog(this.cancellable, this.onCancel);
        }
    }

    /**
     * Kept like ShowLoadingDialogCommand, so a re-attached view replays both in call order and
     * the later one wins.
     */
    public class HideLoadingDialogCommand extends ViewCommand<INativePollView> {
        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }

    public class ShowTextErrorCommand extends ViewCommand<INativePollView> {
        public final String message;
        public final Action0 action0;

        ShowTextErrorCommand(String message, Action0 action0) {
            super("showTextError", AddToEndSingleStrategy.class);
            this.message = message;
            this.action0 = action0;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showTextError(this.message, this.action0);
        }
    }

    public class ShowTextError1Command extends ViewCommand<INativePollView> {
        public final int messageId;
        public final Action0 action0;

        ShowTextError1Command(int messageId, Action0 action0) {
            // Same tag as ShowTextErrorCommand, but a different class and different arguments.
            super("showTextError", AddToEndSingleStrategy.class);
            this.messageId = messageId;
            this.action0 = action0;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showTextError(this.messageId, this.action0);
        }
    }

    public class ShowInternetErrorCommand extends ViewCommand<INativePollView> {
        public final Action0 action0;

        ShowInternetErrorCommand(Action0 action0) {
            super("showInternetError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showInternetError(this.action0);
        }
    }

    public class ShowUnknownErrorCommand extends ViewCommand<INativePollView> {
        public final Action0 action0;

        ShowUnknownErrorCommand(Action0 action0) {
            super("showUnknownError", AddToEndSingleStrategy.class);
            this.action0 = action0;
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.showUnknownError(this.action0);
        }
    }

    /**
     * Kept in the queue, so a re-attached view hides the errors replayed before it.
     */
    public class HideAllErrorsCommand extends ViewCommand<INativePollView> {
        HideAllErrorsCommand() {
            super("hideAllErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(INativePollView mvpView) {
            mvpView.hideAllErrors();
        }
    }
}
