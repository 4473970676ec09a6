/*
 * Turns a list of currency-level assets into view items, producing one AssetViewItem per asset and
 * account pair rather than one per asset. For each pair it builds a fresh item from the asset and
 * copies the portfolio's currency onto it. It then converts the account with AccountTransformer
 * and takes that single account's figures as the item's totals. Asset names are stripped of a
 * fixed prefix, and type labels are mapped to the AssetType enum.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetAccountView;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.network.responses.AssetAccount;
import ru.ralvoza.space.network.responses.CurrencyAsset;

public class AssetTransformer {

    /**
     * Case-insensitive pattern for two fixed words joined by hyphens, allowing any whitespace
     * around each hyphen, including the trailing one.
     */
    private static final String ATON_MANAGEMENT_PREFIX_PATTERN = "(?i)атон\\s*-\\s*менеджмент\\s*-\\s*";

    public static List<AssetViewItem> transform(List<CurrencyAsset> assets, PortfolioViewItem portfolioViewItem) {
        if (assets == null) return null;

        List<AssetViewItem> assetViewItems = new ArrayList<>();

        for (CurrencyAsset currencyAsset : assets) {
            List<AssetAccount> assetAccounts = currencyAsset.getAccounts();

            // Each account gets its own item, so an asset held on three accounts yields three
            // items, each with a one-element accounts list.
            for (AssetAccount assetAccount : assetAccounts) {
                AssetViewItem assetViewItem = AssetTransformer.transform(currencyAsset);
                // The portfolio's currency must already be set on portfolioViewItem, since it is
                // copied from there.
                assetViewItem.currencyCode = portfolioViewItem.currencyCode;
                assetViewItem.currencySymbol = portfolioViewItem.currencySymbol;

                AssetAccountView assetAccountView = AccountTransformer.transform(assetAccount);

                // Totals are replaced, not added, since each item covers one account; a null
                // figure keeps the zero set by the constructor.
                if (assetAccountView.assetAccountSum != null)
                    assetViewItem.assetAccountSum = assetAccountView.assetAccountSum;
                if (assetAccountView.profit != null) assetViewItem.profitSum = assetAccountView.profit;
                if (assetAccountView.profitPercent != null)
                    assetViewItem.profitPercentSum = assetAccountView.profitPercent;
                if (assetAccountView.volume != null) assetViewItem.volumeSum = assetAccountView.volume;
                if (assetAccountView.repoMoney != null)
                    assetViewItem.repoMoneySum = assetAccountView.repoMoney;
                if (assetAccountView.ownMoney != null)
                    assetViewItem.ownMoneySum = assetAccountView.ownMoney;

                assetViewItem.accounts.add(assetAccountView);

                // Joins the lower-cased asset code and the account number: code ABC on account 123
                // gives abc_123. This keeps ids distinct across accounts of the same asset.
                assetViewItem.assetId = currencyAsset.getAssetCode().toLowerCase() + "_" + assetAccountView.accountNumber;

                assetViewItems.add(assetViewItem);
            }
        }

        return assetViewItems;
    }

    public static AssetViewItem transform(CurrencyAsset currencyAsset) {
        if (currencyAsset == null) return null;

        AssetViewItem assetViewItem = new AssetViewItem();
        assetViewItem.assetCode = currencyAsset.getAssetCode();
        assetViewItem.assetType = currencyAsset.getAssetType();
        assetViewItem.assetTypeCode = getCode(assetViewItem.assetType);
        assetViewItem.assetName = filterName(currencyAsset.getAssetName());
        assetViewItem.currentPrice = currencyAsset.getCurrentPrice();
        assetViewItem.balancePrice = currencyAsset.getBalancePrice();
        // Starts an empty list for the caller to fill; the totals keep their zero defaults.
        assetViewItem.accounts = new ArrayList<>();

        return assetViewItem;
    }

    private static String filterName(String assetName) {
        // replaceAll removes every match anywhere in the name, not only a leading one. A name with
        // no match is returned as is.
        return assetName.replaceAll(ATON_MANAGEMENT_PREFIX_PATTERN, "");
    }

    private static AssetViewItem.AssetType getCode(String assetType) {
        if (assetType.equalsIgnoreCase(AssetViewItem.EQUITY)) {
            return AssetViewItem.AssetType.EQUITY;
        } else if (assetType.equalsIgnoreCase(AssetViewItem.BOND)) {
            return AssetViewItem.AssetType.BOND;
        } else if (assetType.equalsIgnoreCase(AssetViewItem.NOTE)) {
            return AssetViewItem.AssetType.NOTE;
        } else if (assetType.equalsIgnoreCase(AssetViewItem.FUND)) {
            return AssetViewItem.AssetType.FUND;
        }

        // Any label matching none of the four constants falls back to EQUITY. The label is
        // expected to be non-null.
        return AssetViewItem.AssetType.EQUITY;
    }
}
