/*
 * Holds the company shown on the screen and a nested publications presenter built for that
 * company's id, passing list setup and lifecycle calls through to it. The activity calls setView,
 * then setPostsView, then init, so the page is drawn and the list has its view before loading
 * starts.
 */
package ru.ralvoza.space.activities.company.activity;

import ru.ralvoza.space.activities.company.fragment.CompanyPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IPublicationListModel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.network.responses.User;

public class CompanyDetailsPresenter implements ICompanyDetailsPresenter {

    private IPublicationListModel model = new PublicationListModel();
    private User user;
    private IPublicationListPresenter filerResultsPresenter;
    private ICompanyDetailsView view;

    public CompanyDetailsPresenter(User user) {
        this.user = user;
        // The user must not be null, since its id is read here.
        filerResultsPresenter = new CompanyPublicationListPresenter(user.getId());
    }

    @Override
    public void setView(ICompanyDetailsView view) {
        this.view = view;

        // Drawing happens as soon as the view is attached, with the user given at construction.
        view.drawCompanyInfo(user);
    }

    @Override
    public void setPostsView(IPublicationListFragmentView publicationsFragment) {
        filerResultsPresenter.setView(publicationsFragment);
    }

    @Override
    public void init() {
        filerResultsPresenter.loadPublications();
    }

    @Override
    public void onResume() {
        filerResultsPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        filerResultsPresenter.onDestroy();
    }

    @Override
    public void reload() {

    }
}
