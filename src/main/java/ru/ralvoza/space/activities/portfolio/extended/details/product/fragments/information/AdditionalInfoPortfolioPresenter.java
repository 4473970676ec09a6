/*
 * Builds the ordered row list for a product's details and hands it to the view, remembering the
 * selected currency so that pushes and currency switches use the same value. setView must come
 * first, since it links view and presenter both ways and the other public methods call the view.
 * The bond hint text comes from cached system parameters, read both when rows are built and again
 * when its question button is tapped.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioDetailsPlaceholderItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioEmptyItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDetailsInfoViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;

public class AdditionalInfoPortfolioPresenter {

    /**
     * Marks the bond amount block's question button; prepareHintById answers only this id.
     */
    private final static String BOND_HINT_ID = "bond_hint_id";
    private final static int OFFSET_SIZE = 16;

    private IAdditionalInfoPortfolioView view;
    /**
     * Null until showProductDetails or changeCurrency runs, so a placeholder shown first carries a
     * null currency.
     */
    private String selectedCurrency;

    public void setView(IAdditionalInfoPortfolioView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void showPlaceHolder() {
        view.setAdapterItems(Collections.singletonList(new PortfolioDetailsPlaceholderItem()), selectedCurrency);
    }

    /**
     * Rows always start with a spacer, the main block and another spacer, then a block chosen by
     * asset type, each closed by a spacer. For an equity that gives spacer, main rows, spacer,
     * equity rows, spacer.
     */
    public void showProductDetails(PortfolioProductInfo details, String selectedCurrency) {
        this.selectedCurrency = selectedCurrency;

        String bondHint = loadBondHint();

        List<ViewItem> items = new ArrayList<>();

        items.add(new PortfolioEmptyItem(OFFSET_SIZE));
        items.addAll(PortfolioDetailsInfoViewTransformer.transformMainBlock(details));
        items.add(new PortfolioEmptyItem(OFFSET_SIZE));

        switch (details.getAssetType()) {
            case "bond":
                // The question button is requested only when the cached hint is non-empty, so a
                // missing hint means no button to tap.
                List<ViewItem> bondAmountBlock = PortfolioDetailsInfoViewTransformer
                        .transformBondAmountBlock(details, !TextUtils.isEmpty(bondHint), BOND_HINT_ID);

                // Optional bond blocks add their closing spacer only when they have rows. The repo
                // block below gets one either way.
                if (!bondAmountBlock.isEmpty()) {
                    items.addAll(bondAmountBlock);
                    items.add(new PortfolioEmptyItem(OFFSET_SIZE));
                }

                items.addAll(PortfolioDetailsInfoViewTransformer.transformBondRepoBlock(details));
                items.add(new PortfolioEmptyItem(OFFSET_SIZE));

                List<ViewItem> bondAdditionalInfo = PortfolioDetailsInfoViewTransformer.transformBondAdditionalInfo(details);

                if (!bondAdditionalInfo.isEmpty()) {
                    items.addAll(bondAdditionalInfo);
                    items.add(new PortfolioEmptyItem(OFFSET_SIZE));
                }
                break;
            case "equity":
                items.addAll(PortfolioDetailsInfoViewTransformer.transformEquityAmountBlock(details));
                items.add(new PortfolioEmptyItem(OFFSET_SIZE));
                break;
            case "note":
                items.addAll(PortfolioDetailsInfoViewTransformer.transformNoteAmountBlock(details));
                items.add(new PortfolioEmptyItem(OFFSET_SIZE));
                break;
            // Any type other than bond, equity and note falls back to the common amount block.
            default:
                items.addAll(PortfolioDetailsInfoViewTransformer.transformCommonAmountBlock(details));
                items.add(new PortfolioEmptyItem(OFFSET_SIZE));
                break;
        }

        view.setAdapterItems(items, this.selectedCurrency);
    }

    private String loadBondHint() {
        SystemParams systemParams = RepositoryManager
                .getSystemParametersRepository()
                .getCachedSystemParameters();

        // Null when no system parameters are cached yet.
        return systemParams != null ? systemParams.getPortfolioDetailHint() : null;
    }

    public void prepareHintById(String id) {
        if (BOND_HINT_ID.equals(id)) {
            view.showTextHintDialog(loadBondHint());
        }
    }

    public void changeCurrency(String currency) {
        selectedCurrency = currency;

        view.setCurrency(currency);
    }
}
