/*
 * Connects the Moxy presenter field of CashDetailsActivity to its presenter. getPresenterFields
 * reports the activity's single presenter field, registered as local with a null tag to match the
 * activity's InjectPresenter annotation. Through that field the library gets a presenter from the
 * activity's providePresenter method and then assigns it with bind.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CashDetailsActivity$$PresentersBinder extends PresenterBinder<CashDetailsActivity> {
    @Override
    public List<PresenterField<CashDetailsActivity>> getPresenterFields() {
        List<PresenterField<CashDetailsActivity>> cashDetailsActivityPresenterFields = new ArrayList<>(1);
        cashDetailsActivityPresenterFields.add(new presenterBinder());
        return cashDetailsActivityPresenterFields;
    }

    public class presenterBinder extends PresenterField<CashDetailsActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, CashDetailsPresenter.class);
        }

        @Override
        public void bind(CashDetailsActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter, the only source declared for this field,
            // returns a CashDetailsPresenter.
            target.presenter = (CashDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CashDetailsActivity target) {
            return target.providePresenter();
        }
    }
}
