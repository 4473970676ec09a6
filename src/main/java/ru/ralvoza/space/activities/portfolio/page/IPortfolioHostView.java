/*
 * View contract for the portfolio host; it adds nothing to the open-account flow host view.
 */
package ru.ralvoza.space.activities.portfolio.page;

import ru.ralvoza.space.activities.portfolio.page.account.IOpenAccountFlowHostView;

public interface IPortfolioHostView extends IOpenAccountFlowHostView {
}
