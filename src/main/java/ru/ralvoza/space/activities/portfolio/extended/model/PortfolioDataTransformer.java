/*
 * Turns network portfolio responses into the app's portfolio model objects: accounts with per-date
 * calculations and chart points, product value points keyed by currency, ordered currency and
 * period catalogs, simple chart series, and product details grouped by position type and asset
 * type. Public entry points take a response list or object and walk it with CollectionUtils
 * helpers or plain loops, delegating each nested structure to a private transformer for that
 * structure. The account path runs transformAccountItem, then transformDataCalculations, then
 * transformDataCalculation, which builds both the per-currency calculations and the chart point
 * derived from them. No state is kept between calls; every method is static and builds fresh maps
 * and objects.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAdditionalProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCalculationByPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioDateCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfoSub;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;
import ru.ralvoza.space.network.responses.ExtendedPortfolioData;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductPoint;
import ru.ralvoza.space.network.responses.PortfolioCatalogCurrency;
import ru.ralvoza.space.network.responses.PortfolioCatalogPeriod;
import ru.ralvoza.space.network.responses.PortfolioChartResponse;
import ru.ralvoza.space.network.responses.PortfolioExtendedAdditionalProductInfo;
import ru.ralvoza.space.network.responses.PortfolioExtendedDataCalculations;
import ru.ralvoza.space.network.responses.PortfolioExtendedDataCurrencyCalculation;
import ru.ralvoza.space.network.responses.PortfolioExtendedDataSingleCalculation;
import ru.ralvoza.space.network.responses.PortfolioExtendedDataSingleCalculationPeriod;
import ru.ralvoza.space.network.responses.PortfolioExtendedProductInfo;
import ru.ralvoza.space.network.responses.PortfolioExtendedProductInfoPortfolioCurrency;
import ru.ralvoza.space.network.responses.PortfolioExtendedProductInfoSub;
import ru.ralvoza.space.utilities.CollectionUtils;

import timber.log.Timber;

/**
 * Stateless static mapper; each public method can be called on its own in any order.
 */
public class PortfolioDataTransformer {

    /**
     * Case-insensitive pattern for one fixed three-word phrase, with any whitespace before,
     * between and after the words, so the phrase and its padding are cut out wherever it appears
     * in the account type.
     */
    private static final String ACCOUNT_TYPE_FILTER_STRING = "(?i)(\\s*клиент\\s*без\\s*лицензии\\s*)";

    /**
     * Each response point is mapped through transformProductPoint, which yields null for a null
     * element.
     */
    public static List<PortfolioProductPoint> transformProductPoints(
        List<ExtendedPortfolioProductPoint> productPoints) {
        return CollectionUtils.transform(productPoints, productPoint -> transformProductPoint(productPoint));
    }

    /**
     * Builds a value-by-currency point: the total asset value goes under ALL_CURRENCY, then the
     * response's own per-currency values are copied in.
     */
    private static PortfolioProductPoint transformProductPoint(ExtendedPortfolioProductPoint productPoint) {
        if (productPoint == null) {
            return null;
        }

        PortfolioProductPoint resultPoint = new PortfolioProductPoint();
        resultPoint.setDate(productPoint.getDate());
        resultPoint.setValues(new HashMap<>());
        resultPoint.getValueInCurrency().put("ALL_CURRENCY", productPoint.getAssetValue());
        // putAll runs after the aggregate is stored, so a response key that is itself ALL_CURRENCY
        // would replace the asset value.
        resultPoint.getValueInCurrency().putAll(productPoint.getValues());
        return resultPoint;
    }

    /**
     * Makes a single chart point out of one product row, using its money value as the ALL_CURRENCY
     * total and each portfolio-currency entry's money value under that currency's code.
     */
    public static PortfolioProductPoint transformProductToProductPoint(PortfolioExtendedProductInfo productInfo) {
        if (productInfo == null) {
            return null;
        }

        PortfolioProductPoint resultPoint = new PortfolioProductPoint();
        resultPoint.setDate(productInfo.getDate());
        resultPoint.setValues(new HashMap<>());
        resultPoint.getValueInCurrency().put("ALL_CURRENCY", productInfo.getMoneyValue());
        resultPoint.getValueInCurrency().putAll(CollectionUtils.transformListToMap(productInfo.getPortfolioCurrencyInfo(),
            currency -> new Pair<>(currency.getPortfolioCurrency(), currency.getMoneyValuePortfolioCurrency())));
        return resultPoint;
    }

