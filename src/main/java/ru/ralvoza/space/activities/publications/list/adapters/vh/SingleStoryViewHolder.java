/*
 * Caches the views of one story item (a background image, title and subtitle text, and two
 * gradient overlays) so a RecyclerView adapter can rebind them without searching the view tree
 * again. The constructor looks up every view once from the inflated item. The getters hand these
 * views out, and the setters replace the cached reference.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class SingleStoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView backgroundImageView;
    private TextView titleTv;
    private TextView subtitleTv;
    private View emptyBackgroundGradientView;
    private ViewGroup haveBackgroundGradientView;

    /**
     * Each lookup returns null if the item layout lacks that id, so the layout must contain all
     * five ids. The full-background gradient must be a ViewGroup, while the empty one can be any
     * View; a wrong type fails with a ClassCastException on assignment.
     */
    public SingleStoryViewHolder(View itemView) {
        super(itemView);
        backgroundImageView = itemView.findViewById(R.id.background_history);
        titleTv = itemView.findViewById(R.id.title_history);
        subtitleTv = itemView.findViewById(R.id.subtitle_history);
        emptyBackgroundGradientView = itemView.findViewById(R.id.empty_background_gradient_view);
        haveBackgroundGradientView = itemView.findViewById(R.id.full_background_gradient_view);
    }

    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    /**
     * Replacing a cached view only changes what later getter calls return. It does not alter the
     * item layout itself.
     */
    public void setBackgroundImageView(ImageView backgroundImageView) {
        this.backgroundImageView = backgroundImageView;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public TextView getSubtitleTv() {
        return subtitleTv;
    }

    public void setSubtitleTv(TextView subtitleTv) {
        this.subtitleTv = subtitleTv;
    }

    public View getEmptyBackgroundGradientView() {
        return emptyBackgroundGradientView;
    }

    public void setEmptyBackgroundGradientView(View emptyBackgroundGradientView) {
        this.emptyBackgroundGradientView = emptyBackgroundGradientView;
    }

    public ViewGroup getHaveBackgroundGradientView() {
        return haveBackgroundGradientView;
    }

    public void setHaveBackgroundGradientView(ViewGroup haveBackgroundGradientView) {
        this.haveBackgroundGradientView = haveBackgroundGradientView;
    }
}
