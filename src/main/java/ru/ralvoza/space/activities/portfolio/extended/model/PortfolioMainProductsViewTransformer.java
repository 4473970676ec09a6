/*
 * Turns portfolio product data, keyed by position type and then by asset type, into view items for
 * the portfolio screen. There are two outputs: collapsible groups per asset type and position
 * type, each holding product rows sorted by value, and money summaries summed per cost currency
 * and per portfolio currency. transformProducts builds the nested groups, with titles from
 * prepareGroupViewItem and rows from transformToProductViewItems.
 * transformToPortfolioMoneyViewItem separates cash from other assets and passes both lists to
 * sumPortfolioMoney. Labels and colors come from the application object, and currency symbols come
 * from the current extended portfolio service, so both must be available before any transform
 * runs.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioGroupViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioMoneyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioProductViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioInfoCurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneyCurrencyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneySumViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioPiePartView;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.ColorizeUtils;

public class PortfolioMainProductsViewTransformer {

    /**
     * Rank of each asset type code, read through assetTypeCodePriority, where a lower rank sorts
     * first. The static block fills it, and nothing in this class changes it afterwards.
     */
    private static Map<String, Integer> assetTypeOrder = new HashMap<>();
    private static Map<String, Integer> posTypeOrder = new HashMap<>();
    static {
        assetTypeOrder.put("equity", 0);
        assetTypeOrder.put("bond", 1);
        assetTypeOrder.put("etf", 2);
        assetTypeOrder.put("atonpif", 3);
        assetTypeOrder.put("pif", 4);
        assetTypeOrder.put("unit", 5);
        assetTypeOrder.put("note", 6);
        assetTypeOrder.put("default", 7);
        assetTypeOrder.put("forts", 8);

        posTypeOrder.put("long", 0);
        posTypeOrder.put("short", 1);
    }

    /**
     * Returns the rank from assetTypeOrder, or the map size (9) for an unmapped code, so unmapped
     * codes rank after every mapped one, including "forts" at 8. For example, "bond" gives 1 and
     * "cash" gives 9.
     */
    public static int assetTypeCodePriority(String assetTypeCode) {
        Integer pos = assetTypeOrder.get(assetTypeCode);
        return pos == null ? assetTypeOrder.size() : pos;
    }
    /**
     * Same rule for position types: "long" gives 0, "short" gives 1 and any other code gives 2.
     */
    public static int posTypeCodePriority(String posTypeCode) {
        Integer pos = posTypeOrder.get(posTypeCode);
        return pos == null ? posTypeOrder.size() : pos;
    }

    /**
     * Builds result[assetType][posType][assetType + "_" + posType] as a group item. Only the
     * position types passed in posTypes are read, in the order given. The method returns null only
     * when originalProducts is null, and gives an empty map when nothing matches.
     */
    public static Map<String, Map<String, Map<String, PortfolioGroupViewItem>>> transformProducts(Map<String, Map<String, List<PortfolioProductInfo>>> originalProducts, String...posTypes) {
        Map<String, Map<String, Map<String, PortfolioGroupViewItem>>> result = null;

        if(originalProducts == null) {
            return null;
        }

        result = new HashMap<>();

        for(String posType : posTypes) {
            Map<String, List<PortfolioProductInfo>> posItems = originalProducts.get(posType);
            if(posItems != null) {
                for(String assetType : posItems.keySet()) {
                    List<PortfolioProductInfo> productInfos = posItems.get(assetType);
                    if(productInfos == null) {
                        continue;
                    }

                    // Asset types outside the known list all become "default", so several source
                    // asset types can land in the same group. That is why the else branch below
                    // merges into an existing group.
                    String type = transformAssetType(assetType);

                    if(!result.containsKey(type)) {
                        result.put(type, new HashMap<>());
                    }

                    Map<String, Map<String, PortfolioGroupViewItem>> existingAssetInfo = result.get(type);

                    if(!existingAssetInfo.containsKey(posType)) {
                        existingAssetInfo.put(posType, new HashMap<>());
                    }

                    Map<String, PortfolioGroupViewItem> existingPosInfo = existingAssetInfo.get(posType);

                    // Example: "bond" with "long" gives "bond_long", which is both the innermost
                    // map key and the group id.
                    String uniqueKey = type + "_" + posType;

                    // First sighting creates the group collapsed. Its child list must be a mutable
                    // ArrayList because a later merge appends to it.
                    if(!existingPosInfo.containsKey(uniqueKey)) {
                        PortfolioGroupViewItem infoViewItem = prepareGroupViewItem(type, posType);
                        infoViewItem.setExpanded(false);
                        // transformToProductViewItems sorts productInfos in place, so the caller's
                        // list order changes as a side effect.
                        infoViewItem.setChildItems(new ArrayList<>(transformToProductViewItems(productInfos)));
                        // The currency set starts as a HashSet in prepareGroupViewItem, so codes
                        // repeated across products collapse to one entry.
                        infoViewItem.getAvailableCurrency().addAll(prepareAvailableCurrencyList(productInfos));
                        infoViewItem.setId(uniqueKey);
                        infoViewItem.setAssetType(type);
                        infoViewItem.setPosType(posType);
                        existingPosInfo.put(uniqueKey, infoViewItem);
                    } else {
                        PortfolioGroupViewItem infoViewItem = existingPosInfo.get(uniqueKey);
                        List<BasePortfolioViewItem> existingData = infoViewItem.getChildItems();
                        existingData.addAll(transformToProductViewItems(productInfos));
                        infoViewItem.getAvailableCurrency().addAll(prepareAvailableCurrencyList(productInfos));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Collects the portfolio currency keys of every product in list order, keeping duplicates. A
     * null list gives an immutable empty list. Each product's currency map must be non-null.
     */
    public static List<String> prepareAvailableCurrencyList(List<PortfolioProductInfo> productInfoList) {
        if(productInfoList == null) {
            return Collections.emptyList();
        }

        List<String> result = new ArrayList<>();

        for(PortfolioProductInfo productInfo : productInfoList) {
            Map<String, ProductInfoPortfolioCurrency> portfolioCurrencyInfo = productInfo.getPortfolioCurrencyInfo();
            Set<String> portfolioCurrencySet = portfolioCurrencyInfo.keySet();
            ArrayList<String> list = new ArrayList<>(portfolioCurrencySet);

            result.addAll(list);
        }

        return result;
    }

    /**
     * Currency codes offered for the money view. The set always contains "ALL_CURRENCY", plus the
     * portfolio currency keys of the cash and total sums when those are present. A null item gives
     * an empty set, without "ALL_CURRENCY".
     */
    public static Set<String> prepareAvailableCurrencyList(PortfolioMoneyViewItem moneyViewItem) {
        if(moneyViewItem == null) {
            return Collections.emptySet();
        }

        Set<String> result = new HashSet<>();
        result.add("ALL_CURRENCY");

        if(moneyViewItem.getPortfolioCash() != null) {
            result.addAll(moneyViewItem.getPortfolioCash().getPortfolioCurrencyCostSum().keySet());
        }

        if(moneyViewItem.getTotalMoney() != null) {
            result.addAll(moneyViewItem.getTotalMoney().getPortfolioCurrencyCostSum().keySet());
        }

        return result;
    }

    /**
     * Returns null for a null or empty map. Every entry feeds the total. Only the "portfoliocash"
     * entry feeds real amounts into cash, while other entries add zero-valued copies. Both sums
     * use scale 0 with RoundingMode.DOWN, so 1234.99 becomes 1234.
     */
    public static PortfolioMoneyViewItem transformToPortfolioMoneyViewItem(Map<String, List<PortfolioProductInfo>> originalProductsMap, Map<String, Integer> currencyPriorities) {
        PortfolioMoneyViewItem result = null;

        if(originalProductsMap == null || originalProductsMap.isEmpty()) {
            return result;
        }

        result = new PortfolioMoneyViewItem();

        List<PortfolioProductInfo> totalList = new ArrayList<>();
        List<PortfolioProductInfo> cashList = new ArrayList<>();

        for (Map.Entry<String, List<PortfolioProductInfo>> entry: originalProductsMap.entrySet()) {
            if(entry.getKey().equals("portfoliocash")) {
                cashList.addAll(entry.getValue());
            } else {
                // The zero copies give the cash sum the same currency keys as the total. A
                // currency held only in securities then shows as 0 in cash instead of being
                // absent.
                cashList.addAll(getZeroMoney(entry.getValue(), "portfoliocash"));
            }
            totalList.addAll(entry.getValue());
        }

        PortfolioMoneyCurrencyViewItem totalMoneyItem = sumPortfolioMoney(totalList, currencyPriorities, RoundingMode.DOWN, 0);
        PortfolioMoneyCurrencyViewItem cashItem = sumPortfolioMoney(cashList, currencyPriorities, RoundingMode.DOWN, 0);

        result.setTotalMoney(totalMoneyItem);
        result.setPortfolioCash(cashItem);

        return result;
    }

    /**
     * Makes one zero-valued product per input. Each copy keeps the cost currency and, for every
     * portfolio currency entry, its key and currency code, with all money set to zero. The asset
     * type is overwritten with the given argument. Null or empty input gives an empty list.
     */
    private static List<PortfolioProductInfo> getZeroMoney(List<PortfolioProductInfo> list, String assetType) {
        if(list == null || list.isEmpty()) {
            return Collections.emptyList();
        }

        List<PortfolioProductInfo> result = new ArrayList<>();

        for(PortfolioProductInfo portfolioProductInfo : list) {
            PortfolioProductInfo info = new PortfolioProductInfo();
            info.setAssetType(assetType);
            info.setMoneyValue(BigDecimal.ZERO);
            info.setCurrencyCost(portfolioProductInfo.getCurrencyCost());

            info.setPortfolioCurrencyInfo(new HashMap<>());
            for(Map.Entry<String, ProductInfoPortfolioCurrency> portfolioCurrencyEntry : portfolioProductInfo.getPortfolioCurrencyInfo().entrySet()) {
                ProductInfoPortfolioCurrency productInfo = portfolioCurrencyEntry.getValue();
                ProductInfoPortfolioCurrency portfolioCurrency = new ProductInfoPortfolioCurrency();
                portfolioCurrency.setMoneyValuePortfolioCurrency(BigDecimal.ZERO);
                portfolioCurrency.setPortfolioCurrency(productInfo.getPortfolioCurrency());

                info.getPortfolioCurrencyInfo().put(portfolioCurrencyEntry.getKey(), portfolioCurrency);
            }

            result.add(info);
        }

        return result;
    }

    /**
     * Known asset codes map to themselves, and all others map to "default". assetType must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private static String transformAssetType(String assetType) {
        String result = "default";
        switch(assetType) {
            case "bond":
            case "equity":
            case "etf":
            case "pif":
            case "atonpif":
            case "note":
            case "unit":
                result = assetType;
                break;
            case "forts":
                result = assetType;
                break;
        }

        return result;
    }

    /**
     * The group title is the asset label, a space, then the position suffix. For example, "bond"
     * and "short" give the bond label followed by " Short". Every group's currency set is seeded
     * with "ALL_CURRENCY".
     */
    private static PortfolioGroupViewItem prepareGroupViewItem(String assetType, String posType) {
        PortfolioGroupViewItem infoViewItem = new PortfolioGroupViewItem();
        infoViewItem.setAvailableCurrency(new HashSet<>());
        infoViewItem.getAvailableCurrency().add("ALL_CURRENCY");

        CharSequence itemTitle = getAssetNameByAssetType(assetType) + " " + getPosNameByPosType(posType);

        // default shares the branch with "long", so any position type other than "short" gets the
        // long color.
        switch(posType) {
            default:
            case "long":
                itemTitle = ColorizeUtils.colorizeString(itemTitle, R.color.portfolio_long_color);
                break;
            case "short":
                itemTitle = ColorizeUtils.colorizeString(itemTitle, R.color.portfolio_short_color);
                break;
        }

        infoViewItem.setTitle(itemTitle);

        return infoViewItem;
    }

    /**
     * Only "short" has a suffix; every other position type gets an empty string.
     */
    private static String getPosNameByPosType(String posType) {
        String result = "";

        switch(posType) {
            case "short":
                result = "Short";
                break;
        }

        return result;
    }

    /**
     * Resolves the display label from string resources, with unknown codes using the default
     * category label.
     */
    private static String getAssetNameByAssetType(String assetType) {
        int stringId;

        switch(assetType) {
            case "etf":
                stringId = R.string.portfolio_category_etf;
                break;
            case "atonpif":
                stringId = R.string.portfolio_category_pif_aton;
                break;
            case "pif":
                stringId = R.string.portfolio_category_pif;
                break;
            case "unit":
                stringId = R.string.portfolio_category_unit;
                break;
            case "note":
                stringId = R.string.portfolio_category_note;
                break;
            case "forts":
                stringId = R.string.portfolio_category_forts;
                break;
            case "bond":
                stringId = R.string.portfolio_category_bond;
                break;
            case "equity":
                stringId = R.string.portfolio_category_equity;
                break;
            default:
                stringId = R.string.portfolio_category_default;
                break;
        }

        return getString(stringId);
    }

    /**
     * Sorts the caller's list in place by moneyValue in descending order (o2 compared with o1), so
     * the largest position comes first. It then maps each element with transformToProductViewItem,
     * preserving that order.
     */
    private static List<PortfolioProductViewItem> transformToProductViewItems(List<PortfolioProductInfo> list) {
        Collections.sort(list, (o1, o2) -> {
            return o2.getMoneyValue().compareTo(o1.getMoneyValue());
        });

        return CollectionUtils.transform(list, PortfolioMainProductsViewTransformer::transformToProductViewItem);
    }

    /**
     * hasRepo is set only when the flag is on and repoPart is present. The own share is 100 minus
     * the repo part, and ownPercent rounds it up to an int. For example, a repo part of 30 gives
     * an own share of 70 and an ownPercent of 70.
     */
    private static PortfolioProductViewItem transformToProductViewItem(PortfolioProductInfo originalItem) {
        PortfolioProductViewItem productViewItem = new PortfolioProductViewItem();
        productViewItem.setTitle(getTitleForProductInfo(originalItem));
        productViewItem.setTicker(originalItem.getTicker());
        productViewItem.setIsin(originalItem.getIsin());
        transformExposureValue(originalItem, productViewItem);
        productViewItem.setCurrencyValues(transformToCurrencyValues(originalItem));
        productViewItem.setHasRepo(originalItem.isHasRepo() && originalItem.getRepoPart() != null);
        if(originalItem.getRepoPart() != null) {
            productViewItem.setRepoPart(PortfolioMainHeaderViewTransformer.removeFractionalPart(originalItem.getRepoPart()));
            productViewItem.setRepoOwn(new BigDecimal(100).subtract(productViewItem.getRepoPart()));
            productViewItem.setOwnPercent(productViewItem.getRepoOwn().setScale(0, RoundingMode.CEILING).intValue());
        }

        return productViewItem;
    }

    /**
     * A null exposure clears the value and sets an empty pie list, so the view receives a non-null
     * list either way.
     */
    private static void transformExposureValue(PortfolioProductInfo originalItem, PortfolioProductViewItem productViewItem) {
        if(originalItem.getExposure() == null) {
            productViewItem.setExposure(null);
            productViewItem.setExposurePieValues(Collections.emptyList());
            return;
        }

        // Converts the fraction to a percent truncated toward zero at two decimals. For example,
        // 0.12345 becomes 12.345, which becomes 12.34.
        productViewItem.setExposure(originalItem.getExposure().multiply(new BigDecimal(100)).divide(BigDecimal.ONE, 2, RoundingMode.DOWN));
        // exposureValue is 100 minus the absolute percent. With 12.34 that gives 87.66, so the
        // slices are 12.34 (color 2) and 87.66 (color 1). A negative exposure of -20.00 gives
        // slices of 20 and 80, so the two slices always total 100.
        float exposureValue = 100 - Math.abs(productViewItem.getExposure().floatValue());
        productViewItem.setExposurePieValues(Arrays.asList(new PortfolioPiePartView(100 - exposureValue, getColor(R.color.portfolio_pie_color_2)), new PortfolioPiePartView(exposureValue, getColor(R.color.portfolio_pie_color_1))));
    }

    /**
     * A null or empty ticker gives "". Equity keeps the part before the first " / " separator,
     * which needs whitespace on both sides of the slash. Bond keeps the part after the last
     * separator. Other types return the ticker unchanged. For example, "SBER / Sberbank" gives
     * "SBER" for equity, and "Name / RU000" gives "RU000" for a bond.
     */
    private static String getTitleForProductInfo(PortfolioProductInfo productInfo) {
        if(TextUtils.isEmpty(productInfo.getTicker())) {
            return "";
        }
        switch(productInfo.getAssetType()) {
            case "equity":
                String[] parts = productInfo.getTicker().split("\\s+\\/\\s+");
                // When the ticker has no separator, split returns the whole ticker as its only
                // part, which is then trimmed.
                if(parts.length > 0) {
                    return parts[0].trim();
                }
                break;
            case "bond":
                parts = productInfo.getTicker().split("\\s+\\/\\s+");
                if(parts.length > 0) {
                    return parts[parts.length - 1].trim();
                }
                break;
            default:
                return productInfo.getTicker();
        }

        // Reached only when split yields no parts, in which case the raw ticker is used.
        return productInfo.getTicker();
    }

    /**
     * Builds one value set keyed "ALL_CURRENCY" in the asset's own currency, then one per
     * portfolio currency under that currency's key. Null source fields stay null instead of being
     * rounded.
     */
    private static Map<String, PortfolioInfoCurrencyItemView> transformToCurrencyValues(PortfolioProductInfo originalItem) {
        Map<String, PortfolioInfoCurrencyItemView> result = new HashMap<>();

        PortfolioInfoCurrencyItemView infoCurrencyItemView = new PortfolioInfoCurrencyItemView();
        infoCurrencyItemView.setMoneyValue(originalItem.getMoneyValue() == null ? null : PortfolioMainHeaderViewTransformer.removeFractionalPart(originalItem.getMoneyValue()));
        infoCurrencyItemView.setMoneyValueCurrencySymbol(getCurrencySymbol(originalItem.getAssetCurrency()));

        infoCurrencyItemView.setTotalPnl(originalItem.getTotalPnl() == null ? null : PortfolioMainHeaderViewTransformer.removeFractionalPart(originalItem.getTotalPnl()));
        infoCurrencyItemView.setTotalPnlCurrencySymbol(getCurrencySymbol(originalItem.getTotalPnlCurrency()));

        // mwr is first passed through roundDown to 2 places, then set to scale 2 with HALF_UP, so
        // the result always carries exactly two decimals.
        infoCurrencyItemView.setMwr(originalItem.getPlainPnlPercents() == null ? null : PortfolioMainHeaderViewTransformer.roundDown(originalItem.getPlainPnlPercents(), 2).divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP));
        // Uses the same "ALL_CURRENCY" key that seeds each group's currency set, so the selected
        // currency can be looked up directly in this map.
        result.put("ALL_CURRENCY", infoCurrencyItemView);

        for(Map.Entry<String, ProductInfoPortfolioCurrency> portfolioCurrencyInfo : originalItem.getPortfolioCurrencyInfo().entrySet()) {
            infoCurrencyItemView = new PortfolioInfoCurrencyItemView();
            infoCurrencyItemView.setMoneyValue(portfolioCurrencyInfo.getValue().getMoneyValuePortfolioCurrency() == null ? null : PortfolioMainHeaderViewTransformer.removeFractionalPart(portfolioCurrencyInfo.getValue().getMoneyValuePortfolioCurrency()));
            infoCurrencyItemView.setMoneyValueCurrencySymbol(getCurrencySymbol(portfolioCurrencyInfo.getValue().getPortfolioCurrency()));
            infoCurrencyItemView.setTotalPnl(portfolioCurrencyInfo.getValue().getTotalPnlPortfolioCurrency() == null ? null : PortfolioMainHeaderViewTransformer.removeFractionalPart(portfolioCurrencyInfo.getValue().getTotalPnlPortfolioCurrency()));
            infoCurrencyItemView.setTotalPnlCurrencySymbol(getCurrencySymbol(portfolioCurrencyInfo.getValue().getPortfolioCurrency()));
            infoCurrencyItemView.setMwr(portfolioCurrencyInfo.getValue().getPlainPnlPortfolioCurrencyPercents() == null ? null : PortfolioMainHeaderViewTransformer.roundDown(portfolioCurrencyInfo.getValue().getPlainPnlPortfolioCurrencyPercents(), 2).divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP));

            result.put(portfolioCurrencyInfo.getKey(), infoCurrencyItemView);
        }

        return result;
    }

    /**
     * Always returns an item with a non-null map and a non-null list, even for null or empty
     * input. Amounts are summed per cost currency here and per portfolio currency in
     * sumPortfolioCurrencyMoney, and rounding is applied only after summing. For example, 100.7
     * RUB plus 50.6 RUB gives 151.3, which becomes 151 at scale 0 with DOWN.
     */
    public static PortfolioMoneyCurrencyViewItem sumPortfolioMoney(List<PortfolioProductInfo> list, Map<String, Integer> currencyPriorities, RoundingMode roundingMode, int scale) {
        PortfolioMoneyCurrencyViewItem result = new PortfolioMoneyCurrencyViewItem();
        result.setPortfolioCurrencyCostSum(new HashMap<>());
        result.setCurrencyCostSum(new ArrayList<>());

        if(list == null || list.isEmpty()) {
            return result;
        }

        Map<String, PortfolioMoneySumViewItem> costSumMapItem = new HashMap<>();
        for(PortfolioProductInfo productInfo : list) {
            // The first product in a currency stores its value directly, and later products add to
            // it. A null cost currency is allowed as a HashMap key.
            if(!costSumMapItem.containsKey(productInfo.getCurrencyCost())) {
                PortfolioMoneySumViewItem sumMoneyItem = new PortfolioMoneySumViewItem();
                sumMoneyItem.setCurrencySymbol(getCurrencySymbol(productInfo.getCurrencyCost()));
                sumMoneyItem.setMoneyValue(productInfo.getMoneyValue());
                costSumMapItem.put(productInfo.getCurrencyCost(), sumMoneyItem);
            } else {
                BigDecimal newMoneyValue = costSumMapItem.get(productInfo.getCurrencyCost()).getMoneyValue().add(productInfo.getMoneyValue());
                costSumMapItem.get(productInfo.getCurrencyCost()).setMoneyValue(newMoneyValue);
            }

            sumPortfolioCurrencyMoney(productInfo.getPortfolioCurrencyInfo(), result.getPortfolioCurrencyCostSum());
        }

        List<String> currencyPositions = new ArrayList<>(costSumMapItem.keySet());

            // Orders cost currencies by PortfolioMainHeaderViewTransformer.currencyCodePriority.
            // Collections.sort is stable, so equal priorities keep the key set's iteration order.
            Collections.sort(currencyPositions, (curr1, curr2) -> {
                int priority1 = PortfolioMainHeaderViewTransformer.currencyCodePriority(curr1, currencyPriorities);
                int priority2 = PortfolioMainHeaderViewTransformer.currencyCodePriority(curr2, currencyPriorities);

                return Integer.compare(priority1, priority2);
            });
        for(String currencyCode : currencyPositions) {
            PortfolioMoneySumViewItem moneySumViewItem = costSumMapItem.get(currencyCode);
                moneySumViewItem.setMoneyValue(moneySumViewItem.getMoneyValue() == null ? null : moneySumViewItem.getMoneyValue().divide(BigDecimal.ONE, scale, roundingMode));
            result.getCurrencyCostSum().add(moneySumViewItem);
        }

        // Portfolio currency sums are only rounded, not sorted, so their order is the HashMap's.
        for(Map.Entry<String, PortfolioMoneySumViewItem> moneySumViewItemEntry : result.getPortfolioCurrencyCostSum().entrySet()) {
            PortfolioMoneySumViewItem moneySumViewItem = moneySumViewItemEntry.getValue();
            moneySumViewItem.setMoneyValue(moneySumViewItem.getMoneyValue() == null ? null : moneySumViewItem.getMoneyValue().divide(BigDecimal.ONE, scale, roundingMode));
        }

        return result;
    }

    /**
     * Adds each product's portfolio currency amounts into the shared result map. A new key stores
     * the amount as is, and an existing key is replaced by the BigDecimal sum.
     */
    private static void sumPortfolioCurrencyMoney(Map<String, ProductInfoPortfolioCurrency> currencyInfo,
                                                  Map<String, PortfolioMoneySumViewItem> result) {
        for(Map.Entry<String, ProductInfoPortfolioCurrency> entry : currencyInfo.entrySet()) {
            if(!result.containsKey(entry.getKey())) {
                PortfolioMoneySumViewItem sumMoneyItem = new PortfolioMoneySumViewItem();
                sumMoneyItem.setCurrencySymbol(getCurrencySymbol(entry.getKey()));
                sumMoneyItem.setMoneyValue(entry.getValue().getMoneyValuePortfolioCurrency());
                result.put(entry.getKey(), sumMoneyItem);
            } else {
                BigDecimal newMoneyValue = result.get(entry.getKey()).getMoneyValue().add(entry.getValue().getMoneyValuePortfolioCurrency());
                result.get(entry.getKey()).setMoneyValue(newMoneyValue);
            }
        }
    }

    /**
     * Currency symbols come from whichever extended service PortfolioServiceManager currently
     * returns.
     */
    private static String getCurrencySymbol(String currencyCode) {
        return PortfolioServiceManager.getCurrentExtendedService().getCurrencySymbol(currencyCode);
    }

    /**
     * Uses the application object as context, so no Activity is needed.
     */
    private static String getString(int id) {
        return AtonApplication.getApp().getString(id);
    }

    /**
     * ContextCompat resolves the color against the application context and its current theme.
     */
    private static int getColor(int colorId) {
        return ContextCompat.getColor(AtonApplication.getApp(), colorId);
    }
}
