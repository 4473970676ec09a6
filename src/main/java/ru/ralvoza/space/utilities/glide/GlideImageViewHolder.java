package ru.ralvoza.space.utilities.glide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

/**
 * A plain RecyclerView holder that is itself a loader: startLoad and cancelLoad go to every
 * registered loader, so one call drives all image loads of a row.
 */
public class GlideImageViewHolder extends RecyclerView.ViewHolder implements IGlideImageLoader {

    private final List<IGlideImageLoader> loaders = new ArrayList<>();

    public GlideImageViewHolder(View itemView) {
        super(itemView);
    }

    public void addLoader(IGlideImageLoader imageLoader) {
        loaders.add(imageLoader);
    }

    @Override
    public void clearLoaders() {
        loaders.clear();
    }

    @Override
    public void startLoad() {
        for (IGlideImageLoader loader : loaders) {
            if (loader != null) loader.startLoad();
        }
    }

    @Override
    public void cancelLoad() {
        for (IGlideImageLoader loader : loaders) {
            if (loader != null) loader.cancelLoad();
        }
    }
}
