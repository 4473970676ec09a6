/*
 * Interface that extends the portfolio fragment contract without adding any members.
 */
package ru.ralvoza.space.activities.portfolio.extended;

import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;

public interface IExtendedPortfolioFragment extends IPortfolioFragment {
}
