/*
 * Presenter for the by-user screen: it owns a child list presenter scoped to the user's id and
 * fills the toolbar. setView draws the name at once, and init redraws it, then loads sales info.
 * It loads sales info only when the cached current user has the ADMIN or ATON core role. A single
 * sales subscription is kept; it is dropped before any new request, after the first result or
 * error, and on destroy.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import ru.ralvoza.space.activities.publications.list.model.SalesInfoViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.user.PublicationByUserFragmentPresenter;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.MaxSalesInfo;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

public class PublicationByUserPresenter extends FilterPublicationsListPresenter<IPublicationByUserView> {

    private IPublicationByUserModel model;

    private User user;
    private Subscription salesLoadSubscription;
    private IPublicationListPresenter presenter;

    @Override
    protected IPublicationListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDrawCounts(int postsCount, int commentsCount) {

    }

    @Override
    public void onUpdateList() {
    }

    /**
     * The model and the child list presenter are built here, so getPresenter is usable before init
     * runs.
     */
    public PublicationByUserPresenter(User user) {
        this.model = new PublicationByUserModel();
        this.user = user;
        // a missing user is treated as a deleted account
        this.presenter = new PublicationByUserFragmentPresenter(this, user != null ? user.getId() : "deleted");
    }

    @Override
    public void init() {
        super.init();
        updateUserInfo();
    }

    @Override
    public void setView(IPublicationByUserView view) {
        super.setView(view);
        // With no user there is no name to show, and the toolbar stays blank.
        if (user != null) {
            this.view.drawUserNameOnToolbar(user);
        }
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(salesLoadSubscription);
        super.onDestroy();
    }

    private void updateUserInfo() {
        // Cancels any earlier sales request so only one is ever tracked; this dereferences view,
        // so setView must run before init.
        Utils.unsubscribe(salesLoadSubscription);
        if (user == null) {
            return;
        }
        view.drawUserNameOnToolbar(user);
        // Other roles, or no cached user, get the name only and no network call.
        if (isCoreRoleAdminOrAton()) {
            subscribeForUserSales();
        }
    }

    private boolean isCoreRoleAdminOrAton() {
        UserEntity userEntity = getCurrentUser();
        return userEntity != null && ("ADMIN".equals(userEntity.getCoreRole()) || "ATON".equals(userEntity.getCoreRole()));
    }

    private void subscribeForUserSales() {
        salesLoadSubscription = model
                .getSalesInfo(user.getId())
                .subscribe(salesInfoResponse -> {
                    // The request is done after one response, so the subscription is released
                    // right away.
                    Utils.unsubscribe(salesLoadSubscription);
                    MaxSalesInfo maxSalesInfo = salesInfoResponse.getMaxSalesInfo();
                    // A response without max sales info appends nothing, so the sales label stays
                    // as laid out.
                    if (maxSalesInfo != null) {
                        view.appendSalesInfoOnToolbar(new SalesInfoViewItem(maxSalesInfo));
                    }
                }, throwable -> Utils.unsubscribe(salesLoadSubscription));
    }

    private UserEntity getCurrentUser() {
        return RepositoryManager
                .getCurrentUserRepository()
                .getCachedUser();
    }

}
