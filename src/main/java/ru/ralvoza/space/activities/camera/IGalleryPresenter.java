/*
 * Presenter contract, extending GalleryEvents so the adapter's tile callbacks can go straight to
 * the presenter.
 */
package ru.ralvoza.space.activities.camera;

import android.net.Uri;

import ru.ralvoza.space.activities.camera.adapters.GalleryEvents;

public interface IGalleryPresenter extends GalleryEvents {
    void init();
    void removeTempCamera();
    void processSelectionResult(Uri selectedPhotoUri);
    void setView(IGalleryView galleryView);
}
