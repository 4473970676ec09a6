/*
 * Coordinates the product details screen. It owns the model, builds a child list presenter from
 * the product id and that model, and passes callbacks on to the activity view: product updates,
 * purchase results, errors and "more" buttons. setView must be called before init and before any
 * callback, since every method that reaches the view except setProduct uses it without a null
 * check. A purchase result that arrives while the activity is hidden is held back and launched on
 * the next onResume.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.showcase.dataitems.MoreButtonItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.detatils.mvp.fragment.INativeShowcaseDetailsListFragmentView;
import ru.ralvoza.space.activities.showcase.detatils.mvp.fragment.INativeShowcaseDetailsListPresenter;
import ru.ralvoza.space.activities.showcase.detatils.mvp.fragment.NativeShowcaseDetailsListPresenter;

public class NativeShowcaseDetailsPresenter implements INativeShowcaseDetailsPresenter {
    /**
     * Set when a purchase completes while the activity is hidden; onResume acts on it once and
     * then clears it.
     */
    private boolean isShowPurchaseSuccess = false;
    private NativeShowcaseDetailsModel model;
    private INativeShowcaseDetailsView view;
    private INativeShowcaseDetailsListPresenter childPresenter;
    private String buyId;
    private ProductDataItem productDataItem;
    private boolean goToMain;
    private String category;

    public NativeShowcaseDetailsPresenter(String productId, String category, boolean goToMain) {
        this.model = new NativeShowcaseDetailsModel();
        this.goToMain = goToMain;
        this.category = category;
        // The child receives this presenter and the same model instance, so list loading and
        // purchases go through one model object.
        this.childPresenter = new NativeShowcaseDetailsListPresenter(this, model, productId);
    }

    @Override
    public void init() {
        // Uses the product's category once setProduct has supplied one, and otherwise the category
        // passed in from the intent.
        view.setTitle(prepareTitle(productDataItem == null ? category : productDataItem.getCategory()));

    }

    @Override
    public void onResume() {
        // The child resumes first; a pending purchase result then launches with the goToMain flag
        // given at construction.
        childPresenter.onResume();
        if (isShowPurchaseSuccess) {
            view.startPurchaseResult(buyId, goToMain);
            isShowPurchaseSuccess = false;
        }
    }

    @Override
    public void onDestroy() {
        childPresenter.onDestroy();
    }

    @Override
    public void setView(INativeShowcaseDetailsView view) {
        this.view = view;
    }

    @Override
    public void setPostsView(INativeShowcaseDetailsListFragmentView view) {
        childPresenter.setView(view);
        // Links the fragment view and the child presenter in both directions.
        view.setPresenter(childPresenter);
    }

    @Override
    public void showPurchaseResult(String buyId) {
        this.buyId = buyId;
        // An immediate launch passes goToMain as false, while a deferred launch in onResume uses
        // the stored flag.
        if (view.isActivityVisible()) {
            view.startPurchaseResult(buyId, false);
        } else {
            isShowPurchaseSuccess = true;
        }
    }

    @Override
    public void setProduct(ProductDataItem productDataItem) {
        this.productDataItem = productDataItem;
        // setProduct may run before setView, so the view is checked here; in that case init sets
        // the title from the stored product instead.
        if(view != null)view.setTitle(prepareTitle(productDataItem == null ? category : productDataItem.getCategory()));
    }

    @Override
    public void showInternetErrorToast() {
        view.showInternetErrorToast();
    }

    @Override
    public void showUnknownErrorToast() {
        view.showUnknownErrorToast();
    }

    @Override
    public void openCustomList(MoreButtonItem buttonItem) {
        view.openCustomList(buttonItem.getCategory(), buttonItem.getTag(), buttonItem.isGrouped());
    }

    private int prepareTitle(String category) {
        // Maps a category code to a title resource. For example, "BOND" gives showcase_bond_title,
        // while null or an unlisted code such as "CASH" falls back to showcase_title.
        if (category == null) return R.string.showcase_title;

        switch (category) {
            case "FUND":
                return R.string.showcase_fund_title;
            case "EQUITY":
                return R.string.showcase_equity_title;
            case "BOND":
                return R.string.showcase_bond_title;
            case "NOTE":
                return R.string.showcase_note_title;
        }
        return R.string.showcase_title;
    }

    @Override
    public void reload() {

    }
}
