/*
 * Coordinates the questions screen. It owns the model and a fragment presenter that runs the list
 * itself, and it drives the activity's view. The view must be set before init, because init and
 * onResume call it directly. createNewMessage pairs system parameters with the current user, then,
 * depending on the user's rights, opens the editor or shows the tariff sheet. The
 * unpublished-publication message is shown only while the cache holds a publication and the list
 * reports no error.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import android.text.TextUtils;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationPresenterUtils;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.questions.IQuestionPublicationsFragmentPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.questions.QuestionPublicationsFragmentPresenter;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;

public class QuestionPublicationsListsPresenter implements IQuestionPublicationsListsPresenter {

    private IQuestionPublicationsModel model;
    private IQuestionPublicationsFragmentPresenter childPresenter;
    private IQuestionPublicationsView view;

    /**
     * Holds the running createNewMessage request; each call replaces it, and onDestroy cancels it.
     */
    private Subscription systemParamsSubscription;

    public QuestionPublicationsListsPresenter() {

        this.childPresenter = new QuestionPublicationsFragmentPresenter();
        this.model = new QuestionPublicationsModel();
    }

    @Override
    public void init() {

        PublicationPresenterUtils.initialPresenterRequest(childPresenter);
        checkAndSetUnpublishedMessageErrorView();
    }

    @Override
    public void onResume() {

        checkAndSetUnpublishedMessageErrorView();
        childPresenter.onResume();
    }

    @Override
    public void onDestroy() {

        Utils.unsubscribe(systemParamsSubscription);
        childPresenter.onDestroy();
    }

    @Override
    public void reload() {

        childPresenter.loadPublications();
    }

    @Override
    public void setView(IQuestionPublicationsView view) {

        this.view = view;
    }

    @Override
    public void setPostsView(IPublicationListFragmentView view) {

        childPresenter.setView(view);
    }

    @Override
    public void createNewMessage() {
        // Cancels any request still running from an earlier tap, so only the latest one can open
        // the editor or the sheet.
        Utils.unsubscribe(systemParamsSubscription);
        // zip waits for one value from each source and pairs them, so the decision always has both
        // the parameters and the user. Both arrive on the main thread, so the view can be called
        // from this callback.
        systemParamsSubscription = Observable.zip(
                model.loadSystemParams(),
                model.loadCurrentUser(),
                (systemParams, currentUserEntity) -> new Pair<>(systemParams, currentUserEntity)
            ).subscribe(pair -> {
                SystemParams systemParams = pair.getValue0();
                UserEntity currentUserEntity = pair.getValue1();
                if (hasUserRights(currentUserEntity))
                    showCreateNewPublication();
                else
                    showHiddenTariffRestrictions(systemParams);

                // One pair is all the decision needs, so the subscription is ended once it has
                // been handled.
                Utils.unsubscribe(systemParamsSubscription);
            }, new NetworkErrorSplitter(
                () -> Utils.unsubscribe(systemParamsSubscription),
                throwable -> view.showInternetError(null),
                throwable -> view.showUnknownError(null))
            );
    }

    @Override
    public void onBackFromEditor() {

        if (childPresenter != null)
            childPresenter.loadPublicationsAndScrollToTop();
    }

    private void showCreateNewPublication() {

        if (view != null)
            view.showCreateNewPublication();
    }

    private void showHiddenTariffRestrictions(SystemParams systemParams) {

        if (view != null)
            view.showHiddenTariffRestrictions(
                    systemParams.getSupportPhone(),
                    systemParams.getTariffUrl(),
                    systemParams.getTariffTitle());
    }

    private boolean hasUserRights(UserEntity currentUserEntity) {

        // Only a rights value equal to NONE, in any letter case, blocks posting, and a null user
        // or empty rights allow it. For example, rights "none" give false and the tariff sheet
        // appears, while rights "FULL" give true and the editor opens.
        return currentUserEntity == null ||
               TextUtils.isEmpty(currentUserEntity.getRights()) ||
               !currentUserEntity.getRights().equalsIgnoreCase("NONE");
    }

    private void checkAndSetUnpublishedMessageErrorView() {

        // While the list presenter reports an error, the unpublished message is hidden so the
        // list's own error takes precedence; otherwise it follows whether the cache holds a
        // publication.
        if (CacheController.instance().hasPublication() && !isChildPresentError())
            view.showHasUnpublishedPublicationError();
        else
            view.hideHasUnpublishedPublicationError();
    }

    @Override
    public boolean isChildPresentError() {
        // A missing child presenter counts as having no error.
        if (childPresenter == null)
            return false;
        else
            return childPresenter.hasError();
    }
}
