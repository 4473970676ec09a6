/*
 * Toolbar view implemented by fragments that receive the router activity's holder icons.
 */
package ru.ralvoza.space.activities.portfolio.page.base;

import ru.ralvoza.space.activities.base.IToolbarView;

public interface IToolbarFragment extends IToolbarView {
}
