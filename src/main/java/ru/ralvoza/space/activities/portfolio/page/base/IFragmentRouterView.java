/*
 * Base UI view extended with setting the title and finishing the screen.
 */
package ru.ralvoza.space.activities.portfolio.page.base;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IFragmentRouterView extends IBaseUIView {
    void setTitle(CharSequence title);

    void finish();
}
