/*
 * Model contract for the portfolio host; it adds nothing to the open-account flow model.
 */
package ru.ralvoza.space.activities.portfolio.page;

import ru.ralvoza.space.activities.portfolio.page.account.IOpenAccountFlowModel;

public interface IPortfolioHostModel extends IOpenAccountFlowModel {
}
