/*
 * Static helpers that fill story card view holders. They set the title and subtitle, install a
 * click listener that forwards the story to the events listener, and load a cornered,
 * center-cropped background picture with Glide. Two gradient overlays are switched depending on
 * whether a picture loaded: success shows the overlay meant for a picture, while failure or a
 * missing URL shows the empty-background overlay. Closed-story binding also sets text colors and a
 * yellow frame from the premium flag. The extended variant splits the title across two text views
 * once layout is done. SingleClosedStoryViewHolder is passed where SingleStoryViewHolder is
 * expected, so the shared helpers serve both holder kinds.
 */
package ru.ralvoza.space.activities.stories.adapter;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.StoriesRecyclerEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleClosedStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.model.StoryViewItem;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideCorneredBackgroundImageLoader;

public class SingleStoryItemBinder {
    /**
     * Index passed to Layout.getLineVisibleEnd to find where the title's first visible line ends.
     */
    private static final int FIRST_TEXT_LINE = 0;

    public static void bindSingleStoryItem(StoryViewItem story, SingleStoryViewHolder holder, StoriesRecyclerEvents events) {
        holder.getTitleTv().setText(story.getTitle());

        // Both branches set visibility because recycled holders keep whatever visibility the
        // previous story left. A null or empty subtitle hides the view.
        if (TextUtils.isEmpty(story.getSubtitle())) {
            holder.getSubtitleTv().setVisibility(View.GONE);
        } else {
          holder.getSubtitleTv().setVisibility(View.VISIBLE);
          holder.getSubtitleTv().setText(story.getSubtitle());
        }

        // The lambda captures this story and the events reference current at bind time. events
        // must be non-null when the row is tapped.
        holder.itemView.setOnClickListener(new SingleTapClickListener(v -> {
            events.onSingleStoryClick(story);
        }));

        // Colors are reset to white on every bind, so a recycled holder never keeps colors set for
        // another story.
        setTextColors(holder, R.color.white);

        // Corner radius comes from the story_corners_radius dimension in pixels. builderCustomize
        // adds centerCrop to the Glide request, and onException only defers to the base loader.
        GlideCorneredBackgroundImageLoader imageLoader = new GlideCorneredBackgroundImageLoader(holder.getBackgroundImageView(),
                story.getBackgroundUrl(),
                holder.itemView.getContext().getResources().getDimension(R.dimen.story_corners_radius)) {

            @Override
            protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                builder.centerCrop();
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return super.onException(e, model, target, isFirstResource);
            }
        };
        // These callbacks decide which overlay shows once the load finishes: the picture gradient
        // on success, the empty-background gradient on failure.
        imageLoader.setOnSuccess(() -> {
            showBackgroundGradient(true, holder);
        });
        imageLoader.setOnFail(() -> {
            showBackgroundGradient(false, holder);
        });
        // With no URL, Glide.clear cancels any request still pending on this recycled image view,
        // so a previous story's picture cannot arrive later. The drawable is then cleared and the
        // empty-background gradient shown.
        if (story.getBackgroundUrl() == null || story.getBackgroundUrl().isEmpty()) {
            Glide.clear(holder.getBackgroundImageView());
            holder.getBackgroundImageView().setImageDrawable(null);
            showBackgroundGradient(false, holder);
        } else {
            imageLoader.startLoad();
        }
    }

    /**
     * Runs the base closed binding and then waits for the next layout pass. Only after layout is
     * the title's line breaking known, which is needed to move the overflow into the second title
     * view.
     */
    public static void bindExtendedLockClosedStoryItem(StoryViewItem story, SingleClosedStoryViewHolder holder, StoriesRecyclerEvents events) {
        bindBaseClosedStoryItem(story, holder, events);
        holder.getTitleTv().setText(story.getTitle());

        holder.getTitleTv().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the split runs once per bind and is not
                // repeated on every later layout.
                holder.getTitleTv().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int titleLength = story.getTitle().length();
                int titleViewLength = holder.getTitleTv().length();
                Layout layout = holder.getTitleTv().getLayout();
                // For a title "Hello wonderful world" whose first line shows "Hello wonderful ",
                // getLineVisibleEnd(0) is 15 because trailing spaces are not visible, and part two
                // becomes " world" trimmed to "world". Without a layout the title view's own text
                // length is used, and since that text is the whole title the second part is empty.
                int firstSubstringLength = layout != null
                        ? layout.getLineVisibleEnd(FIRST_TEXT_LINE)
                        : titleViewLength;
                holder.getTitlePartTwoTv().setText(
                        TextUtils.substring(story.getTitle(), firstSubstringLength, titleLength).trim()
                );
            }
        });
    }

    /**
     * Premium stories use the closed_story_text color on the title, second title part and
     * subtitle, and show the yellow frame. Other stories use white and hide the frame. Both
     * branches set everything, so recycled holders are fully reset.
     */
    public static void bindBaseClosedStoryItem(StoryViewItem story, SingleClosedStoryViewHolder holder, StoriesRecyclerEvents events) {
        if (story.isPremiumStory()) {
            setTextColorsClosedStory(holder, R.color.closed_story_text);
            holder.getYellowBackgroundFrame().setVisibility(View.VISIBLE);
        } else {
            setTextColorsClosedStory(holder, R.color.white);
            holder.getYellowBackgroundFrame().setVisibility(View.GONE);
        }
        holder.getTitleTv().setText(story.getTitle());
        // The empty-background gradient is shown up front. The image callbacks or the no-URL
        // branch below then settle which overlay stays.
        holder.getEmptyBackgroundGradientView().setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(story.getSubtitle())) {
            holder.getSubtitleTv().setVisibility(View.GONE);
        } else {
            holder.getSubtitleTv().setVisibility(View.VISIBLE);
            holder.getSubtitleTv().setText(story.getSubtitle());
        }

        holder.itemView.setOnClickListener(new SingleTapClickListener(v -> {
            events.onSingleStoryClick(story);
        }));


        // Same cornered, center-cropped loader as for open stories, wired to the same overlay
        // switching.
        GlideCorneredBackgroundImageLoader imageLoader = new GlideCorneredBackgroundImageLoader(holder.getBackgroundImageView(),
                story.getBackgroundUrl(),
                holder.itemView.getContext().getResources().getDimension(R.dimen.story_corners_radius)) {

            @Override
            protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                builder.centerCrop();
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return super.onException(e, model, target, isFirstResource);
            }
        };
        imageLoader.setOnSuccess(() -> {
            showBackgroundGradient(true, holder);
        });
        imageLoader.setOnFail(() -> {
            showBackgroundGradient(false, holder);
        });
        if (story.getBackgroundUrl() == null || story.getBackgroundUrl().isEmpty()) {
            Glide.clear(holder.getBackgroundImageView());
            holder.getBackgroundImageView().setImageDrawable(null);
            showBackgroundGradient(false, holder);
        } else {
            imageLoader.startLoad();
        }
    }



        /**
         * Exactly one of the two overlays is visible after each call. INVISIBLE rather than GONE
         * keeps both overlays in the layout, so the card's size does not change.
         */
        private static void showBackgroundGradient(boolean show, SingleStoryViewHolder holder) {
        if (show) {
            holder.getHaveBackgroundGradientView().setVisibility(View.VISIBLE);
            holder.getEmptyBackgroundGradientView().setVisibility(View.INVISIBLE);
        } else {
            holder.getHaveBackgroundGradientView().setVisibility(View.INVISIBLE);
            holder.getEmptyBackgroundGradientView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * getColor resolves the color resource id into an ARGB value before applying it to the
     * subtitle and title.
     */
    private static void setTextColors(SingleStoryViewHolder holder, int colorResource) {
        holder.getSubtitleTv().setTextColor(holder.itemView.getContext().getResources().getColor(colorResource));
        holder.getTitleTv().setTextColor(holder.itemView.getContext().getResources().getColor(colorResource));
    }

    /**
     * Closed holders also have the second title part, which gets the same color.
     */
    private static void setTextColorsClosedStory(SingleClosedStoryViewHolder holder, int colorResource) {
        setTextColors(holder, colorResource);
        holder.getTitlePartTwoTv().setTextColor(holder.itemView.getContext().getResources().getColor(colorResource));
    }
}
