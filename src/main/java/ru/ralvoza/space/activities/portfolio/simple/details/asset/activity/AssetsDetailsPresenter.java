/*
 * Selects the assets of one portfolio category and the starting asset, then asks the view to draw
 * them as pages. All data is read once in the constructor from the current simple portfolio
 * service. init pushes that data to the view and starts loading publications for the current page,
 * and setCurrentAsset later tracks the page the user moves to.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public class AssetsDetailsPresenter implements IAssetsDetailsPresenter {

    private IAssetDetailsView view;
    private List<AssetViewItem> currentAssets;
    private AssetViewItem currentAsset;
    private String currencyCode;

    @Override
    public void setCurrentAsset(AssetViewItem currentAsset) {
        this.currentAsset = currentAsset;
    }

    public AssetsDetailsPresenter(String currencyCode, String categoryFilter, String assetId)
    {
        PortfolioViewItem portfolio = PortfolioServiceManager.getCurrentSimpleService().getPortfolioByCurrencyCode(currencyCode);

        this.currencyCode = currencyCode;
        // If no portfolio matches the currency, currentAssets stays null and the asset lookup
        // below receives a null list.
        if(portfolio != null)
        {
            this.currentAssets = PortfolioServiceManager.getCurrentSimpleService().filterAssetByCategory(portfolio.assets, categoryFilter);
        }

        this.currentAsset = PortfolioServiceManager.getCurrentSimpleService().getAssetViewByAssetId(this.currentAssets, assetId);
    }

    @Override
    public void setView(IAssetDetailsView view) {
        this.view = view;
    }

    @Override
    public void init() {
        if(this.view != null)
            view.drawAssetsPager(this.currentAssets, this.currentAssets != null ? this.currentAssets.indexOf(this.currentAsset) : -1, this.currencyCode);

        // This line runs even when view is null, so setView must be called before init.
        IPublicationListPresenter presenter = this.view.getPublicationsListPresenter();
        if(presenter != null)
            presenter.loadPublications();
    }

    /**
     * Nothing to do here, since all data is loaded in the constructor.
     */
    @Override
    public void reload() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {

    }
}
