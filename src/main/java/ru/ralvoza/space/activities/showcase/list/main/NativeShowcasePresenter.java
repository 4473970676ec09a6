/*
 * Presenter for the two-tab main showcase. It creates one list presenter per tab over a shared
 * model and gives them to the view in its constructor. Loads go only to the list of the tab the
 * view reports as current. Lifecycle events go to both lists.
 */
package ru.ralvoza.space.activities.showcase.list.main;

import ru.ralvoza.space.activities.showcase.list.mvp.base.IShowcaseModel;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.NativeShowcaseListPresenter;

public class NativeShowcasePresenter implements INativeShowcasePresenter {

    private final IShowcaseModel model;
    private final INativeShowcaseView view;
    private INativeShowcaseListPresenter rublesPresenter, foreignPresenter;

    public NativeShowcasePresenter(INativeShowcaseView view, IShowcaseModel model) {
        this.view = view;
        this.model = model;
        // Both lists use no category and grouping enabled, and differ by the tags "RUBLE" and
        // "FOREIGN". The last flag is true only for the rubles list.
        rublesPresenter = new NativeShowcaseListPresenter(model, null, "RUBLE", true, true);
        foreignPresenter = new NativeShowcaseListPresenter(model, null, "FOREIGN", true, false);

        // A call back into the view during construction; the view's tab fragments must already
        // exist.
        view.setRublesPresenter(rublesPresenter);
        view.setForeignPresenter(foreignPresenter);
    }


    @Override
    public void init() {
        requestMainPage();
    }

    private void requestMainPage() {
        // Loads only the list for the tab currently selected in the view, so the other tab stays
        // as it was until it is selected.
        getCurrentViewPresenter().loadProducts();
    }

    @Override
    public void reload() {
        requestMainPage();
    }

    @Override
    public void onDestroy() {
        // Both lists receive lifecycle events whatever tab is shown.
        rublesPresenter.onDestroy();
        foreignPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        rublesPresenter.onResume();
        foreignPresenter.onResume();
    }

    @Override
    public INativeShowcaseListPresenter getCurrentViewPresenter() {
        // The two enum values cover every page, so null is returned only when the view reports no
        // page.
        if (view.getCurrentPage() == INativeShowcaseView.Pages.RUR_PAGE) {
            return rublesPresenter;
        } else if (view.getCurrentPage() == INativeShowcaseView.Pages.FOREIGN_PAGE) {
            return foreignPresenter;
        }
        return null;
    }
}
