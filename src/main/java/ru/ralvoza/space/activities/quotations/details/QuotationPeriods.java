/*
 * Turns period descriptors into ordered PortfolioPeriod objects, taken either from a server list
 * or from a fixed built-in set. Both paths copy code, title and day count through
 * transformResponsePeriod. Both take the order from the index that
 * CollectionUtils.transformWithIndex supplies.
 */
package ru.ralvoza.space.activities.quotations.details;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.network.responses.QuotationsPeriodResponse;
import ru.ralvoza.space.utilities.CollectionUtils;

public class QuotationPeriods {

    /**
     * A null or empty input gives Collections.emptyList(), which is immutable, so callers must not
     * add to the result.
     */
    public static List<PortfolioPeriod> transformPeriods(List<QuotationsPeriodResponse> rawPeriods) {
        return rawPeriods == null || rawPeriods.isEmpty() ? Collections.emptyList() : CollectionUtils.transformWithIndex(rawPeriods, (data, index) -> transformResponsePeriod(data, index.intValue()));
    }

    /**
     * Fallback set of four periods. Each one's order is the index supplied by transformWithIndex,
     * not any of the numbers passed to the QuotationsPeriodResponse constructor.
     */
    public static List<PortfolioPeriod> getDefaultPeriods() {
        List<QuotationsPeriodResponse> periods = new ArrayList<>(Arrays.asList(
                new QuotationsPeriodResponse("1W", 0, 7),
                new QuotationsPeriodResponse("1M", 1, 30),
                new QuotationsPeriodResponse("1Y", 2, 365),
                new QuotationsPeriodResponse("2Y", 3, 730)));
        return CollectionUtils.transformWithIndex(periods, (data, index) -> transformResponsePeriod(data, index.intValue()));
    }

    private static PortfolioPeriod transformPeriod(String code, int index) {
        PortfolioPeriod portfolioPeriod = new PortfolioPeriod();
        portfolioPeriod.setOrder(index);
        portfolioPeriod.setPeriodName(null);
        portfolioPeriod.setPeriodCode(code);
        return portfolioPeriod;
    }

    /**
     * The name comes from the title and the code from the code field. rawData must be non-null,
     * since it is read without a check.
     */
    private static PortfolioPeriod transformResponsePeriod(QuotationsPeriodResponse rawData, int index) {
        PortfolioPeriod portfolioPeriod = new PortfolioPeriod();
        portfolioPeriod.setOrder(index);
        portfolioPeriod.setDayCount(rawData.getDayCount());
        portfolioPeriod.setPeriodName(rawData.getTitle());
        portfolioPeriod.setPeriodCode(rawData.getCode());
        return portfolioPeriod;
    }
}
