/*
 * Presenter for one category screen. It creates a single list presenter for the given category,
 * tag and grouping flag, and hands it to the view during construction. init sets the screen title
 * from the category and starts loading. Lifecycle calls are passed straight to the list presenter.
 */
package ru.ralvoza.space.activities.showcase.list.category;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.showcase.list.mvp.base.IShowcaseModel;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.NativeShowcaseListPresenter;

public class NativeShowcaseCategoryPresenter implements INativeShowcaseCategoryPresenter {

    private INativeShowcaseCategoryView view;
    private IShowcaseModel model;
    private INativeShowcaseListPresenter listPresenter;
    private String category;
    private String tag;


    public NativeShowcaseCategoryPresenter(INativeShowcaseCategoryView view, IShowcaseModel model, String category, String tag, boolean isGrouped) {
        this.view = view;
        this.model = model;
        this.category = category;
        this.tag = tag;
        // The category screen always passes false as the last flag; the main showcase passes true
        // only for its rubles list.
        listPresenter = new NativeShowcaseListPresenter(model, category, tag, isGrouped, false);
        // This calls back into the view from inside the constructor, so the view must already have
        // its list fragment ready.
        this.view.setCategoryListPresenter(listPresenter);
    }

    @Override
    public void init() {
        // The title is set before loading starts, so the header is correct while products load.
        view.setTitle(prepareTitle(category));
        listPresenter.loadProducts();
    }

    /**
     * Maps a category code to a title resource. For example, "BOND" gives showcase_bonds_title;
     * null or any code other than the four listed gives the generic showcase_title.
     */
    private int prepareTitle(String category) {
        if (category == null) {
            return R.string.showcase_title;
        }
        switch (category) {
            case "BOND":
                return R.string.showcase_bonds_title;
            case "FUND":
                return R.string.showcase_funds_title;
            case "NOTE":
                return R.string.showcase_notes_title;
            case "EQUITY":
                return R.string.showcase_equities_title;
            default:
                return R.string.showcase_title;
        }
    }

    @Override
    public void onDestroy() {
        listPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        listPresenter.onResume();
    }

    @Override
    public INativeShowcaseListPresenter getCurrentViewPresenter() {
        return listPresenter;
    }

}
