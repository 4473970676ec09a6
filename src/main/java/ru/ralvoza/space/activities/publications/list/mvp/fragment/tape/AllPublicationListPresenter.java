/*
 * Presenter for the main feed: a publication list whose first row is a horizontal stories tape.
 * Publications and stories load as two independent requests, each with its own error state;
 * hasError combines both, so loadPublications can retry only the part that failed. Story results
 * flow from AllPublicationsListModel into addStoryTapeProcess, which creates or refreshes the tape
 * at index 0 of the shared items list. addAllItems and processPublicationsResponse keep that tape
 * in first position whenever publications are replaced. The story subscription is cancelled before
 * each new load, on tape clicks and in onDestroy.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.adapters.StoriesRecyclerEvents;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.StoriesRecyclerViewItem;
import ru.ralvoza.space.activities.publications.list.model.TypeStoriesRecycler;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.ITapeListModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.AllPublicationsStorage;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

import timber.log.Timber;

/**
 * Презентер для {@code PublicationListFragment}.
 * Экран публикаций, лента.
 */
public class AllPublicationListPresenter extends AbstractStorageSimpleListPresenter implements IAllPublicationListPresenter {

	private final ITapeListModel model;
	/**
	 * Wraps storage calls and the stories request; its storage methods ignore a null storage.
	 */
	private IAllPublicationsListModel allPublicationListModel;
	/**
	 * Looked up once in the constructor and reused for every cache query and load.
	 */
	private AllPublicationsStorage storage;
	/**
	 * The single in-flight stories request; it is replaced on each loadStories and cancelled on
	 * clicks and on destroy.
	 */
	private Subscription onNewStoriesSubscription;

	/**
	 * Kind of the last stories failure, read by updateError to choose between the internet and the
	 * unknown error view.
	 */
	private APIError.ErrorType storyErrorType;

	/**
	 * Флаг для проскролла списка внешних публикаций наверх.
	 */
	private boolean needToScrollToTop = false;

	/**
	 * Флаг, передаваемый при открытии экрана всех сторис. Выставляется при начале загрузки сторис и сбрасывается по её завершении.
	 */
	private boolean needRepeatRequest = true;

	/**
	 * True after a stories load failed; it is reset at the start of each loadStories and merged
	 * into hasError.
	 */
	private boolean storiesNotLoaded = false;

	public AllPublicationListPresenter(ITapeListModel model) {
		this.model = model;
		allPublicationListModel = new AllPublicationsListModel();

		storage = getStorage(AllPublicationsStorage.class);
	}


	/**
	 * Перезагрузка ленты сторис из кэша.
	 */
	@Override
	public void reloadStoriesFromCache() {
		addStoryTapeProcess(StoriesService.getInstance().loadLastStoriesFromCacheWithPlaceholders());
	}

	/**
	 * Загрузка публикаций с использованием кэша.
	 */
	@Override
	public void loadPublicationWithCache() {
		allPublicationListModel.loadPublicationsWithCache(storage);
	}

	@Override
	public Boolean hasError() {
		// Either failure counts: for example, with publications loaded but stories failed, this
		// returns true while super.hasError() stays false.
		return super.hasError() || storiesNotLoaded;
	}

	@Override
	public boolean hasPublicationsInCache() {
		return allPublicationListModel.hasPublicationsInCache(storage);
	}

	/**
	 * Обновить страницу и проскролить список наверх
	 */
	@Override
	public void loadPublicationsAndScrollToTop() {
		needToScrollToTop = true;//проскролить список наверх при первичном отображении
		loadPublications();
		// The list is scrolled at once, and the flag set above scrolls it again after showItems
		// renders the fresh results.
		view.scrollToTop();
	}

	@Override
	public void updateError() {
		// A story failure is shown with a retry that reloads only stories, before the base class
		// reports any publication error.
		if (storiesNotLoaded) {
			if (storyErrorType == APIError.ErrorType.INTERNET) {
				view.showInternetError(this::loadStories);
			} else {
				view.showUnknownError(this::loadStories);
			}
		}

		super.updateError();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utils.unsubscribe(onNewStoriesSubscription);
	}

	/**
	 * Обновить сторис и обычные посты.
	 */
	public void refreshPublicationsAndStories() {
		// Calls the base load directly, bypassing this class's override, then always reloads
		// stories.
		super.loadPublications();
		loadStories();
	}

	@Override
	public void loadPublications() {
		// With no error both sources reload; otherwise only the failed ones are retried. For
		// example, after a story failure with publications fine, only loadStories runs.
		if (!hasError()) {
			allPublicationListModel.loadPublicationsWithCache(storage);
			loadStories();
		} else {
			// Если какая-то из 2-х загрузок не прошла, то пытаемся ее повторить
			if (super.hasError()) {
				allPublicationListModel.loadPublicationsWithCache(storage);
			}
			if (storiesNotLoaded) {
				loadStories();
			}
		}
	}

	/**
	 * Инициализация контента заголовка ленты публикаций.
	 * Лента сторис.
	 *
	 * @return Итем, который будет содержать в себе список сторис
	 */
	@Override
	protected ViewItem initStoryTape() {
		// The tape starts from cached stories with placeholders, so it has content before the
		// network request returns.
		List<BaseStoryViewItem> placeholder = StoriesService.getInstance().loadLastStoriesFromCacheWithPlaceholders();
		StoriesRecyclerViewItem tape = new StoriesRecyclerViewItem(TypeStoriesRecycler.CONTENT);
		tape.setStoriesList(placeholder);
		tape.setStoriesEvents(initStoriesEvents());
		return tape;
	}

