/*
 * Shows the agreement step of the account-opening flow. A tap on the agree button first records
 * the TapAgreementOnOpenAccount event, then tells the host through IAccountOpenAgreementEvents if
 * a listener has been set with setEvents.
 */
package ru.ralvoza.space.activities.account.open.agreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.activities.base.fragment.TrackEventsFragment;
import ru.ralvoza.space.ui.CustomFontTextView;

public class AccountOpenAgreementFragment extends TrackEventsFragment implements IAccountOpenFragment {

    /**
     * This field is read at click time, so setEvents may run before or after the view is built. It
     * is not saved with the fragment, so after the system recreates the fragment the host must set
     * it again.
     */
    private IAccountOpenAgreementEvents events;

    @BindView(R.id.agreement_message)
    CustomFontTextView agreementMessage;
    @BindView(R.id.button_agree)
    RelativeLayout buttonAgree;

    private View root;

    /**
     * Android needs a public no-argument constructor to recreate fragments.
     */
    public AccountOpenAgreementFragment() {
        // empty
    }

    public static AccountOpenAgreementFragment newInstance() {
        return new AccountOpenAgreementFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_open_account_agreement, container, false);
        ButterKnife.bind(this, root);

        // With no listener set, a tap is only tracked.
        buttonAgree.setOnClickListener(v -> {
            trackEvent("TapAgreementOnOpenAccount");
            if (events != null) {
                events.onAgreeClick();
            }
        });

        return root;
    }

    public void setEvents(IAccountOpenAgreementEvents events) {
        this.events = events;
    }

}
