/*
 * Shows the publications list for one portfolio product, with no item animations. The empty state
 * is added as a single empty item through the normal item list. hidePlaceHolders strips blank and
 * loader rows from the adapter. Error views are handed to a host view, which must be set through
 * setHostView before errors can appear.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.product.IExtendedAssetDetailsView;
import ru.ralvoza.space.activities.publications.list.model.EmptyItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;

public class PublicationsPortfolioFragment extends PublicationListFragmentUnAnimated implements IPortfolioPublicationView {

    private IExtendedAssetDetailsView hostView;

    public static PublicationsPortfolioFragment createInstance(int emptyText,
                                                               int emptyImage,
                                                               String source) {
        // Fixes the empty mode to SIMPLE and passes this class, so the shared factory creates this
        // fragment type.
        return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE,
                emptyText,
                emptyImage,
                source,
                PublicationsPortfolioFragment.class);
    }

    @Override
    public void showEmptyView() {
        List<ViewItem> viewItems = new ArrayList<>();
        // The empty state goes through showItems like any other content, using the per-asset text
        // set in getEmptyView.
        viewItems.add(getEmptyView());
        super.showItems(viewItems);
    }

    public ViewItem getEmptyView() {
        EmptyItem emptyItem = new EmptyItem();
        emptyItem.setText(R.string.empty_posts_by_asset);
        return emptyItem;
    }

    @Override
    public void hidePlaceHolders() {
        // The adapter may still be null before the list is set up; the call then does nothing.
        if (recyclerAdapter != null) {
            recyclerAdapter.removeItemsByType(ViewType.BLANK, ViewType.LOADER);
        }
    }

    public void addErrorView(ErrorViewModel errorViewModel) {
        // With no host set, the error is dropped silently.
        if(hostView == null){
            return;
        }
        hostView.addErrorView(errorViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_publications;
    }

    public void setHostView(IExtendedAssetDetailsView hostView) {
        this.hostView = hostView;
    }
}
