/*
 * Image picker screen that lists device photos in a three-column grid and returns the chosen image
 * Uri to the caller through setResult. The start helpers pick a mode through intent extras, and
 * onCreate reads these before building the presenter with useCrop and copySource. The presenter
 * drives the flow by calling back setPhotoItems, startCamera, startCrop, closeToResult or
 * onPermissionDeny. tempImageUri holds the camera output or crop destination while those outside
 * activities run, and it is saved in instance state. onActivityResult then hands a camera shot to
 * the presenter, or finishes with the cropped file.
 */
package ru.ralvoza.space.activities.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropExtraBuilder;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.camera.adapters.GalleryAdapter;
import ru.ralvoza.space.ui.RedBlockError;

import timber.log.Timber;

public class GalleryActivity extends BaseActivity implements IGalleryView {

    private static final String CROP_ASPECT_X = "CROP_ASPECT_X";
    private static final String CROP_ASPECT_Y = "CROP_ASPECT_Y";
    private static final String CROP_ASPECT_SQUARE = "CROP_ASPECT_SQUARE";

    private static final String USE_CROP = "USE_CROP";

    private static final String MAKE_SOURCE_COPY = "MAKE_SOURCE_COPY";

    private static final String TEMP_IMAGE_URI = "TEMP_IMAGE_URI";

    /**
     * Request codes for the camera and crop activities; they must differ so onActivityResult can
     * tell the two results apart.
     */
    private static final int PICK_CAMERA_IMAGE = 654;
    private static final int CROP_IMAGE = 656;

    private IGalleryPresenter presenter;

    @BindView(R.id.gallery_view)
    RecyclerView galleryView;

    private GalleryAdapter galleryAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Output target of the pending camera capture or crop, and the only state that
     * onSaveInstanceState keeps across recreation.
     */
    private Uri tempImageUri;

    private int cropAspectX;
    private int cropAspectY;
    private boolean cropAsSquare;

    private boolean useCrop;

    private boolean copySource;



    /**
     * Crop mode, optionally square; the result reaches the caller's onActivityResult under
     * resultId.
     */
    public static void start(Activity activity, boolean asSquare, int resultId) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(CROP_ASPECT_SQUARE, asSquare);
        intent.putExtra(USE_CROP, true);
        activity.startActivityForResult(intent, resultId);
    }

    /**
     * Crop mode with a fixed ratio; startCrop applies it only when both values are positive.
     */
    public static void start(Activity activity, int cropAspectX, int cropAspectY, int resultId) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(CROP_ASPECT_X, cropAspectX);
        intent.putExtra(CROP_ASPECT_Y, cropAspectY);
        intent.putExtra(USE_CROP, true);
        activity.startActivityForResult(intent, resultId);
    }

    public static void startNoCrop(Activity activity, boolean copySource, int resultId) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(USE_CROP, false);
        intent.putExtra(MAKE_SOURCE_COPY, copySource);
        activity.startActivityForResult(intent, resultId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 marks an absent aspect. USE_CROP defaults to false, so an intent without extras picks
        // without cropping.
        cropAspectX = getIntent().getIntExtra(CROP_ASPECT_X, -1);
        cropAspectY = getIntent().getIntExtra(CROP_ASPECT_Y, -1);
        cropAsSquare = getIntent().getBooleanExtra(CROP_ASPECT_SQUARE, false);
        useCrop = getIntent().getBooleanExtra(USE_CROP, false);
        copySource = getIntent().getBooleanExtra(MAKE_SOURCE_COPY, false);

        // Restored only on recreation; on first launch it stays null until startCamera or
        // startCrop sets it.
        if (savedInstanceState != null) {
            tempImageUri = savedInstanceState.getParcelable(TEMP_IMAGE_URI);
        }

        initUI();
        initMVP();
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TEMP_IMAGE_URI, tempImageUri);
    }

    private void initUI() {
        setContentView(R.layout.activity_gallery_layout);
        ButterKnife.bind(this);

        gridLayoutManager = new GridLayoutManager(this, 3);
        galleryView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Runs after initUI, so galleryView is already bound if the presenter calls back into the
     * view. setView comes before init for the same reason.
     */
    private void initMVP() {
        Timber.d("initMVP");
        presenter = new GalleryPresenter(useCrop, copySource);
        presenter.setView(this);

        presenter.init();
    }

    @OnClick(R.id.image_navigation_button)
    public void onBackButtonPressed(View v) {
        finish();
    }

    /* !!! Gallery relative !!! */

    @Override
    public void setPhotoItems(Cursor cursor) {
        // The first cursor creates the adapter and wires its events to the presenter. Later
        // cursors are swapped in with changeCursor and a full refresh.
        if (galleryAdapter == null) {
            galleryAdapter = new GalleryAdapter(this, cursor);
            galleryAdapter.setGalleryEvents(presenter);
            galleryView.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.changeCursor(cursor);
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startCamera(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no app handles image capture, nothing starts and tempImageUri keeps its previous
        // value.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            startActivityForResult(intent, PICK_CAMERA_IMAGE);

            // Recorded because the PICK_CAMERA_IMAGE branch reads the photo location from here,
            // not from the result intent.
            tempImageUri = uri;
        }
    }

    @Override
    public void closeToResult(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    public void onPermissionDeny() {
        // ON_RESULT_DENIED is the result code, with no data intent.
        setResult(ON_RESULT_DENIED);
        finish();
    }

    @Override
    public void startCrop(final Uri source, Uri dest) {
        Timber.d("startCrop");
        // prepare source and destination
        tempImageUri = dest;

        Crop cropComponent = Crop.of(source, dest);

        // Square takes precedence over explicit values. start(activity, 16, 9, id) leads to
        // withAspect(16, 9), while -1 values leave the ratio unset.
        if (cropAsSquare) {
            cropComponent.asSquare();
        } else if (cropAspectX > 0 && cropAspectY > 0) {
            cropComponent.withAspect(cropAspectX, cropAspectY);
        }

        CropExtraBuilder cropExtraBuilder = CropExtraBuilder.wrap(cropComponent);
        cropExtraBuilder.removeOriginal(false);

        cropComponent = cropExtraBuilder.getCrop();

        cropComponent.start(this, CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return before the super call and leave the grid open.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_CAMERA_IMAGE:
                presenter.processSelectionResult(tempImageUri);
                break;
            case CROP_IMAGE:
                // Then finishes with tempImageUri, which startCrop set to the crop destination.
                presenter.removeTempCamera();
                closeToResult(tempImageUri);
                break;
        }

        // Reached for both known codes and any other request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
