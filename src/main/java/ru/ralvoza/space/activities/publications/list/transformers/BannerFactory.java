/*
 * Builds the three fixed promotional banners from drawable and string resources, so the Context is
 * needed only to resolve the texts. Both account banners use the OPEN_ACCOUNT action and differ in
 * size, background and texts, while the ideas banner uses SHOW_IDEAS.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import android.content.Context;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;

public class BannerFactory {

    public static BannerViewItem getAccountBanner(Context context) {
        // MINI or LARGE is fixed when the item is created; every other field is filled through
        // setters.
        final BannerViewItem viewItem = new BannerViewItem(BannerViewItem.BannerType.MINI);
        viewItem.setBackgroundImageId(R.drawable.banner_1);
        viewItem.setAction(BannerViewItem.BannerAction.OPEN_ACCOUNT);
        viewItem.setBannerTitle(context.getString(R.string.banner_account_open_title));
        viewItem.setButtonTitle(context.getString(R.string.banner_account_open_button));
        viewItem.setButtonSubtitle(context.getString(R.string.banner_account_open_button_subtitle));
        return viewItem;
    }

    public static BannerViewItem getAccountBannerBig(Context context) {
        final BannerViewItem viewItem = new BannerViewItem(BannerViewItem.BannerType.LARGE);
        viewItem.setBackgroundImageId(R.drawable.large_banner_background);
        viewItem.setAction(BannerViewItem.BannerAction.OPEN_ACCOUNT);
        viewItem.setBannerTitle(context.getString(R.string.banner_account_open_big_title));
        // The large banner reuses the small banner's button text but upper-cases it, using the
        // device's default locale.
        viewItem.setButtonTitle(context.getString(R.string.banner_account_open_button).toUpperCase());
        viewItem.setButtonSubtitle(context.getString(R.string.banner_account_open_button_big_subtitle));

        return viewItem;
    }

    /**
     * No button subtitle is set here, unlike the two account banners.
     */
    public static BannerViewItem getIdeasBanner(Context context) {
        final BannerViewItem viewItem = new BannerViewItem(BannerViewItem.BannerType.MINI);
        viewItem.setBackgroundImageId(R.drawable.banner_2);
        viewItem.setAction(BannerViewItem.BannerAction.SHOW_IDEAS);
        viewItem.setBannerTitle(context.getString(R.string.banner_ideas_title));
        viewItem.setButtonTitle(context.getString(R.string.banner_ideas_button));
        return viewItem;
    }
}
