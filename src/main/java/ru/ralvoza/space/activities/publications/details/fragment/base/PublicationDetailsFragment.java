/*
 * Shows one publication and its comments as a single RecyclerView list and serves as the Moxy view
 * for a presenter that subclasses supply. The presenter drives it through the view interface:
 * showPublication and updatePublication flatten the publication into view items with
 * DetailsViewTransformer, append subclass extras and reset the adapter, while the scroll commands
 * find a target item and post the scroll for later. The host activity, held through a weak
 * reference, supplies a shared view pool, adapter event handlers and button animation, and
 * receives top-image state and navigation. The menuVisible flag from setMenuVisibility decides
 * when loading and the viewed and comment-focus checks run. A publication handed over before a
 * presenter exists waits in publicationViewItem until onCreate.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.moxy.MvpBaseFragment;
import ru.ralvoza.space.activities.publications.details.DetailsViewTransformer;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsActivity;
import ru.ralvoza.space.activities.publications.details.adapter.PublicationDetailsListAdapter;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommonEvents;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.recyclerview.RoundItemDecorator;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.ViewUtils;

import timber.log.Timber;

/**
 * Subclasses must provide getPresenter and may override getLayoutId, addToPublicationEnd,
 * getDetailsCommonEvents and onFragmentShown.
 */
public abstract class PublicationDetailsFragment extends MvpBaseFragment implements IDetailsPageView, IDetailsFragmentChild {

    /**
     * These three views are set by ButterKnife in onCreateView and set to null again by the
     * binding's unbind in onDestroyView.
     */
    @BindView(R.id.publication_details_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.publication_remove_background)
    View removeStateView;
    /**
     * Created in setupRecyclerView and set to null in onDestroyView, so view-interface methods
     * check both for null before use.
     */
    protected ScrollDisableLinearLayoutManager layoutManager;
    protected PublicationDetailsListAdapter recyclerAdapter;
    /**
     * Holds a publication until the presenter can take it; onCreate passes it on for a fresh start
     * and then clears it.
     */
    @Nullable
    private PublicationViewItem publicationViewItem;
    @Nullable
    private View root;
    @Nullable
    private Unbinder unBinder;


    /**
     * Last value from setMenuVisibility, used as the "page is on screen" flag by onCreate,
     * onCreateView and updatePublication.
     */
    protected boolean menuVisible;

    /**
     * Cached so the exact object added to the ViewTreeObserver can be removed again in
     * onDestroyView; a new lambda would not match.
     */
    private ViewTreeObserver.OnScrollChangedListener buttonScrollListener;

    /**
     * Null when the activity is not an IDetailsFragmentHost and after onDestroyView; the weak
     * reference keeps the fragment from holding the activity.
     */
    @Nullable
    private WeakReference<IDetailsFragmentHost> fragmentHost;

    /**
     * Last top-image state reported by the adapter; checkTopImage replays it to the host when the
     * page becomes visible.
     */
    private boolean isTopImageVisible;

    //region Fragment Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("fragmentOnCreate %s presenter is %s", this, getPresenter());
        // The pending publication, possibly null, goes to the presenter only on a fresh creation
        // and is cleared so it is never pushed twice.
        if (savedInstanceState == null) {
            // if state is empty then we can assign the publication
            getPresenter().setPublication(publicationViewItem);
            publicationViewItem = null;
        }

