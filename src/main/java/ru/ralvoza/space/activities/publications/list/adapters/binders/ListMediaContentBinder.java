/*
 * Creates view holders for publication media items on a given background colour. The plain factory
 * only sets that colour. Both Atonx factories also pass the inflated view through manageView,
 * which paints the media container white and gives the image frame, retry button and loading
 * holder equal left and right margins. The detail factory differs only in its layout and in
 * calling newDetailedInstance.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.MediaContentRecyclerItemViewHolder;

import timber.log.Timber;

public class ListMediaContentBinder extends BaseContentBinder {
    public static MediaContentRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context, int color) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_publication_media_content, parent, false);
        // The plain list layout gets the background colour only, with no white container and no
        // margin changes.
        view.setBackgroundColor(color);
        return MediaContentRecyclerItemViewHolder.newInstance(view);
    }

    public static MediaContentRecyclerItemViewHolder getAtonxDetailViewHolder(ViewGroup parent, Context context, int color) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_view_publication_media_detail_content, parent, false);
        manageView(color, view);

        return MediaContentRecyclerItemViewHolder.newDetailedInstance(view);
    }

    public static MediaContentRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context, int color) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_view_publication_media_content, parent, false);

        manageView(color, view);

        return MediaContentRecyclerItemViewHolder.newInstance(view);
    }

    private static void manageView(int color, View view) {
        view.setBackgroundColor(color);

        ViewGroup mediaContent = view.findViewById(R.id.media_content_view);
        ViewGroup.MarginLayoutParams mediaContentParams = (ViewGroup.MarginLayoutParams) mediaContent.getLayoutParams();


        mediaContent.setBackgroundColor(view.getContext().getResources().getColor(R.color.white));

        mediaContent.setLayoutParams(mediaContentParams);

        // Each of these three views is cast to ViewGroup as it is looked up, so every one must be
        // a ViewGroup in the inflated layout.
        List<ViewGroup> elements = Arrays.asList(
                (ViewGroup) view.findViewById(R.id.image_frame),
                (ViewGroup) view.findViewById(R.id.retry_button),
                (ViewGroup) view.findViewById(R.id.loading_status_holder)
        );

        for (ViewGroup el : elements) {
            // Each element has its own try, so a missing view (null) or layout params that are not
            // margin params only logs that element, and the other elements still get their
            // margins.
            try {

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) el.getLayoutParams();
                // getDimension returns pixels as a float and the cast truncates, so 15.75 px
                // becomes a 15 px margin on each side.
                params.leftMargin = (int) view.getContext().getResources().getDimension(R.dimen.atonx_post_start_end_margins);
                params.rightMargin = (int) view.getContext().getResources().getDimension(R.dimen.atonx_post_start_end_margins);
                el.setLayoutParams(params);
            } catch (Exception e) {
                Timber.d(e.getMessage());
            }
        }
    }
}
