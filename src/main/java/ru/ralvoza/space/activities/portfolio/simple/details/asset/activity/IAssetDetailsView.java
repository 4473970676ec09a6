/*
 * Declares what the asset details presenter needs from its screen: drawing the asset pages at a
 * starting index with a currency code, and returning the publication list presenter of the current
 * page.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public interface IAssetDetailsView extends IBaseUIView {

    void drawAssetsPager(List<AssetViewItem> assets, int position, String ccyCode);
    IPublicationListPresenter getPublicationsListPresenter();
}
