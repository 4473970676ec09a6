/*
 * Turns a PortfolioProductInfo into ordered lists of ViewItem rows for a product detail screen.
 * The blocks are a profit block, price and amount blocks for note, equity and other assets, a bond
 * cost-change block, a repo block and bond extra parameters. Most money rows hold a map from a
 * currency key to formatted text: "ALL_CURRENCY" holds the value in the product's own currency,
 * and each key of getPortfolioCurrencyInfo holds the value converted to that entry's portfolio
 * currency. Each public method builds a fresh list and ends a block with a bottom shadow item, but
 * the bond, repo and extra-parameter builders add their title and shadow only when a row exists.
 * All text goes through the private format helpers, which return null for a null amount, and
 * currency codes become symbols through the current extended portfolio service.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.text.SpannableString;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioCostChangeItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTotalItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAdditionalProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfoSub;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Formatter;

/**
 * Holds no state; every method is static and reads resources through AtonApplication.getApp() and
 * symbols through PortfolioServiceManager.getCurrentExtendedService() on each call, so both must
 * be available whenever a block is built.
 */
public class PortfolioDetailsInfoViewTransformer {

    /**
     * Passed in the currency slot of the format helpers for percent figures (profit percents, note
     * prices, repo rates, coupon and yield), so formatMoney marks it in the span the same way it
     * marks a currency symbol.
     */
    private static final String PERCENT_SYMBOL = "%";

    /**
     * Builds the profit block in display order: an optional period title, up to three profit rows
     * (coupons and dividends, revaluation, deals), the total row and a shadow. Each profit row is
     * added only when its product-level figure is non-null, while the total row and shadow are
     * always added, so the list is never empty.
     */
    public static List<ViewItem> transformMainBlock(PortfolioProductInfo product) {
        List<ViewItem> viewItems = new ArrayList<>();
        // The title format string takes two dates, the open date and the report date, both as day,
        // month name and year, so the title is skipped unless both are present.
        if (product.getOpenDate() != null && product.getDate() != null) {
            PortfolioTitleItem titleViewItem = new PortfolioTitleItem();
            titleViewItem.setTitle(String.format(
                    getString(R.string.date_portfolio_title),
                    DateFormatUtils.formatDD_MMMM_YYYY(product.getOpenDate()),
                    DateFormatUtils.formatDD_MMMM_YYYY(product.getDate())
            ));
            titleViewItem.setShowQuestionButton(false);
            viewItems.add(titleViewItem);
        }

        // Only the product-level figure is checked; a null converted value in a portfolio currency
        // entry still yields a map entry, holding null text.
        if (product.getIncomePnl() != null) {
            PortfolioInfoItemInCurrency dividendsViewItems = new PortfolioInfoItemInCurrency();
            dividendsViewItems.setTitle(getString(R.string.coupons_dividends), false);
            dividendsViewItems.setValueInCurrency(transformToDividendsInCurrency(product));
            dividendsViewItems.setWithDivider(true);
            viewItems.add(dividendsViewItems);
        }
        if (product.getuPnl() != null) {
            PortfolioInfoItemInCurrency revaluationViewItem = new PortfolioInfoItemInCurrency();
            revaluationViewItem.setTitle(getString(R.string.revaluation), false);
            revaluationViewItem.setValueInCurrency(transformToRevaluation(product));
            revaluationViewItem.setWithDivider(true);
            viewItems.add(revaluationViewItem);
        }
        if (product.getTradePnl() != null) {
            PortfolioInfoItemInCurrency dealsViewItem = new PortfolioInfoItemInCurrency();
            dealsViewItem.setTitle(getString(R.string.deals), false);
            dealsViewItem.setValueInCurrency(transformToDeals(product));
            dealsViewItem.setWithDivider(true);
            viewItems.add(dealsViewItem);
        }
        // Added unconditionally: if getTotalPnl is null the ALL_CURRENCY sum becomes null text
        // instead of the row being skipped.
        PortfolioTotalItemInCurrency portfolioTotalItem = new PortfolioTotalItemInCurrency();
        portfolioTotalItem.setTitle(getString(R.string.total));
        // Both maps are created here because transformToTotal fills them through the getters and
        // never creates them.
        portfolioTotalItem.setPercentInCurrency(new HashMap<String, CharSequence>());
        portfolioTotalItem.setSumInCurrency(new HashMap<String, CharSequence>());
        transformToTotal(product, portfolioTotalItem);

        viewItems.add(portfolioTotalItem);

        viewItems.add(new PortfolioBottomShadowViewItem(true));
        return viewItems;
    }