    /**
     * Elements that fail the checks in transformAccountItem come back as null entries from that
     * mapper.
     */
    public static List<PortfolioAccount> transformAccountItems(List<ExtendedPortfolioData> portfolioDataList)
        throws IllegalArgumentException {

        return CollectionUtils.transform(portfolioDataList, data -> transformAccountItem(data));
    }

    /**
     * An account is built only when the data is non-null, has a non-empty cpId and has at least
     * one calculation; otherwise null is returned.
     */
    private static PortfolioAccount transformAccountItem(ExtendedPortfolioData portfolioData)
        throws IllegalArgumentException {

        if (portfolioData == null) {
            return null;
        }
        if (TextUtils.isEmpty(portfolioData.getCpId())) {
            return null;
        }
        if (isListEmpty(portfolioData.getCalculations())) {
            return null;
        }

        PortfolioAccount portfolioAccount = new PortfolioAccount();
        portfolioAccount.setCpId(portfolioData.getCpId());
        // The account type is passed through filterAccountType so the fixed phrase in
        // ACCOUNT_TYPE_FILTER_STRING is removed before it reaches the model.
        portfolioAccount.setAccountType(filterAccountType(portfolioData.getAccountType()));
        portfolioAccount.setOpenDate(portfolioData.getOpenPortfolioDate());
        // Fills the account's date-calculation and chart-point maps in place, both keyed by the
        // calculation date.
        transformDataCalculations(portfolioAccount, portfolioData.getCalculations(), portfolioData.getCpId());

        return portfolioAccount;
    }

    /**
     * Logs the raw value, then strips every match of the account-type pattern; a value made up
     * only of the phrase becomes an empty string.
     */
    private static String filterAccountType(String accountType) {
        Timber.d("filterAccountType before %s", accountType);
        return accountType.replaceAll(ACCOUNT_TYPE_FILTER_STRING, "");
    }

    private static void transformDataCalculations(PortfolioAccount portfolioAccount,
        List<PortfolioExtendedDataCalculations> calculationsList, String cpId) throws IllegalArgumentException {

        // Both maps are replaced before the empty check, so the account always ends up with
        // non-null, possibly empty, maps.
        portfolioAccount.setDateCalculations(new HashMap<>());
        portfolioAccount.setChartPoints(new HashMap<>());

        if (isListEmpty(calculationsList)) {
            return;
        }

        // Entries whose transformDataCalculation result is null are skipped; HashMap.put means a
        // later entry with the same date replaces an earlier one in both maps.
        for (PortfolioExtendedDataCalculations calculations : calculationsList) {

            Pair<PortfolioDateCalculation, PortfolioChartPoint> pair = transformDataCalculation(calculations, cpId);
            if (pair == null) {
                continue;
            }

            if (pair.getValue0() != null) {
                portfolioAccount.getDateCalculations().put(calculations.getDate(), pair.getValue0());
            }
            if (pair.getValue1() != null) {
                portfolioAccount.getChartPoints().put(calculations.getDate(), pair.getValue1());
            }
        }
    }

    private static Pair<PortfolioDateCalculation, PortfolioChartPoint> transformDataCalculation(
        PortfolioExtendedDataCalculations calculations, String cpId) throws IllegalArgumentException {

        // A date is dropped unless it has both a non-empty currency-sum map and a non-empty list
        // of single-currency calculations.
        if (isMapEmpty(calculations.getCurrencyCalculation()) || isListEmpty(calculations.getCalculations())) {
            return null;
        }

        PortfolioDateCalculation result = new PortfolioDateCalculation();
        result.setPortfolioSumCalculations(transformCurrencySumCalculations(calculations.getCurrencyCalculation()));

        // The same map is stored in the result and handed to transformChartPoints, so the chart
        // point reflects exactly these calculations.
        Map<String, PortfolioSingleCurrencyCalculation> singleCurrencyCalculationMap =
            transformSingleCurrencyCalculations(calculations.getCalculations());
        result.setSingleCurrencyCalculations(singleCurrencyCalculationMap);

        PortfolioChartPoint resultChartPoint =
            transformChartPoints(calculations.getDate(), singleCurrencyCalculationMap);

        return new Pair<>(result, resultChartPoint);
    }

