/*
 * Hosts the product details screen, which is a toolbar above a list fragment driven by a
 * presenter. start packs the product id, category and goToMain flag into a bundle. onCreate sets
 * the layout, attaches or restores the list fragment, then builds the presenter from that bundle
 * and hands it both views. Resume and destroy callbacks are forwarded to the presenter. The
 * purchase result screen's reply decides whether to stay here or jump back to the showcase or the
 * publication list.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.showcase.PurchaseResultActivity;
import ru.ralvoza.space.activities.showcase.detatils.mvp.fragment.NativeShowcaseDetailsListFragment;
import ru.ralvoza.space.activities.showcase.list.category.NativeShowcaseCategoryActivity;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.ui.CustomFontToast;

import timber.log.Timber;

public class NativeShowcaseDetailsActivity extends BasePublicationListActivityNoBottomPanel implements INativeShowcaseDetailsView {
    @BindView(R.id.list_fragment_holder)
    FrameLayout fragmentHolder;
    /**
     * Created or restored in initPublicationsListFragment and then passed to the presenter as its
     * list view, so it must exist before initMVP runs.
     */
    private NativeShowcaseDetailsListFragment publicationListFragment;
    private INativeShowcaseDetailsPresenter presenter;
    /**
     * Keys inside the bundle that start stores under the "DATA" extra; initMVP reads them back.
     */
    private static final String PRODUCT_ID = "productId";
    private static final String DETAILS_GO_TO_MAIN = "detailsGoToMain";
    private static final String PRODUCT_CATEGORY = "productCategory";

    public static void start(Context context, String productId, String productCategory, boolean goToMain, boolean newTask) {
        Intent intent = new Intent(context, NativeShowcaseDetailsActivity.class);
        // With newTask, an instance of this screen already in the task is brought forward and the
        // activities above it are cleared, instead of another copy being stacked.
        if(newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        Bundle bundle = prepareBundle(productId);
        bundle.putBoolean(DETAILS_GO_TO_MAIN, goToMain);
        bundle.putString(PRODUCT_CATEGORY, productCategory);
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a bundle holding only the product id. A bundle made this way lacks the category and
     * the goToMain flag, which initMVP then reads as null and true.
     */
    public static Bundle prepareBundle(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initUI binds fragmentHolder, whose id the fragment setup uses, and
        // initMVP hands the fragment to the presenter, so each step depends on the one before it.
        super.onCreate(savedInstanceState);
        initUI();
        initPublicationsListFragment(savedInstanceState);
        initMVP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter launch a purchase result that arrived while this screen was hidden.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onBackClick(View backIcon) {
        onBackPressed();
    }

    private void initMVP() {
        Timber.d("initMVP");
        Bundle bundle = getBundle();
        String productId = bundle.getString(PRODUCT_ID);
        String productCategory = bundle.getString(PRODUCT_CATEGORY);
        // Defaults to true when the flag was never stored, for example in a bundle built only by
        // prepareBundle.
        boolean goToMain = bundle.getBoolean(DETAILS_GO_TO_MAIN, true);
        presenter = new NativeShowcaseDetailsPresenter(productId, productCategory, goToMain);
        presenter.setView(this);
        presenter.setPostsView(publicationListFragment);
        presenter.init();
    }

    private void initPublicationsListFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment into the holder;
        // reusing it avoids adding a second copy on top.
        if (savedInstanceState != null) {
            publicationListFragment = (NativeShowcaseDetailsListFragment) getSupportFragmentManager()
                    .findFragmentById(fragmentHolder.getId());
        }
        // Also reached on a first launch or when nothing was restored, so a fresh fragment is
        // added.
        if (publicationListFragment == null) {
            publicationListFragment = NativeShowcaseDetailsListFragment.createInstance("Ideas");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragmentHolder.getId(), publicationListFragment)
                    .commit();
        }
    }

    private void initUI() {
        setContentView(R.layout.activity_showcase_details);
        ButterKnife.bind(this);
        getToolbarView().setVisibility(View.VISIBLE);
    }

    @Override
    public void startPurchaseResult(String buyId, boolean goToMain) {
        PurchaseResultActivity.start(this, goToMain, buyId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // showcase idea details
            case 4358:
                // Scrolls the list to the position that the closed screen reported back, if it
                // reported one.
                scrollToPublication(data);
                break;
            // purchase result
            case PurchaseResultActivity.REQUEST_FINISH_CODE:
                // RESULT_OK returns to the showcase, and RESULT_BACK_TO_POSTS returns to the
                // publication list. Any other code keeps this screen.
                if (resultCode == Activity.RESULT_OK) {
                    // Closes this screen and brings the showcase forward from the back stack.
                    finish();
                    NativeShowcaseActivity.openFromStack(this);
                } else if (resultCode == PurchaseResultActivity.RESULT_BACK_TO_POSTS) {
                    finish();
                    PublicationListActivity.openFromStack(this);
                }
                break;
        }
    }

    private void scrollToPublication(Intent data) {
        // Leaves the scroll position unchanged when there is no result intent, or when the
        // CURRENT_PUBLICATION extra is missing and the -1 default comes back.
        if (data == null) return;
        int currentPublication = data.getIntExtra("CURRENT_PUBLICATION", -1);
        if(currentPublication == -1) return;

        publicationListFragment.scrollToItem(currentPublication);
    }

    @Override
    public void showInternetErrorToast() {
        CustomFontToast.makeText(this, this.getString(R.string.error_message_no_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnknownErrorToast() {
        CustomFontToast.makeText(this, this.getString(R.string.error_message_something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openCustomList(String category, String tag, boolean grouped) {
        // This screen finishes right after starting the category list, so going back from that
        // list does not return here.
        NativeShowcaseCategoryActivity.start(this, category, tag, grouped, NativeShowcaseActivity.prepareCategory(category), true);
        finish();
    }

    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // When none of the list screens is still alive, back opens the publication list in place
        // of this screen instead of just closing it.
        if (hasActivityInStack()) {
            super.onBackPressed();
        } else {
            PublicationListActivity.start(this);
            finish();
        }
    }

    private boolean hasActivityInStack() {
        // True when the application's activity tracking still holds a publication list, showcase
        // or category screen.
        return AtonApplication.getApp().containsActivity(PublicationListActivity.class)
                || AtonApplication.getApp().containsActivity(NativeShowcaseActivity.class)
                || AtonApplication.getApp().containsActivity(NativeShowcaseCategoryActivity.class);
    }
}
