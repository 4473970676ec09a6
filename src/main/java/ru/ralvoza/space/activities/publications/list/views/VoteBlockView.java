/*
 * Lays out one VoteBlockItem per answer of a VoteViewItem in a vertical column and reports
 * checkbox clicks through OnVoteChange as an answer index and a new checked state. setVoteData
 * reuses the existing rows when the answer count is unchanged and rebuilds them all otherwise.
 * drawVotes then sizes each bar against the most-voted answer. The rows list and the child views
 * are kept in the same order, which the click handler relies on for the index.
 */
package ru.ralvoza.space.activities.publications.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.VoteDataView;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.utilities.Utils;

public class VoteBlockView extends LinearLayout {

    public interface OnVoteChange {
        void onVoteChanged(int position, boolean isNewVoteState);
    }

    private View.OnClickListener clickListener;
    private OnVoteChange onVoteChange;

    private List<VoteBlockItem> voteBlockItems = new ArrayList<>();

    public VoteBlockView(Context context) {
        super(context);
        init();
    }

    public VoteBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoteBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // The view passed in is the VoteBlockItem itself. The new state is the inverse of its
        // current check, and this listener does not change the row itself.
        clickListener = v -> {
            if (onVoteChange != null) {
                boolean isNewVoteState = !((VoteBlockItem) v).isVoteChecked();
                onVoteChange.onVoteChanged(voteBlockItems.indexOf(v), isNewVoteState);
            }
        };
    }

    public void setVoteData(VoteViewItem voting) {
        if (voting == null) {
            // INVISIBLE rather than GONE, so the block still takes up its space in the layout.
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);

        // A different count drops every row, so the loop below creates them all afresh; an equal
        // count reuses them in place.
        if (voting.getVoteData().size() != voteBlockItems.size()) {
            voteBlockItems.clear();
            removeAllViews();
        }

        int maxVotesCount = 0;
        for (int i = 0; i < voting.getVoteData().size(); i++) {
            VoteDataView voteData = voting.getVoteData().get(i);
            VoteBlockItem voteBlockItem;
            if (i < voteBlockItems.size()) {
                voteBlockItem = voteBlockItems.get(i);
            } else {
                voteBlockItem = new VoteBlockItem(getContext());
                addToView(voteBlockItem);
            }

            if (voteData.getVotesCount() > maxVotesCount)
                maxVotesCount = voteData.getVotesCount();

            voteBlockItem.setVoteChecked(voteData.isUserVoted());

            String voteText = voteData.getVoteText();
            voteBlockItem.setVoteDescription(voteText);
            int votesCount = voteData.getVotesCount();

            // Only rows created in this pass are added to the list and given the click listener,
            // so reused rows are not registered twice.
            if (!voteBlockItems.contains(voteBlockItem)) {
                voteBlockItems.add(voteBlockItem);
                voteBlockItem.setOnVoteListener(clickListener);
            }
        }
        drawVotes(voting, maxVotesCount);
    }

    private void drawVotes(VoteViewItem voting, int maxVotesCount) {
        for (int i = 0; i < voteBlockItems.size(); i++) {
            int votesCount = voting.getVoteData().get(i).getVotesCount();
            // высчитываем процент относительно максимального количества голосов под одним из вариантов ответа
            int votePercents = maxVotesCount == 0 ? 0 : Math.round((votesCount * 100 / maxVotesCount));
            VoteBlockItem voteBlockItem = voteBlockItems.get(i);
            voteBlockItem.setVotes(votePercents, votesCount);
            // Answers with no votes are disabled, which draws them as a dimmed stub without a
            // count.
            boolean enableVoteIndicator = votesCount > 0;
            voteBlockItem.setEnabled(enableVoteIndicator);
        }
    }

    private void addToView(View v) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts an 11dp gap under each row, converted to pixels.
        params.bottomMargin = (int) Utils.convertDpToPixel(11, getContext());
        v.setLayoutParams(params);
        addView(v);
    }

    public void setOnVoteChange(OnVoteChange onVoteChange) {
        this.onVoteChange = onVoteChange;
    }
}
