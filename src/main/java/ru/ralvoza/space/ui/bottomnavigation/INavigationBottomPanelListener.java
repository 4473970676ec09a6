/*
 * Callbacks the bottom navigation panel fires when its tab buttons are tapped once or twice,
 * implemented by a handler that routes them to a screen or to a reload of the current one.
 */
package ru.ralvoza.space.ui.bottomnavigation;

public interface INavigationBottomPanelListener {

    void onPublicationListButtonPressed();

    void onQuotationsButtonPressed();

    void onMoreSettingsButtonPressed();

    void onIdeasButtonPressed();

    void onPortfolioButtonPressed();

    void onQuestionPublicationsButtonPressed();

    void onQuestionPublicationsDoublePressed();

    void onPublicationListButtonDoublePressed();

    void onIdeasButtonDoublePressed();

    void onQuotationsButtonDoublePressed();

    void onPortfolioButtonDoublePressed();

    void onPublicationEditorButtonPressed();
}
