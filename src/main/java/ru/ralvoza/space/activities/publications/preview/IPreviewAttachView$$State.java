/*
 * Moxy view state for the attachment preview screen. Each IPreviewAttachView call is wrapped in a
 * command object, recorded in mViewCommands under that command's strategy, and forwarded to every
 * attached view. When no view is attached, the call is only recorded. MvpViewState replays the
 * recorded commands to a view when it attaches, so the screen rebuilds after recreation. The
 * strategy passed to each command's constructor mirrors the @StateStrategyType on the matching
 * interface method, so the two must be kept in step.
 */
package ru.ralvoza.space.activities.publications.preview;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;

import rx.functions.Action0;

/**
 * Queue trace: showLoader, then hideLoader, then showLoadingHint leaves [showLoader, hideLoader,
 * showLoadingHint], because the single-state showLoader clears the queue and the other two are
 * appended. A later showImage clears it again to just [showImage].
 */
public class IPreviewAttachView$$State extends MvpViewState<IPreviewAttachView> implements IPreviewAttachView {
    @Override
    public void showLoader() {
        ShowLoaderCommand command = new ShowLoaderCommand();
        // beforeApply runs before any view is touched, so the queue is updated even when nothing
        // is attached. The command's strategy decides which earlier commands are dropped.
        mViewCommands.beforeApply(command);

        // mViews may be null or empty while the screen is detached; the call then only waits in
        // the queue for replay.
        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showLoader();
            }
            // afterApply is reached only when at least one view has received the call.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideLoader() {
        HideLoaderCommand command = new HideLoaderCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.hideLoader();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showLoadingHint() {
        ShowLoadingHintCommand command = new ShowLoadingHintCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showLoadingHint();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showError(Action0 repeatAction) {
        // The repeat action is stored in the command, so a replay to a newly attached view gets
        // the same retry callback.
        ShowErrorCommand command = new ShowErrorCommand(repeatAction);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showError(repeatAction);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showImage() {
        ShowImageCommand command = new ShowImageCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showImage();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showPdf() {
        ShowPdfCommand command = new ShowPdfCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showPdf();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showUnSupport() {
        ShowUnSupportCommand command = new ShowUnSupportCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showUnSupport();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showDownloadError() {
        ShowDownloadErrorCommand command = new ShowDownloadErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.showDownloadError();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void startDownload(String url, String fileName) {
        // url and fileName are captured in the command so the call can be replayed with the same
        // arguments.
        StartDownloadCommand command = new StartDownloadCommand(url, fileName);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (IPreviewAttachView view : mViews) {
                view.startDownload(url, fileName);
            }
            // For this one-execution command, afterApply removes it from the queue, so a
            // reattached view does not start the same download again. If it is issued with no view
            // attached, it stays queued and runs once on attach.
            mViewCommands.afterApply(command);
        }
    }

    /**
     * One-execution command carrying the download arguments; the second argument is kept in mane
     * and passed back as the file name.
     */
    public class StartDownloadCommand extends ViewCommand<IPreviewAttachView> {
        public final String url;
        public final String mane;

        StartDownloadCommand(String url, String mane) {
            super("startDownload", OneExecutionStateStrategy.class);
            this.url = url;
            this.mane = mane;
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.startDownload(url, mane);
        }
    }

    public class ShowDownloadErrorCommand extends ViewCommand<IPreviewAttachView> {
        ShowDownloadErrorCommand() {
            super("showDownloadError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showDownloadError();
        }
    }

    /**
     * Each single-state command replaces the whole queue, so a reattached view sees only the
     * latest of unsupported, PDF, image, error or loader.
     */
    public class ShowUnSupportCommand extends ViewCommand<IPreviewAttachView> {
        ShowUnSupportCommand() {
            super("showUnSupport", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showUnSupport();
        }
    }

    public class ShowPdfCommand extends ViewCommand<IPreviewAttachView> {
        ShowPdfCommand() {
            super("showPdf", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showPdf();
        }
    }

    public class ShowImageCommand extends ViewCommand<IPreviewAttachView> {
        ShowImageCommand() {
            super("showImage", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showImage();
        }
    }

    public class ShowErrorCommand extends ViewCommand<IPreviewAttachView> {
        public final Action0 action;

        ShowErrorCommand(Action0 action) {
            super("showError", SingleStateStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showError(action);
        }
    }

    public class ShowLoadingHintCommand extends ViewCommand<IPreviewAttachView> {
        ShowLoadingHintCommand() {
            // Add-to-end-single keeps one instance of this command, moved to the end of the queue,
            // so repeated hint calls do not pile up.
            super("showLoadingHint", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showLoadingHint();
        }
    }

    public class HideLoaderCommand extends ViewCommand<IPreviewAttachView> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.hideLoader();
        }
    }

    public class ShowLoaderCommand extends ViewCommand<IPreviewAttachView> {
        ShowLoaderCommand() {
            // Single-state, so showing the loader wipes any recorded content or error and a replay
            // starts from the loader alone.
            super("showLoader", SingleStateStrategy.class);
        }

        @Override
        public void apply(IPreviewAttachView mvpView) {
            mvpView.showLoader();
        }
    }
}
