/*
 * Host-side checks of the pure conversions from portfolio data objects to view models: header
 * profit and sum figures, period and currency pickers, chart points, and the parcel round trip of
 * details rows. Each test builds plain data objects with setters, passes them to a static
 * transformer method and asserts on the view object it returns, so no screen or server is
 * involved. BigDecimal results are compared with equals, which also compares scale, so every
 * expected money or percent value is written with exactly two fractional digits.
 */
package ru.ralvoza.space.activities.portfolio;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioDetailsPlaceholderItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioEmptyItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDetailsHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCalculationByPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The calculation rules behind the extended portfolio header, periods, currencies and charts. */
@RunWith(HostTestRunner.class)
public class PortfolioRulesTest {

    @Test
    public void profitIsTruncatedPercentAndRoundedMoney() {
        PortfolioCalculationByPeriod period = new PortfolioCalculationByPeriod();
        period.setPortfolioMWR(new BigDecimal("0.123456"));
        period.setPortfolioMoneyPnl(new BigDecimal("-10.005"));
        ProfitView profit = PortfolioMainHeaderViewTransformer.transformToProfitView(period, "₽");
        // The MWR fraction becomes a percent cut to two places: 0.123456 × 100 = 12.3456, kept as
        // 12.34, where rounding half up would give 12.35.
        assertEquals(new BigDecimal("12.34"), profit.getProfitPercent());
        // Money PnL is rounded instead: -10.005 becomes -10.01, while cutting the digits would
        // leave -10.00.
        assertEquals(new BigDecimal("-10.01"), profit.getProfitAmount());
        // A period with only MWR and money PnL set yields no annual profit view.
        assertNull(PortfolioMainHeaderViewTransformer.transformToAnnualProfit(period));

        PortfolioSumCalculation sum = new PortfolioSumCalculation();
        sum.setSum(new BigDecimal("1000.999"));
        sum.setDiff(new BigDecimal("-1.239"));
        CurrencySumCalculationView view = PortfolioMainHeaderViewTransformer.transformSumCalculation(sum, "$");
        // Sum and diff are cut, not rounded: 1000.999 gives 1000.99 (rounding would give 1001.00)
        // and -1.239 gives -1.23 (rounding would give -1.24).
        assertEquals(new BigDecimal("1000.99"), view.getSum());
        assertEquals(new BigDecimal("-1.23"), view.getProfit());
    }

    @Test
    public void periodsAndCurrenciesFallBackToCodesAndCheckOnlyTheSelected() {
        PortfolioPeriod month = new PortfolioPeriod();
        month.setPeriodCode("M1");
        month.setPeriodName("Месяц");
        PortfolioPeriod life = new PortfolioPeriod();
        life.setPeriodCode("LifeTime");
        // The second argument is the position of the selected period; with 1, only the second item
        // is checked.
        List<PeriodItemView> periods = PortfolioMainHeaderViewTransformer.transformPeriods(Arrays.asList(month, life), 1);
        assertFalse(periods.get(0).isChecked());
        assertTrue(periods.get(1).isChecked());
        // The lifetime period has no name set, so its code is shown in its place, and its id
        // equals its list position.
        assertEquals("LifeTime", periods.get(1).getPeriodName());
        assertEquals(1, periods.get(1).getId());

        PortfolioCurrency usd = new PortfolioCurrency();
        usd.setCurrencyCode("USD");
        // A currency with only a code set shows that code as its symbol, and the passed number
        // becomes its id.
        CurrencyItemView currency = PortfolioMainHeaderViewTransformer.transformCurrencyItem(usd, 3);
        assertEquals("USD", currency.getCurrencySymbol());
        assertEquals(3, currency.getId());
    }

    @Test
    public void chartPointsSkipProductPointsWithoutTheCurrency() {
        PortfolioProductPoint withRub = new PortfolioProductPoint();
        withRub.setDate(new Date(2000));
        withRub.setValues(new HashMap<>(Collections.singletonMap("RUB", new BigDecimal("10.5"))));
        PortfolioProductPoint withoutRub = new PortfolioProductPoint();
        withoutRub.setDate(new Date(1000));
        withoutRub.setValues(new HashMap<>(Collections.singletonMap("USD", BigDecimal.ONE)));
        // Input order is withoutRub then withRub, and the point that has no RUB value is dropped.
        List<PortfolioChartPointView> points = PortfolioDetailsHeaderViewTransformer
                .transformToChartPoints(Arrays.asList(withoutRub, withRub), "RUB");
        assertEquals(1, points.size());
        // Index counts kept points, so withRub, second in the input, gets index 0; x is the date
        // in milliseconds (2000) and y is the RUB value as a float.
        assertEquals(0, points.get(0).getIndex());
        assertEquals(2000f, points.get(0).getX(), 0f);
        assertEquals(10.5f, points.get(0).getY(), 0f);

        // Simple points keep their order: the second becomes index 1 and carries its date
        // unchanged.
        List<PortfolioChartPointView> simple = PortfolioMainHeaderViewTransformer.transformSimpleToChartPoints(
                Arrays.asList(new PortfolioSimpleChartPoint(new Date(5), BigDecimal.TEN),
                        new PortfolioSimpleChartPoint(new Date(9), BigDecimal.ONE)), BigDecimal.ONE);
        assertEquals(1, simple.get(1).getIndex());
        assertEquals(new Date(9), simple.get(1).getDate());
    }

    @Test
    public void detailsRowsComeBackFromOneParcelInOrder() {
        Parcel parcel = Parcel.obtain();
        // Three different row classes go into one parcel as a single parcelable list, written with
        // no flags.
        parcel.writeParcelableList(Arrays.asList(new PortfolioBottomShadowViewItem(true),
                new PortfolioDetailsPlaceholderItem(), new PortfolioEmptyItem(24)), 0);
        // Rewinding to position 0 is required before reading, because the write left the position
        // at the end of the data.
        parcel.setDataPosition(0);
        // The ViewItem class loader lets the parcel recreate each concrete row class.
        List<ViewItem> rows = parcel.readParcelableList(new ArrayList<>(), ViewItem.class.getClassLoader());
        // Recycling after the read returns the parcel to the pool; the rows already read stay
        // usable.
        parcel.recycle();

        // Count, order and each row's own field (the shadow flag, the size 24) must all survive
        // the round trip.
        assertEquals(3, rows.size());
        assertTrue(((PortfolioBottomShadowViewItem) rows.get(0)).isShadowed());
        assertEquals(ViewType.PLACEHOLDER, rows.get(1).getType());
        assertEquals(ViewType.EMPTY, rows.get(2).getType());
        assertEquals(24, ((PortfolioEmptyItem) rows.get(2)).getSize());
    }
}
