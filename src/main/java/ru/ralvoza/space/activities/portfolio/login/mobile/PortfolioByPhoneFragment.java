/*
 * Phone-entry screen for the portfolio flow that supplies its texts and bottom link to
 * BasePhoneFragment and forwards user actions to an IPortfolioByPhoneEvents listener. The listener
 * is optional: with none set, submitting a phone only hides the keyboard and tapping the link does
 * nothing.
 */
package ru.ralvoza.space.activities.portfolio.login.mobile;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.login.base.BasePhoneFragment;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;

public class PortfolioByPhoneFragment extends BasePhoneFragment implements IPortfolioFragment {

    private IPortfolioByPhoneEvents portfolioByPhone;

    /**
     * The phone is kept in the fragment arguments under "PHONE_KEY", which the framework restores
     * when it re-creates the fragment.
     */
    public static PortfolioByPhoneFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("PHONE_KEY", phone);
        PortfolioByPhoneFragment fragment = new PortfolioByPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPortfolioByPhoneEvents(IPortfolioByPhoneEvents portfolioByPhone) {
        this.portfolioByPhone = portfolioByPhone;
    }

    @Override
    protected void onPhoneEnter(String phone) {
        // The keyboard is hidden before the null check, so it is dismissed even when no listener
        // is set.
        KeyboardUtils.hideKeyboard(getActivity());
        if (portfolioByPhone != null) {
            portfolioByPhone.onPhoneEnter(phone);
        }
    }

    @Override
    protected SpannableString getBottomLink() {
        SpannableString spannableString = AtonTextUtils.makeUnderlinedColoredSpan(
                LoginMailForgottenActivity.RED_UNDERLINE_COLOR, getString(R.string.profile_open_deposit));
        // The click span covers the whole text, so a tap anywhere on the link calls
        // onOpenAccountClick.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (portfolioByPhone != null) {
                    portfolioByPhone.onOpenAccountClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected CharSequence getTopMessage() {
        return getString(R.string.profile_register_text);
    }

    @Override
    protected CharSequence getButtonTitle() {
        return getString(R.string.portfolio_register_button);
    }
}
