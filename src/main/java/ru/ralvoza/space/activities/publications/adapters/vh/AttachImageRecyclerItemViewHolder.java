/*
 * Shows an attached image together with a loading indicator and a retry button, and switches
 * between them through setStatus. NORMAL always shows the image holder and hides the loading and
 * retry views. LOADING and ERROR change the views only after setImageView(true); otherwise those
 * calls do nothing. The holder inherits the loader list, so image loads can be tied to it.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class AttachImageRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder implements IImageSateViewHolder {

    protected ViewGroup imageHolder;
    protected ImageView imageContent;
    protected ImageView playLinkImage;
    protected TextView loadStatus;
    protected ViewGroup loadingView;
    protected ViewGroup retryBtn;

    /**
     * Defaults to false, so LOADING and ERROR are ignored until setImageView(true) is called.
     */
    private boolean isImageView;

    protected AttachImageRecyclerItemViewHolder(View view) {
        super(view);
    }

    @Override
    public void setStatus(ViewStatus status) {
        if (status == ViewStatus.NORMAL) {
            loadingView.setVisibility(android.view.View.GONE);
            // INVISIBLE rather than GONE keeps the retry button's space in the layout.
            retryBtn.setVisibility(View.INVISIBLE);
            imageHolder.setVisibility(View.VISIBLE);

        } else if (isImageView) {
            // In both non-NORMAL states the image holder becomes INVISIBLE. For LOADING the
            // loading view stays visible and retry is hidden; for ERROR the loading view becomes
            // INVISIBLE and retry VISIBLE.
            loadingView.setVisibility(android.view.View.VISIBLE);
            imageHolder.setVisibility(View.INVISIBLE);
            if (status == ViewStatus.LOADING) {
                retryBtn.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(android.view.View.VISIBLE);
            } else {
                retryBtn.setVisibility(View.VISIBLE);
                loadingView.setVisibility(android.view.View.INVISIBLE);
            }
        }
    }

    @Override
    public View getRetryButton() {
        return retryBtn;
    }

    @Override
    public ImageView getImageView() {
        return imageContent;
    }

    @Override
    public View getImageHolderView() {
        return imageHolder;
    }


    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    public ImageView getPlayLinkImage() {
        return playLinkImage;
    }

    //FIXME neeed refactoring
    public void setImageGravity(int gravity) {
        // The image holder must sit in a FrameLayout; any other parent's layout params make this
        // cast throw. The params are set back on the view so the new gravity takes effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageHolder.getLayoutParams();
        lp.gravity = gravity;
        imageHolder.setLayoutParams(lp);
    }

    //FIXME neeed refactoring
    public void setImageView(boolean isImageView) {
        this.isImageView = isImageView;
    }

    public static AttachImageRecyclerItemViewHolder newInstance(View view) {

        AttachImageRecyclerItemViewHolder viewHolder = new AttachImageRecyclerItemViewHolder(view);

        // No casts here: the generic findViewById infers each type from the field it is assigned
        // to.
        viewHolder.imageContent = view.findViewById(R.id.attach_image);

        viewHolder.playLinkImage = view.findViewById(R.id.play_icon);
        viewHolder.imageHolder = view.findViewById(R.id.image_holder);
        viewHolder.loadStatus = view.findViewById(R.id.loading_status);
        viewHolder.loadingView = view.findViewById(R.id.loading_status_holder);
        viewHolder.retryBtn = view.findViewById(R.id.retry_button);

        return viewHolder;

    }
}
