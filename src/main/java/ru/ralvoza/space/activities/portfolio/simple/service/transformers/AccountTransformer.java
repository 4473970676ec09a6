/*
 * Converts network account records into AssetAccountView objects, copying each field unchanged.
 * The list form also folds each account's figures into the totals of a given AssetViewItem. It
 * relies on that item's totals starting at zero, as AssetViewItem's default constructor sets them.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetAccountView;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.network.responses.AssetAccount;

public class AccountTransformer {

    /**
     * Returns null and leaves the item untouched when the list is null. An empty list gives an
     * empty result and unchanged totals.
     */
    public static List<AssetAccountView> transform(List<AssetAccount> assetAccounts, AssetViewItem assetViewItem) {
        if (assetAccounts == null) return null;

        List<AssetAccountView> accountViews = new ArrayList<>();

        for (AssetAccount assetAccount : assetAccounts) {
            AssetAccountView accountView = transform(assetAccount);

            // Null account figures are skipped rather than counted, so for profits of 10, null and
            // 5 the profit total rises by 15.
            if (accountView.assetAccountSum != null)
                assetViewItem.assetAccountSum = assetViewItem.assetAccountSum.add(accountView.assetAccountSum);
            if (accountView.profit != null)
                assetViewItem.profitSum = assetViewItem.profitSum.add(accountView.profit);
            // Percentages are added plainly, not weighted: 2 and 3 percent on two accounts give a
            // total of 5.
            if (accountView.profitPercent != null)
                assetViewItem.profitPercentSum = assetViewItem.profitPercentSum.add(accountView.profitPercent);
            if (accountView.volume != null)
                assetViewItem.volumeSum = assetViewItem.volumeSum.add(accountView.volume);
            if (accountView.repoMoney != null)
                assetViewItem.repoMoneySum = assetViewItem.repoMoneySum.add(accountView.repoMoney);
            if (accountView.ownMoney != null)
                assetViewItem.ownMoneySum = assetViewItem.ownMoneySum.add(accountView.ownMoney);

            accountViews.add(accountView);
        }

        return accountViews;
    }

    public static AssetAccountView transform(AssetAccount assetAccount) {
        // A null record maps to null. Every other field is copied as it is, whether null or not.
        if (assetAccount == null) return null;

        AssetAccountView assetAccountView = new AssetAccountView();
        assetAccountView.accountType = assetAccount.getAccountType();
        assetAccountView.accountNumber = assetAccount.getAccountNumber();
        assetAccountView.go = assetAccount.getGo();
        assetAccountView.assetAccountSum = assetAccount.getAssetAccountSum();
        assetAccountView.profit = assetAccount.getProfit();
        assetAccountView.profitPercent = assetAccount.getProfitPercent();
        assetAccountView.repoAssetQuantity = assetAccount.getRepoAssetQuantity();
        assetAccountView.repoMoney = assetAccount.getRepoMoney();
        assetAccountView.ownMoney = assetAccount.getOwnMoney();
        assetAccountView.volume = assetAccount.getVolume();

        return assetAccountView;
    }
}
