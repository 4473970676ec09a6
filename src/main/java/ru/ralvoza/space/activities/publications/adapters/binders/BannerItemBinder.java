/*
 * Inflates advertising banner rows in a normal or big layout and binds their background image,
 * title and button texts. Taps are reported to AttachEvents.bannerClick along with the banner's
 * action.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.BannerRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class BannerItemBinder {

    /**
     * attachToRoot is false so the RecyclerView adds the row itself.
     */
    public static BannerRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        return BannerRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_item_ad_banner, parent, false));
    }

    /**
     * Same holder type as getViewHolder, with a larger layout.
     */
    public static BannerRecyclerItemViewHolder getViewBigHolder(ViewGroup parent, Context context) {
        return BannerRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_item_ad_banner_big, parent, false));
    }

    public static void drawBanner(BannerViewItem bannerViewItem, BannerRecyclerItemViewHolder holder, AttachEvents attachEvents) {
        // The background comes from a drawable resource id carried by the item.
        holder.bannerBackground.setImageResource(bannerViewItem.getBackgroundImageId());
        holder.bannerTitle.setText(bannerViewItem.getBannerTitle());
        holder.bannerButtonSubtitle.setText(bannerViewItem.getButtonSubtitle());
        holder.buttonText.setText(bannerViewItem.getButtonTitle());
        // One listener serves both the button and, for BANNER_VIEW, the whole card. It does
        // nothing without attach events.
        View.OnClickListener onClickListener = v -> {
            if (attachEvents != null) {
                attachEvents.bannerClick(bannerViewItem.getAction());
            }
        };
        // Each target gets its own single-tap wrapper around the shared listener.
        holder.btnAction.setOnClickListener(new SingleTapClickListener(onClickListener));
        // Other banner types set no listener on the row itself, only on the button.
        if (bannerViewItem.getType() == ViewType.BANNER_VIEW) {
            holder.itemView.setOnClickListener(new SingleTapClickListener(onClickListener));
        }
    }

}
