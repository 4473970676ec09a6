/*
 * Lists the calls the push settings screen makes on its presenter.
 */
package ru.ralvoza.space.activities.settings.push;

public interface IPushSettingsPresenter {
    void setView(IPushSettingsView view);

    void onDestroy();

    void saveSettings(PushSettingsViewState viewState);

    void loadSettings();
}
