/*
 * Declares no methods, so IQuotationDetailsPageView gains no obligations by extending it.
 */
package ru.ralvoza.space.activities.quotations.details.fragment;

public interface IViewWithChart {
}
