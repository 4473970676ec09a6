/*
 * Draws one answer of a poll: a checkbox, a description, and a progress bar whose fill shows the
 * answer's share with the vote count written beside it. setVotes stores the scaled bar value and
 * the count. setEnabled switches between a full-colour bar with text and a dimmed one-unit stub
 * without text, and drawProgress renders whichever applies. Fitting the text needs the bar's
 * measured width, so the first render waits for a layout pass. Clicks on the checkbox are passed
 * on with this row as the source view.
 */
package ru.ralvoza.space.activities.publications.list.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Utils;

public class VoteBlockItem extends LinearLayout {
    /**
     * Bar value used for a disabled row, so that it still shows a minimal stub.
     */
    private static final int VALUE_IN_DISABLE = 1;

    @BindView(R.id.votes_count_text)
    TextView votesCountText;

    @BindView(R.id.votes_count_view)
    ProgressBar votesCountView;

    @BindView(R.id.select_vote)
    CustomCheckableImageView selectVote;

    @BindView(R.id.vote_description)
    TextView voteDescription;

    /**
     * The last bar value and count from setVotes, kept so that setEnabled(true) and the first
     * layout can redraw them.
     */
    private int progressbarValue;
    private int voteCountValue;

    private int colorEnabled;
    private int colorDisabled;

    public VoteBlockItem(Context context) {
        super(context);
        init();
    }

    public VoteBlockItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoteBlockItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.adapter_item_vote_view, this);
        ButterKnife.bind(this);

        colorEnabled = getResources().getColor(R.color.progress_vote_color);
        colorDisabled = getResources().getColor(R.color.progress_vote_color50);


        // Before the first layout the measured width is 0, so the text-width check would mean
        // nothing. Drawing therefore waits for a pass with a positive width, after which the
        // listener removes itself and runs only once.
        votesCountView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (votesCountView.getMeasuredWidth() > 0) {
                    if (isEnabled()) {
                        drawProgress(progressbarValue, voteCountValue);
                    } else {
                        drawProgress(VALUE_IN_DISABLE, 0);
                    }
                    votesCountView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            drawProgress(progressbarValue, voteCountValue);
            setProgressColor(colorEnabled);
            votesCountText.setVisibility(VISIBLE);
        } else {
            // The stored values are kept, so enabling the row again restores the real bar.
            drawProgress(VALUE_IN_DISABLE, 0);
            setProgressColor(colorDisabled);
            votesCountText.setVisibility(INVISIBLE);
        }
    }

    public void setVotes(int percents, int votesCount) {
        // Converts a percentage to the bar's scale: with a max of 1000, 37% gives 370. Integer
        // division truncates, so 1% of a max of 50 gives 0, which drawProgress then lifts to 1.
        progressbarValue = (percents * votesCountView.getMax()) / 100;
        this.voteCountValue = votesCount;
        // A disabled row keeps its stub; the new values appear once the row is enabled.
        if (isEnabled()) drawProgress(progressbarValue, voteCountValue);
    }

    public void setVoteDescription(CharSequence description) {
        voteDescription.setText(description);
    }

    public boolean isVoteChecked() {
        return selectVote.isChecked();
    }

    public void setVoteChecked(boolean isChecked) {
        selectVote.setChecked(isChecked);
    }

    private void drawProgress(int value, int voteCount) {
        // A floor of 1 means even a zero share shows a sliver of fill.
        if (value < 1) value = 1;
        votesCountView.setProgress(value);
        int rightEnabledPaddingDp = 8;
        // Pixel width of the filled part minus an 8dp gap. For example, value 370 of 1000 on a
        // 600px bar gives 222px; less 16px at density 2, the text gets 206px, and anything below 0
        // is clamped to 0.
        int maxWidth = (value * votesCountView.getMeasuredWidth() / votesCountView.getMax())
                - (int) Utils.convertDpToPixel(rightEnabledPaddingDp, getContext());
        maxWidth = (maxWidth < 0) ? 0 : maxWidth;

        String votesCount = getVotesCountText(voteCount);
        // скрываем текст на время подбора, показываем снова только у включённого элемента;
        // если полный текст не помещается в одну строку, оставляем только число
        votesCountText.setVisibility(INVISIBLE);
        votesCountText.setText(votesCount);
        int voteTextLines = AtonTextUtils.getTextLinesCount(votesCountText, maxWidth);
        if (voteTextLines > 1) {
            // For example, a count of 12 whose plural phrase wraps at that width is shown as just
            // "12".
            votesCountText.setText("" + voteCount);
        }
        if (isEnabled()) {
            votesCountText.setVisibility(VISIBLE);
        }
    }

    private String getVotesCountText(int voteCount) {
        // The count both selects the plural form and is formatted into it.
        return getResources().getQuantityString(R.plurals.number_of_votes, voteCount, voteCount);
    }

    public void setOnVoteListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            // Reports the whole row rather than the checkbox, so the parent can find the row by
            // identity. A null listener is ignored and leaves any earlier one in place.
            selectVote.setOnClickListener(v -> {
                clickListener.onClick(VoteBlockItem.this);
            });
        }
    }

    private void setProgressColor(int color) {
        LayerDrawable progressDrawable = (LayerDrawable) votesCountView.getProgressDrawable();
        // Only the layer at index 1 is recoloured. SRC_IN keeps its shape, and mutate() keeps the
        // tint from reaching other bars that share the resource.
        Drawable secondDrawable = progressDrawable.getDrawable(1);

        secondDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        progressDrawable.setDrawableByLayerId(progressDrawable.getId(1), secondDrawable);
    }

    /**
     * Enables only the checkbox; the bar's enabled state is set separately through setEnabled.
     */
    public void setCheckboxEnabled(boolean isEnabled) {
        selectVote.setEnabled(isEnabled);
    }
}
