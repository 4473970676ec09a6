/*
 * Connects EquityDetailsActivity to the MVP library's presenter handling by declaring one LOCAL
 * presenter entry named presenter, of type EquityDetailsPresenter, with no tag. bind casts the
 * instance it receives and writes it into the activity's package-private presenter field.
 * providePresenter defers to the activity's own providePresenter method, so the field name, its
 * type and that method must stay in step with EquityDetailsActivity.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.quotations.details.presenter.EquityDetailsPresenter;

public class EquityDetailsActivity$$PresentersBinder extends PresenterBinder<EquityDetailsActivity> {
    @Override
    public List<PresenterField<EquityDetailsActivity>> getPresenterFields() {
        List<PresenterField<EquityDetailsActivity>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

    public class presenterBinder extends PresenterField<EquityDetailsActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, EquityDetailsPresenter.class);
        }

        @Override
        public void bind(EquityDetailsActivity target, MvpPresenter presenter) {
            target.presenter = (EquityDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EquityDetailsActivity target) {
            return target.providePresenter();
        }
    }
}
