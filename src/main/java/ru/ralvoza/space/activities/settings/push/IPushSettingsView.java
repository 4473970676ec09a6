/*
 * Lists what the presenter can ask the push settings screen to show. Error and dialog calls come
 * from IBaseUIView.
 */
package ru.ralvoza.space.activities.settings.push;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

import rx.functions.Action0;

public interface IPushSettingsView extends IBaseUIView {
    void showSaveButton(boolean flag);

    void drawSettings(PushSettingsViewState viewState);

    void exitPushSettings();

    /**
     * The action re-runs the failed save when the user asks to retry.
     */
    void showSaveError(Action0 retryAction);

    void showDescription(boolean flag);

    void drawLoader();
}