    /**
     * Fills the sum and percent maps of the total row under the same keys: ALL_CURRENCY from the
     * product-level figures, then one pair per portfolio currency entry. Sums get a plus sign when
     * strictly positive; percents are first passed through
     * PortfolioMainHeaderViewTransformer.roundDown with two digits, then formatted with the
     * percent suffix and the same plus rule.
     */
    private static void transformToTotal(PortfolioProductInfo product, PortfolioTotalItemInCurrency portfolioTotalItem) {
        // The total profit currency falls back to the asset currency when empty; the same fallback
        // is used for deals, revaluation, dividends, current price and buy price.
        String totalPnlCurrency = TextUtils.isEmpty(product.getTotalPnlCurrency())
                ? product.getAssetCurrency()
                : product.getTotalPnlCurrency();
        portfolioTotalItem.getSumInCurrency().put("ALL_CURRENCY",
                formatMoneyWithPlus(product.getTotalPnl(), getCurrencySymbol(totalPnlCurrency)));
        portfolioTotalItem.getPercentInCurrency().put("ALL_CURRENCY",
                formatMoneyWithPlus(PortfolioMainHeaderViewTransformer.roundDown(product.getPlainPnlPercents(), 2), PERCENT_SYMBOL));

        // The symbol comes from the entry's own getPortfolioCurrency, not from the map key, and
        // the value is the figure already converted to that currency.
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioTotalItem.getSumInCurrency().put(entry.getKey(),
                    formatMoneyWithPlus(entry.getValue().getTotalPnlPortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioTotalItem.getPercentInCurrency().put(entry.getKey(),
                    formatMoneyWithPlus(PortfolioMainHeaderViewTransformer.roundDown(entry.getValue().getPlainPnlPortfolioCurrencyPercents(), 2), PERCENT_SYMBOL));
        }
    }

    /**
     * Deal profit per currency key: ALL_CURRENCY holds getTradePnl in the trade profit currency
     * (or the asset currency when that is empty), and each portfolio currency entry holds its
     * converted trade profit; positive values get a plus sign.
     */
    private static Map<String, CharSequence> transformToDeals(PortfolioProductInfo product) {
        Map<String, CharSequence> dealsInCurrency = new HashMap<>();
        String tradePnlCurrency = TextUtils.isEmpty(product.getTradePnlCurrency())
                ? product.getAssetCurrency()
                : product.getTradePnlCurrency();
        dealsInCurrency.put("ALL_CURRENCY",
                formatMoneyWithPlus(product.getTradePnl(), getCurrencySymbol(tradePnlCurrency)));

        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            dealsInCurrency.put(entry.getKey(),
                    formatMoneyWithPlus(entry.getValue().getTradePnlPortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
        return dealsInCurrency;
    }

    /**
     * Revaluation per currency key, built like the deals map but from getuPnl and the revaluation
     * currency, with getUPnlPortfolioCurrency for each portfolio currency entry.
     */
    private static Map<String, CharSequence> transformToRevaluation(PortfolioProductInfo product) {
        Map<String, CharSequence> revaluationInCurrency = new HashMap<>();
        String uPnlCurrency = TextUtils.isEmpty(product.getuPnlCurrency())
                ? product.getAssetCurrency()
                : product.getuPnlCurrency();
        revaluationInCurrency.put("ALL_CURRENCY",
                formatMoneyWithPlus(product.getuPnl(), getCurrencySymbol(uPnlCurrency)));

        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            revaluationInCurrency.put(entry.getKey(),
                    formatMoneyWithPlus(entry.getValue().getUPnlPortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
        return revaluationInCurrency;
    }

    /**
     * Coupons and dividends per currency key, built like the deals map but from getIncomePnl and
     * the income currency, with getIncomePnlPortfolioCurrency for each portfolio currency entry.
     */
    private static Map<String, CharSequence> transformToDividendsInCurrency(PortfolioProductInfo product) {
        Map<String, CharSequence> dividendValueInCurrency = new HashMap<>();
        String incomePnlCurrency = TextUtils.isEmpty(product.getIncomePnlCurrency())
                ? product.getAssetCurrency()
                : product.getIncomePnlCurrency();

        dividendValueInCurrency.put("ALL_CURRENCY",
                formatMoneyWithPlus(product.getIncomePnl(), getCurrencySymbol(incomePnlCurrency)));

        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            dividendValueInCurrency.put(entry.getKey(),
                    formatMoneyWithPlus(entry.getValue().getIncomePnlPortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
        return dividendValueInCurrency;
    }

    /**
     * Note amount block: buy and current price sections, then the par amount with the asset
     * currency symbol as its measure, then a shadow. The shadow is added even when both parts came
     * back empty.
     */
    public static List<ViewItem> transformNoteAmountBlock(PortfolioProductInfo product) {
        List<ViewItem> viewItems = transformInternalAmountBlock(product);
        viewItems.addAll(transformToAmount(product, getCurrencySymbol(product.getAssetCurrency())));
        viewItems.add(new PortfolioBottomShadowViewItem(true));
        return viewItems;
    }

    /**
     * Equity amount block: same structure as the note block, but the amount is labelled with the
     * portfolio_amount_measure resource string instead of a currency symbol.
     */
    public static List<ViewItem> transformEquityAmountBlock(PortfolioProductInfo product) {
        List<ViewItem> viewItems = transformInternalAmountBlock(product);
        viewItems.addAll(transformToAmount(product, getString(R.string.portfolio_amount_measure)));
        viewItems.add(new PortfolioBottomShadowViewItem(true));
        return viewItems;
    }

    /**
     * Common amount block: the measure is null, so the amount is formatted with no symbol and the
     * show-symbol flag passed to format6 is false.
     */
    public static List<ViewItem> transformCommonAmountBlock(PortfolioProductInfo product) {
        List<ViewItem> viewItems = transformInternalAmountBlock(product);
        viewItems.addAll(transformToAmount(product, null));
        viewItems.add(new PortfolioBottomShadowViewItem(true));
        return viewItems;
    }

    /**
     * Adds a title and an amount row only when getAmount is non-null, otherwise returns an empty
     * list. The title reads current par for notes and current volume for any other type.
     */
    private static List<ViewItem> transformToAmount(PortfolioProductInfo product, String measure) {
        List<ViewItem> viewItems = new ArrayList<>();
        if (product.getAmount() != null) {
            PortfolioTitleItem portfolioTitleItem = new PortfolioTitleItem();
            // TextUtils.equals accepts null, so a product with no asset type gets the volume title
            // and the non-pif formatting.
            if (TextUtils.equals(product.getAssetType(), "note")) {
                portfolioTitleItem.setTitle(getString(R.string.portfolio_current_par));
            } else {
                portfolioTitleItem.setTitle(getString(R.string.portfolio_current_volume));
            }
            portfolioTitleItem.setShowQuestionButton(false);
            viewItems.add(portfolioTitleItem);

            PortfolioTwoValueInfoItem portfolioAmountItem = new PortfolioTwoValueInfoItem();
            // Amounts of type atonpif or pif keep up to five fraction digits via formatPifAmount,
            // which rounds down; every other type goes through formatPercent, which rounds with
            // roundCeil and returns plain text.
            if (TextUtils.equals(product.getAssetType(), "atonpif")
                    || TextUtils.equals(product.getAssetType(), "pif")) {
                portfolioAmountItem.setLeftValue(formatPifAmount(product.getAmount(), measure, 5));
            } else {
                portfolioAmountItem.setLeftValue(formatPercent(product.getAmount(), measure));
            }
            viewItems.add(portfolioAmountItem);
        }

        return viewItems;
    }

    /**
     * Builds the buy price and current price sections in that order. Each needs both its position
     * value (left map) and its per-unit value (right map), otherwise the section, title included,
     * is left out. Notes use the Note fill variants because their per-unit value is in percent.
     */
    private static List<ViewItem> transformInternalAmountBlock(PortfolioProductInfo product) {
        boolean isNoteAssetType = TextUtils.equals(product.getAssetType(), "note");

        List<ViewItem> viewItems = new ArrayList<>();
        if (product.getCostMoneyValue() != null && product.getCost() != null) {
            PortfolioTitleItem portfolioTitleItem = new PortfolioTitleItem();
            portfolioTitleItem.setTitle(getString(R.string.portfolio_buy_price));
            portfolioTitleItem.setShowQuestionButton(false);
            viewItems.add(portfolioTitleItem);
            PortfolioTwoValueInfoItemInCurrency portfolioBuyPriceItem = new PortfolioTwoValueInfoItemInCurrency();
            // Both maps must exist before the fill methods run, since they write through the
            // getters; the same holds for the current price item below.
            portfolioBuyPriceItem.setLeftValueInCurrency(new HashMap<String, CharSequence>());
            portfolioBuyPriceItem.setRightValueInCurrency(new HashMap<String, CharSequence>());
            if (isNoteAssetType) {
                transformToNoteBuyPrice(product, portfolioBuyPriceItem);
            } else {
                transformToBuyPrice(product, portfolioBuyPriceItem);
            }
            // The right hint is set after filling, on both price items, from the per-measure
            // resource string.
            portfolioBuyPriceItem.setRightHint(getString(R.string.portfolio_per_measure));
            portfolioBuyPriceItem.setWithDivider(false);
            viewItems.add(portfolioBuyPriceItem);
        }

        if (product.getMoneyValue() != null && product.getPrice() != null) {
            PortfolioTitleItem portfolioTitleItem = new PortfolioTitleItem();
            portfolioTitleItem.setTitle(getString(R.string.portfolio_current_price));
            portfolioTitleItem.setShowQuestionButton(false);
            viewItems.add(portfolioTitleItem);
            PortfolioTwoValueInfoItemInCurrency portfolioCurrentPriceItem = new PortfolioTwoValueInfoItemInCurrency();
            portfolioCurrentPriceItem.setLeftValueInCurrency(new HashMap<String, CharSequence>());
            portfolioCurrentPriceItem.setRightValueInCurrency(new HashMap<String, CharSequence>());
            if (isNoteAssetType) {
                transformToCurrentNotePrice(product, portfolioCurrentPriceItem);
            } else {
                transformToCurrentPrice(product, portfolioCurrentPriceItem);
            }
            portfolioCurrentPriceItem.setRightHint(getString(R.string.portfolio_per_measure));
            portfolioCurrentPriceItem.setWithDivider(false);
            viewItems.add(portfolioCurrentPriceItem);
        }
        return viewItems;
    }

    /**
     * ALL_CURRENCY uses the asset currency symbol for the position value but the price currency
     * (falling back to the asset currency) for the per-unit price. Each portfolio currency entry
     * uses its converted money value and converted price, both with that entry's symbol; both
     * sides keep two fraction digits.
     */
    private static void transformToCurrentPrice(PortfolioProductInfo product, PortfolioTwoValueInfoItemInCurrency portfolioCurrentPriceItem) {
        String currencyPriceString = TextUtils.isEmpty(product.getCurrencyPrice())
                ? product.getAssetCurrency()
                : product.getCurrencyPrice();
        portfolioCurrentPriceItem.getLeftValueInCurrency().put("ALL_CURRENCY",
                formatMoney(product.getMoneyValue(), getCurrencySymbol(product.getAssetCurrency())));
        portfolioCurrentPriceItem.getRightValueInCurrency().put("ALL_CURRENCY",
                formatMoneyLimit(product.getPrice(), getCurrencySymbol(currencyPriceString)));
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioCurrentPriceItem.getLeftValueInCurrency().put(entry.getKey(),
                    formatMoney(entry.getValue().getMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioCurrentPriceItem.getRightValueInCurrency().put(entry.getKey(),
                    formatMoneyLimit(entry.getValue().getPricePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
    }

    /**
     * A note's per-unit price is a percent, so every currency key gets the same product-level
     * getPrice with the percent suffix; only the left position value is converted per portfolio
     * currency.
     */
    private static void transformToCurrentNotePrice(PortfolioProductInfo product, PortfolioTwoValueInfoItemInCurrency portfolioCurrentPriceItem) {
        portfolioCurrentPriceItem.getLeftValueInCurrency().put("ALL_CURRENCY",
                formatMoney(product.getMoneyValue(), getCurrencySymbol(product.getAssetCurrency())));
        portfolioCurrentPriceItem.getRightValueInCurrency().put("ALL_CURRENCY",
                formatMoneyLimit(product.getPrice(), PERCENT_SYMBOL));
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioCurrentPriceItem.getLeftValueInCurrency().put(entry.getKey(),
                    formatMoney(entry.getValue().getMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioCurrentPriceItem.getRightValueInCurrency().put(entry.getKey(),
                    formatMoneyLimit(product.getPrice(), PERCENT_SYMBOL));
        }
    }

    /**
     * Buy price counterpart of transformToCurrentNotePrice: the position cost is converted per
     * portfolio currency while the per-unit cost stays the product-level getCost in percent under
     * every key.
     */
    private static void transformToNoteBuyPrice(PortfolioProductInfo product, PortfolioTwoValueInfoItemInCurrency portfolioBuyPriceItem) {
        portfolioBuyPriceItem.getLeftValueInCurrency().put("ALL_CURRENCY",
                formatMoney(product.getCostMoneyValue(), getCurrencySymbol(product.getAssetCurrency())));
        portfolioBuyPriceItem.getRightValueInCurrency().put("ALL_CURRENCY",
                formatMoneyLimit(product.getCost(), PERCENT_SYMBOL));
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioBuyPriceItem.getLeftValueInCurrency().put(entry.getKey(),
                    formatMoney(entry.getValue().getCostMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioBuyPriceItem.getRightValueInCurrency().put(entry.getKey(),
                    formatMoneyLimit(product.getCost(), PERCENT_SYMBOL));
        }
    }

    /**
     * Unlike the current price, both ALL_CURRENCY values here use the cost currency, which falls
     * back to the asset currency when empty.
     */
    private static void transformToBuyPrice(PortfolioProductInfo product, PortfolioTwoValueInfoItemInCurrency portfolioBuyPriceItem) {
        String costCurrency = TextUtils.isEmpty(product.getCurrencyCost())
                ? product.getAssetCurrency()
                : product.getCurrencyCost();
        portfolioBuyPriceItem.getLeftValueInCurrency().put("ALL_CURRENCY",
                formatMoney(product.getCostMoneyValue(), getCurrencySymbol(costCurrency)));
        portfolioBuyPriceItem.getRightValueInCurrency().put("ALL_CURRENCY",
                formatMoneyLimit(product.getCost(), getCurrencySymbol(costCurrency)));
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioBuyPriceItem.getLeftValueInCurrency().put(entry.getKey(),
                    formatMoney(entry.getValue().getCostMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioBuyPriceItem.getRightValueInCurrency().put(entry.getKey(),
                    formatMoneyLimit(entry.getValue().getCostPortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
    }

    /**
     * Returns an empty list unless all seven figures (amount, cost, accrued interest on cost, cost
     * money value, money value, price, accrued interest) are non-null. Otherwise it returns the
     * title with currency codes, the cost-change item and a currency-aware shadow, in that order.
     */
    public static List<ViewItem> transformBondAmountBlock(PortfolioProductInfo product, boolean showQuestionButton, String questionButtonId) {
        List<ViewItem> viewItems = new ArrayList<>();
        if (product.getAmount() != null
                && product.getCost() != null
                && product.getAccruedInterestCost() != null
                && product.getCostMoneyValue() != null
                && product.getMoneyValue() != null
                && product.getPrice() != null
                && product.getAccInt() != null) {

            PortfolioTitleItemInCurrency portfolioCostChangeTitle = new PortfolioTitleItemInCurrency();
            // Copied into a new list because a key set view does not accept add, and so appending
            // ALL_CURRENCY leaves the product's map unchanged. The portfolio currencies come in
            // the map's iteration order with ALL_CURRENCY last.
            List<String> currencyList = new ArrayList<>(product.getPortfolioCurrencyInfo().keySet());
            currencyList.add("ALL_CURRENCY");
            portfolioCostChangeTitle.setTitle(getString(R.string.portfolio_cost_change_title));
            portfolioCostChangeTitle.setShowQuestionButton(showQuestionButton);
            // The title and the shadow below receive the same list instance.
            portfolioCostChangeTitle.setCurrencyCodes(currencyList);
            portfolioCostChangeTitle.setQuestionButtonId(questionButtonId);
            viewItems.add(portfolioCostChangeTitle);

            PortfolioCostChangeItem portfolioCostChangeItem = new PortfolioCostChangeItem();
            // Amount uses formatPercent with no symbol. The four single values below take the
            // product's cost or price currency string straight into formatMoney, not through
            // getCurrencySymbol, and are not split per portfolio currency.
            portfolioCostChangeItem.setAmount(formatPercent(product.getAmount(), null));
            portfolioCostChangeItem.setCost(formatMoney(product.getCost(), product.getCurrencyCost()));
            portfolioCostChangeItem.setAccruedInterestCost(formatMoney(product.getAccruedInterestCost(), product.getCurrencyCost()));
            portfolioCostChangeItem.setPrice(formatMoney(product.getPrice(), product.getCurrencyPrice()));
            portfolioCostChangeItem.setAccint(formatMoney(product.getAccInt(), product.getCurrencyPrice()));
            // Only the cost money value and the money value are per currency; their maps are
            // created here and filled by transformCurrencyBondAmountBlock through the getters.
            portfolioCostChangeItem.setCostMoneyValue(new HashMap<String, CharSequence>());
            portfolioCostChangeItem.setMoneyValue(new HashMap<String, CharSequence>());
            transformCurrencyBondAmountBlock(product, portfolioCostChangeItem);
            viewItems.add(portfolioCostChangeItem);

            PortfolioBottomShadowViewItemInCurrency portfolioBottomShadowViewItemInCurrency = new PortfolioBottomShadowViewItemInCurrency(true);
            portfolioBottomShadowViewItemInCurrency.setCurrencyCodes(currencyList);
            viewItems.add(portfolioBottomShadowViewItemInCurrency);
        }
        return viewItems;
    }

    /**
     * Both ALL_CURRENCY entries use the asset currency symbol; each portfolio currency entry gets
     * the converted cost money value and money value with that entry's symbol.
     */
    private static void transformCurrencyBondAmountBlock(PortfolioProductInfo product, PortfolioCostChangeItem portfolioCostChangeItem) {
        String moneyValueCurrency = product.getAssetCurrency();
        portfolioCostChangeItem.getCostMoneyValue().put("ALL_CURRENCY",
                formatMoney(product.getCostMoneyValue(), getCurrencySymbol(product.getAssetCurrency())));
        portfolioCostChangeItem.getMoneyValue().put("ALL_CURRENCY",
                formatMoney(product.getMoneyValue(), getCurrencySymbol(moneyValueCurrency)));
        for (Map.Entry<String, ProductInfoPortfolioCurrency> entry : product.getPortfolioCurrencyInfo().entrySet()) {
            portfolioCostChangeItem.getCostMoneyValue().put(entry.getKey(),
                    formatMoney(entry.getValue().getCostMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
            portfolioCostChangeItem.getMoneyValue().put(entry.getKey(),
                    formatMoney(entry.getValue().getMoneyValuePortfolioCurrency(),
                            getCurrencySymbol(entry.getValue().getPortfolioCurrency())));
        }
    }

    /**
     * Builds the repo section from an optional repo effect row and rows from the "Repo" sub
     * entries. It returns an empty list when neither yields a row.
     */
    public static List<ViewItem> transformBondRepoBlock(PortfolioProductInfo product) {
        List<ViewItem> viewItems = new ArrayList<>();

        // True only when the product has repo, has sub entries and a non-null sub map. It decides
        // whether sub rows are built and whether the repo effect row draws a divider below itself.
        boolean total = product.isHasRepo()
                && product.isHasSub()
                && product.getSub() != null;

        PortfolioInfoItem repoEffectViewItem = null;
        List<ViewItem> repoSubViewItem = null;
        if (product.getRepoEffect() != null) {
            repoEffectViewItem = new PortfolioInfoItem();
            repoEffectViewItem.setTitle(getString(R.string.portfolio_available_in_repo));
            repoEffectViewItem.setValue(formatMoney(product.getRepoEffect(), getCurrencySymbol(product.getAssetCurrency())));
            repoEffectViewItem.setWithDivider(total);
        }
        if (total) {
            // Передаем информацию о репо
            List<PortfolioProductInfoSub> portfolioProductInfoSubs = product.getSub().get("Repo");
            repoSubViewItem = transformSubToRepo(portfolioProductInfoSubs, product.getSide());
        }
        // The title and shadow wrap the rows only when there is at least one; e.g. with a null
        // repo effect and no repo sub rows, the method returns an empty list.
        if (repoEffectViewItem != null || (repoSubViewItem != null && !repoSubViewItem.isEmpty())) {
            // Есть информация о репо
            PortfolioTitleItem repoTitle = new PortfolioTitleItem();
            repoTitle.setTitle(getString(R.string.portfolio_repo_title));
            repoTitle.setShowQuestionButton(false);
            viewItems.add(repoTitle);
            if (repoEffectViewItem != null) {
                viewItems.add(repoEffectViewItem);
            }
            if (repoSubViewItem != null) {
                viewItems.addAll(repoSubViewItem);
            }
            viewItems.add(new PortfolioBottomShadowViewItem(true));
        }

        return viewItems;
    }

    /**
     * For each sub entry, adds up to six rows in a fixed order (purchase price, volume, discount,
     * rate, overprice, side), each only when its value is present. It returns an empty list for a
     * null or empty input.
     */
    private static List<ViewItem> transformSubToRepo(List<PortfolioProductInfoSub> portfolioProductInfoSubs, String side) {
        List<ViewItem> viewItems = new ArrayList<>();
        if (portfolioProductInfoSubs != null && !portfolioProductInfoSubs.isEmpty()) {
            for (Iterator<PortfolioProductInfoSub> iterator = portfolioProductInfoSubs.iterator(); iterator.hasNext(); ) {
                PortfolioProductInfoSub repoSubItem = iterator.next();
                if (repoSubItem.getCost() != null) {
                    PortfolioInfoItem repoCostViewItem = new PortfolioInfoItem();
                    repoCostViewItem.setTitle(getString(R.string.portfolio_repo_purchase_price));
                    // The cost currency string is passed straight to formatMoney, not through
                    // getCurrencySymbol.
                    repoCostViewItem.setValue(formatMoney(repoSubItem.getCost(), repoSubItem.getCurrencyCost()));
                    viewItems.add(repoCostViewItem);
                }
                if (repoSubItem.getAmount() != null) {
                    PortfolioInfoItem repoVolumeViewItem = new PortfolioInfoItem();
                    repoVolumeViewItem.setTitle(getString(R.string.portfolio_repo_volume));
                    repoVolumeViewItem.setValue(formatPercent(repoSubItem.getAmount(), null));
                    viewItems.add(repoVolumeViewItem);
                }
                if (repoSubItem.getAverageDiscountRepo() != null) {
                    PortfolioInfoItem repoDiscountViewItem = new PortfolioInfoItem();
                    repoDiscountViewItem.setTitle(getString(R.string.portfolio_repo_discount));
                    // Discount and rate are multiplied by 100 before the percent suffix is added:
                    // 0.125 times 100 gives 12.500, which formatMoney then rounds to two fraction
                    // digits.
                    repoDiscountViewItem.setValue(formatMoney(repoSubItem.getAverageDiscountRepo().multiply(new BigDecimal(100)), PERCENT_SYMBOL));
                    viewItems.add(repoDiscountViewItem);
                }
                if (repoSubItem.getAverageRateRepo() != null) {
                    PortfolioInfoItem repoRateViewItem = new PortfolioInfoItem();
                    repoRateViewItem.setTitle(getString(R.string.portfolio_repo_rate));
                    repoRateViewItem.setValue(formatMoney(repoSubItem.getAverageRateRepo().multiply(new BigDecimal(100)), PERCENT_SYMBOL));
                    viewItems.add(repoRateViewItem);
                }
                if (repoSubItem.getMcPrice() != null) {
                    PortfolioInfoItem repoOverPriceViewItem = new PortfolioInfoItem();
                    repoOverPriceViewItem.setTitle(getString(R.string.portfolio_repo_overprice));
                    // The overprice is formatted with no currency, so format6 gets false for
                    // showing a symbol.
                    repoOverPriceViewItem.setValue(formatMoney(repoSubItem.getMcPrice(), null));
                    viewItems.add(repoOverPriceViewItem);
                }
                // side is a product-level value, so the same side row is repeated under every sub
                // entry when it is non-empty.
                if (!TextUtils.isEmpty(side)) {
                    PortfolioInfoItem repoSideViewItem = new PortfolioInfoItem();
                    repoSideViewItem.setTitle(getString(R.string.portfolio_repo_side));
                    repoSideViewItem.setValue(side);
                    viewItems.add(repoSideViewItem);
                }

                // Последнему элементу в списке - не нужен разделитель
                if (!viewItems.isEmpty()) {
                    // The cast holds because only PortfolioInfoItem rows are added in this method.
                    // It runs after each sub entry, and the last row so far draws a divider only
                    // if another entry follows. If an entry adds no rows, this revisits the
                    // previous entry's last row: with entries A and B where B adds nothing, A's
                    // last row is set to true, then to false.
                    PortfolioInfoItem portfolioInfoItem = (PortfolioInfoItem) viewItems.get(viewItems.size() - 1);
                    portfolioInfoItem.setWithDivider(iterator.hasNext());
                }

            }
        }
        return viewItems;
    }

    /**
     * Lists bond parameters (yield to worst, coupon frequency, maturity, duration, coupon size,
     * issuer rating, currency), each only when non-null. getPortfolioAdditionalProductInfo is
     * dereferenced without a check, so the product must carry it.
     */
    public static List<ViewItem> transformBondAdditionalInfo(PortfolioProductInfo product) {
        List<ViewItem> viewItems = new ArrayList<>();
        PortfolioAdditionalProductInfo addInfo = product.getPortfolioAdditionalProductInfo();
        if (addInfo.getYldToWorst() != null) {
            PortfolioInfoItem profitInfo = new PortfolioInfoItem();
            profitInfo.setTitle(getString(R.string.bond_profit));
            // Yield and coupon size are formatted as two-digit numbers with the percent suffix;
            // duration below has no suffix.
            profitInfo.setValue(formatMoney(addInfo.getYldToWorst(), PERCENT_SYMBOL));
            viewItems.add(profitInfo);
        }
        if (addInfo.getCpnFreq() != null) {
            PortfolioInfoItem couponFreqInfo = new PortfolioInfoItem();
            couponFreqInfo.setTitle(getString(R.string.bond_coupon_freq));
            // The plural form is chosen from intValue, which drops any fraction (2.0 selects the
            // form for 2), while the full value is passed as the format argument.
            couponFreqInfo.setValue(AtonApplication.getApp().getResources().getQuantityString(
                    R.plurals.freq_of_year, addInfo.getCpnFreq().intValue(), addInfo.getCpnFreq()));
            viewItems.add(couponFreqInfo);
        }
        if (addInfo.getMaturity() != null) {
            PortfolioInfoItem endDateInfo = new PortfolioInfoItem();
            endDateInfo.setTitle(getString(R.string.bond_end_date));
            // The maturity date is shown as day, month and year separated by points through
            // DateFormatUtils.
            endDateInfo.setValue(DateFormatUtils.formatDD_MM_YY_POINT(addInfo.getMaturity()));
            viewItems.add(endDateInfo);
        }
        if (addInfo.getDurAdjMid() != null) {
            PortfolioInfoItem durationInfo = new PortfolioInfoItem();
            durationInfo.setTitle(getString(R.string.bond_duration));
            durationInfo.setValue(formatMoney(addInfo.getDurAdjMid(), null));
            viewItems.add(durationInfo);
        }
        if (addInfo.getCpn() != null) {
            PortfolioInfoItem couponSizeInfo = new PortfolioInfoItem();
            couponSizeInfo.setTitle(getString(R.string.bond_coupon_size));
            couponSizeInfo.setValue(formatMoney(addInfo.getCpn(), PERCENT_SYMBOL));
            viewItems.add(couponSizeInfo);
        }
        if (addInfo.getRtgComposite() != null) {
            PortfolioInfoItem rateInfo = new PortfolioInfoItem();
            rateInfo.setTitle(getString(R.string.bond_issuer_rate));
            // Rating and currency are plain strings and are shown as given, with no formatting.
            rateInfo.setValue(addInfo.getRtgComposite());
            viewItems.add(rateInfo);
        }
        if (addInfo.getCrncy() != null) {
            PortfolioInfoItem currencyInfo = new PortfolioInfoItem();
            currencyInfo.setTitle(getString(R.string.bond_asset_currency));
            currencyInfo.setValue(addInfo.getCrncy());
            viewItems.add(currencyInfo);
        }
        // Заголовок и тень добавляются, только если есть хотя бы один параметр
        if (!viewItems.isEmpty()) {
            PortfolioTitleItem titleInfo = new PortfolioTitleItem();
            titleInfo.setTitle(getString(R.string.portfolio_bond_additional_params));
            // The title is inserted at index 0 only after the rows are collected, so the emptiness
            // check above counts parameter rows alone.
            viewItems.add(0, titleInfo);
            viewItems.add(new PortfolioBottomShadowViewItem(true));
        }

        return viewItems;
    }

    /**
     * Returns null for a null value; otherwise the value goes through roundCeil and format6, which
     * shows the symbol only when one is given. toString drops spans, so unlike formatMoney no
     * currency marking is kept.
     */
    private static CharSequence formatPercent(BigDecimal percent, String symbol) {
        if (percent == null) {
            return null;
        }
        return Formatter.format6(PortfolioMainHeaderViewTransformer.roundCeil(percent), symbol, symbol != null, false, false, false).toString();
    }

    /**
     * Two fraction digits, rounded half up by the three-argument overload.
     */
    private static CharSequence formatMoney(BigDecimal money, String currency) {
        return formatMoney(money, currency, 2);
    }

    /**
     * Adds a plus sign only for strictly positive amounts: 5 becomes "+" followed by the formatted
     * 5, while 0 and -3 are returned exactly as formatMoney produced them. The null check must
     * come first, since compareTo with a null argument throws NullPointerException.
     */
    private static CharSequence formatMoneyWithPlus(BigDecimal money, String currency) {
        CharSequence sb = formatMoney(money, currency);
        if (sb == null) {
            return null;
        }
        if (BigDecimal.ZERO.compareTo(money) < 0) {
            // TextUtils.concat keeps the spans of the formatted text, so the currency marking
            // survives the prefix.
            return TextUtils.concat("+", sb);
        }
        return sb;
    }

    /**
     * Used for per-unit prices; it delegates with the same two fraction digits as formatMoney, so
     * both give the same text.
     */
    private static CharSequence formatMoneyLimit(BigDecimal money, String currency) {
        return formatMoney(money, currency, 2);
    }

    /**
     * Returns null for a null amount. A null maxFractionDigits skips
     * PortfolioMainHeaderViewTransformer.roundHalfUp; otherwise the amount is rounded to that many
     * digits before format6. The result is then marked with the currency through
     * CurrencySymbolViewPolicyWatcher.ContainsCurrency so the symbol's display can be handled
     * later.
     */
    private static CharSequence formatMoney(BigDecimal money, String currency, Integer maxFractionDigits) {
        if (money == null) {
            return null;
        }
        SpannableString sb = Formatter.format6(((maxFractionDigits != null) ? PortfolioMainHeaderViewTransformer.roundHalfUp(money, maxFractionDigits) : money), currency,
                currency != null, false, false, 2, true);
        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(sb, currency);
        return sb;
    }

    /**
     * Same shape as formatMoney, but it rounds with roundDown and passes 0 and RoundingMode.DOWN
     * to format6 where formatMoney passes 2 and no rounding mode.
     */
    private static CharSequence formatPifAmount(BigDecimal money, String currency, Integer maxFractionDigits) {
        if (money == null) {
            return null;
        }

        SpannableString sb = Formatter.format6(((maxFractionDigits != null) ? PortfolioMainHeaderViewTransformer.roundDown(money, maxFractionDigits) : money), currency,
                currency != null, false, false, 0, true, RoundingMode.DOWN);
        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(sb, currency);
        return sb;
    }

    /**
     * The symbol comes from whichever extended service is current at call time; each call asks the
     * service again.
     */
    private static String getCurrencySymbol(String currency) {
        return PortfolioServiceManager.getCurrentExtendedService().getCurrencySymbol(currency);
    }

    /**
     * Reads string resources from the application object, not from an Activity.
     */
    private static String getString(int stringId) {
        return AtonApplication.getApp().getString(stringId);
    }

}
