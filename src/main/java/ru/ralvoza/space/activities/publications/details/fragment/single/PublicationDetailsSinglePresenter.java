/*
 * Presents a single publication's detail page, loading it either by numeric id through the base
 * DetailsPagePresenter or, when no id is set, by a shared-message id through
 * SingleDetailsPageModel. Load errors become either a full error screen, when nothing is shown
 * yet, or an internet or unknown error view with a retry action. A broadcast receiver registered
 * on first attach and unregistered in onDestroy reapplies unlocked hidden-publication types to the
 * current item and the popular list. The popular list is fetched, reduced to at most five unviewed
 * publications, and drawn through the view; while it loads it holds a single placeholder.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.fragment.base.DetailsPagePresenter;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageModel;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PopularPlaceholder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.qualification.PublicationUnlockBroadcastReceiver;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.error.ErrorUtils;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.network.responses.PublicationResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@InjectViewState
public class PublicationDetailsSinglePresenter
        extends DetailsPagePresenter<IPublicationDetailsSingleView>
        implements IPublicationDetailsSinglePresenter {

    /**
     * showPopularMessages is the caller's switch for the popular section; hasPopular combines it
     * with the hidden state of the current publication.
     */
    private boolean needBanner, showPopularMessages, isNoAccounts = false;
    /**
     * Shared-message id, used only while publicationId is null; initialLoad and refresh pick the
     * loading path from that.
     */
    private String rePostId;
    private PublicationUnlockBroadcastReceiver unlockReceiver;

    private Subscription popularMessageSubscription;
    /**
     * Backing list for the popular section: one PopularPlaceholder while loading, the transformed
     * publications after success, and empty after an error or an empty result.
     */
    private List<ViewItem> popularMessages = new ArrayList<>();
    private ISingleDetailsPageModel model = new SingleDetailsPageModel();

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Registered with the application context once per presenter and unregistered in
        // onDestroy, so unlock broadcasts reach this presenter for as long as it lives.
        getUnlockReceiver().register(AtonApplication.getApp());
    }

    @Override
    public void initialLoad() {
        // A hidden publication is reloaded by its own id, so publicationId takes precedence over
        // any rePostId.
        if (publicationViewItem != null && publicationViewItem.isPublicationHidden()) {
            publicationId = publicationViewItem.getId();
        }

        // With neither id there is nothing to request, so a closable not-found screen is shown
        // instead.
        if (rePostId == null && publicationId == null) {
            showErrorScreen(R.string.publication_details_not_found, true);
            return;
        }

        // A null publicationId with a non-null rePostId means the publication is found through its
        // shared message instead of through the base load by id.
        if (publicationId == null) {
            loadByRePostId();
        } else {
            super.initialLoad();
        }
    }

    @Override
    public void refresh() {
        if (publicationId == null) {
            refreshByRePostId();
        } else {
            super.refresh();
        }
    }


    @Override
    protected void onPublicationUpdateStart() {
        super.onPublicationUpdateStart();

        // Clears any earlier error screen and error view, so a retry that is under way does not
        // still show the last failure.
        getViewState().hideAllErrors();
        getViewState().setPublicationLoadError(false);
    }

    @Override
    protected void updatePublication(PublicationViewItem item) {
        super.updatePublication(item);
    }

    @Override
    protected void updatePublicationError(Throwable e, Action0 action) {
        super.updatePublicationError(e, action);

        // The full-screen message replaces the page only when nothing has been loaded yet;
        // otherwise the loaded content stays and only the error view below appears. A parsed
        // not-found error gets a closable screen; any other failure, including a null throwable,
        // gets the non-closable not-available screen.
        if (!hasContent()) {
            APIError error = null;
            if (e instanceof HttpException) {
                error = ErrorUtils.parseError((HttpException) e);
            }

            if (error != null && error.isPublicationNotFound()) {
                showErrorScreen(R.string.publication_details_was_removed, true);
            } else {
                showErrorScreen(R.string.publication_details_not_available, false);
            }
        }

        // A null throwable has already been handled by the screen above and has nothing to
        // classify, so the split below is skipped.
        if (e == null) return;

        // Network failures go to the internet-error view and everything else to the unknown-error
        // view; both receive the same action to retry with.
        NetworkErrorSplitter.processThrowable(e,
                throwable -> getViewState().showInternetError(action),
                throwable-> getViewState().showUnknownError(action));
    }

    @Override
    protected void updatePublicationError(PublicationResponse response, Action0 action) {
        super.updatePublicationError(response, action);
        Timber.d("MyTAG_PublicationDetailsSinglePresenter_updatePublicationError(): check error" + response.getMessage());

        // Same rule as for throwables: a not-found response with no content yet gets a closable
        // screen, and any other failure gets the non-closable one.
        if (!hasContent()) {
            if (response != null && response.isPublicatioNotFound()) {
                showErrorScreen(R.string.publication_details_was_removed, true);
            } else {
                showErrorScreen(R.string.publication_details_not_available, false);
            }
        }
    }

    /**
     * Flags the load error first, then sets the text; canClose tells the view whether the user may
     * dismiss the screen.
     */
    private void showErrorScreen(int stringRes, boolean canClose) {
        getViewState().setPublicationLoadError(true);
        getViewState().setPublicationError(AtonApplication.getApp().getString(stringRes), canClose);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any popular-list request in flight and drops the receiver registered in
        // onFirstViewAttach.
        Utils.unsubscribe(popularMessageSubscription);
        getUnlockReceiver().unregister(AtonApplication.getApp());
    }


    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner;
    }
    public void setShowPopular(boolean showPopular) {
        this.showPopularMessages = showPopular;
    }
    /**
     * initialLoad and refresh read publicationId and rePostId, so these setters take effect only
     * if they run before those calls.
     */
    public void setPublicationId(Integer publicationId) { this.publicationId = publicationId; }
    public void setRePostId(String id) { rePostId = id; }


    @Override
    protected IDetailsPageModel getModel() { return model; }

    @Override
    public boolean hasPopular() {
        boolean isHiddenPublication = publicationViewItem != null && publicationViewItem.isPublicationHidden();
        return showPopularMessages && !isHiddenPublication;
    }
    @Override
    public List<ViewItem> getPopularMessages() { return popularMessages; }

    @Override
    public boolean hasContent() {
        return super.hasContent();
    }


    private void loadByRePostId() {
        // Reached only with publicationId null; without a rePostId there is nothing to request.
        // The retry action handed over is initialLoad itself.
        if (rePostId == null) return;

        subscribeForUpdate(model.getPublicationBySharedMessage(rePostId), this::initialLoad);
    }
    private void refreshByRePostId() {
        // Nothing to refresh by, so the pull-to-refresh indicator is turned off rather than left
        // spinning.
        if (rePostId == null) {
            getViewState().setRefresh(false);
            return;
        }

        subscribeForUpdate(model.getPublicationBySharedMessage(rePostId), this::refresh);
    }


    /**
     * Created lazily and kept, so register and unregister act on the same receiver instance.
     */
    private PublicationUnlockBroadcastReceiver getUnlockReceiver() {
        if (unlockReceiver == null) {
            unlockReceiver = new PublicationUnlockBroadcastReceiver() {
                @Override
                protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
                    // An unlock broadcast reapplies the unlocked types to the current publication
                    // and the popular list, and redraws them.
                    updateHiddenPublication(types);
                    updateHiddenPopulars(types);
                }
            };
        }
        return unlockReceiver;
    }

    private void updateHiddenPopulars(HiddenPublicationType... types) {
        // When the section is switched off or the publication is hidden, unlocks leave the popular
        // list untouched.
        if (!hasPopular()) return;

        // Если популярные сообщения еще не подгружались, то подгрузим их с новыми параметрами
        if (popularMessages == null || popularMessages.isEmpty()) {
            loadPopularMessages();
        }
        // иначе перерисуем список с новыми параметрами
        else {
            for (ViewItem viewItem: popularMessages) {
                if (viewItem instanceof PublicationViewItem) {
                    PublicationViewItem pi = (PublicationViewItem) viewItem;
                    // Unlocks each publication item in place; other item types, such as the
                    // placeholder, are skipped.
                    PublicationTransformer.unlockPublication(pi, getClass().getCanonicalName(), types);
                }
            }
            getViewState().drawPopular();
        }
    }

    private void updateHiddenPublication(HiddenPublicationType...types) {
        // Storing the item's id switches later refreshes from the rePostId path to the path by id,
        // then the unlocked item is redrawn.
        if (publicationViewItem == null) return;
        publicationId = publicationViewItem.getId();
        PublicationTransformer.unlockPublication(publicationViewItem, getClass().getCanonicalName(), types);
        updatePublication(publicationViewItem);
    }

    private void loadPopularMessages() {
        if (!hasPopular()) return;

        // Cancels an earlier request, so two responses cannot both write into popularMessages.
        Utils.unsubscribe(popularMessageSubscription);

        // The response is filtered on an io thread and the result is delivered on the main thread,
        // where popularMessages and the view are updated.
        popularMessageSubscription = model.getPopularMessages()
                .observeOn(Schedulers.io())
                .flatMap(publicationListResponse -> Observable.just(filterPopularPublications(publicationListResponse)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Runs when the subscription starts, so the section shows exactly one
                    // placeholder until the result or an error replaces it.
                    popularMessages.clear();
                    popularMessages.add(new PopularPlaceholder());
                    getViewState().drawPopular();
                })
                .subscribe(publicationList -> {
                    // The placeholder is removed in every outcome; an empty filtered list leaves
                    // the section drawn empty.
                    popularMessages.clear();
                    if (!publicationList.isEmpty()) {
                        popularMessages.addAll(PublicationTransformer.transformPopular(publicationList));
                        getViewState().drawPopular();
                    } else {
                        getViewState().drawPopular();
                    }
                }, throwable -> {
                    // On failure the section is cleared and drawn empty, with no error message.
                    popularMessages.clear();
                    getViewState().drawPopular();
                });
    }

    private List<Publication> filterPopularPublications(PublicationListResponse response) {
        List<Publication> publicationList = new ArrayList<>();

        // A null, unsuccessful or list-less response yields an empty list, which the subscriber
        // draws as an empty section.
        if (response == null || !response.isOk() || response.getPublications() == null) return publicationList;

        List<String> pushListViewed = RepositoryManager.getPushNotificationRepository().getPushListViewed();
        for (Publication publication : response.getPublications()) {
            // Publications already viewed as push notifications are skipped, and at most five are
            // kept. Example: ids 1 to 8 with 2 and 4 viewed keeps 1, 3, 5, 6 and 7.
            if (pushListViewed.contains(publication.getId().toString())) continue;
            if (publicationList.size() >= 5) break;
            publicationList.add(publication);
        }

        return publicationList;
    }
}
