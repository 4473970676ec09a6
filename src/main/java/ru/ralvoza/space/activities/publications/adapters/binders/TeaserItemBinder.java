/*
 * Binds a publication teaser row: getViewHolder inflates the teaser layout into a holder, and
 * drawTeaser fills that holder's background image, overlay text, title, click handler and divider
 * from an ITeaserViewItem. With an image URL, the overlay first shows a loading string on a
 * transparent background while a cornered Glide loader fetches the image. Both success and failure
 * then pass the overlay to showNotEmptyTeaserTitle, and failure also swaps in a default
 * background. Without a URL, the default background and title are applied at once. Holders are
 * reused, so each branch resets what an earlier bind may have left.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationTeaserItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.ITeaserViewItem;
import ru.ralvoza.space.utilities.glide.loaders.GlideCorneredBackgroundImageLoader;

public class TeaserItemBinder {

    /**
     * The parent is passed only for layout params; attachToRoot is false, so the returned view is
     * not yet added to parent.
     */
    public static AtonxPublicationTeaserItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_publication_teaser_item, parent, false);
        return AtonxPublicationTeaserItemViewHolder.newInstance(view);
    }


    /**
     * Метод отисовки одного элемента в ленте
     * @param viewItem
     * @param holder
     * @param needDrawDivider флаг отисовки нижнего разделителя элемента
     * @param onItemClickListener обработчик нажатия                                   
     */
    public static void drawTeaser(ITeaserViewItem viewItem,
                                  AtonxPublicationTeaserItemViewHolder holder,
                                  boolean needDrawDivider,
                                  View.OnClickListener onItemClickListener) {

        // Cancels any Glide request still bound to this image view from an earlier bind, so a late
        // response for another item cannot land on this row.
        Glide.clear(holder.getImageBackground());

        String teaserTitle = viewItem.getITeaserTitle();
        String teaserImage = viewItem.getITeaserImageUrl();

        // TextUtils.isEmpty is true for both null and "", so either case takes the no-image
        // branch.
        if (!TextUtils.isEmpty(teaserImage)) {
            // Для заполнения гарантированно в каком-то цвете
            holder.getTopTeaserText().setVisibility(View.VISIBLE);
            // Until a loader callback replaces it, the overlay shows the loading text in the
            // blue-sea colour over a transparent background.
            holder.getTopTeaserText().setBackground(
                    holder.itemView.getContext().getResources().getDrawable(R.color.transparent)
            );
            holder.getTopTeaserText().setTextColor(
                    holder.itemView.getContext().getResources().getColor(R.color.atonx_blue_sea)
            );
            holder.getTopTeaserText().setText(R.string.atonx_teaser_loading_text);

            // Подгружать тут фон на всю область. Предусмотреть отображение на случай ошикби подгрузки

            GlideCorneredBackgroundImageLoader picLoader = new GlideCorneredBackgroundImageLoader(
                    holder.getImageBackground(), teaserImage,
                    holder.itemView.getContext().getResources().getDimension(R.dimen.publication_corners_radius),
                    R.drawable.atonx_teaser_placeholder_drawable) {

                // centerCrop scales the bitmap to fill the view and crops what overflows, before
                // the cornered loader rounds it.
                @Override
                protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                    builder.centerCrop();
                }

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return super.onException(e, model, target, isFirstResource);
                }
            };
            // The teaser title replaces the loading text only once the image has arrived.
            picLoader.setOnSuccess(() -> {
                showNotEmptyTeaserTitle(holder, teaserTitle);
            });
            // The failed request is cleared, and a transparent colour filter leaves the default
            // drawable with its own colours. A failed load then looks the same as a teaser with no
            // URL, apart from the overlay background.
            picLoader.setOnFail(() -> {
                Glide.clear(holder.getImageBackground());
                holder.getImageBackground().setColorFilter(
                        holder.itemView.getContext().getResources().getColor(R.color.transparent)
                );
                holder.getImageBackground().setImageDrawable(
                        holder.itemView.getContext().getResources().getDrawable(R.drawable.atonx_teaser_default_background)
                );
                showNotEmptyTeaserTitle(holder, teaserTitle);
            });

            // Both callbacks are registered before the load starts, so they are in place whenever
            // it finishes.
            picLoader.startLoad();
        } else {
            // With no load pending, the rounded overlay background is set here directly. It is
            // then set again by showNotEmptyTeaserTitle when the title is non-empty.
            Glide.clear(holder.getImageBackground());
            holder.getImageBackground().setColorFilter(
                    holder.itemView.getContext().getResources().getColor(R.color.transparent)
            );
            holder.getTopTeaserText().setBackground(
                    holder.itemView.getContext().getResources().getDrawable(R.drawable.atonx_teaser_title_background_rounded)
            );
            holder.getImageBackground().setImageDrawable(
                    holder.itemView.getContext().getResources().getDrawable(R.drawable.atonx_teaser_default_background)
            );
            showNotEmptyTeaserTitle(holder, teaserTitle);
        }

        // These three steps run at once, whatever the state of the image load.
        holder.getRoot().setOnClickListener(onItemClickListener);
        holder.getTeaserTitle().setText(viewItem.getIPublicationTitle());
        holder.getDivider().setVisibility(needDrawDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null title hides the overlay entirely, which also removes the loading text; for
     * example, a successful load with title "" leaves no overlay. A non-empty title gets the
     * teaser-title colour and the rounded background.
     */
    private static void showNotEmptyTeaserTitle(AtonxPublicationTeaserItemViewHolder holder, String teaserTitle) {
        if (TextUtils.isEmpty(teaserTitle)) {
            holder.getTopTeaserText().setVisibility(View.GONE);
        } else {
            holder.getTopTeaserText().setVisibility(View.VISIBLE);
            holder.getTopTeaserText().setTextColor(
                    holder.itemView.getContext().getResources().getColor(R.color.atonx_teaser_title)
            );
            holder.getTopTeaserText().setText(teaserTitle);
            holder.getTopTeaserText().setBackground(
                    holder.itemView.getContext().getResources().getDrawable(R.drawable.atonx_teaser_title_background_rounded)
            );
        }
    }


}
