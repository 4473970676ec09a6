/*
 * Connects BondsDetailsActivity to the MVP library's presenter handling by declaring one LOCAL
 * presenter entry named presenter, of type BondDetailsPresenter, with no tag. bind casts the
 * instance it receives and writes it into the activity's package-private presenter field.
 * providePresenter defers to the activity's own providePresenter method, so the field name, its
 * type and that method must stay in step with BondsDetailsActivity.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.quotations.details.presenter.BondDetailsPresenter;

public class BondsDetailsActivity$$PresentersBinder extends PresenterBinder<BondsDetailsActivity> {
    @Override
    public List<PresenterField<BondsDetailsActivity>> getPresenterFields() {
        List<PresenterField<BondsDetailsActivity>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

    public class presenterBinder extends PresenterField<BondsDetailsActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, BondDetailsPresenter.class);
        }

        @Override
        public void bind(BondsDetailsActivity target, MvpPresenter presenter) {
            target.presenter = (BondDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BondsDetailsActivity target) {
            return target.providePresenter();
        }
    }
}
