/*
 * Holds the share, like and comment controls of a publication, each as a clickable container with
 * a checkable icon. The public fields are filled only by newInstance, so a holder built with the
 * public constructor has them all null. Each findViewById result is cast without a check, so a
 * layout whose ids point to other view types fails with ClassCastException at creation.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.widget.LinearLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class AtonxPublicationActionsRecyclerItemViewHolder extends AbstractPublicationPartViewHolder {

    //User Actions elements
    public LinearLayout buttonShare;
    public CustomCheckableImageView iconShare;

    public LinearLayout buttonLike;
    public CustomCheckableImageView iconLike;

    public LinearLayout buttonComment;
    public CustomCheckableImageView iconComment;

    public AtonxPublicationActionsRecyclerItemViewHolder(View view) {
        super(view);
    }

    /**
     * The factory is the only place the action fields are set; binding code should create holders
     * through it.
     */
    public static AtonxPublicationActionsRecyclerItemViewHolder newInstance(View view) {

        AtonxPublicationActionsRecyclerItemViewHolder viewHolder = new AtonxPublicationActionsRecyclerItemViewHolder(view);

        viewHolder.buttonShare = (LinearLayout) view.findViewById(R.id.button_share);
        viewHolder.iconShare = (CustomCheckableImageView) view.findViewById(R.id.icon_share);

        viewHolder.buttonLike = (LinearLayout) view.findViewById(R.id.button_like);
        viewHolder.iconLike = (CustomCheckableImageView) view.findViewById(R.id.icon_like);

        viewHolder.buttonComment = (LinearLayout) view.findViewById(R.id.button_comment);
        viewHolder.iconComment = (CustomCheckableImageView) view.findViewById(R.id.icon_comment);

        return viewHolder;

    }
}
