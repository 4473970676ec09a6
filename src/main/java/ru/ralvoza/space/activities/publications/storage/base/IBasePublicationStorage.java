package ru.ralvoza.space.activities.publications.storage.base;

import android.os.Bundle;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;

/**
 * Класс для обработки списка публикаций
 */
public interface IBasePublicationStorage {

    Bundle getParameters();

    /**
     * Предназначен для загрузки список публикаций для Store воспроизведения
     * При загрузке используется отдельный лоадер - который сам удаляет свою подписку
     */
    void loadMoreForStorePlaylistSource();

    /***
     * Получение размера списка публикаций
     * @return - размер списка публикаций
     */
    int getCount();

    /**
     * Index within getPublications(), matched by id; -1 when absent or null.
     */
    int getPositionById(PublicationViewItem item);

    /**
     * True while a next-page URL is known.
     */
    boolean hasMore();

    void loadMore();

    void loadPublications();

    void loadAllWithParams(Bundle params);

    void cancelLoad();

    void addLoadCallback(EntityCallback<List<PublicationViewItem>> callback);

    void removeLoadCallback(EntityCallback<List<PublicationViewItem>> callback);

    void removeAllLoadCallback();

    void addLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback);

    void removeLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback);

    void removeAllLoadMoreCallback();

    List<PublicationViewItem> getPublications();

    void resetList();


    /**
     * True when no regular load-more request is running.
     */
    boolean isLoadMoreEnd();

    /***
     * Показать все
     * @param excludeTypes типы исключений
     * @return - поток с идентификаторами разблокированных
     */
    Observable<Integer> removeHideFromPublication(HiddenPublicationType... excludeTypes);

    /**
     * The active unlock stream, or null when none is running.
     */
    Observable<Integer> getCurrentHiddenRemovingObservable();

    // обновление информации по публикации
    void updatePublicationViewItem(PublicationViewItem item);

    // проверка есть ли публикация по индентификатору
    boolean hasPublicationWithId(Integer id);

    // взять публикацию по индентификатору
    PublicationViewItem getPublicationById(Integer id);

    /**
     * Returns whether a publication with this id was removed; null id gives false.
     */
    boolean removePublication(Integer id);

    boolean removePublicationComment(Integer publicationId, Integer commentId);

}