	@Override
	protected void showItems() {
		super.showItems();
		if (needToScrollToTop) {
			view.scrollToTop();//проскролить список наверх при первичном отображении
			needToScrollToTop = false;
		}
	}

	@Override
	protected void processPublicationViewItem(List<ViewItem> viewItems, PublicationViewItem item) {
		super.processPublicationViewItem(viewItems, item);
		IBasePublicationStorage publicationStorage = getStorage(IBasePublicationStorage.class);
		if (publicationStorage == null) {
			return;
		}

		CollectionUtils.findItemIndexBy(publicationStorage.getPublications(), (publication) -> publication.getId().equals(item.getId()));
	}

	@Override
	protected IBasePublicationStorage initStorage() {
		return new AllPublicationsStorage();
	}

	@Override
	protected List<ViewItem> processPublicationsResponse(List<PublicationViewItem> publicationViewItems) {
		// Преобразовали публикации из моделей
		List<ViewItem> publicationList = super.processPublicationsResponse(publicationViewItems);

		// Вставили ленту сторис, если её нет
		if (items.isEmpty() || !(items.get(0) instanceof StoriesRecyclerViewItem)) {
			ViewItem tape = initStoryTape();
			if (tape != null) {
				items.add(0, tape);
			}
		}

		return publicationList;
	}

	@Override
	protected void addAllItems(List<ViewItem> oldItems, List<ViewItem> newItems) {
		// Keeps the stories tape on top while replacing everything else: old [tape, p1, p2] with
		// new [p3] becomes [tape, p3]; when the first old item is not a tape it is dropped with
		// the rest.
		ViewItem oldTopView = oldItems.get(0);

		oldItems.clear();
		if (oldTopView instanceof StoriesRecyclerViewItem) {
			oldItems.add(oldTopView);
		}
		oldItems.addAll(newItems);
	}

	/**
	 * Загрузка сторис.
	 */
	private void loadStories() {
		// Clears the previous failure and any error views before retrying, and cancels the earlier
		// request so two story loads never race.
		storiesNotLoaded = false;
		view.hideAllErrors();
		Timber.d("STORIES load in allPublicationList");
		Utils.unsubscribe(onNewStoriesSubscription);
		onNewStoriesSubscription = allPublicationListModel.loadStories()
				.doOnSubscribe(() -> needRepeatRequest = true)
				.subscribe((rows) -> {
							needRepeatRequest = false;
							// The request is cancelled after the first result, so later emissions
							// from the stream do not reach the tape.
							Utils.unsubscribe(onNewStoriesSubscription);
							addStoryTapeProcess(rows);
						}, (t) ->
								NetworkErrorSplitter.processThrowable(t,
										() -> {
											Utils.unsubscribe(onNewStoriesSubscription);
											// Marks stories as failed so hasError and updateError
											// pick it up; the typed callbacks below record the
											// error kind and offer a retry through
											// loadPublications, which then reloads only the failed
											// parts.
											storiesNotLoaded = true;
											Timber.d("Error get stories from rest");
											needRepeatRequest = false;
										},
										internetError -> {
											storyErrorType = APIError.ErrorType.INTERNET;
											view.showInternetError(this::loadPublications);
										},
										unknownError -> {
											storyErrorType = APIError.ErrorType.UNKNOWN;
											view.showUnknownError(this::loadPublications);
										}
								)
				);
	}

	/**
	 * Обрабатывает результаты загрузки сторис. Если сторисы есть и лента сторис уже существует - сеттим в неё сторисы
	 * и помечаем её как контент. Если сторисы есть, а ленты нет - создаём её. После этого обновляем первый элемент списка.
	 *
	 * @param rows загруженные сторисы
	 */
	private void addStoryTapeProcess(List<BaseStoryViewItem> rows) {
		// Null or empty results leave the tape untouched, so a failed or empty refresh keeps the
		// stories already shown.
		if (rows != null && !rows.isEmpty()) {
			if (!items.isEmpty() && items.get(0) instanceof StoriesRecyclerViewItem) {
				((StoriesRecyclerViewItem) items.get(0)).setStoriesList(rows);
				((StoriesRecyclerViewItem) items.get(0)).setStoriesType(TypeStoriesRecycler.CONTENT);
			} else {
				// When no tape exists yet, the new one is filled from the cache via initStoryTape,
				// not from rows.
				ViewItem tape = initStoryTape();
				if (tape != null) {
					items.add(0, tape);
				}
			}
			// Only row 0 is redrawn, so the publication rows below are not rebound.
			view.updateOneItem(items.get(0), 0);
		}
	}

	/**
	 * Лисенер кликов, который содержит действия для кликов на items ленты
	 */
	private StoriesRecyclerEvents initStoriesEvents() {
		return new StoriesRecyclerEvents() {
			@Override
			public void onSingleStoryClick(BaseStoryViewItem pItem) {
				// Any tape click cancels the pending stories load before leaving the screen.
				Utils.unsubscribe(onNewStoriesSubscription);
				view.openPublicationDetails(pItem.getMessageId(), pItem.getId());
			}

			@Override
			public void onShowAllStoriesItemClick(BaseStoryViewItem pItem) {
				Utils.unsubscribe(onNewStoriesSubscription);
				// Tells the all-stories screen whether the stories request was still running when
				// the user left.
				view.openAllStoriesActivity(needRepeatRequest);
			}
		};
	}
}
