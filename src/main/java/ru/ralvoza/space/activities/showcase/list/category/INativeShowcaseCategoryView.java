/*
 * Contract for the category screen's view: it shows a title and hands the list presenter to its
 * list fragment, on top of the shared host-view callbacks.
 */
package ru.ralvoza.space.activities.showcase.list.category;

import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseHostView;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;

public interface INativeShowcaseCategoryView extends INativeShowcaseHostView{

    /**
     * The argument is a string resource id, such as R.string.showcase_bonds_title, not literal
     * text.
     */
    void setTitle(int title);

    void setCategoryListPresenter(INativeShowcaseListPresenter presenter);
}