        // If the page was already marked visible before creation, loading starts now; otherwise
        // setMenuVisibility(true) starts it later.
        if (menuVisible) {
            getPresenter().initialLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(getLayoutId(), container, false);
        this.root = root;
        // Binding has to come before initUI and setupRecyclerView, which both use the bound views
        // and root.
        this.unBinder = ButterKnife.bind(this, root);

        // The host must be captured before setupRecyclerView, which takes the view pool and event
        // handlers from it.
        if (getActivity() instanceof IDetailsFragmentHost) {
            fragmentHost = new WeakReference<>((IDetailsFragmentHost) getActivity());
        }

        initUI();
        setupRecyclerView();

        // A page that was already visible runs its shown checks here, now that a view exists.
        if (menuVisible) {
            onFragmentShown();
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // getButtonAnimationListener returns the cached instance that was added; clearing the
        // field afterwards lets the next view get a new one.
        root.getViewTreeObserver().removeOnScrollChangedListener(getButtonAnimationListener());
        buttonScrollListener = null;

        // Handlers, adapter and layout manager are detached so they no longer reach the destroyed
        // views or the host; the nulled fields are what later null checks test.
        refreshLayout.removeAllViews();
        recyclerView.setAdapter(null);
        recyclerAdapter.setAttachEvents(null);
        recyclerAdapter.setBottomPanelEvents(null);
        recyclerAdapter.setNavigationEvents(null);
        recyclerAdapter.setCommentEvents(null);
        recyclerAdapter.setDetailsCommonEvents(null);
        recyclerView.setLayoutManager(null);
        recyclerAdapter = null;
        layoutManager.removeAllViews();
        layoutManager = null;

        recyclerAdapter = null;

        // Guarded because binding happens only in onCreateView.
        if (unBinder != null) {
            unBinder.unbind();
        }

        root = null;
        fragmentHost = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        // A pull on the refresh layout shows the loader header and asks the presenter to refresh;
        // load-more is not used.
        refreshLayout.addHeader(BaseViewFactory.createLoader(root.getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The removal overlay takes every click and only logs it, so the list beneath cannot be
        // tapped while checkRemove shows it.
        removeStateView.setOnClickListener(view -> Timber.d("blocked click"));
    }

    //endregion

    //region RecyclerView

    private void setupRecyclerView() {
        // Taking the host's pool lets several detail pages reuse the same item views.
        if (getFragmentHost() != null) {
            recyclerView.setRecycledViewPool(getFragmentHost().getRecycledViewPool());
        }

        // With splitting off, a multi-touch gesture cannot reach two list children at once.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new ScrollDisableLinearLayoutManager(root.getContext());

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, every list rebuild appears at once without change animations.
        recyclerView.setItemAnimator(null);

        // A scroll anywhere under root fires the observer listener, and each firing asks the host
        // to animate its button.
        recyclerAdapter = new PublicationDetailsListAdapter(root.getContext());

        // bind button animation to scroll
        root.getViewTreeObserver().addOnScrollChangedListener(getButtonAnimationListener());

        // setup events for view components
        if (getFragmentHost() != null) {
            // Without a host the adapter gets no event handlers at all.
            recyclerAdapter.setAttachEvents(getFragmentHost().getAttachEventsHandler());
            recyclerAdapter.setBottomPanelEvents(getFragmentHost().getBottomPanelEventsHandler());
            recyclerAdapter.setNavigationEvents(getFragmentHost().getPublicationNavigationEvents());
            recyclerAdapter.setCommentEvents(getFragmentHost().getDetailsCommentEvents());
            recyclerAdapter.setModerationEvents(getFragmentHost().getModerationEvents());
            recyclerAdapter.setDetailsCommonEvents(getDetailsCommonEvents());
        }
        recyclerView.addItemDecoration(new RoundItemDecorator(recyclerAdapter, false));
        recyclerView.setAdapter(recyclerAdapter);

    }

    /**
     * Created once and reused so the add in setupRecyclerView and the remove in onDestroyView use
     * the same object.
     */
    private ViewTreeObserver.OnScrollChangedListener getButtonAnimationListener() {
        if (buttonScrollListener == null) {
            buttonScrollListener = () -> {
                if (getFragmentHost() != null) {
                    getFragmentHost().buttonAnimate();
                }
            };
        }

        return buttonScrollListener;
    }

    @Nullable
    private IDetailsFragmentHost getFragmentHost() {
        // Returns null when there is no host or the activity has already been collected.
        return fragmentHost == null ? null : fragmentHost.get();
    }

    /**
     * Hook with an empty default; it runs after comments are added and before the adapter gets the
     * list, so subclass items land last.
     */
    protected void addToPublicationEnd(List<ViewItem> items) {
    }

    //endregion

    //region Publication list view

    @Override
    public void setLoader(boolean show) {
        // Does nothing once the view is destroyed; the change is posted to the view's queue, and
        // the posted code checks the adapter again because onDestroyView may clear it in between.
        if (recyclerAdapter == null) return;

        if (show) {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addLoader();
                    }
                });
            }
            else {
                recyclerAdapter.addLoader();
            }
        }
        else {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    if (recyclerAdapter != null) {
                        recyclerAdapter.removeLoader();
                    }
                });
            }
            else {
                recyclerAdapter.removeLoader();
            }
        }
    }

    @Override
    public void showEmpty() {
        // Replaces the whole list with one BlankItem and drops the loader.
        List<ViewItem> items = new ArrayList<>();
        items.add(new BlankItem());
        recyclerAdapter.setPublications(items);

        recyclerAdapter.removeLoader();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateViewItem(Integer publicationId, WhatChangeNotify... whatChange) {
        if (recyclerAdapter == null) return;

        // publicationId is not used; every item is notified with the whatChange array as the
        // payload, so binders may redraw only the named parts.
        recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount(), whatChange);
    }

    @Override
    public void updateCommentState(Integer commentId) {
        if (recyclerAdapter == null) return;

        // A null range means the comment is not in the list; otherwise the range is start and
        // count, so {5, 3} redraws positions 5, 6 and 7.
        int[] commentRange = recyclerAdapter.getCommentRange(commentId);
        if (commentRange != null) {
            recyclerAdapter.notifyItemRangeChanged(commentRange[0], commentRange[1]);
        }
    }

    //endregion

    //region Publication details

    @Override
    public void showPublication() {
        // List order is publication items, then comments, then subclass extras; pull-to-refresh is
        // off for a hidden publication.
        PublicationViewItem viewItem = getPresenter().getPublicationViewItem();

        List<ViewItem> viewItems = DetailsViewTransformer.transform(viewItem);

        Timber.d("MyTAG_PublicationDetailsFragment_showPublication(): id = %d, html size = %d", viewItem.getId(), viewItem.getBody().size());

        viewItems.addAll(DetailsViewTransformer.transformComments(viewItem));

        addToPublicationEnd(viewItems);

        recyclerAdapter.setPublications(viewItems);
        recyclerAdapter.notifyDataSetChanged();

        this.setRefreshEnabled(!viewItem.isPublicationHidden());
        checkRemove();
    }

    @Override
    public void updatePublication(PublicationViewItem publication, PublicationViewItem oldPublication) {
        // The host hears of the new publication first, then the list is rebuilt from the given
        // publication the same way as in showPublication.
        if (getFragmentHost() != null) {
            getFragmentHost().updatePublication(publication);
        }

        List<ViewItem> viewItems = DetailsViewTransformer.transform(publication);
        viewItems.addAll(DetailsViewTransformer.transformComments(publication));

        addToPublicationEnd(viewItems);
        recyclerAdapter.setPublications(viewItems);
        recyclerAdapter.notifyDataSetChanged();

        this.setRefreshEnabled(!publication.isPublicationHidden());
        checkRemove();
    }

    @Override
    public void checkRemove() {
        // check remove
        boolean removing = getPresenter().isPublicationRemoving();
        removeStateView.setVisibility(removing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToFirstComment() {
        if (recyclerAdapter == null || layoutManager == null) return;
        String titleTag = DetailsViewTransformer.getTitleTag();
        // The first comment is found through the title tag that DetailsViewTransformer puts on its
        // item.
        int position = CollectionUtils.findItemIndexBy(recyclerAdapter.getItems(), item -> titleTag.equals(item.getTag()));
        postScrollTo(position);
    }

    @Override
    public void scrollToEndOfPublication() {
        if (recyclerAdapter == null || recyclerView == null) return;
        // The end of the publication is the item of type ACTIONS.
        int position = CollectionUtils.findItemIndexBy(recyclerAdapter.getItems(), item -> ViewType.ACTIONS.equals(item.getType()));
        postScrollTo(position);
    }

    /**
     * Posts the scroll to the item at position. The view may be gone by the time the post runs.
     */
    private void postScrollTo(int position) {
        // scrollToPositionWithOffset with offset 0 puts the item at the top edge; the layout
        // manager is checked again since the view may be destroyed first.
        recyclerView.post(() -> {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public void prepareForCommentInput() {
        // Passed on only when the activity is a PublicationDetailsActivity; otherwise nothing
        // happens.
        if (getActivity() instanceof PublicationDetailsActivity) {
            ((PublicationDetailsActivity) getActivity()).prepareForCommentInput();
        }
    }

    @Override
    public void scrollToComment(Integer commentId) {
        if (recyclerAdapter == null || recyclerView == null) return;
        int position = CollectionUtils.findItemIndexBy(recyclerAdapter.getItems(), item -> {
            if (item instanceof CommentViewItem) {
                return ((CommentViewItem) item).getId().equals(commentId);
            }
            return false;
        });
        // Scrolls only when a CommentViewItem with that id exists.
        if (position != -1) {
            postScrollTo(position);
        }
    }

    @Override
    public void scrollToLastComment() {
        if (recyclerAdapter == null || recyclerView == null) return;

        // The last index is size minus one, so a 12-item list scrolls to position 11;
        // scrollToPosition brings it into view without aligning it to the top.
        recyclerView.post(() -> {
            if (recyclerAdapter != null && recyclerView != null) {
                recyclerView.scrollToPosition(recyclerAdapter.getItems().size() - 1);
            }
        });
    }

    //endregion

    //region Navigation

    @Override
    public void showNotFound() {
        if (getActivity() instanceof PublicationDetailsActivity) {
            ((PublicationDetailsActivity) getActivity()).showNotFound();
        }
    }

    @Override
    public void exitToFeed(Integer publicationId, String teaserTitle, String tariffDescription, String teaserUrl) {
        // send data for feed process
        ((PublicationDetailsActivity) getActivity()).exitToFeed(publicationId, teaserTitle, tariffDescription, teaserUrl);
    }

    //endregion

    //region Interfaces

    abstract protected IDetailsPagePresenter getPresenter();

    @Override
    public void setRefresh(boolean show) {
        if (show) {
            refreshLayout.setAutoRefresh(false);
        }
        else {
            refreshLayout.stopRefresh(true);
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The flag is stored even when no presenter exists yet, so onCreate and onCreateView can
        // act on it later.
        Timber.d("%s.setMenuVisibility(visible %s)", this, visible);

        super.setMenuVisibility(visible);

        menuVisible = visible;

        if (getPresenter() == null) return;

        // Becoming visible loads data, replays the top-image state to the host and runs the shown
        // checks; becoming hidden with a view resets the list to the top.
        if (visible) {
            getPresenter().initialLoad();

            checkTopImage();
            onFragmentShown();
        }
        else if (getView() != null) {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    //region Top Image Call backs

    public void checkTopImage() {
        // Reports the cached top-image state to the host; does nothing without a host.
        if (getFragmentHost() != null) {
            if (isTopImageVisible) {
                getFragmentHost().onTopImageShown();
            }
            else {
                getFragmentHost().onTopImageHidden();
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.publication_details_fragment;
    }

    protected DetailsCommonEvents getDetailsCommonEvents() {
        // A new handler each call; top-image changes always update the field but reach the host
        // only while root is visible, so a hidden page cannot override the visible page's state.
        return new DetailsCommonEvents() {
            @Override
            public void onTopImageShown() {
                isTopImageVisible = true;
                if (ViewUtils.isVisible(root)) {
                    checkTopImage();
                }
            }

            @Override
            public void onTopImageHidden() {
                isTopImageVisible = false;
                if (ViewUtils.isVisible(root)) {
                    checkTopImage();
                }
            }

            @Override
            public void onNextButtonClick() {
                if (getFragmentHost() != null) {
                    getFragmentHost().onNextButtonClick();
                }
            }
        };
    }

    //endregion

    //region onFragmentShown(): callback view is visible

    protected void onFragmentShown() {
        // Asks the presenter to mark the post viewed and to focus comment input if it needs to.
        Timber.d("onFragmentShown");
        getPresenter().checkPostViewed();
        getPresenter().checkFocusForNewComment();
    }

    //endregion

    //region IDetailsFragmentChild

    @Override
    public boolean isScrolled() {
        // False once the view is destroyed or while the list sits at its very top.
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() > 0;
    }

    @Override
    public void scrollToPublicationEnd() {
        getPresenter().scrollToPublicationEnd();
    }

    //endregion

    //region Publication update

    @Override
    public void updatePublication(PublicationViewItem publicationViewItem) {
        // With a presenter the publication is applied at once and loaded if the page is visible;
        // otherwise it waits for onCreate.
        Timber.d("fragmentUpdatePublication publication %s, presenter is %s", publicationViewItem, getPresenter());
        if (getPresenter() != null) {
            this.getPresenter().setPublication(publicationViewItem);
            if (menuVisible) {
                getPresenter().initialLoad();
            }
        }
        else {
            // when not has presenter then save publication for future
            this.publicationViewItem = publicationViewItem;
        }
    }

    //endregion

    //region Show error

    @Override
    public void checkError(Map<Integer, ErrorViewModel> errorData) {
        // Errors are ignored while no presenter exists.
        if (getPresenter() == null) return;
        getPresenter().checkError(errorData);
    }

    //endregion

    //region Scroll

    @Override
    public void scrollToLastElement() {
        getPresenter().scrollToLastElement();
    }

    //endregion

    protected void setPublicationViewItem(@Nullable PublicationViewItem publicationViewItem) {
        // Lets subclasses set the publication that onCreate will hand to the presenter.
        this.publicationViewItem = publicationViewItem;
    }

    protected void trackPostEvent(String event) {
        // Nothing is tracked without a presenter or a publication id; the creator name stays null
        // when there is no publication item or author.
        if (getPresenter() == null) return;
        Integer publicationId = getPresenter().getPublicationId();
        if (publicationId == null) return;

        String creatorName = null;
        if (getPresenter().getPublicationViewItem() != null && getPresenter().getPublicationViewItem().getAuthor() != null) {
            creatorName = getPresenter().getPublicationViewItem().getAuthor().getFullName();
        }

        getMixpanelEventProducer().trackMap(event,
                getMixpanelEventProducer().preparePostProperties(publicationId, creatorName));
    }

    /**
     * Turns the pull-to-refresh gesture on or off.
     */
    protected void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.setRefreshEnable(isEnabled);
    }

    //endregion
}
