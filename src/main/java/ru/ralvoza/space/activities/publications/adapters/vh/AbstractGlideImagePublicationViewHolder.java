/*
 * A publication view holder that is also a composite image loader. It keeps a list of other
 * loaders and passes startLoad and cancelLoad to each non-null one, in the order they were added.
 * The list lasts as long as the holder, so binding code should clear or remove loaders before it
 * rebinds the holder to other data.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

public abstract class AbstractGlideImagePublicationViewHolder extends AbstractPublicationPartViewHolder implements IGlideImageLoader {

    /**
     * Duplicates and null entries are allowed; removeLoader drops only the first equal entry, and
     * the loops below skip nulls.
     */
    private List<IGlideImageLoader> loaders = new ArrayList<>();

    public AbstractGlideImagePublicationViewHolder(View view) {
        super(view);
    }

    public void addLoader(IGlideImageLoader imageLoader) {
        loaders.add(imageLoader);
    }

    public void removeLoader(IGlideImageLoader imageLoader) {
        loaders.remove(imageLoader);
    }

    @Override
    public void clearLoaders() {
        loaders.clear();
    }

    @Override
    public void startLoad() {
        for (IGlideImageLoader loader : loaders) {
            if (loader != null) {
                loader.startLoad();
            }
        }

    }

    @Override
    public void cancelLoad() {
        for (IGlideImageLoader loader : loaders) {
            if (loader != null) {
                loader.cancelLoad();
            }
        }
    }
}
