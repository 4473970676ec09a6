/*
 * Base screen for a filtered publication list. It sets the layout and binds views, places the list
 * fragment, then builds its presenter, links it to this activity and the fragment, and calls init.
 * The fragment must exist before initMVP, because the presenter is handed the fragment as its
 * posts view. Subclasses supply the presenter, the fragment and optionally the layout, and the
 * close button finishes the activity. A result for FILTER_PUBLICATION_REQUEST scrolls the list to
 * the returned publication position.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;

import timber.log.Timber;

public abstract class FilterPublicationsListActivity extends BasePublicationListActivityNoBottomPanel implements IBaseFilterListView{

	/**
	 * Request code matched in onActivityResult; results for any other code are ignored here.
	 */
	private static final int FILTER_PUBLICATION_REQUEST = 4358;

	@BindView(R.id.list_fragment_holder) FrameLayout fragmentHolder;
	@BindView(R.id.close_btn) ImageView closeBtn;
	private IPublicationFilterListPresenter presenter;
	private PublicationListFragmentUnAnimated publicationListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initPublicationsListFragment(savedInstanceState);
		initMVP();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// presenter is set by initMVP in onCreate, which runs before the first onResume.
		presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	private void initMVP() {
		Timber.d("initMVP");
		presenter = initPresenter();
		presenter.setView(this);
		presenter.setPostsView(publicationListFragment);
		presenter.init();
	}

	private void initUI() {
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		closeBtn.setOnClickListener(v -> finish());
	}

	private void initPublicationsListFragment(Bundle savedInstanceState) {
		// The field is private and set only here, so at this point in onCreate it is still null
		// and initFragment supplies a new fragment.
		if (savedInstanceState == null || publicationListFragment == null) {
			publicationListFragment = initFragment();
		}
		// replace() drops the list fragment restored with the saved state, so one list stays.
		getSupportFragmentManager().beginTransaction().replace(fragmentHolder.getId(), publicationListFragment).commit();
	}

	protected abstract IPublicationFilterListPresenter initPresenter();

	protected abstract PublicationListFragmentUnAnimated initFragment();

	/**
	 * Subclasses may override this, but the layout must still contain list_fragment_holder,
	 * close_btn and error_view, because the bindings require them.
	 */
	protected int getLayoutId() {return R.layout.activity_atonx_filtered_publications_list;}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped before the request code is checked.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == FILTER_PUBLICATION_REQUEST) {
			scrollToPublication(data);
		}
	}

	private void scrollToPublication(Intent data) {
		if (data == null) return;

		// -1 is the fallback when the extra is absent and means no scroll; an extra of 5 scrolls
		// the list to item 5.
		int currentPublication = data.getIntExtra("CURRENT_PUBLICATION", -1);
		if (currentPublication == -1) return;

		publicationListFragment.scrollToItem(currentPublication);
	}

	@Override
	protected IBasePublicationListsPresenter getPresenter(){
		return presenter;
	}
}
