package ru.ralvoza.space.activities.camera.adapters;

/**
 * Callbacks a tile adapter uses to choose a tile's image URL and report taps.
 */
public interface GalleryEvents {
    String getThumbUrl(ImageItem imageItem);
    void onItemClick(ImageItem imageItem);
}
