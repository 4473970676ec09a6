/*
 * Contract for the main two-tab showcase view: it receives one list presenter per tab and reports
 * which tab is selected.
 */
package ru.ralvoza.space.activities.showcase.list.main;

import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseHostView;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;

public interface INativeShowcaseView extends INativeShowcaseHostView {

    void setRublesPresenter(INativeShowcaseListPresenter listPresenter);

    void setForeignPresenter(INativeShowcaseListPresenter listPresenter);

    Pages getCurrentPage();

    /**
     * The order must match the tab order. NativeShowcaseActivity maps a tab position to
     * values()[position], so 0 is RUR_PAGE and 1 is FOREIGN_PAGE.
     */
    enum Pages {
        RUR_PAGE, FOREIGN_PAGE
    }
}
