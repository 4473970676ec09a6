/*
 * Lets the user choose how to open an account. buttonGsWay leads to onEsiaSelected and
 * buttonPassportWay to onPassportScanSelect on the listener set through setEvents, and the support
 * holder is handed to ActivityUtils.setupSupport. Unlike the agreement step, this extends plain
 * Fragment, so these taps are not tracked.
 */
package ru.ralvoza.space.activities.account.open.choice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.utilities.ActivityUtils;

public class AccountOpenChoiceWayFragment extends Fragment implements IAccountOpenFragment {

    /**
     * Checked on each tap, so it may be set before or after onCreateView; taps with no listener do
     * nothing.
     */
    private IAccountOpenChoiceWayEvents events;

    @BindView(R.id.button_gs_way)
    RelativeLayout buttonGsWay;
    @BindView(R.id.button_passport_way)
    RelativeLayout buttonPassportWay;
    @BindView(R.id.holder_support_service)
    RelativeLayout holderSupportService;

    private View root;

    /**
     * A public no-argument constructor is required so Android can recreate the fragment.
     */
    public AccountOpenChoiceWayFragment() {
        // empty
    }

    public static AccountOpenChoiceWayFragment newInstance() {
        return new AccountOpenChoiceWayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_open_account_choice_way, container, false);
        ButterKnife.bind(this, root);

        // Must follow ButterKnife.bind, since the listeners are attached to the fields that bind
        // fills.
        initEvents();

        return root;
    }

    private void initEvents() {
        buttonGsWay.setOnClickListener(view -> {
            if (events != null) {
                events.onEsiaSelected();
            }
        });

        buttonPassportWay.setOnClickListener(view -> {
            if (events != null) {
                events.onPassportScanSelect();
            }
        });

        ActivityUtils.setupSupport(holderSupportService);
    }

    public void setEvents(IAccountOpenChoiceWayEvents events) {
        this.events = events;
    }

}
