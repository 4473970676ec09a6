/*
 * Common start, cancel and clear calls shared by the Glide image loaders.
 */
package ru.ralvoza.space.utilities.glide.loaders;

public interface IGlideImageLoader {

    void cancelLoad();

    void startLoad();

    void clearLoaders();
}
