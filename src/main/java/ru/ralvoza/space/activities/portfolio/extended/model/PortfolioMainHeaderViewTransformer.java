/*
 * Converts portfolio data objects into view models for the portfolio header: accounts, currencies,
 * sums, profit, long/short exposure, chart points and period selectors. Every method is static and
 * keeps no state, so calls can come in any order. The public rounding helpers (half-up, ceiling,
 * truncation, scaling by 100) are shared by the transform methods and pass a null value through as
 * null. Several transform methods read their argument without a null check.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCalculationByPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.view.AccountItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.utilities.CollectionUtils;

public class PortfolioMainHeaderViewTransformer {

    public static List<AccountItemView> transformAccountItems(List<PortfolioAccount> accountList) {
        // Each element goes through transformAccountItem, which turns a null element into null
        // rather than throwing.
        return CollectionUtils.transform(accountList, item -> transformAccountItem(item));
    }

    private static AccountItemView transformAccountItem(PortfolioAccount item) {
        if(item == null){
            return null;
        }
        AccountItemView view = new AccountItemView();
        view.setEnabled(true);
        view.setId(item.getCpId());
        // The title is the account type, a space, then the cpId; a null account type is
        // concatenated as the text "null".
        view.setTitle(item.getAccountType() + " " + item.getCpId());
        return view;
    }

    public static CurrencyItemView transformCurrencyItem(PortfolioCurrency currency, int id) {
        CurrencyItemView view = new CurrencyItemView();
        view.setId(id);
        view.setCurrencySymbol(
                TextUtils.isEmpty(currency.getCurrencySymbol()) ? currency.getCurrencyCode() : currency.getCurrencySymbol());
        view.setCurrencyCode(currency.getCurrencyCode());
        return view;
    }

    public static CurrencySumCalculationView transformSumCalculation(PortfolioSumCalculation calculation, String currencySymbol) {
        CurrencySumCalculationView view = new CurrencySumCalculationView();
        view.setCurrencySymbol(currencySymbol);
        // Sum and diff are truncated toward zero, not rounded: 10.567 becomes 10.56 and -10.567
        // becomes -10.56.
        view.setSum(roundDown(calculation.getSum(), 2));
        view.setProfit(roundDown(calculation.getDiff(), 2));
        return view;
    }

    public static BigDecimal roundHalfUp(BigDecimal value, int rounding) {
        if (value == null) {
            return null;
        }
        // Dividing by ONE with a scale and mode rounds to that scale; for example, 2.345 at scale
        // 2 gives 2.35.
        return value.divide(BigDecimal.ONE, rounding, RoundingMode.HALF_UP);
    }
    public static BigDecimal roundCeil(BigDecimal value) {
        if (value == null) {
            return null;
        }
        // CEILING rounds toward positive infinity: 12.1 becomes 13, while -12.9 becomes -12.
        return value.setScale(0, RoundingMode.CEILING);
    }

    public static BigDecimal roundDown(BigDecimal value, int rounding) {
        if (value == null) {
            return null;
        }
        return value.divide(BigDecimal.ONE, rounding, RoundingMode.DOWN);
    }

    private static BigDecimal multiply100(BigDecimal value) {
        if (value == null) {
            return null;
        }
        return value.multiply(new BigDecimal(100));
    }

    /**
     * The value is scaled to a percentage before rounding, so 0.12345 with rounding 2 becomes
     * 12.345 and then 12.35.
     */
    public static BigDecimal roundHalfUpAndMultiply100(BigDecimal value, int rounding) {
        if (value == null) {
            return null;
        }
        return roundHalfUp(multiply100(value), rounding);
    }

    public static BigDecimal removeFractionalPart(BigDecimal value) {
        if (value == null) {
            return null;
        }
        // Truncates toward zero: 7.9 gives 7, -7.9 gives -7 and -0.7 gives 0. The result has scale
        // 0, which the equals check needs because BigDecimal.equals also compares scale.
        BigDecimal result = value.setScale(0, RoundingMode.DOWN);
        if (result.equals(BigDecimal.ZERO)) {
            return result.abs();
        }
        return result;
    }

    public static int currencyCodePriority(String code, Map<String, Integer> sortIndex) {
        // A code missing from sortIndex gets sortIndex.size(), so all unknown codes share the same
        // priority.
        Integer priority = sortIndex.get(code);
        if (priority == null) {
            return sortIndex.size();
        } else {
            return priority;
        }
    }

    public static ProfitView transformToProfitView(PortfolioCalculationByPeriod calculation, String currencySymbol) {
        ProfitView view = new ProfitView();
        // MWR is a fraction, so it is scaled by 100 and truncated (0.123456 becomes 12.34), while
        // money PnL is rounded half-up; a null MWR yields a null percent.
        view.setProfitPercent(roundDown(multiply100(calculation.getPortfolioMWR()), 2));
        view.setProfitAmount(roundHalfUp(calculation.getPortfolioMoneyPnl(), 2));
        view.setCurrencySymbol(currencySymbol);
        return view;
    }

    public static BigDecimal transformToAnnualProfit(PortfolioCalculationByPeriod calculation) {
        if (calculation.getAnnualMWR() == null) {
            return null;
        }
        return roundDown(multiply100(calculation.getAnnualMWR()), 2);
    }

    public static List<PostTypePercentView> transformToPostTypePercent(PortfolioSingleCurrencyCalculation item) {
        PostTypePercentView longView = new PostTypePercentView();
        // The exposure fraction becomes a whole percent rounded up (0.253 gives 26), so long and
        // short together can exceed 100.
        longView.setPercent(roundCeil(multiply100(item.getPortfolioPercentExposureLong())));
        longView.setFirstColor(0);
        longView.setSecondColor(ContextCompat.getColor(AtonApplication.getApp(), R.color.long_post_second_color));
        longView.setName("Long");
        PostTypePercentView shortView = new PostTypePercentView();
        shortView.setPercent(roundCeil(multiply100(item.getPortfolioPercentExposureShort())));
        shortView.setFirstColor(0);
        shortView.setSecondColor(ContextCompat.getColor(AtonApplication.getApp(), R.color.short_post_second_color));
        shortView.setName("Short");
        // Short comes first in the result, and Arrays.asList returns a fixed-size list, so callers
        // cannot add or remove items.
        return Arrays.asList(shortView, longView);
    }

    public static List<PortfolioChartPointView> transformSimpleToChartPoints(List<PortfolioSimpleChartPoint> points,
                                                                             BigDecimal portfolioLifeTimeMoneyMwr) {
        List<PortfolioChartPointView> viewPoints = new ArrayList<>();
        for (PortfolioSimpleChartPoint point : points) {
            PortfolioChartPointView view = new PortfolioChartPointView();
            // X is the date as epoch milliseconds. Y converts the sum to float, which can lose
            // precision on large sums.
            view.setX(point.getDate().getTime());
            view.setY(point.getSum().floatValue());
            // The index is the point's position in the output list, and every point carries the
            // same lifetime MWR.
            view.setIndex(viewPoints.size());
            view.setDate(point.getDate());
            view.setPortfolioLifeTimeMoneyMwr(portfolioLifeTimeMoneyMwr);
            viewPoints.add(view);
        }
        return viewPoints;
    }

    public static List<PeriodItemView> transformPeriods(List<PortfolioPeriod> periods, int selectedPeriodIndex) {
        if (periods == null) {
            return null;
        }
        List<PeriodItemView> itemList = new ArrayList<>();
        for (PortfolioPeriod period : periods) {
            PeriodItemView view = new PeriodItemView();
            view.setId(itemList.size());
            // The id is the list position, and only the item whose position equals
            // selectedPeriodIndex is checked; an out-of-range index leaves none checked.
            view.setChecked(itemList.size() == selectedPeriodIndex);
            view.setPeriodName(TextUtils.isEmpty(period.getPeriodName()) ? period.getPeriodCode() : period.getPeriodName());
            view.setPeriodCode(period.getPeriodCode());
            itemList.add(view);
        }
        return itemList;
    }
}