    /**
     * For each currency key, copies the net asset value into the chart point's values and, when
     * the calculation has a LifeTime period, that period's MWR into the MWR map. A currency
     * without a LifeTime period still gets a value but no MWR entry.
     */
    private static PortfolioChartPoint transformChartPoints(Date date,
        Map<String, PortfolioSingleCurrencyCalculation> singleCurrencyCalculationMap) {

        PortfolioChartPoint result = new PortfolioChartPoint();
        result.setGetPortfolioMWR(new HashMap<>());
        result.setValueInCurrency(new HashMap<>());

        result.setDate(date);
        for (Map.Entry<String, PortfolioSingleCurrencyCalculation> entry : singleCurrencyCalculationMap.entrySet()) {
            result.getValueInCurrency().put(entry.getKey(), entry.getValue().getPortfolioMoneyValueNetAssetValue());
            PortfolioCalculationByPeriod period = entry.getValue().getPeriodCalculations().get("LifeTime");
            if (period != null) {
                result.getGetPortfolioMWR().put(entry.getKey(), period.getPortfolioMWR());
            }
        }

        return result;
    }

    /**
     * Order is the position in the output list, so the catalog's own sequence is kept: the first
     * currency gets 0, the third gets 2.
     */
    public static List<PortfolioCurrency> transformCurrencyList(List<PortfolioCatalogCurrency> currencies) {
        if (currencies == null) {
            return null;
        }

        List<PortfolioCurrency> resultList = new ArrayList<>();
        for (PortfolioCatalogCurrency currency : currencies) {
            PortfolioCurrency resultCurrency = transformCurrency(currency);
            resultCurrency.setOrder(resultList.size());
            resultList.add(resultCurrency);
        }

        return resultList;
    }

    /**
     * Same ordering rule as transformCurrencyList: each period's order equals its index, starting
     * at 0.
     */
    public static List<PortfolioPeriod> transformPeriodList(List<PortfolioCatalogPeriod> periods) {
        if (periods == null) {
            return null;
        }

        List<PortfolioPeriod> resultList = new ArrayList<>();
        for (PortfolioCatalogPeriod period : periods) {
            PortfolioPeriod resultPeriod = transformPeriod(period);
            resultPeriod.setOrder(resultList.size());
            resultList.add(resultPeriod);
        }

        return resultList;
    }

    /**
     * Returns null when the response or its inner chart object is missing; otherwise each
     * performance-dynamics entry becomes a point of its date and sum.
     */
    public static List<PortfolioSimpleChartPoint> transformChartResponse(PortfolioChartResponse chartResponse) {
        if (chartResponse == null || chartResponse.getPortfolioChartInside() == null) {
            return null;
        }

        return CollectionUtils.transform(chartResponse.getPortfolioChartInside().getPerformanceDynamics(),
            datum -> new PortfolioSimpleChartPoint(datum.getDate(), datum.getSum()));
    }

    private static PortfolioCurrency transformCurrency(PortfolioCatalogCurrency currency) {
        PortfolioCurrency result = new PortfolioCurrency();
        result.setCurrencyCode(currency.getCode());
        result.setCurrencySymbol(currency.getSymbol());
        return result;
    }

    private static PortfolioPeriod transformPeriod(PortfolioCatalogPeriod period) {
        PortfolioPeriod result = new PortfolioPeriod();
        result.setPeriodCode(period.getCode());
        result.setPeriodName(period.getTitle());
        result.setDayCount(period.getDayCount());
        return result;
    }

    /**
     * Keys are kept unchanged; each value is mapped by transformCurrencySumCalculation, which
     * returns null for a null entry.
     */
    private static Map<String, PortfolioSumCalculation> transformCurrencySumCalculations(
        Map<String, PortfolioExtendedDataCurrencyCalculation> currencyCalculations) {

        return CollectionUtils.transformMapToMap(currencyCalculations, key -> key, data -> transformCurrencySumCalculation(data));
    }

    /**
     * Copies only the diff and sum figures.
     */
    private static PortfolioSumCalculation transformCurrencySumCalculation(
        PortfolioExtendedDataCurrencyCalculation currencyCalculation) {

        if (currencyCalculation == null) {
            return null;
        }

        PortfolioSumCalculation result = new PortfolioSumCalculation();
        result.setDiff(currencyCalculation.getDiff());
        result.setSum(currencyCalculation.getSum());
        return result;
    }

