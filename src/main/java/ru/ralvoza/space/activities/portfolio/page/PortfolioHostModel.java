package ru.ralvoza.space.activities.portfolio.page;

import ru.ralvoza.space.activities.portfolio.page.account.OpenAccountFlowModel;

/**
 * Adds nothing to OpenAccountFlowModel; it only gives the host a concrete model type.
 */
public class PortfolioHostModel extends OpenAccountFlowModel implements IPortfolioHostModel {
}
