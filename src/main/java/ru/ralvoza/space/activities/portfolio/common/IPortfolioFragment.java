/*
 * Empty marker interface; implementing it adds no methods to a class.
 */
package ru.ralvoza.space.activities.portfolio.common;

public interface IPortfolioFragment {
}
