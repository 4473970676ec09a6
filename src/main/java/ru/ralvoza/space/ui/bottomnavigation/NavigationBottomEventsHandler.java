/*
 * Turns bottom-bar taps into navigation between the main screens, bound to the one activity that
 * hosts the bar. A single tap on another screen's tab records a tab-bar event through the
 * activity's event producer and opens that screen through its openFromBottomMenu. A tap on the
 * feed, ideas or questions tab while already on that screen scrolls it to the top; the quotations,
 * settings and portfolio tabs do nothing there. Every double-press callback asks the current
 * activity to reload.
 */
package ru.ralvoza.space.ui.bottomnavigation;

import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.moreOptions.MoreOptionsActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.ideas.IdeaPublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.questions.QuestionPublicationsActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.quotations.catalog.QuotationsCatalogActivity;

public class NavigationBottomEventsHandler implements INavigationBottomPanelListener {

    /**
     * The activity is checked with instanceof on every tap, so a subclass of a target screen also
     * counts as already being there.
     */
    private BaseActivityWithBottomNavigationBar currentActivity;

    public NavigationBottomEventsHandler(BaseActivityWithBottomNavigationBar currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    public void onPublicationListButtonPressed() {
        // Already on the feed, so no event is recorded and no screen is opened; the list just
        // returns to its top.
        if (currentActivity instanceof PublicationListActivity){
            currentActivity.onScrollToTop();
        }else {
            currentActivity.getMixpanelEventProducer().track("TapFeedTabBar");
            PublicationListActivity.openFromBottomMenu(currentActivity);
        }
    }

    @Override
    public void onQuotationsButtonPressed() {
        // Quotations has no scroll-to-top step, so a repeat tap on its own screen is ignored.
        if (currentActivity instanceof QuotationsCatalogActivity){
            return;
        }
        currentActivity.getMixpanelEventProducer().track("TapQuotationsTabBar");
        QuotationsCatalogActivity.openFromBottomMenu(currentActivity);
    }

    @Override
    public void onMoreSettingsButtonPressed() {
        if (currentActivity instanceof MoreOptionsActivity){
            return;
        }
        currentActivity.getMixpanelEventProducer().track("TapSettingsTabBar");
        MoreOptionsActivity.openFromBottomMenu(currentActivity);
    }

    @Override
    public void onIdeasButtonPressed() {
        if (currentActivity instanceof  IdeaPublicationsListActivity){
            currentActivity.onScrollToTop();
        }else {
            currentActivity.getMixpanelEventProducer().track("TapIdeasTabBar");
            IdeaPublicationsListActivity.openFromBottomMenu(currentActivity);
        }
    }

    @Override
    public void onPortfolioButtonPressed() {
        if (currentActivity instanceof PortfolioHostActivity){
            return;
        }
        currentActivity.getMixpanelEventProducer().track("TapPortfolioTabBar");
        PortfolioHostActivity.openFromBottomMenu(currentActivity);
    }

    @Override
    public void onQuestionPublicationsButtonPressed() {
        if (currentActivity instanceof QuestionPublicationsActivity){
            currentActivity.onScrollToTop();
        }else {
            currentActivity.getMixpanelEventProducer().track("TapQuestionsTabBar");
            QuestionPublicationsActivity.openFromBottomMenu(currentActivity);
        }
    }

    /**
     * Double presses do not check which activity is current; whatever screen hosts the bar
     * reloads.
     */
    @Override
    public void onQuestionPublicationsDoublePressed() {
        currentActivity.onReload();
    }

    @Override
    public void onPublicationListButtonDoublePressed() {
        currentActivity.onReload();
    }

    @Override
    public void onIdeasButtonDoublePressed() {
        currentActivity.onReload();
    }

    @Override
    public void onQuotationsButtonDoublePressed() {
        currentActivity.onReload();
    }

    @Override
    public void onPortfolioButtonDoublePressed() {
        currentActivity.onReload();
    }

    /**
     * Empty body: an editor-button press has no effect through this handler.
     */
    @Override
    public void onPublicationEditorButtonPressed() {

    }

}
