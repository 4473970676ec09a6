/*
 * Shows one publication on its own screen, read from a launch intent. Each intent is turned into
 * presenter settings, and then the presenter is initialised. The presenter calls back through the
 * view contract: an initialiser places a details fragment in the details holder, and a panel mode
 * switches the bottom bar. The back cross and the back bar both lead to the publication list. A
 * screen launched from a push notification, or one left as the only tracked activity, opens the
 * list before it closes.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.base.IPublicationDetailsPresenter;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsActivity;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsFragmentChild;
import ru.ralvoza.space.activities.publications.details.fragment.single.PublicationDetailsSingleFragment;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PublicationDetailsSingleActivity extends PublicationDetailsActivity implements
                                                                                 IPublicationDetailsSingleView {
    @BindView(R.id.actions_holder)
    ViewGroup actionHolder;

    @BindView(R.id.bottom_back_holder)
    ViewGroup bottomBack;

    @BindView(R.id.bottom_back_title)
    TextView bottomBackTitle;

    @BindView(R.id.close_cross)
    View      closeCross;

    @InjectPresenter
    PublicationDetailsSinglePresenter presenter;

    /**
     * Set only from the "track_push" intent extra. It decides whether a back press always reopens
     * the list.
     */
    private boolean startedFromPush = false;

    /**
     * All three initialisers follow the same pattern: build a fresh details fragment from the
     * given source and swap it into the details holder. Any fragment already there is replaced,
     * not stacked.
     */
    @Override
    public void initPublicationView(PublicationViewItem publication,
                                    Integer scrollToCommentId,
                                    boolean needBanner,
                                    boolean showPopular) {

        PublicationDetailsSingleFragment singleFragment =
                PublicationDetailsSingleFragment.newInstance(publication, scrollToCommentId, needBanner,
                                                             showPopular);

        // commit() schedules the transaction, so getCurrentDetailsFragment may still return the
        // previous fragment, or null, until the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.details_holder, singleFragment).commit();
        singleFragment.setMenuVisibility(true);
    }

    @Override
    public void onNextButtonClick() {
    }

    @Override
    public void initPublicationView(Integer publicationId,
                                    Integer scrollToCommentId,
                                    boolean needBanner,
                                    boolean showPopular) {

        PublicationDetailsSingleFragment singleFragment =
                PublicationDetailsSingleFragment.newInstance(publicationId, scrollToCommentId, needBanner,
                                                             showPopular);
        getSupportFragmentManager().beginTransaction().replace(R.id.details_holder, singleFragment).commit();
        singleFragment.setMenuVisibility(true);
    }

    @Override
    public void initPublicationView(String currentRePostId,
                                    Integer scrollToCommentId,
                                    boolean needBanner,
                                    boolean showPopularMessages) {
        PublicationDetailsSingleFragment singleFragment =
                PublicationDetailsSingleFragment.newInstance(currentRePostId, scrollToCommentId, needBanner,
                                                             showPopularMessages);
        getSupportFragmentManager().beginTransaction().replace(R.id.details_holder, singleFragment).commit();
        singleFragment.setMenuVisibility(true);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            //When system activity has been destroyed, force finishing this one and restarting
            //PublicationListActivity instead
            finish();
            PublicationListActivity.start(this);
            return;
        }

        initFromIntent(getIntent());
        initEvents();
    }

    @Override
    protected void onUserPanelShown() {
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance reuses the same parsing. The presenter receives the
        // new values and is initialised again.
        initFromIntent(intent);
    }

    @Override
    protected IDetailsFragmentChild getCurrentDetailsFragment() {
        return getTypedCurrentFragment(R.id.details_holder, PublicationDetailsSingleFragment.class);
    }

    @Override
    protected IPublicationDetailsPresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns null when the container is empty or holds a fragment that is not assignable to the
     * requested class. The cast is unchecked but is guarded by isAssignableFrom.
     */
    @Nullable
    private <T extends Fragment> T getTypedCurrentFragment(@IdRes int id, Class<T> fragmentClass) {
        Fragment result = getSupportFragmentManager().findFragmentById(id);

        if (result != null && fragmentClass.isAssignableFrom(result.getClass()))
            return (T) result;
        else return null;
    }

    private void initFromIntent(Intent intent) {
        final String publicationIdStr = IntentProcessor.getPublicationId(intent);
        final String scrollToCommentId = IntentProcessor.getCommentId(intent);
        final String rePostId = IntentProcessor.getSharedPublicationId(intent);
        final PublicationViewItem cachedPublication = IntentProcessor.getCachedMessage(intent);
        final boolean showPopular = IntentProcessor.getPopularMessages(intent);
        final boolean startedFromPush = intent.getBooleanExtra("track_push", false);
        final boolean needBanner = IntentProcessor.isNeedBanner(intent);
        // Source priority: a cached item with a non-null id wins. Otherwise a non-empty
        // publication id is used, and only then the repost id. For example, a cached item without
        // an id and a publication id of "42" leads to setPublicationId("42").
        if (cachedPublication != null && cachedPublication.getId() != null) {
            //If opening from cache we set this cached publication
            presenter.setPublication(cachedPublication);
        } else {
            //Otherwise we set the publication or repost id
            if (TextUtils.isEmpty(publicationIdStr)) {
                presenter.setRePostId(rePostId);
            } else {
                presenter.setPublicationId(publicationIdStr);
            }
        }

        if (startedFromPush) {
            this.startedFromPush = true;
            trackEvent("TapPostFromPush");
        }

        // init is called only after the presenter has received every value parsed from this
        // intent.
        presenter.setShowPopular(showPopular);
        presenter.setNeedBanner(needBanner);
        presenter.setScrollToCommentId(scrollToCommentId);
        presenter.init();
    }

    @Override
    public void showNotFound() {
        super.showNotFound();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publication_details;
    }

    @Override
    public void setBottomPanelMode(IPublicationDetailsSingleView.ActionMode action) {
        // Each branch sets both containers, so the result does not depend on the previous mode. A
        // null mode throws a NullPointerException at the switch.
        switch (action) {
            case COMMENT:
                bottomBack.setVisibility(View.GONE);
                actionHolder.setVisibility(View.VISIBLE);
                break;
            case BACK:
                bottomBack.setVisibility(View.VISIBLE);
                actionHolder.setVisibility(View.GONE);
                break;
            case NONE:
                bottomBack.setVisibility(View.GONE);
                actionHolder.setVisibility(View.GONE);
                break;
        }
    }

    private void initEvents() {
        bottomBackTitle.setText(R.string.button_back_main_bottom);
        closeCross.setVisibility(View.VISIBLE);

        // One listener instance is shared by the back bar and the close cross. It starts the list
        // screen and then finishes this activity.
        final SingleTapClickListener backListener = new SingleTapClickListener(v -> {
            PublicationListActivity.start(this);
            finish();
        });
        bottomBack.setOnClickListener(backListener);
        closeCross.setOnClickListener(backListener);
    }

    @Override
    protected void onBackButtonClick() {
        // A push-launched screen always returns to the list, whatever else is on the activity
        // stack.
        if (startedFromPush) {
            PublicationListActivity.start(this);
            finish();
            return;
        }

        // When more than one activity is tracked, the activity just closes. Otherwise the list is
        // started first so that it takes this screen's place.
        if (AtonApplication.getApp().getActivityStack().size() > 1) finish();
        else PublicationListActivity.start(this);

        finish();
    }

    @Override
    protected void onUserPanelHidden() {
        //Action not required
    }
}
