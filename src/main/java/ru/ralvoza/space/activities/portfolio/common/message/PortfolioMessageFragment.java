/*
 * Shows a one-screen message with one action button, an optional tappable link line, and either a
 * normal or an error background. A factory method packs the message, the button action and the
 * optional link resources into the arguments bundle. onCreate unpacks them into fields, and
 * onCreateView binds the views and draws them from those fields. Taps on the button or the link go
 * to the listener set through setPortfolioMessageEvents, if one is set. The fragment does no
 * navigation of its own.
 */
package ru.ralvoza.space.activities.portfolio.common.message;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.utilities.ColoredUnderlineSpan;

public class PortfolioMessageFragment extends Fragment implements IPortfolioFragment
{
    /**
     * Button behaviour chosen by the caller; initButton maps each value to a label, and
     * onActionButtonClick receives the same value unchanged.
     */
    public enum Action
    {
        GO_TO_MAIN,
        GO_TO_IDEAS,
        GO_TO_WEB_ACCOUNT,
        GO_TO_PORTFOLIO
    }

    /**
     * Sent by the link span; it has one value, so a link tap always reports GO_TO_PORTFOLIO.
     */
    public enum LinkAction
    {
        GO_TO_PORTFOLIO
    }

    /**
     * Argument bundle keys; the factory methods write under these names and onCreate reads under
     * the same ones.
     */
    private static String MESSAGE_STR = "MESSAGE_STR";
    private static String LINK_RES_ID = "LINK_RES_ID";
    private static String LINK_PART_ID = "LINK_PART_ID";
    private static String BUTTON_ACTION = "BUTTON_ACTION";
    private static String USE_ERROR_BACKGROUND = "USE_ERROR_BACKGROUND";

    @BindView(R.id.error_message)
    TextView errorMessage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.button_exit)
    LinearLayout buttonExit;
    @BindView(R.id.button_text)
    TextView buttonTitle;
    @BindView(R.id.normal_background)
    View holderBackgroundNormal;
    @BindView(R.id.error_background)
    View holderBackgroundError;
    @BindView(R.id.label_back_to_phone)
    TextView backToPhoneView;
    @BindView(R.id.divider)
    View divider;

    private View root;
    /**
     * Not kept in the bundle, so after the fragment is recreated the host must call
     * setPortfolioMessageEvents again, or taps are ignored.
     */
    private IPortfolioMessageEvents events;
    private Action action;
    private String message;
    private boolean useErrorBackground;
    /**
     * String resource ids for the link text and for the part of it to make clickable; both are -1
     * when the factory call gave none.
     */
    private int linkRes;
    private int linkPartRes;

    /**
     * Create the fragment through one of these factories, not the constructor: onCreate reads
     * getArguments() without a null check. This one adds the link line, and useErrorBackground
     * stays false.
     */
    public static PortfolioMessageFragment getNewInstance(final String message, final int linkRes, final int linkPartRes,
                                                          final Action action)
    {
        final Bundle args = new Bundle();
        args.putString(MESSAGE_STR, message);
        args.putInt(LINK_RES_ID, linkRes);
        args.putInt(LINK_PART_ID, linkPartRes);
        args.putSerializable(BUTTON_ACTION, action);
        final PortfolioMessageFragment fragment = new PortfolioMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain message and button: the keys left out fall back in onCreate to -1 for the links and
     * false for the background, so there is no link line and the normal background shows.
     */
    public static PortfolioMessageFragment getNewInstance(final String message, final Action action)
    {

        final Bundle args = new Bundle();
        args.putString(MESSAGE_STR, message);
        args.putSerializable(BUTTON_ACTION, action);
        final PortfolioMessageFragment fragment = new PortfolioMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Message with a chosen background and no link line.
     */
    public static PortfolioMessageFragment getNewInstance(final String message, final boolean useErrorBackground,
                                                          final Action action)
    {
        final Bundle args = new Bundle();
        args.putString(MESSAGE_STR, message);
        args.putSerializable(BUTTON_ACTION, action);
        args.putSerializable(USE_ERROR_BACKGROUND, useErrorBackground);
        final PortfolioMessageFragment fragment = new PortfolioMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The lifecycle runs onCreate before onCreateView, so these fields are filled before
        // drawUI reads them.
        action = (Action) getArguments().getSerializable(BUTTON_ACTION);
        message = getArguments().getString(MESSAGE_STR);
        useErrorBackground = getArguments().getBoolean(USE_ERROR_BACKGROUND, false);
        linkRes = getArguments().getInt(LINK_RES_ID, -1);
        linkPartRes = getArguments().getInt(LINK_PART_ID, -1);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_portfolio_login_error_layout, container, false);
        // Fills the @BindView fields from root; drawUI must run after this, or the views it uses
        // are still null.
        ButterKnife.bind(this, root);
        drawUI();
        return root;
    }

    public void setPortfolioMessageEvents(final IPortfolioMessageEvents events)
    {
        this.events = events;
    }

    private void drawUI()
    {
        errorMessage.setText(message);
        initButton();
        initBackToPhone();
        initBackground();
    }

    private void initBackground()
    {
        // Exactly one of the two backgrounds is visible at any time.
        holderBackgroundNormal.setVisibility(useErrorBackground ? View.GONE : View.VISIBLE);
        holderBackgroundError.setVisibility(useErrorBackground ? View.VISIBLE : View.GONE);
    }

    private void initBackToPhone()
    {
        // A link id of 0 or -1 (absent) skips the link, leaving the label and the divider as the
        // layout defines them.
        if (linkRes <= 0)
        {
            return;
        }

        // INVISIBLE hides the divider but keeps its space, so the layout does not shift.
        divider.setVisibility(View.INVISIBLE);
        backToPhoneView.setVisibility(View.VISIBLE);
        String text = getString(linkRes);
        // Without a part id, the whole text becomes the clickable range. Example: text "Back to
        // portfolio" with part "portfolio" gives start 8 and end 8 + 9 = 17.
        String subText = linkPartRes > 0 ? getString(linkPartRes) : getString(linkRes);
        final int start = text.indexOf(subText);
        final int end = start + subText.length();
        final SpannableString ss = new SpannableString(text);
        // The coloured underline and the click span below cover the same start..end range.
        ss.setSpan(new ColoredUnderlineSpan(LoginMailForgottenActivity.RED_UNDERLINE_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                if (events != null)
                {
                    events.onLinkActionClick(LinkAction.GO_TO_PORTFOLIO);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // Skipping super drops ClickableSpan's default underline and link colour, so the
                // text keeps its own colour and only the coloured span marks the link.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        backToPhoneView.setText(ss);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without it the
        // link would not react to taps.
        backToPhoneView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initButton()
    {
        // Only the label depends on the action; the click handler below passes the same action
        // back for the host to act on.
        switch (action)
        {
            case GO_TO_MAIN:
                buttonTitle.setText(R.string.button_view_main);
                break;
            case GO_TO_IDEAS:
                buttonTitle.setText(R.string.button_view_ideas);
                break;
            case GO_TO_WEB_ACCOUNT:
                buttonTitle.setText(R.string.button_open_account);
                break;
            case GO_TO_PORTFOLIO:
                buttonTitle.setText(R.string.button_portfolio_login);
                break;
        }

        // Taps made before a listener is set do nothing.
        buttonExit.setOnClickListener(v -> {
            if (events != null)
            {
                events.onActionButtonClick(action);
            }
        });
    }
}
