/*
 * Renders one quotation catalog page and forwards user input to its presenter. The presenter
 * pushes CatalogPageViewModel snapshots through the IQuotationPageView methods, which switch
 * between loader, list, empty and error layouts and rebuild the list as a title row followed by
 * transformed quotations. Typing or the keyboard search action sends text to presenter.search,
 * pull-to-refresh calls update, and tapping an item calls selectItem, which comes back as
 * showDetails. The render methods return early while the layout is not inflated or the fragment is
 * detached. Empty-state text and image resource ids travel in the arguments bundle.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.IQuotationItemEvents;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.QuotationItemsAdapter;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.QuotationInfoTransformer;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.QuotationViewItem;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.TitleViewItem;
import ru.ralvoza.space.activities.quotations.details.activity.BondsDetailsActivity;
import ru.ralvoza.space.activities.quotations.details.activity.EquityDetailsActivity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;

import timber.log.Timber;

public class QuotationsFragment extends BaseUIFragment implements IQuotationPageView {
    @BindView(R.id.content_view)
    ViewGroup contentView;
    @BindView(R.id.empty_view_holder)
    RelativeLayout emptyViewHolder;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.label_no_content)
    AppCompatTextView labelNoContent;
    @BindView(R.id.search_text)
    WatcherEditText searchText;
    @BindView(R.id.button_clear)
    ImageView buttonClear;
    @BindView(R.id.search_panel)
    RelativeLayout searchPanel;
    @BindView(R.id.quotations_list)
    RecyclerView quotationsList;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout recyclerRefreshLayout;
    @BindView(R.id.loader_holder)
    FrameLayout loaderHolder;

    private Unbinder unbinder;
    private View rootView;
    private IQuotationPagePresenter presenter;
    private LinearLayoutManager layoutManager;
    private QuotationItemsAdapter adapter;
    /**
     * Resource ids for the empty-page and empty-search states; plain fields are lost on
     * recreation, so onCreateView refills them from the arguments.
     */
    private int emptyImage;
    private int emptyText;
    private int emptySearchImage;
    private int emptySearchText;

    private static final String ARG_EMPTY_TEXT = "empty_text";
    private static final String ARG_EMPTY_IMAGE = "empty_image";
    private static final String ARG_EMPTY_SEARCH_TEXT = "empty_search_text";
    private static final String ARG_EMPTY_SEARCH_IMAGE = "empty_search_image";

    /**
     * Values go into both fields and the arguments bundle; the bundle is what survives when the
     * system recreates the fragment through its empty constructor.
     */
    public static QuotationsFragment createInstance(int emptyText, int emptyImage, int emptySearchText, int emptySearchImage) {
        QuotationsFragment fragment = new QuotationsFragment();
        fragment.emptyImage = emptyImage;
        fragment.emptyText = emptyText;
        fragment.emptySearchImage = emptySearchImage;
        fragment.emptySearchText = emptySearchText;
        Bundle args = new Bundle();
        args.putInt(ARG_EMPTY_TEXT, emptyText);
        args.putInt(ARG_EMPTY_IMAGE, emptyImage);
        args.putInt(ARG_EMPTY_SEARCH_TEXT, emptySearchText);
        args.putInt(ARG_EMPTY_SEARCH_IMAGE, emptySearchImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle values win, with the current fields as fallback defaults when a key is
            // missing.
            emptyText = args.getInt(ARG_EMPTY_TEXT, emptyText);
            emptyImage = args.getInt(ARG_EMPTY_IMAGE, emptyImage);
            emptySearchText = args.getInt(ARG_EMPTY_SEARCH_TEXT, emptySearchText);
            emptySearchImage = args.getInt(ARG_EMPTY_SEARCH_IMAGE, emptySearchImage);
        }
        rootView = inflater.inflate(R.layout.fragment_quotations_layout, null, false);
        unbinder = ButterKnife.bind(this, rootView);

        initUI();

        // If the presenter attached before the view existed, its earlier render calls returned
        // early, so the current state is pushed now.
        if(presenter != null) {
            presenter.onViewReady();
        }

        return rootView;

    }

    @Override
    public void onDestroy() {
        // Lets the presenter detach its service listener.
        if(presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private void initUI() {
        contentView.requestFocus();
        // State saving is off here and for the list, so after recreation the field text and list
        // come from what the presenter pushes rather than saved view state.
        searchText.setSaveEnabled(false);
        // The full-screen loader goes into loaderHolder, while a separate loader serves as the
        // pull-to-refresh header.
        loaderHolder.addView(BaseViewFactory.initLoader(getActivity()), 0);
        recyclerRefreshLayout.addHeader(BaseViewFactory.createLoader(getActivity()));
        quotationsList.setSaveEnabled(false);
        quotationsList.setDrawingCacheEnabled(true);
        quotationsList.setMotionEventSplittingEnabled(false);
        quotationsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new ScrollDisableLinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        quotationsList.setLayoutManager(layoutManager);
        adapter = new QuotationItemsAdapter(getActivity(), new ArrayList<>());
        adapter.setEvents(getAdapterClickHandler());
        quotationsList.setAdapter(adapter);
        setupEvents();
        initSearchTextFilter();
        initKeyboard();
    }

    private void initKeyboard() {
        // Drops focus from the search field shortly after layout, hiding the keyboard if the field
        // gained focus on creation.
        searchText.postDelayed(() -> {
            QuotationsFragment.this.removeFocus();
        }, 10L);
    }

    private void setupEvents() {
        searchPanel.setOnClickListener(v -> {
            searchText.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), searchText, true);
        });

        // The callback gets emptiness as judged by the isEmpty predicate: empty text shows the
        // search icon, any text shows the clear button.
        searchText.addTextChangedListener(ActivityUtils.getEmptyTextWatcher(empty -> {
            if (empty) {
                iconSearch.setVisibility(View.VISIBLE);
                buttonClear.setVisibility(View.GONE);
            } else {
                iconSearch.setVisibility(View.GONE);
                buttonClear.setVisibility(View.VISIBLE);
            }
        }, search -> search.isEmpty()));

        // Focusing the search field reports an analytics event named TapQuotationsSearch.
        searchText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                getMixpanelEventProducer().track("TapQuotationsSearch");
            }
        });
        // Returning true consumes every editor action, not only search.
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search(view.getText().toString());
                KeyboardUtils.hideKeyboard(QuotationsFragment.this.getActivity());
                contentView.requestFocus();
            }
            return true;
        });

        // Every text change searches immediately; updateSearchQuery mutes this callback while it
        // writes text, so syncing does not search again.
        searchText.setOnTextChanged(keyWord -> {
            Timber.d("%s.setOnTextChanged", QuotationsFragment.this);
            presenter.search(keyWord.toString());
        });
        buttonClear.setOnClickListener(click -> {
            searchText.setText(null);
        });


        recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull header already shows progress, so the full-screen loader is hidden;
                // showLoader also skips it while isRefreshing is set.
                loaderHolder.setVisibility(View.GONE);

                if (presenter == null) {
                    return;
                }

                presenter.update();
            }

            @Override
            public void onLoadMore() {

            }
        });


        // Touches anywhere hide the keyboard; the listeners return false, so scrolling and clicks
        // still work.
        rootView.setOnTouchListener(getKbHideMethod());
        recyclerRefreshLayout.setOnTouchListener(getKbHideMethod());
        quotationsList.setOnTouchListener(getKbHideMethod());

    }

    private View.OnTouchListener getKbHideMethod() {
        return (view, motionEvent) -> {
            removeFocus();
            return false;
        };
    }

    private void removeFocus() {
        // searchText can be null after unbind, since this runs from delayed and touch callbacks.
        if (searchText == null) {
            return;
        }
        if (searchText.isFocused()) {
            KeyboardUtils.hideKeyboard(QuotationsFragment.this.getActivity());
            contentView.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null rootView makes isViewNotReady true, so presenter calls after this point are
        // ignored.
        rootView = null;
        unbinder.unbind();
    }

    @Override
    public void setPresenter(IQuotationPagePresenter presenter) {
        this.presenter = presenter;
        // Renders as soon as the presenter is attached; before onCreateView the view methods just
        // return.
        this.presenter.onViewReady();
    }

    @Override
    public void updateViewModel(CatalogPageViewModel viewModel) {
        if (isViewNotReady()) {
            return;
        }
        // Error views are cleared first; a full update always hides them, while setErrorState
        // re-shows them from presentError.
        hideAllErrors();
        updateViewState(viewModel);
        updateSearchPanel(viewModel);
        updateQuotationsList(viewModel);
    }

    @Override
    public void setErrorState(CatalogPageViewModel viewModel) {
        if (isViewNotReady()) {
            return;
        }
        hideAllErrors();
        // Any error ends pull-to-refresh and hides the loader before the matching error view
        // appears with the model's retry action.
        if (viewModel.presentError != null) {
            removeFocus();
            recyclerRefreshLayout.stopRefresh(true);
            loaderHolder.setVisibility(View.GONE);
        }

        if (viewModel.presentError == CatalogPageViewModel.ErrorType.NETWORK) {
            showInternetError(viewModel.onErrorClick);
        } else if (viewModel.presentError == CatalogPageViewModel.ErrorType.UNKNOWN) {
            showUnknownError(viewModel.onErrorClick);
        }
        // Page state, list and search panel are refreshed after the error views, so an error model
        // also updates the layout beneath them.
        updateViewState(viewModel);
        updateQuotationsList(viewModel);

        updateSearchPanel(viewModel);

    }


    @Override
    public void showLoader(CatalogPageViewModel viewModel) {
        if (isViewNotReady()) {
            return;
        }
        hideAllErrors();
        // During a pull-to-refresh the header shows progress instead, and an error stays visible
        // rather than being covered by the loader.
        if (!recyclerRefreshLayout.isRefreshing && viewModel.presentError == null) {
            contentView.setVisibility(View.GONE);
            loaderHolder.setVisibility(View.VISIBLE);
        }
    }

    private void updateQuotationsList(CatalogPageViewModel viewModel) {
        // Rebuilds only for a normal page with data and no error; for example an empty NORMAL
        // model keeps the previous adapter items, though the adapter is still notified.
        if (viewModel.pageState == CatalogPageViewModel.PageState.NORMAL
                && viewModel.presentError == null
                && !viewModel.dataItems.isEmpty()) {

            adapter.removeAll();

            List adapterItems = new ArrayList<>();
            // The list starts with one title row, followed by one row per transformed quotation; a
            // null transform result leaves just the title.
            adapterItems.add(new TitleViewItem(getContext().getString(R.string.period_today)));

            List<QuotationViewItem> viewItems = QuotationInfoTransformer.transform(viewModel.dataItems);

            if (viewItems != null) {
                adapterItems.addAll(viewItems);
            }

            adapter.setItems(adapterItems);

        }
        adapter.notifyDataSetChanged();
    }

    private void updateSearchPanel(CatalogPageViewModel viewModel) {
        searchPanel.setVisibility(viewModel.isSearchPanelVisible ? View.VISIBLE : View.GONE);
        // Also re-syncs the field with the parent's query on every render.
        updateSearchQuery(presenter.getSearchQuery());
    }

    @Override
    public void updateSearchQuery(String query) {
        if (isViewNotReady()) {
            return;
        }
        Timber.d("%s.updateSearchQuery arg is %s", this, query);
        // Equal contents skip the rewrite, for example text "gold" and query "gold"; otherwise the
        // field is cleared and a non-null query is appended.
        if (TextUtils.equals(searchText.getText(), query)) {
            return;
        }

        // Mutes the change callback so writing the field does not send a new search back to the
        // presenter.
        searchText.disableTextChangedCallBack();
        searchText.setText("");
        if (query != null) {
            searchText.append(query);
        }

        searchText.enableTextChangedCallBack();
    }


    private void updateViewState(CatalogPageViewModel viewModel) {
        // Each state sets visibility of loader, content and empty views; the two empty states
        // differ only in their text and image ids.
        switch (viewModel.pageState) {

            case EMPTY_SEARCH: {
                setEmptySearchState();
                break;
            }
            case EMPTY: {
                setEmptyPageState();
                break;
            }
            case NORMAL: {
                setNormalState();
                break;
            }
        }

    }

    private void setNormalState() {
        recyclerRefreshLayout.stopRefresh(true);
        loaderHolder.setVisibility(View.GONE);
        emptyViewHolder.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void setEmptyPageState() {
        recyclerRefreshLayout.stopRefresh(true);
        loaderHolder.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyViewHolder.setVisibility(View.VISIBLE);
        labelNoContent.setText(emptyText);

        imageNoContent.setImageResource(emptyImage);
        // Empty states also drop stale rows left from a previous successful load.
        clearCategoryList();
    }

    private void clearCategoryList() {
        if (adapter == null) {
            return;
        }
        adapter.removeAll();
        adapter.notifyDataSetChanged();
    }

    private void setEmptySearchState() {
        recyclerRefreshLayout.stopRefresh(true);
        loaderHolder.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyViewHolder.setVisibility(View.VISIBLE);

        labelNoContent.setText(emptySearchText);
        imageNoContent.setImageResource(emptySearchImage);
        clearCategoryList();
    }

    private boolean isViewNotReady() {
        // True before the view is inflated, after onDestroyView, or once the fragment is detached
        // from its activity.
        return rootView == null || this.isDetached();
    }

    private void initSearchTextFilter() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change re-reads the parent's query so this page's field matches it.
        if (!isViewNotReady() && presenter != null) {
            contentView.requestFocus();
            updateSearchQuery(presenter.getSearchQuery());
        }
    }

    public IQuotationItemEvents getAdapterClickHandler() {
        return (key, type) -> {
            if(presenter != null)
                presenter.selectItem(key, type);
        };
    }

    @Override
    public void showDetails(String itemKey, QuotationType type) {
        // Only equity and bond types open a screen; any other type does nothing.
        if(isDetached()) {
            return;
        }

        switch (type) {
            case EQUITY: EquityDetailsActivity.start(getActivity(), itemKey); break;
            case BOND: BondsDetailsActivity.start(getActivity(), itemKey); break;
            default: break;
        }
    }

    @Override
    public void updateItem(QuotationEntity item) {
        // Updates arriving before the list is set up are dropped.
        if(adapter == null) return;

        // Converts the entity and lets the adapter find which row to refresh by the index it
        // returns.
        QuotationViewItem viewItem = QuotationInfoTransformer.transform(item);
        int updatedItemIdx = adapter.updateItem(viewItem);
        adapter.notifyItemChanged(updatedItemIdx);
    }
}
