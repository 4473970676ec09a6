/*
 * Holds the share, like and save controls of a publication's action bar, each one a clickable
 * container with an icon and a label. All of them are found by id once in newInstance. The like
 * and save icons are CustomCheckableImageView, while share uses a plain ImageView. The holder also
 * serves IAnimationItems by returning the item view and the save button.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class PublicationActionsRecyclerItemViewHolder extends AbstractPublicationPartViewHolder implements IAnimationItems {

    public LinearLayout buttonShare;
    public LinearLayout buttonLike;
    public LinearLayout buttonSave;

    public ImageView iconShare;
    public CustomCheckableImageView iconLike;
    public CustomCheckableImageView iconSave;
    public TextView labelShare;
    public TextView labelLike;
    public TextView labelSave;

    public PublicationActionsRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static PublicationActionsRecyclerItemViewHolder newInstance(View itemView) {
        PublicationActionsRecyclerItemViewHolder viewHolder = new PublicationActionsRecyclerItemViewHolder(itemView);

        // Each cast fixes the view type expected for that id. A layout that declares a different
        // type throws ClassCastException when the holder is created, not later during binding.
        viewHolder.buttonShare = (LinearLayout) itemView.findViewById(R.id.button_share);
        viewHolder.iconShare = (ImageView) itemView.findViewById(R.id.icon_share);
        viewHolder.labelShare = (TextView) itemView.findViewById(R.id.label_share);
        viewHolder.buttonLike = (LinearLayout) itemView.findViewById(R.id.button_like);

        viewHolder.iconLike = (CustomCheckableImageView) itemView.findViewById(R.id.icon_like);
        viewHolder.labelLike = (TextView) itemView.findViewById(R.id.label_like);
        viewHolder.buttonSave = (LinearLayout) itemView.findViewById(R.id.button_save);

        viewHolder.iconSave = (CustomCheckableImageView) itemView.findViewById(R.id.icon_save);
        viewHolder.labelSave = (TextView) itemView.findViewById(R.id.label_save);
        return viewHolder;
    }

    @Override
    public View getItemView() {
        return itemView ;
    }

    @Override
    public View getSaveButton() {
        return buttonSave;
    }
}
