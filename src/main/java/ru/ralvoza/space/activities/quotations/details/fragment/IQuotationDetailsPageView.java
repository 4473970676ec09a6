/*
 * Contract for the quotation details page: callers pass bond or equity detail data for it to
 * render and switch the info area's visibility, and implementers are also IViewWithChart.
 */
package ru.ralvoza.space.activities.quotations.details.fragment;

import ru.ralvoza.space.activities.quotations.details.viewdata.EquityDetailsInfo;
import ru.ralvoza.space.activities.quotations.details.viewdata.QuotationDetailsInfo;

public interface IQuotationDetailsPageView  extends IViewWithChart{
    void showDetails(QuotationDetailsInfo quotationDetailsInfo);

    void showEquityDetails(EquityDetailsInfo equityDetailsInfo);

    void hideInfoHolder();

    void showInfoHolder();
}
