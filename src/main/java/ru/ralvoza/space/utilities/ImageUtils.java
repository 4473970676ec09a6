/*
 * Turns images and list rows into bitmaps for display or capture. A Glide target shows a loaded
 * bitmap as a circle. drawableToBitmap feeds resizeDrawable, which rescales any drawable to a
 * fixed pixel size. getItemViewGroup draws the attached rows of a RecyclerView range into one tall
 * bitmap. reInitAdapterView builds a measured and laid-out view for a position that has no
 * attached view.
 */
package ru.ralvoza.space.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageUtils {

    /**
     * Glide target that shows the loaded bitmap cut to a circle.
     */
    public static BitmapImageViewTarget roundImageTransformer(ImageView imageView) {
        // setResource is overridden so the bitmap is wrapped in a RoundedBitmapDrawable clipped to
        // a circle before it is shown.
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable =
                        RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        };
    }

    public static Drawable resizeDrawable(Context context, Drawable drawable, int width, int height) {
        // A null drawable or a non-positive size returns the input unchanged, because
        // createScaledBitmap needs positive dimensions.
        if (drawable == null || width <= 0 || height <= 0) return drawable;
        Bitmap bitmap = drawableToBitmap(drawable);
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, not drawn again.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a color that reports -1, get at least 1x1
        // pixels, since createBitmap rejects zero or negative sizes.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * One bitmap of the rows from firstPosition to lastPosition (a publication spans several rows),
     * stacked top to bottom. Rows that are not attached are skipped; with none attached the item
     * view alone is drawn.
     */
    public static Bitmap getItemViewGroup(RecyclerView recyclerView, LinearLayoutManager layoutManager, View itemView,
                                          int firstPosition, int lastPosition) {
        int width = Math.max(1, itemView.getWidth());
        int height = 0;
        java.util.List<View> views = new java.util.ArrayList<>();
        // A negative first position is clamped to 0. For example, positions 3 to 5 with only rows
        // 4 and 5 attached, at heights 200 and 150, give a bitmap 350 high.
        for (int i = Math.max(0, firstPosition); i <= lastPosition; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null && view.getHeight() > 0) {
                views.add(view);
                height += view.getHeight();
            }
        }
        if (views.isEmpty()) {
            views.add(itemView);
            height = itemView.getHeight();
        }
        // The width comes from the item view alone, so wider rows are clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : views) {
            view.draw(canvas);
            // The translation adds up over the loop, so each row is drawn directly below the
            // previous one.
            canvas.translate(0, view.getHeight());
        }
        return bitmap;
    }

    /**
     * Builds and lays out a fresh view for an adapter position that has no attached view, at the
     * list's width.
     */
    @SuppressWarnings("unchecked")
    public static View reInitAdapterView(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        // The width is exact at the list's width, and the height is unspecified so the view takes
        // the height its content needs. The layout call then gives the view real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
