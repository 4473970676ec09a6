/*
 * Shows an account-opening error screen: a message taken from a string resource and one action
 * button chosen by the Action argument. newInstance packs the message id and Action into the
 * arguments. onCreateView binds the views, then runs readArgs, drawUI and setupActions in that
 * order, because drawUI needs the fields that readArgs fills. Button taps go to
 * IAccountOpenEsiaErrorCallback, which must be set before the view is created for either button to
 * respond.
 */
package ru.ralvoza.space.activities.account.open.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.utilities.ActivityUtils;

public class AccountOpenEsiaErrorFragment extends Fragment implements IAccountOpenFragment {

    private static final String MESSAGE_ID = "MESSAGE_ID";
    private static final String ACTION = "ACTION";

    private View root;

    @BindView(R.id.top_message)
    CustomFontTextView topMessage;
    @BindView(R.id.button_try_again)
    RelativeLayout buttonTryAgain;
    @BindView(R.id.button_passport_way)
    RelativeLayout buttonPassportWay;

    @BindView(R.id.holder_support_service)
    RelativeLayout holderSupportService;

    private int msgId;

    private Action action;

    /**
     * This is the only shown way to fill the arguments; a fragment created otherwise has null
     * getArguments() and readArgs fails.
     */
    public static AccountOpenEsiaErrorFragment newInstance(int msgId, Action action) {
        AccountOpenEsiaErrorFragment fragment = new AccountOpenEsiaErrorFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_ID, msgId);
        bundle.putSerializable(ACTION, action);

        fragment.setArguments(bundle);

        return fragment;
    }

    public enum Action {
        AUTH_ESIA,
        SCAN_PASSPORT
    }

    /**
     * Read only inside drawUI, so a callback set after onCreateView attaches no click listener.
     */
    private IAccountOpenEsiaErrorCallback callback;

    public void setCallback(IAccountOpenEsiaErrorCallback callback){
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_esia_error_message, container, false);

        ButterKnife.bind(this, root);

        readArgs();

        drawUI();

        setupActions();

        return root;
    }

    private void setupActions() {

        ActivityUtils.setupSupport(holderSupportService);

    }

    private void drawUI() {

        topMessage.setText(msgId);

        // AUTH_ESIA shows the try-again button; SCAN_PASSPORT and a null Action both take the else
        // branch and show the passport button.
        if (action == Action.AUTH_ESIA) {
            buttonPassportWay.setVisibility(View.GONE);
            buttonTryAgain.setVisibility(View.VISIBLE);

            if (callback != null) {
                buttonTryAgain.setOnClickListener(v -> callback.onTryAgainSelect());
            }
        } else {
            buttonPassportWay.setVisibility(View.VISIBLE);
            buttonTryAgain.setVisibility(View.GONE);

            if (callback != null) {
                buttonPassportWay.setOnClickListener(v -> callback.onPassportScanSelect());
            }
        }
    }

    private void readArgs() {

        // msgId must be a string resource id, because drawUI passes it to TextView.setText(int).
        msgId = getArguments().getInt(MESSAGE_ID);
        action = (Action) getArguments().getSerializable(ACTION);
    }

}
