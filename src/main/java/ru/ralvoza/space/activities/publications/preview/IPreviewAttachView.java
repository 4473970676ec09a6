/*
 * Contract between the preview presenter and its screen, covering loading, error, content type
 * (image, PDF, unsupported) and download. Each annotation picks how the view state keeps a call
 * for replay.
 */
package ru.ralvoza.space.activities.publications.preview;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import rx.functions.Action0;

public interface IPreviewAttachView extends MvpView {

    /**
     * Single-state methods wipe earlier recorded calls, so each one marks a fresh screen state.
     */
    @StateStrategyType(SingleStateStrategy.class)
    void showLoader();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideLoader();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showLoadingHint();

    @StateStrategyType(SingleStateStrategy.class)
    void showError(Action0 repeatAction);

    @StateStrategyType(SingleStateStrategy.class)
    void showImage();

    @StateStrategyType(SingleStateStrategy.class)
    void showPdf();

    @StateStrategyType(SingleStateStrategy.class)
    void showUnSupport();

    /**
     * One-execution calls are delivered once and not replayed, so a toast or a download is not
     * repeated after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDownloadError();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startDownload(String url, String fileName);

}
