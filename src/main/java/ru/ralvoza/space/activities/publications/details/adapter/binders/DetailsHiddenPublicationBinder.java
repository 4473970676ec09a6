/*
 * Builds the view holder for a hidden publication on the details screen. It inflates the item
 * layout and sets the item's height to the full display height, so the item fills one screen. It
 * extends the list hidden-publication binder and adds only this factory.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListHiddenPublicationBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.HiddenPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.utilities.Utils;

public class DetailsHiddenPublicationBinder extends ListHiddenPublicationBinder {

    public static HiddenPublicationRecyclerItemViewHolder getDetailsViewHolder(ViewGroup viewGroup, Context context) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_details_qualification_layout, viewGroup, false);
        int height;
        // Uses the window's decor view when the context is an Activity and the parent otherwise;
        // either way only that view's context is read, to get the display size.
        View decorView = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView()
                : viewGroup;

        Point displaySize = Utils.getDisplaySize(decorView.getContext());
        // The height is the y of the display size, so a display size of (1080, 1920) gives an item
        // 1920 tall.
        height = displaySize.y;

        // Width matches the parent.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        return HiddenPublicationRecyclerItemViewHolder.newInstance(itemView);
    }
}
