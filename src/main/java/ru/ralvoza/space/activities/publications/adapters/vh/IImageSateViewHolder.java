/*
 * Contract for holders showing an image in NORMAL, LOADING or ERROR state, with its retry button,
 * views and context.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface IImageSateViewHolder {
    enum ViewStatus {
        NORMAL,
        LOADING,
        ERROR
    }

    void setStatus(ViewStatus status);

    View getRetryButton();

    ImageView getImageView();

    View getImageHolderView();

    Context getContext();
}
