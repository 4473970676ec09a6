/*
 * Contract for the product details screen presenter. It extends the publication-list presenter
 * with hooks to attach the activity view and the list fragment view, to forward purchase results
 * and product updates, to show error toasts, and to open a category list from a "more" button.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.showcase.dataitems.MoreButtonItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.detatils.mvp.fragment.INativeShowcaseDetailsListFragmentView;

public interface INativeShowcaseDetailsPresenter extends IBasePublicationListsPresenter {
    void setView(INativeShowcaseDetailsView view);
    void setPostsView(INativeShowcaseDetailsListFragmentView view);
    void showPurchaseResult(String buyId);
    void setProduct(ProductDataItem productDataItem);
    void showInternetErrorToast();
    void showUnknownErrorToast();
    void openCustomList(MoreButtonItem buttonItem);
}
