/*
 * Shows a swipeable pager of publication details backed by a named publication storage, and
 * returns the publication the user ended on to the caller as the activity result. The presenter is
 * built from intent extras. onCreate restores the storage from saved state before building the
 * pager, then hands the requested publication to the presenter. The presenter calls back through
 * the view interface to refresh cached page fragments. The pager adapter reads counts and items
 * from the presenter through callback objects and reports page selections back to it. Fragments
 * around the current page are trimmed on pause and periodically while paging.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.base.IPublicationDetailsPresenter;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsActivity;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsFragmentChild;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.utilities.Utils;

import rx.functions.Action0;

import timber.log.Timber;

public class PublicationDetailsListActivity extends PublicationDetailsActivity
		implements IPublicationDetailsListView
{
	/**
	 * Keys for the launch intent extras and for the saved instance state bundle.
	 */
	public static final String STORAGE_NAME = "STORAGE_NAME";
	public static final String STORAGE_CLASS = "STORAGE_CLASS";
	public static final String STORAGE_ITEMS_COUNT = "STORAGE_ITEMS_COUNT";
	public static final String PARAMETERS = "PARAMETERS";
	public static final String IN_PUBLICATION_NAVIGATION_ID = "IN_PUBLICATION_NAVIGATION_ID";
	public static final String IN_PUBLICATION_ID = "PUBLICATION_ID";
	public static final String IN_COMMENT_ID = "IN_COMMENT_ID";
	public static final String IN_COMMENT_SHOW_KEYBOARD = "IN_COMMENT_SHOW_KEYBOARD";

	/**
	 * Keys of the result intent built in setResultPublicationId.
	 */
	public static final String CURRENT_PUBLICATION = "CURRENT_PUBLICATION";
	public static final String CURRENT_NAVIGATION_ID = "CURRENT_NAVIGATION_ID";

	@BindView(R.id.details_pager)
	SwipeDisableViewPager detailsPager;
	@BindView(R.id.bottom_back_holder)
	ViewGroup bottomBack;
	@BindView(R.id.bottom_back_title)
	TextView bottomBackTitle;
	@BindView(R.id.actions_holder)
	ViewGroup actionHolder;

	@BindView(R.id.close_cross)
	View closeCross;

	@InjectPresenter
	PublicationDetailsListPresenter presenter;
	private DetailsPagerAdapter detailsPagerAdapter;

	/**
	 * Set only as a side effect of providePresenter, so it reflects the intent that was read when
	 * the presenter was built.
	 */
	private boolean isStoryDetails = false;

	@ProvidePresenter
	PublicationDetailsListPresenter providePresenter()
	{
		// A missing or empty storage name falls back to "DetailsStorage". The story check compares
		// the raw extra, so the fallback never counts as story details.
		String storageName = getIntent().getStringExtra(STORAGE_NAME);
		isStoryDetails = TextUtils.equals(getIntent().getStringExtra(STORAGE_NAME), StoriesService.STORIES_UUID_STORAGE);
		storageName = TextUtils.isEmpty(storageName) ? "DetailsStorage" : storageName;

		boolean showKeyboard = getIntent().getBooleanExtra(IN_COMMENT_SHOW_KEYBOARD, false);

		return new PublicationDetailsListPresenter(storageName, showKeyboard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		closeCross.setVisibility(View.VISIBLE);
		bottomBackTitle.setText(R.string.button_back_bottom);

		initEvents();

		// If storage was null when state was saved, no keys were written, so this reads a null
		// class name, 0 items and null parameters. Restoring happens before initViewPager so the
		// adapter sees the restored items.
		if(savedInstanceState != null)
		{
			String className = savedInstanceState.getString(STORAGE_CLASS);
			int items = savedInstanceState.getInt(STORAGE_ITEMS_COUNT);
			Bundle parameters = savedInstanceState.getBundle(PARAMETERS);

			presenter.restoreStorage(className, items, parameters);
		}

		initViewPager();

		// Runs after the pager exists because the presenter may call back into the view to
		// position it.
		setPublicationByIntent(getIntent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Looks the storage up by the presenter's storage name. If it is absent, the method
		// returns without saving anything.
		IBasePublicationStorage storage = StorageManager.getManager().getStorage(presenter.getStorageName(), IBasePublicationStorage.class);
		if(storage == null)
			return;

		outState.putString(STORAGE_CLASS, storage.getClass().getName());
		outState.putInt(STORAGE_ITEMS_COUNT, storage.getCount());
		outState.putBundle(PARAMETERS, storage.getParameters());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Android calls this after onCreate, so the adapter created in initViewPager already
		// exists here.
		detailsPagerAdapter.clearFragmentManager();
		detailsPagerAdapter.restoreFragments();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		setPublicationByIntent(intent);
	}

	@Override
	public boolean isStoryDetails()
	{
		return isStoryDetails;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		clearCurrentPages();
	}

	private void clearCurrentPages()
	{
		// Trims cached fragments relative to the page currently shown.
		if(detailsPagerAdapter != null)
			detailsPagerAdapter.clearFragmentBeforePosition(detailsPager.getCurrentItem(), 3, 3);

		// Also flushes queued analytics events, so each pause and each periodic trim sends them.
		getMixpanelEventProducer().flush();
	}

	private void setCurrentPageResult()
	{
		setResultPublicationId(presenter.getCurrentPublicationId(), presenter.getCurrentNavigationId());
	}

	private void setResultPublicationId(Integer currentPublicationId, String currentNavigationId)
	{
		Intent resultIntent = new Intent();
		resultIntent.putExtra(CURRENT_PUBLICATION, currentPublicationId);
		resultIntent.putExtra(CURRENT_NAVIGATION_ID, currentNavigationId);
		setResult(RESULT_OK, resultIntent);
	}

	private void setPublicationByIntent(Intent intent)
	{
		// -1 is the "not given" sentinel and becomes null. For example, with no IN_PUBLICATION_ID
		// extra, getIntExtra returns -1 and publicationId becomes null.
		Integer publicationId = intent.getIntExtra(IN_PUBLICATION_ID, -1);
		publicationId = (publicationId == -1) ? null : publicationId;

		Integer commentId = intent.getIntExtra(IN_COMMENT_ID, -1);
		commentId = (commentId == -1) ? null : commentId;

		boolean showKeyboard = intent.getBooleanExtra(IN_COMMENT_SHOW_KEYBOARD, false);
		String navigationId = intent.getStringExtra(IN_PUBLICATION_NAVIGATION_ID);

		presenter.setCurrentPublication(navigationId, publicationId, commentId, showKeyboard);
	}

	private void initEvents()
	{
		bottomBack.setOnClickListener(v -> { finish(); });
		closeCross.setOnClickListener(v -> {
			// Uses a separate analytics event name when the storage is the stories storage.
			String event = isStoryDetails() ? "TopLeftBackButtonPressedFromStoryDetails" : "TopLeftBackButtonPressed";
			trackEvent(event); finish();
		});
	}

	@Override
	protected IDetailsFragmentChild getCurrentDetailsFragment()
	{
		if(detailsPager == null)
			return null;

		return (IDetailsFragmentChild) detailsPagerAdapter.getCurrentPage();
	}

	@Override
	protected void onUserPanelHidden() {
		detailsPager.disableScroll(true);
	}

	@Override
	protected void onUserPanelShown() {
		detailsPager.disableScroll(true);
	}

	@Override
	public void onNextButtonClick()
	{
		// Ignored while swiping is disabled. Otherwise ViewPager clamps an index past the last
		// page to the last page.
		if(detailsPager.isScrollDisable())
			return;

		int nextIndex = detailsPager.getCurrentItem() + 1;
		detailsPager.setCurrentItem(nextIndex, true);
	}

	@Override
	public void onPublicationsLoaded(final int currentIndex)
	{
		// Resets the adapter's empty-post state and refreshes its count before pushing data into
		// the fragment at currentIndex.
		detailsPagerAdapter.resetEmptyPost();
		detailsPagerAdapter.notifyDataSetChanged();

		updatePublication(currentIndex);
	}

	/**
	 * Returns false when no fragment is cached at index. updateCachedFragments uses that result to
	 * know where the cached run ends.
	 */
	private boolean updatePublication(int index)
	{
		Timber.d("updatePublication %s", index);

		IDetailsFragmentChild fragment =
				(IDetailsFragmentChild)detailsPagerAdapter.getCachedPageByPosition(index);

		if(fragment == null)
			return false;

		PublicationViewItem publication = presenter.getPublicationByPosition(index);
		Timber.d("updatePublication %s fragment is %s publication is %s", index, fragment, publication);

		fragment.updatePublication(publication);
		return true;
	}

	@Override
	public void updateCachedFragments()
	{
		detailsPagerAdapter.notifyDataSetChanged();
		int position = detailsPager.getCurrentItem();
		Timber.d("current position %s", position);
		Timber.d("total count %s", detailsPagerAdapter.getCount());

		// If the current page has no cached fragment, neighbours are not refreshed and the
		// presenter is not notified.
		if(!updatePublication(position))
			return;

		// Example with position 5, count 8 and fragments cached at 3 to 7. The first pass updates
		// 6 and 4, the second updates 7 and 3. The third pass tries 8, which fails the count
		// bound, and 2, which is not cached, so the loop stops.
		int nextFrag = position, prevFrag = position;
		boolean needNext = false, needPrev = false;

		// walk outwards from the current page while cached neighbours keep being updated
		do
		{
			++nextFrag; --prevFrag;
			Timber.d("nextFrag %s", nextFrag);
			Timber.d("prevFrag %s", prevFrag);

			needNext = (nextFrag < detailsPagerAdapter.getCount()) && updatePublication(nextFrag);
			needPrev = (prevFrag >= 0) && updatePublication(prevFrag);

			Timber.d("needNext %s", needNext);
			Timber.d("needPrev %s", needPrev);
		}
		while(needNext || needPrev);

		// The presenter is synced to the current position only after the visible fragments hold
		// fresh data.
		presenter.setPublicationByPosition(position);
		presenter.updateBottomPanelByPosition(position);
	}

	@Override
	public void updatePublicationByPosition(int position)
	{
		updatePublication(position);
		presenter.updateBottomPanelByPosition(position);
	}

	@Override
	public void setCurrentPosition(int position) {
		// Jumps without animation.
		detailsPager.setCurrentItem(position, false);
	}

	@Override
	public void drawBottomPanel(PublicationViewItem publication) {
		super.drawBottomPanel(publication);

		// The full action panel is shown only for a non-null publication that is not hidden.
		// Otherwise the bottom back button is shown.
		boolean isVisible = (publication != null) && (!publication.isPublicationHidden());
		setBottomPanelMode(isVisible);
	}

	@Override
	protected IPublicationDetailsPresenter getPresenter() {
		return presenter;
	}

	@Override
	protected void onBackButtonClick()
	{
		finish();
	}

	private void initViewPager()
	{
		detailsPager.addOnPageChangeListener(getViewPagerEvents());
		detailsPager.setPageMargin((int) Utils.convertDpToPixel(10, this));
		// ViewPager raises a limit below 1 to its default of 1 and logs a warning.
		detailsPager.setOffscreenPageLimit(0);

		detailsPagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), detailsPager,
				getPagerAdapterCallback());
		detailsPagerAdapter.setPublicationAdapterEvents(getPublicationPagerEvents());
		detailsPager.setAdapter(detailsPagerAdapter);

		// The pager starts with swiping disabled, so onNextButtonClick does nothing until swiping
		// is re-enabled.
		detailsPager.disableScroll(true);
	}

	private ViewPager.OnPageChangeListener getViewPagerEvents()
	{
		return new ViewPagerEvents()
		{
			@Override
			protected void onPrevSelect(int index) {
				Timber.d("onPrevSelect(position %s)", index);

				String event = isStoryDetails() ? "SwipeBackFromStoryDetails" : "SwipeBackFromDetails";
				trackEvent(event, index);
			}

			@Override
			protected void onNextSelect(int index) {
				Timber.d("onNextSelect(position %s)", index);
				String event = isStoryDetails() ? "SwipeNextFromStoryDetails" : "SwipeNextFromDetails";
				trackEvent(event, index);
			}

			@Override
			protected void onPageSelectedByUser(int position)
			{
				Utils.viblate(PublicationDetailsListActivity.this, 50);
			}

			// Action buttons stay disabled for the duration of a swipe and are re-enabled when it
			// settles.
			@Override
			protected void onScrollStart() {
				PublicationDetailsListActivity.this.setActionsEnabled(false);
			}

			@Override
			protected void onScrollEnd() {
				PublicationDetailsListActivity.this.setActionsEnabled(true);
			}
		};
	}

	private DetailsPagerAdapter.IPublicationAdapterEvents getPublicationPagerEvents()
	{
		return new DetailsPagerAdapter.IPublicationAdapterEvents()
		{
			private static final int MAX_CLEAR_COUNT = 15;

			// Counts selections since the last trim and lives as long as this callback object.
			int lastClearCounter = 0;

			@Override
			public void onPublicationSelected(int index)
			{
				Timber.d("onPublicationSelected(position %s)", index);

				// The counter is incremented after this check, so the first trim happens on the
				// 16th selection and then on every 15th after that.
				if(lastClearCounter >= MAX_CLEAR_COUNT)
				{
					Timber.d("clear viewPager lastClearCounter %s position %s", lastClearCounter, index);
					clearCurrentPages();
					lastClearCounter = 0;
				}

				++lastClearCounter;

				setBottomPanelMode(true);
				setActionsEnabled(true);

				// An index at or past the publication count is not a real publication, so only the
				// panel and action states are updated for it.
				if(index < presenter.getPublicationsCount()) {
					presenter.setPublicationByPosition(index);
					checkFragmentError();
					setCurrentPageResult();
					// Clears the comment text when moving to another publication.
					setComment("");
				}
			}

			@Override
			public void onPlaceholderSelected(int position)
			{
				Timber.d("onPlaceholderSelected(position %s)", position);

				// Placeholder pages show the bottom back button instead of the actions.
				setBottomPanelMode(false);
				setActionsEnabled(true);
				checkFragmentError();
				presenter.setPublicationByPosition(position);
			}

			@Override
			public void onRequestMore(int position)
			{
				Timber.d("onRequestMore(position %s)", position);
				presenter.loadMore();
			}
		};
	}

	private DetailsPagerAdapter.IPublicationAdapter getPagerAdapterCallback()
	{
		// Each call reads from the presenter at that moment, so the adapter always sees the
		// presenter's current list.
		return new DetailsPagerAdapter.IPublicationAdapter()
		{
			@Override
			public int getPublicationsCount() {
				return presenter.getPublicationsCount();
			}

			@Override
			public PublicationViewItem getPublicationByPosition(int position) {
				return presenter.getPublicationByPosition(position);
			}

			@Override
			public Integer getScrollTargetComment(Integer id) {
				// Delegates to the presenter's popCommentIdForPublication to pick the comment to
				// scroll to for the given publication id.
				return presenter.popCommentIdForPublication(id);
			}

			@Override
			public String getStorageName() {
				return presenter.getStorageName();
			}

			@Override
			public boolean showKeyboardOnStart() {
				return presenter.isShouldShowKeyboard();
			}
		};
	}

	private void setBottomPanelMode(boolean allActions)
	{
		// Exactly one of the back holder and the actions holder is visible at a time.
		bottomBack.setVisibility(allActions ? View.GONE : View.VISIBLE);
		actionHolder.setVisibility(allActions ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showActivityInternetError(Action0 onClick) {
		super.showInternetError(onClick);
	}

	@Override
	public void showActivityUnknownError(Action0 onClick) {
		super.showUnknownError(onClick);
	}

	@Override
	public void hideActivityAllErrors() {
		super.hideAllErrors();
	}

	@Override
	public void removeCachedFragmentByPosition(int position)
	{
		// May be called before the pager is built or after the views are unbound, so it returns
		// early in those cases.
		if((detailsPager == null) || (detailsPagerAdapter == null))
			return;

		detailsPagerAdapter.notifyDataSetChanged();
		updateCachedFragments();

		int currentItem = detailsPager.getCurrentItem();
		// When the removed position is at or before the current one, the pager steps back one. For
		// example, with current item 4 and position 2 removed, the pager moves to 3.
		if(position <= currentItem)
			detailsPager.setCurrentItem(currentItem - 1);

		updatePublicationByPosition(currentItem);
	}

	@Override
	public void onPublicationRemoved(Integer publicationId) {

		if((presenter != null) && (detailsPager != null))
		{
			// The result points at the page before the current one, clamped to 0. For example, a
			// current item of 0 gives position 0.
			int currentPosition = detailsPager.getCurrentItem() - 1;
			if(currentPosition < 0)
				currentPosition = 0;

			PublicationViewItem publication = presenter.getPublicationByPosition(currentPosition);
			if(publication != null)
				setResultPublicationId(publication.getId(), publication.getNavigationId());
		}

		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publication_details;
	}
}
