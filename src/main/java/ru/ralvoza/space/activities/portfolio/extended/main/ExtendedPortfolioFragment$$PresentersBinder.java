/*
 * Supplies the fragment's presenter to the presenter framework. It describes a single locally
 * scoped field named presenter, creates a new ExtendedPortfolioPresenter for it, and writes that
 * instance back into the fragment.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ExtendedPortfolioFragment$$PresentersBinder extends PresenterBinder<ExtendedPortfolioFragment> {
    public class presenterBinder extends PresenterField<ExtendedPortfolioFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, ExtendedPortfolioPresenter.class);
        }

        @Override
        public void bind(ExtendedPortfolioFragment target, MvpPresenter presenter) {
            // Assigns directly into the fragment's field, so that field must stay non-private and
            // keep this exact type.
            target.presenter = (ExtendedPortfolioPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ExtendedPortfolioFragment target) {
            return new ExtendedPortfolioPresenter();
        }
    }

    @Override
    public List<PresenterField<ExtendedPortfolioFragment>> getPresenterFields() {
        // Holds exactly one entry, because the fragment declares a single injected presenter.
        List<PresenterField<ExtendedPortfolioFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

}
