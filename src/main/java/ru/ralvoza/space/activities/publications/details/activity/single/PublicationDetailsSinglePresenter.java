/*
 * Presents one publication, opened by a numeric id, by a re-post id, or from an item that is
 * already loaded. The setters record these keys, and init then asks the view to build its page
 * from the cached item first, then the numeric id, then the re-post id. Its storage is keyed by
 * the publication id string, or by the re-post id when that string is empty. updatePublication
 * registers that storage in the shared StorageManager, and onDestroy removes it. The bottom panel
 * switches between BACK and COMMENT depending on whether the publication is hidden.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsPresenter;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.SinglePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.ISinglePublicationStorage;
import ru.ralvoza.space.network.responses.Author;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PublicationDetailsSinglePresenter extends PublicationDetailsPresenter<IPublicationDetailsSingleView> {

    private String publicationId;
    private String currentRePostId;
    /**
     * Numeric form of publicationId. It stays null when the id is empty or not a number, and
     * lookups then fall back to storage.
     */
    private Integer currentMessageId;
    /**
     * Read once by init, which then clears it.
     */
    private Integer scrollToCommentId;
    private PublicationViewItem cachedMessage;
    private boolean needBanner;
    private boolean showPopularMessages;

    @Override
    public Integer getCurrentPublicationId() {
        // An explicit id wins. Otherwise the id of the first stored publication is used, and a
        // missing or empty storage gives null.
        if (currentMessageId != null) {
            return currentMessageId;
        }

        IBasePublicationStorage storage = getCurrentPublicationStorage();
        if (storage != null) {
            List<PublicationViewItem> publications = storage.getPublications();
            return publications != null && !publications.isEmpty() ? publications.get(0).getId() : null;
        }
        return null;
    }

    @Override
    public Integer getCurrentPublicationIdByPosition(int position) {
        // Only one publication is shown, so the position is ignored.
        return getCurrentPublicationId();
    }

    @Override
    protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
        ISinglePublicationStorage currentPublicationStorage = getCurrentPublicationStorage(ISinglePublicationStorage.class);
        if (currentPublicationStorage != null) {
            // Errors are only logged. On completion get(0) needs the storage to hold at least one
            // publication.
            currentPublicationStorage.removeHideFromPublication(types)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> Timber.d("item %s updated", item), Timber::d,
                            () -> {
                                updateBottomPanel(currentPublicationStorage.getPublications().get(0));
                                updateCurrentPage();
                            });
        }
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
        // An empty id is still stored, but currentMessageId and the panel mode are left as they
        // were.
        if (TextUtils.isEmpty(publicationId)) {
            return;
        }

        try {
            // A non-numeric id such as "abc" leaves currentMessageId null, yet the raw string
            // still keys the storage through getStorageId.
            currentMessageId = Integer.parseInt(publicationId);
        } catch (Exception e) {
            Timber.d("bad publication id %s", publicationId);
            Timber.d(e);
            currentMessageId = null;
        }
        // The panel starts as BACK until a loaded publication can switch it to COMMENT.
        getViewState().setBottomPanelMode(IPublicationDetailsSingleView.ActionMode.BACK);
    }

    public void setRePostId(String rePostId) {
        currentRePostId = rePostId;
        if (TextUtils.isEmpty(rePostId)) {
            return;
        }

        getViewState().setBottomPanelMode(IPublicationDetailsSingleView.ActionMode.BACK);
    }

    public void setPublication(PublicationViewItem item) {
        // Both id forms are seeded from the item so that getStorageId and getCurrentPublicationId
        // agree; for example, id 42 gives "42".
        currentMessageId = item.getId();
        publicationId = String.valueOf(item.getId());
        cachedMessage = item;
        item.setType(ViewType.ITEM);
        // The item is stored before the panel is drawn, so later lookups by id can find it.
        updatePublication(item);
        getViewState().setBottomPanelMode(item.isPublicationHidden() ? IPublicationDetailsSingleView.ActionMode.BACK : IPublicationDetailsSingleView.ActionMode.COMMENT);
        getViewState().drawBottomPanel(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the storage that updatePublication registered under the same key.
        StorageManager.getManager().removeStorage(getPublicationSourceProvider().getSourceName());
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner;
    }

    public void setShowPopular(boolean showPopular) {
        this.showPopularMessages = showPopular;
    }

    public void setScrollToCommentId(String id) {
        if (id == null) {
            scrollToCommentId = null;
            return;
        }

        try {
            // An unparseable id means there is no scroll target.
            scrollToCommentId = Integer.parseInt(id);
        } catch (Exception e) {
            scrollToCommentId = null;
        }
    }

    public void init() {
        // Priority is cached item, then numeric id, then re-post id, which may itself be null.
        if (cachedMessage != null) {
            getViewState().initPublicationView(cachedMessage, scrollToCommentId, needBanner, showPopularMessages);
        } else if (currentMessageId != null) {
            getViewState().initPublicationView(currentMessageId, scrollToCommentId, needBanner, showPopularMessages);
        } else {
            getViewState().initPublicationView(currentRePostId, scrollToCommentId, needBanner, showPopularMessages);
        }
        // Clearing the target means a later init does not scroll again.
        scrollToCommentId = null;
    }

    @Override
    protected void updateBottomPanel(PublicationViewItem item) {
        // A null or hidden item gives BACK, otherwise COMMENT. The mode is set before the base
        // class draws the panel.
        getViewState().setBottomPanelMode((item == null || item.isPublicationHidden()) ? IPublicationDetailsSingleView.ActionMode.BACK : IPublicationDetailsSingleView.ActionMode.COMMENT);
        super.updateBottomPanel(item);
    }

    @Override
    public void updatePublication(PublicationViewItem item) {
        ISinglePublicationStorage storage = getCurrentPublicationStorage(ISinglePublicationStorage.class);
        // A storage is created and registered only when none exists for this key, and the item is
        // written into it directly.
        if (storage == null) {
            storage = new SinglePublicationStorage();
            StorageManager.getManager().putStorage(getStorageId(), storage);
            storage.updatePublicationViewItem(item);
        }
        // The item is also passed to every registered storage, including a storage that already
        // existed for this key.
        StorageManager.getManager().updateInAllStorage(item);
    }

    @Override
    public IPublicationSourceProvider getPublicationSourceProvider() {
        // A new provider is built on each call, and its name is read at call time, so it reflects
        // the current ids.
        return new IPublicationSourceProvider() {
            @Override
            public String getSourceName() {
                return getStorageId();
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    private String getStorageId() {
        // For example, publicationId "" with re-post "r7" gives "r7". When publicationId is empty,
        // the re-post value is returned, and it can be null.
        return TextUtils.isEmpty(publicationId) ? currentRePostId : publicationId;
    }

    @Override
    public String getCurrentNavigationId() {
        return null;
    }

    @Override
    public Author getPublicationAuthor() {
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        // The lookup uses getCurrentPublicationId, which may be null. A missing storage, item or
        // author each yield null.
        PublicationViewItem publicationViewItem = storage != null ? storage.getPublicationById(getCurrentPublicationId()) : null;

        if (publicationViewItem != null) {
            if (publicationViewItem.getPublicationAuthor() != null) {
                return publicationViewItem.getPublicationAuthor();
            }
        }

        return null;
    }
}