    /**
     * Builds a map keyed by each calculation's currency code, with the transformed calculation as
     * the value.
     */
    private static Map<String, PortfolioSingleCurrencyCalculation> transformSingleCurrencyCalculations(
        List<PortfolioExtendedDataSingleCalculation> calculations) {

        return CollectionUtils.transformListToMap(calculations, data -> new Pair<>(data.getCurrency(),
            transformSingleCurrencyCalculation(data)));
    }

    private static PortfolioSingleCurrencyCalculation transformSingleCurrencyCalculation(
        PortfolioExtendedDataSingleCalculation singleCalculation) {

        if (singleCalculation == null) {
            return null;
        }

        // A calculation without a net asset value is turned into null, so that currency has no
        // usable model object.
        if (singleCalculation.getPortfolioMoneyValueNetAssetValue() == null) {
            return null;
        }

        PortfolioSingleCurrencyCalculation result = new PortfolioSingleCurrencyCalculation();
        result.setPortfolioMoneyValueNetAssetValue(singleCalculation.getPortfolioMoneyValueNetAssetValue());
        result.setPortfolioPercentExposureLong(singleCalculation.getPortfolioPercentExposureLong());
        result.setPortfolioPercentExposureShort(singleCalculation.getPortfolioPercentExposureShort());
        result.setCurrencyCode(singleCalculation.getCurrency());
        // Period calculations keep the response's period keys, such as the LifeTime key that
        // transformChartPoints looks up.
        result.setPeriodCalculations(transformSinglePeriodCalculations(singleCalculation.getPeriodMap()));

        return result;
    }

    private static Map<String, PortfolioCalculationByPeriod> transformSinglePeriodCalculations(
        Map<String, PortfolioExtendedDataSingleCalculationPeriod> periodMap) {

        return CollectionUtils.transformMapToMap(periodMap, key -> key,
            data -> transformSinglePeriodCalculation(data));
    }

    /**
     * Copies money PnL, MWR and annual MWR for one period; a null period entry stays null.
     */
    private static PortfolioCalculationByPeriod transformSinglePeriodCalculation(
        PortfolioExtendedDataSingleCalculationPeriod items) {

        if (items == null) {
            return null;
        }

        PortfolioCalculationByPeriod result = new PortfolioCalculationByPeriod();
        result.setPortfolioMoneyPnl(items.getPortfolioMoneyPnl());
        result.setPortfolioMWR(items.getPortfolioMWR());
        result.setAnnualMWR(items.getAnnualMWR());
        return result;
    }

    /**
     * Groups products in two levels: lowercased position type, then lowercased asset type, each
     * holding a list in response order. For example posType "Long" with assetType "Bond" lands in
     * result.get("long").get("bond").
     */
    public static Map<String, Map<String, List<PortfolioProductInfo>>> transformProductInfoList(List<PortfolioExtendedProductInfo> productInfos) {
        if (productInfos == null) {
            return null;
        }

        Map<String, Map<String, List<PortfolioProductInfo>>> postTypeAssetTypeProductInfoMap = new HashMap<>();
        for (PortfolioExtendedProductInfo productInfo : productInfos) {
            // Keys are lowercased, so "LONG" and "long" fall into the same group.
            if (!postTypeAssetTypeProductInfoMap.containsKey(productInfo.getPosType().toLowerCase())) {
                postTypeAssetTypeProductInfoMap.put(productInfo.getPosType().toLowerCase(), new HashMap<>());
            }
            Map<String, List<PortfolioProductInfo>> assetTypePorductInfoMap = postTypeAssetTypeProductInfoMap.get(productInfo.getPosType().toLowerCase());

            if (!assetTypePorductInfoMap.containsKey(productInfo.getAssetType().toLowerCase())) {
                assetTypePorductInfoMap.put(productInfo.getAssetType().toLowerCase(), new ArrayList<>());
            }

            // The list for this pair is created on first sight above, so get never returns null
            // here.
            assetTypePorductInfoMap.get(productInfo.getAssetType().toLowerCase()).add(transformProductInfo(productInfo));
        }

        return postTypeAssetTypeProductInfoMap;
    }

