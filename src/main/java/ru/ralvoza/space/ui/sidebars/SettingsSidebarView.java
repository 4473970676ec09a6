/*
 * Builds the settings sidebar panel. It inflates its layout once, caches four rows, and lets
 * callers attach listeners (wrapped in SingleTapClickListener for every row except push) and
 * toggle the visibility of the profile and portfolio-logout rows.
 */
package ru.ralvoza.space.ui.sidebars;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class SettingsSidebarView {

    public SettingsSidebarView(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the caller places the root using getSidebarView.
        this.sidebarView = LayoutInflater.from(activity).inflate(R.layout.view_slidebar_settings, null);

        this.holderProfileSettings = sidebarView.findViewById(R.id.holder_profile);
        this.holderFontsSettings = sidebarView.findViewById(R.id.holder_select_font);
        this.holderPushSettings = sidebarView.findViewById(R.id.holder_push);
        this.holderPortfolioLogout = sidebarView.findViewById(R.id.holder_portfolio_logout);
    }

    public void setProfileSettingsClick(View.OnClickListener listener) {
        holderProfileSettings.setOnClickListener(new SingleTapClickListener(listener));
    }

    public void setFontsSettingsClick(View.OnClickListener listener) {
        holderFontsSettings.setOnClickListener(new SingleTapClickListener(listener));
    }

    public void setPushSettingsClick(View.OnClickListener listener) {
        holderPushSettings.setOnClickListener(new SingleTapClickListener(listener));
    }

    public View getSidebarView() {
        return sidebarView;
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden row keeps its space and the rows below it do
     * not shift.
     */
    public void showProfileSettings(boolean show) { holderProfileSettings.setVisibility(show ? View.VISIBLE : View.INVISIBLE); }

    public void setPortfolioLogoutClick(View.OnClickListener listener) { holderPortfolioLogout.setOnClickListener(new SingleTapClickListener(listener)); }

    /**
     * Like showProfileSettings, hiding keeps the row's space.
     */
    public void showPortfolioLogout(boolean show) {
        holderPortfolioLogout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private View holderProfileSettings;
    private View holderFontsSettings;
    private View holderPushSettings;
    private View holderPortfolioLogout;

    private View sidebarView;
    private Activity activity;
}
