/*
 * Moxy view state for the save-agent screen, placed between SaveAgentPresenter and any attached
 * SaveAgentActivity instances. Each view method wraps its arguments in a ViewCommand and hands it
 * to the command queue, then forwards the call to every attached view, then tells the queue the
 * command was applied. The queue keeps commands according to their strategy. A view that attaches
 * after a call, for example after a screen rotation, gets the saved state through each command's
 * apply method. Each command's tag and strategy mirror the annotation on the matching
 * ISaveAgentView method.
 */
package ru.ralvoza.space.activities.saveAgent;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;

public class ISaveAgentView$$State extends MvpViewState<ISaveAgentView> implements ISaveAgentView {
    @Override
    public void showError(ErrorViewModel error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        // The command is recorded before the view check, so it is kept even while no view is
        // attached.
        this.mViewCommands.beforeApply(showErrorCommand);

        // With no views the method returns early and afterApply is skipped. The recorded command
        // is replayed when a view attaches.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.showError(error);
        }

        // afterApply lets the strategy adjust the queue once the command has reached the views.
        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        this.mViewCommands.beforeApply(hideErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.hideError();
        }

        this.mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showProgress(boolean showProgress) {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(showProgress);
        this.mViewCommands.beforeApply(showProgressCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.showProgress(showProgress);
        }

        this.mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void setLoaderVisible(boolean visible) {
        SetLoaderVisibleCommand setLoaderVisibleCommand = new SetLoaderVisibleCommand(visible);
        this.mViewCommands.beforeApply(setLoaderVisibleCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.setLoaderVisible(visible);
        }

        this.mViewCommands.afterApply(setLoaderVisibleCommand);
    }

    @Override
    public void setSaveButtonEnabled(boolean enable) {
        SetSaveButtonEnabledCommand setSaveButtonEnabledCommand = new SetSaveButtonEnabledCommand(enable);
        this.mViewCommands.beforeApply(setSaveButtonEnabledCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.setSaveButtonEnabled(enable);
        }

        this.mViewCommands.afterApply(setSaveButtonEnabledCommand);
    }

    @Override
    public void setResult(String agentName) {
        // setResult uses SingleStateStrategy, so recording it drops every earlier command,
        // including errors and the button state. A view attaching later sees only the result.
        SetResultCommand setResultCommand = new SetResultCommand(agentName);
        this.mViewCommands.beforeApply(setResultCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.setResult(agentName);
        }

        this.mViewCommands.afterApply(setResultCommand);
    }

    @Override
    public void updateAgentEditText(String agentName) {
        UpdateAgentEditTextCommand updateAgentEditTextCommand = new UpdateAgentEditTextCommand(agentName);
        this.mViewCommands.beforeApply(updateAgentEditTextCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (ISaveAgentView v : this.mViews) {
            v.updateAgentEditText(agentName);
        }

        this.mViewCommands.afterApply(updateAgentEditTextCommand);
    }

    public class UpdateAgentEditTextCommand extends ViewCommand<ISaveAgentView> {
        public final String agentName;

        UpdateAgentEditTextCommand(String agentName) {
            // With SingleStateStrategy, queuing this command discards all earlier saved commands,
            // for example a pending error or a disabled save button state.
            super("updateAgentEditText", SingleStateStrategy.class);
            this.agentName = agentName;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.updateAgentEditText(this.agentName);
        }
    }

    public class SetResultCommand extends ViewCommand<ISaveAgentView> {
        public final String agentName;

        SetResultCommand(String agentName) {
            super("setResult", SingleStateStrategy.class);
            this.agentName = agentName;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.setResult(this.agentName);
        }
    }

    public class SetSaveButtonEnabledCommand extends ViewCommand<ISaveAgentView> {
        public final boolean enable;

        SetSaveButtonEnabledCommand(boolean enable) {
            // AddToEndSingleStrategy replaces an earlier command of the same kind, so only the
            // latest value is replayed. Calling with false and then true leaves one command
            // holding true.
            super("setSaveButtonEnabled", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.setSaveButtonEnabled(this.enable);
        }
    }

    public class SetLoaderVisibleCommand extends ViewCommand<ISaveAgentView> {
        public final boolean visible;

        SetLoaderVisibleCommand(boolean visible) {
            // Recording loader visibility also clears the whole queue, leaving this command alone
            // in it.
            super("setLoaderVisible", SingleStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.setLoaderVisible(this.visible);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ISaveAgentView> {
        public final boolean showProgress;

        ShowProgressCommand(boolean showProgress) {
            // Only the most recent progress flag survives. After showProgress(true) and then
            // showProgress(false), a newly attached view only gets false.
            super("showProgress", AddToEndSingleStrategy.class);
            this.showProgress = showProgress;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.showProgress(this.showProgress);
        }
    }

    public class HideErrorCommand extends ViewCommand<ISaveAgentView> {
        HideErrorCommand() {
            // Carries no data; replaying it clears the error list on the newly attached view.
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.hideError();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ISaveAgentView> {
        public final ErrorViewModel error;

        ShowErrorCommand(ErrorViewModel error) {
            // A later showError replaces an earlier one in the queue, while hideError is kept as
            // its own entry. After showError followed by hideError, both are replayed in that
            // order.
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ISaveAgentView mvpView) {
            mvpView.showError(this.error);
        }
    }
}
