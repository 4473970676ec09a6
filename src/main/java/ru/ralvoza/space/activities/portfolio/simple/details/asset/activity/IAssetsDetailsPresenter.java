/*
 * Extends the base publication-list presenter with the calls the asset details activity makes:
 * binding its view and recording the asset whose page is now selected.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity;

import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;

public interface IAssetsDetailsPresenter extends IBasePublicationListsPresenter {

    void setView(IAssetDetailsView view);
    void setCurrentAsset(AssetViewItem assetView);
}