    /**
     * Copies every scalar field, then converts the nested additional info, sub rows and
     * per-portfolio-currency figures.
     */
    private static PortfolioProductInfo transformProductInfo(PortfolioExtendedProductInfo productInfo) {
        if (productInfo == null) {
            return null;
        }

        PortfolioProductInfo resultProductInfo = new PortfolioProductInfo();
        resultProductInfo.setTotalPnlCurrency(productInfo.getTotalPnlCurrency());
        resultProductInfo.setAccInt(productInfo.getAccInt());
        resultProductInfo.setCurrencyCost(productInfo.getCurrencyCost());
        resultProductInfo.setuPnlCurrency(productInfo.getuPnlCurrency());
        resultProductInfo.setMwr(productInfo.getMwr());
        resultProductInfo.setPlainPnlPercents(productInfo.getPlainPnlPercents());
        resultProductInfo.setHasRepo(productInfo.getHasRepo());
        resultProductInfo.setIncomePnlCurrency(productInfo.getIncomePnlCurrency());
        resultProductInfo.setExposure(productInfo.getExposure());
        resultProductInfo.setDate(productInfo.getDate());
        resultProductInfo.setTradePnlCurrency(productInfo.getTradePnlCurrency());
        // Position and asset type are lowercased here as well, matching the grouping keys used by
        // transformProductInfoList.
        resultProductInfo.setPosType(productInfo.getPosType().toLowerCase());
        resultProductInfo.setMoneyValue(productInfo.getMoneyValue());
        resultProductInfo.setuPnl(productInfo.getuPnl());
        resultProductInfo.setAssetCurrency(productInfo.getAssetCurrency());
        resultProductInfo.setTicker(productInfo.getTicker());
        resultProductInfo.setCostMoneyValue(productInfo.getCostMoneyValue());
        resultProductInfo.setCost(productInfo.getCost());
        resultProductInfo.setPrice(productInfo.getPrice());
        resultProductInfo.setIncomePnl(productInfo.getIncomePnl());
        resultProductInfo.setTradePnl(productInfo.getTradePnl());
        resultProductInfo.setAmount(productInfo.getAmount());
        resultProductInfo.setHasSub(productInfo.getHasSub());
        resultProductInfo.setTotalPnl(productInfo.getTotalPnl());
        resultProductInfo.setAccruedInterestCost(productInfo.getAccruedInterestCost());
        resultProductInfo.setAssetType(productInfo.getAssetType().toLowerCase());
        resultProductInfo.setOpenDate(productInfo.getOpenDate());
        resultProductInfo.setRepoEffect(productInfo.getRepoEffect());
        resultProductInfo.setCurrencyPrice(productInfo.getCurrencyPrice());
        resultProductInfo.setSide(productInfo.getSide());
        resultProductInfo.setIsin(productInfo.getIsin());
        resultProductInfo.setRepoPart(productInfo.getRepoPart());

        resultProductInfo.setPortfolioAdditionalProductInfo(transformAdditionalProductInfo(productInfo.getAdditionalProductInfo()));
        resultProductInfo.setSub(transformProductInfoSubMap(productInfo.getSubList()));
        resultProductInfo.setPortfolioCurrencyInfo(transformProductCurrenciesInfo(productInfo.getPortfolioCurrencyInfo()));

        return resultProductInfo;
    }

    private static PortfolioAdditionalProductInfo transformAdditionalProductInfo(PortfolioExtendedAdditionalProductInfo additionalProductInfo) {
        if (additionalProductInfo == null) {
            return null;
        }

        PortfolioAdditionalProductInfo resultAdditionalProductInfo = new PortfolioAdditionalProductInfo();
        resultAdditionalProductInfo.setCpn(additionalProductInfo.getCpn());
        // The coupon frequency arrives as text; null or empty becomes null, and non-numeric text
        // makes Integer.parseInt throw NumberFormatException, which leaves
        // transformProductInfoList.
        resultAdditionalProductInfo.setCpnFreq(!TextUtils.isEmpty(additionalProductInfo.getCpnFreq()) ?
            Integer.parseInt(additionalProductInfo.getCpnFreq()) :
            null);
        resultAdditionalProductInfo.setCrncy(additionalProductInfo.getCrncy());
        resultAdditionalProductInfo.setDurAdjMid(additionalProductInfo.getDurAdjMid());
        resultAdditionalProductInfo.setMaturity(additionalProductInfo.getMaturity());
        resultAdditionalProductInfo.setPxAsk(additionalProductInfo.getPxAsk());
        resultAdditionalProductInfo.setRtgComposite(additionalProductInfo.getRtgComposite());
        resultAdditionalProductInfo.setYldToWorst(additionalProductInfo.getYldToWorst());
        return resultAdditionalProductInfo;
    }

