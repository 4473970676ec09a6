/*
 * Shapes the cards of a publication list by setting view outlines, backgrounds and paddings, based
 * on each item's type in a CommonPublicationAdapter. getItemOffsets optionally adds equal start
 * and end margins. onDraw visits each visible child and reads its type from the adapter.
 * Attachment and comment rows get a background and outline that depend on whether the row is the
 * last part of its publication. Comment rows also get a top, middle, bottom or standalone
 * background chosen from their neighbours in the adapter's item list. Action rows round only their
 * bottom corners and plain item rows round only their top corners. Every rounded or rectangular
 * outline is inset vertically by the elevation dimension.
 */
package ru.ralvoza.space.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.CommonPublicationAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentHeaderView;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class RoundItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Path.addRoundRect reads the radii array as four x/y pairs, ordered top-left, top-right,
     * bottom-right, bottom-left, so indices 0 to 3 hold the two top corners and indices 4 to 7
     * hold the two bottom corners.
     */
    private static final int TOP_RADIUS_VALUES_HOLDER = 4;
    private static final int BOTTOM_RADIUS_VALUES_HOLDER = 8;

    protected CommonPublicationAdapter adapter;
    /**
     * When true, items get horizontal margins, the last attachment or comment row gets a rounded
     * bottom, and comment rows keep their bottom padding.
     */
    private boolean needContentPadding;

    public RoundItemDecorator(CommonPublicationAdapter adapter,
                              boolean needContentPadding) {
        this.adapter = adapter;
        this.needContentPadding = needContentPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (needContentPadding) {
            int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // A negative position means the view is not bound to an adapter item right now, so
            // outRect keeps whatever the caller passed in.
            if (adapterPosition < 0) return;

            int margin = (int) (view.getContext().getResources().getDimension(R.dimen.atonx_post_start_end_margins));
            outRect.set(margin, 0, margin, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Despite running in onDraw, the loop draws nothing on the canvas itself; it sets outline
        // providers, backgrounds and paddings on the child views.
        super.onDraw(c, parent, state);

        Context context = AtonApplication.getApp().getApplicationContext();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);

            int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

            // An out-of-range position ends the whole loop, so children after it in this pass are
            // left with whatever shapes they already had.
            if (adapterPosition < 0 || adapterPosition >= adapter.getItemCount()) {
                break;
            }

            ViewType viewType = adapter.getItemType(adapterPosition);

            // The elevation dimension serves as the vertical inset of every outline built below.
            int heightOutline = (int) (context.getResources().getDimension(R.dimen.atonx_post_elevation));
            float radius = context.getResources().getDimension(R.dimen.atonx_publication_corners_background);

            switch (viewType) {
                case ATTACH_PRODUCT:
                case ATTACH_LINK:
                case ATTACH_IMAGE:
                case ATTACH_FILE:
                    addLastItemBackground(view, context, radius, heightOutline);
                    break;
                case COMMENT_TEXT_CONTENT:
                case COMMENT_MEDIA_CONTENT:
                case COMMENT_RE_POST_CONTENT:
                    // Only holders that implement ICommentHeaderView have the padding and
                    // background views that drawCommentHeader changes; other comment holders only
                    // get the last-item treatment.
                    if (parent.getChildViewHolder(view) instanceof ICommentHeaderView) {
                        drawCommentHeader((ICommentHeaderView) parent.getChildViewHolder(view), adapterPosition);
                    }
                    addLastItemBackground(view, context, radius, heightOutline);
                    break;
                case ACTIONS:
                    // Actions rows get only the bottom corners rounded.
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setConvexPath(getRoundedPath(radius, heightOutline, view, false, true));
                        }
                    });
                    break;
                case ITEM:
                    // Item rows get only the top corners rounded.
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setConvexPath(getRoundedPath(radius, heightOutline, view, true, false));
                        }
                    });
                    break;
                // These types keep their existing outline provider unchanged.
                case EMPTY_SPACE:
                case TITLE:
                case PEOPLE:
                case TOPICS:
                case GRID_PEOPLE:
                    break;
                case TOPIC:
                    break;
                default:
                    // Any other type gets a plain rectangle inset by the elevation at top and
                    // bottom, so its shadow has square corners.
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRect(0, heightOutline, view.getWidth(), view.getHeight() - heightOutline);
                        }
                    });
            }
        }
    }

    /**
     * Neighbours are read from the adapter's item list; at position 0 or at the end the missing
     * neighbour is null, which fails the instanceof checks and counts as not being content.
     */
    private void drawCommentHeader(ICommentHeaderView holder, int pos) {
        ViewItem previousItem = pos - 1 < 0 ? null : adapter.getItems().get(pos - 1);
        ViewItem nextItem = pos + 1 >= adapter.getItems().size() ? null : adapter.getItems().get(pos + 1);

        processDrawBackground(previousItem, nextItem, holder);
    }

    /**
     * Places the comment in a run of PublicationContentBase items: content on both sides gives
     * MIDDLE, content only before gives BOTTOM, content only after gives TOP, and content on
     * neither side gives DEFAULT.
     */
    private void processDrawBackground(ViewItem previousItem,
                                       ViewItem nextItem,
                                       ICommentHeaderView holder) {
        if (previousItem instanceof PublicationContentBase) {
            if (nextItem instanceof PublicationContentBase) {
                drawItemBackground(holder, CommentBackgroundEnum.MIDDLE);
            } else {
                drawItemBackground(holder, CommentBackgroundEnum.BOTTOM);
            }
        } else {
            if (nextItem instanceof PublicationContentBase) {
                drawItemBackground(holder, CommentBackgroundEnum.TOP);
            } else {
                drawItemBackground(holder, CommentBackgroundEnum.DEFAULT);
            }
        }
    }

    /**
     * Each case sets all four paddings and the comment holder's background, so values left over
     * from another position do not survive when the holder is reused.
     */
    private void drawItemBackground(ICommentHeaderView holder, CommentBackgroundEnum commentBackgroundEnum) {
        final int backgroundResId;
        switch (commentBackgroundEnum) {
            case TOP:
                backgroundResId = R.drawable.atonx_comment_background_top;
                holder.getPaddingContent().setPadding(
                        0,
                        (int) holder.getPaddingContent().getContext().getResources().getDimension(R.dimen.atonx_comment_padding_top),
                        0,
                        0
                );
                break;

            case MIDDLE:
                backgroundResId = R.drawable.atonx_comment_background_middle;
                holder.getPaddingContent().setPadding(0, 0, 0, 0);
                break;

            // Only a padded list keeps extra space under the final comment of a run; otherwise the
            // padding is cleared.
            case BOTTOM:
                backgroundResId = R.drawable.atonx_comment_background_bottom;
                if (needContentPadding) {
                    holder.getPaddingContent().setPadding(
                            0,
                            0,
                            0,
                            (int) holder.getPaddingContent().getContext().getResources().getDimension(R.dimen.atonx_comment_padding_bottom)
                    );
                } else {
                    holder.getPaddingContent().setPadding(0, 0, 0, 0);
                }
                break;

            // A standalone comment always gets top padding and gets bottom padding only when
            // content padding is enabled.
            default:
                backgroundResId = R.drawable.atonx_comment_background;
                if (needContentPadding) {
                    holder.getPaddingContent().setPadding(
                            0,
                            (int) holder.getPaddingContent().getContext().getResources().getDimension(R.dimen.atonx_comment_padding_top),
                            0,
                            (int) holder.getPaddingContent().getContext().getResources().getDimension(R.dimen.atonx_comment_padding_bottom)
                    );
                } else {
                    holder.getPaddingContent().setPadding(
                            0,
                            (int) holder.getPaddingContent().getContext().getResources().getDimension(R.dimen.atonx_comment_padding_top),
                            0,
                            0
                    );
                }
                break;
        }

        holder.getCommentHolder().setBackground(holder.getCommentHolder().getContext().getResources()
                .getDrawable(backgroundResId));
    }

    /**
     * The adapter item at this view's position must be a PublicationPartView, or the cast fails.
     * Its isLastItem flag decides the shape.
     */
    private void addLastItemBackground(View view, Context context, float radius, int heightOutline) {
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        boolean isLast = ((PublicationPartView) (adapter.getItems()).get(adapterPosition)).isLastItem();
        // The rounded last-item background is used only in the padded layout; otherwise the row is
        // a white rectangle that continues the card.
        if (isLast && needContentPadding) {
            view.setBackground(context.getDrawable(R.drawable.atonx_last_comment_background));
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setConvexPath(getRoundedPath(radius, heightOutline, view, false, true));
                }
            });
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRect(0, heightOutline, view.getWidth(), view.getHeight() - heightOutline);
                }
            });
        }
    }

    // контур со скруглёнными верхними и/или нижними углами для тени элемента
    private Path getRoundedPath(float radius, int heightOutline, View view, boolean top, boolean bottom) {
        RectF rectF = new RectF(0, heightOutline, view.getWidth(), view.getHeight() - heightOutline);
        // Corners left at 0 in the array stay square.
        float[] radii = new float[8];
        if (top) {
            for (int i = 0; i < TOP_RADIUS_VALUES_HOLDER; i++) {
                radii[i] = radius;
            }
        }

        if (bottom) {
            for (int i = TOP_RADIUS_VALUES_HOLDER; i < BOTTOM_RADIUS_VALUES_HOLDER; i++) {
                radii[i] = radius;
            }
        }

        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        return path;
    }

    private enum CommentBackgroundEnum {
        TOP, MIDDLE, BOTTOM, DEFAULT
    }
}
