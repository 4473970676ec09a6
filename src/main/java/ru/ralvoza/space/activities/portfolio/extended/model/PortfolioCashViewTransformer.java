/*
 * Turns per-asset-type cash holdings into display rows for the cash details list, and merges
 * holding lists before that. mergeMoneyValueMap and mergeOneMapMoneyValue fold borrowcash holdings
 * into portfoliocash in place. They pair list entries by index and sum those whose asset currency
 * matches. transformToMoneyValueList then sorts the type keys by the fixed priority table and
 * gathers each key's holdings, folding borrowblockcash into portfolioblockcash. For each row it
 * builds one titled CashInfoItem whose sum comes from PortfolioMainProductsViewTransformer. The
 * merge methods modify the PortfolioProductInfo objects and maps they receive rather than building
 * new ones.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;

public class PortfolioCashViewTransformer {

    /**
     * Display order of the known asset-type keys, where a lower number comes first. Keys not in
     * the table, such as borrowblockcash, get no entry here and fall through to the default in
     * assetTypeCodePriority.
     */
    private static Map<String, Integer> assetTypes = new HashMap<>();

    static {
        assetTypes.put("portfoliocash", 0);
        assetTypes.put("portfolioblockcash", 1);
        assetTypes.put("repolong", 2);
        assetTypes.put("marginlong", 3);
        assetTypes.put("futureincome", 4);
        assetTypes.put("reposhort", 5);
        assetTypes.put("marginshort", 6);
        assetTypes.put("fortscash", 7);
        assetTypes.put("placingcash", 8);
        assetTypes.put("swapcash", 9);
        assetTypes.put("borrowcash", 10);
    }

    private static int assetTypeCodePriority(String assetType) {
        Integer toReturn = assetTypes.get(assetType);
        if (toReturn != null) {
            return toReturn;
        }
        // An unknown key gets the table size, 11 here, so it sorts after every listed key. For
        // example, keys swapcash (9), portfoliocash (0) and foo (11) come out as portfoliocash,
        // swapcash, foo.
        return assetTypes.size();
    }

    /**
     * Returns null for null input. Otherwise there is one row per key, in priority order, except
     * borrowblockcash when portfolioblockcash is present, and each sum is requested with
     * RoundingMode.DOWN at scale 2.
     */
    public static List<ViewItem> transformToMoneyValueList(Map<String, List<PortfolioProductInfo>> infos, Map<String,Integer> userCurrencies) {
        if(infos == null){
            return null;
        }

        List<ViewItem> viewItems = new ArrayList<>();

        // The keys are copied so that sorting leaves the map untouched. Collections.sort is
        // stable, so keys of equal priority keep the map's iteration order.
        List<String> typesKeyList = new ArrayList<>(infos.keySet());

        Collections.sort(typesKeyList,
                (s1, s2) -> Integer.compare(assetTypeCodePriority(s1), assetTypeCodePriority(s2)));

        for(String key : typesKeyList){
            // This key's holdings were already added to the portfolioblockcash row by
            // getAllValuesForType; without the skip the same money would be shown twice.
            if("borrowblockcash".equals(key) && infos.containsKey("portfolioblockcash")){
                continue;
            }
            List<PortfolioProductInfo> productInfos = getAllValuesForType(infos,key);

            CashInfoItem cashInfoItem = new CashInfoItem();
            cashInfoItem.setTitle(getTitleByAssetType(key));
            cashInfoItem.setValueInCurrency(PortfolioMainProductsViewTransformer.sumPortfolioMoney(productInfos, userCurrencies, RoundingMode.DOWN, 2));

            viewItems.add(cashInfoItem);

        }

        return viewItems;
    }

    private static List<PortfolioProductInfo> getAllValuesForType(Map<String, List<PortfolioProductInfo>> infos, String key) {
        // An empty or null key yields an empty list instead of a map lookup.
        if(TextUtils.isEmpty(key)){
            return Collections.emptyList();
        }

        if(infos == null){
            return Collections.emptyList();
        }

        List<PortfolioProductInfo> productInfos = new ArrayList<>();

        // borrowblockcash lists are added to the portfolioblockcash row. The borrowblockcash key
        // itself yields its own list only when portfolioblockcash is absent.
        switch (key){
            case "portfolioblockcash":{
                productInfos.addAll(infos.get("portfolioblockcash"));
                if(infos.containsKey("borrowblockcash")) {
                    productInfos.addAll(infos.get("borrowblockcash"));
                }
                break;
            }
            // borrowblockcash учитывается вместе с portfolioblockcash
            case "borrowblockcash":{
                if(!infos.containsKey("portfolioblockcash")) {
                    productInfos.addAll(infos.get("borrowblockcash"));
                }
                break;
            }
            default:
                productInfos.addAll(infos.get(key));
                break;
        }

        return productInfos;
    }

    /**
     * Pairs the two lists by position: index i of source is merged with index i of dest, and the
     * tail of the longer list is copied as is. For example, source [RUB 10, USD 5] and dest [RUB
     * 3] give [RUB 13, USD 5]. When either list is null, the other list object itself is returned.
     */
    public static List<PortfolioProductInfo> mergeMoneyValueLists(List<PortfolioProductInfo> infosSource,
                                                                  List<PortfolioProductInfo> infosDest){
        if(infosSource == null){
            return infosDest;
        }

        if(infosDest == null){
            return infosSource;
        }

        int i = 0;
        int sizeMax = Math.max(infosSource.size(),infosDest.size());
        List<PortfolioProductInfo> productInfos = new ArrayList<>();

        while (i< sizeMax){
            PortfolioProductInfo infoDest = null;
            PortfolioProductInfo infoSource = null;
            if( i < infosSource.size()){
                infoSource = infosSource.get(i);
            }
            if( i < infosDest.size()){
                infoDest = infosDest.get(i);
            }

            // A pair with different currencies adds both items, so the result can hold up to the
            // sum of both list sizes.
            if((infoSource != null) && (infoDest != null)){
                productInfos.addAll(mergePortfolioProductInfo(infoSource,infoDest));
            }else if(infoSource != null){
                productInfos.add(infoSource);
            }else if(infoDest != null){
                productInfos.add(infoDest);
            }

            i++;
        }

        return productInfos;
    }

    /**
     * When the asset currencies match, dest's money value and shared portfolio-currency values are
     * added into source, which is mutated and returned alone. Otherwise both items are returned,
     * source first.
     */
    private static List<PortfolioProductInfo> mergePortfolioProductInfo(PortfolioProductInfo source,
                                                               PortfolioProductInfo dest){
        List<PortfolioProductInfo> productInfos = new ArrayList<>();

        if(source.getAssetCurrency().equals(dest.getAssetCurrency())){
            source.setMoneyValue(source.getMoneyValue().add(dest.getMoneyValue()));
            source.setPortfolioCurrencyInfo(mergeCurrencyMoneyValueMap(source.getPortfolioCurrencyInfo(),
                    dest.getPortfolioCurrencyInfo()));
            productInfos.add(source);
        }else{
            productInfos.add(source);
            productInfos.add(dest);
        }

        return productInfos;
    }

    /**
     * For each key the two maps share, adds dest's portfolio-currency value into source's entry
     * object; keys found only in dest are dropped. Source is updated in place and returned,
     * unchanged when either map is null.
     */
    private static Map<String, ProductInfoPortfolioCurrency> mergeCurrencyMoneyValueMap(
            Map<String, ProductInfoPortfolioCurrency> source,
            Map<String, ProductInfoPortfolioCurrency> dest
    ){

        if((source !=null) && (dest!=null)) {
            for (Map.Entry<String, ProductInfoPortfolioCurrency> portfolioCurInfoEntry : source.entrySet()) {
                if (dest.containsKey(portfolioCurInfoEntry.getKey())) {
                    BigDecimal moneyValueSource = portfolioCurInfoEntry.getValue().getMoneyValuePortfolioCurrency();
                    BigDecimal moneyValueDest = dest.get(portfolioCurInfoEntry.getKey()).getMoneyValuePortfolioCurrency();
                    ProductInfoPortfolioCurrency productInfoPortfolioCurrency =
                            portfolioCurInfoEntry.getValue();

                    productInfoPortfolioCurrency.setMoneyValuePortfolioCurrency(
                            moneyValueSource.add(moneyValueDest));

                    portfolioCurInfoEntry.setValue(productInfoPortfolioCurrency);
                }
            }
        }

        return source;
    }

    /**
     * Runs mergeOneMapMoneyValue on every inner map and stores the result back into the outer map,
     * which is itself returned.
     */
    public static Map<String, Map<String, List<PortfolioProductInfo>>> mergeMoneyValueMap(
            Map<String, Map<String, List<PortfolioProductInfo>>> products
    ){
        if(products == null){
            return null;
        }

        for (Map.Entry<String, Map<String, List<PortfolioProductInfo>>> simpleEntry : products.entrySet()) {
            simpleEntry.setValue(mergeOneMapMoneyValue(simpleEntry.getValue()));
        }

        return products;
    }

    public static Map<String, List<PortfolioProductInfo>> mergeOneMapMoneyValue(
            Map<String, List<PortfolioProductInfo>> productInfoMap){

        if(productInfoMap == null){
            return null;
        }

        // Only when both keys exist are the borrowcash holdings merged into portfoliocash and the
        // borrowcash key removed, so the later cash rows show them under one title.
        if( (productInfoMap.containsKey("portfoliocash")) &&
                (productInfoMap.containsKey("borrowcash"))){

            List<PortfolioProductInfo> productInfos = mergeMoneyValueLists(
                    productInfoMap.get("portfoliocash"),
                    productInfoMap.get("borrowcash"));
            productInfoMap.put("portfoliocash", productInfos);
            productInfoMap.remove("borrowcash");
        }

        return productInfoMap;
    }

    /**
     * Looks up a localized title through the application instance. portfolioblockcash and
     * borrowblockcash share the block-cash title, and keys without a case, such as borrowcash,
     * fall back to the key text itself.
     */
    private static String getTitleByAssetType( String assetType ){
        switch ( assetType ){
            case "portfoliocash":{
                return AtonApplication.getApp().getString(R.string.money_in_account);
            }
            case "repolong":{
                return AtonApplication.getApp().getString(R.string.debts_in_repo);
            }
            case "reposhort":{
                return AtonApplication.getApp().getString(R.string.money_in_repo);
            }
            case "swapcash":{
                return AtonApplication.getApp().getString(R.string.swap_cash);
            }
            case "portfolioblockcash":
            case "borrowblockcash":{
                return AtonApplication.getApp().getString(R.string.block_cash);
            }
            case "placingcash":{
                return AtonApplication.getApp().getString(R.string.cash_in_back_repo);
            }
            case "marginshort":{
                return AtonApplication.getApp().getString(R.string.margin_lending_placed);
            }
            case "futureincome":{
                return AtonApplication.getApp().getString(R.string.future_income);
            }
            case "marginlong":{
                return AtonApplication.getApp().getString(R.string.margin_lending_dept);
            }
            case "fortscash":{
                return AtonApplication.getApp().getString(R.string.forts);
            }
        }
        return assetType;
    }

}