    /**
     * Groups sub rows by their row type, keeping response order within each group; a null list
     * gives null rather than an empty map.
     */
    private static Map<String, List<PortfolioProductInfoSub>> transformProductInfoSubMap(List<PortfolioExtendedProductInfoSub> productInfoSubList) {
        if (productInfoSubList == null) {
            return null;
        }

        Map<String, List<PortfolioProductInfoSub>> resultProductInfoSubMap = new HashMap<>();
        for (PortfolioExtendedProductInfoSub productInfoSub : productInfoSubList) {
            // HashMap accepts a null row type as a key, so rows without one are grouped together.
            if (!resultProductInfoSubMap.containsKey(productInfoSub.getRowType())) {
                resultProductInfoSubMap.put(productInfoSub.getRowType(), new ArrayList<>());
            }

            resultProductInfoSubMap.get(productInfoSub.getRowType()).add(transformProductInfoSub(productInfoSub));
        }

        return resultProductInfoSubMap;
    }

    private static PortfolioProductInfoSub transformProductInfoSub(PortfolioExtendedProductInfoSub productInfoSub) {
        if (productInfoSub == null) {
            return null;
        }

        PortfolioProductInfoSub resultProductInfoSub = new PortfolioProductInfoSub();
        resultProductInfoSub.setCurrencyCost(productInfoSub.getCurrencyCost());
        resultProductInfoSub.setAverageDiscountRepo(productInfoSub.getAverageDiscountRepo());
        resultProductInfoSub.setCost(productInfoSub.getCost());
        resultProductInfoSub.setAmount(productInfoSub.getAmount());
        resultProductInfoSub.setAverageRateRepo(productInfoSub.getAverageRateRepo());
        resultProductInfoSub.setMcPrice(productInfoSub.getMcPrice());
        resultProductInfoSub.setSide(productInfoSub.getSide());
        return resultProductInfoSub;
    }

    /**
     * Keyed by portfolio currency code, so callers can look up a product's figures for the
     * currency currently shown.
     */
    private static Map<String, ProductInfoPortfolioCurrency> transformProductCurrenciesInfo(List<PortfolioExtendedProductInfoPortfolioCurrency> productInfoPortfolioCurrencies) {
        return CollectionUtils.transformListToMap(productInfoPortfolioCurrencies,
            currency -> new Pair<>(currency.getPortfolioCurrency(), transformProductCurrencyInfo(currency)));
    }

    private static ProductInfoPortfolioCurrency transformProductCurrencyInfo(PortfolioExtendedProductInfoPortfolioCurrency productInfoPortfolioCurrency) {
        if (productInfoPortfolioCurrency == null) {
            return null;
        }

        ProductInfoPortfolioCurrency resultProductCurrency = new ProductInfoPortfolioCurrency();
        resultProductCurrency.setCostMoneyValuePortfolioCurrency(productInfoPortfolioCurrency.getCostMoneyValuePortfolioCurrency());
        resultProductCurrency.setTotalPnlPortfolioCurrency(productInfoPortfolioCurrency.getTotalPnlPortfolioCurrency());
        resultProductCurrency.setMwrPortfolioCurrency(productInfoPortfolioCurrency.getMwrPortfolioCurrency());
        resultProductCurrency.setPlainPnlPortfolioCurrencyPercents(productInfoPortfolioCurrency.getPlainPnlPortfolioCurrencyPercents());
        resultProductCurrency.setMoneyValuePortfolioCurrency(productInfoPortfolioCurrency.getMoneyValuePortfolioCurrency());
        resultProductCurrency.setUPnlPortfolioCurrency(productInfoPortfolioCurrency.getUPnlPortfolioCurrency());
        resultProductCurrency.setTradePnlPortfolioCurrency(productInfoPortfolioCurrency.getTradePnlPortfolioCurrency());
        resultProductCurrency.setPricePortfolioCurrency(productInfoPortfolioCurrency.getPricePortfolioCurrency());
        resultProductCurrency.setCostPortfolioCurrency(productInfoPortfolioCurrency.getCostPortfolioCurrency());
        resultProductCurrency.setPortfolioCurrency(productInfoPortfolioCurrency.getPortfolioCurrency());
        resultProductCurrency.setIncomePnlPortfolioCurrency(productInfoPortfolioCurrency.getIncomePnlPortfolioCurrency());

        return resultProductCurrency;
    }

    /**
     * Null and empty are treated the same, so callers need one check for both.
     */
    private static boolean isListEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * Same rule as isListEmpty, for maps.
     */
    private static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
