/*
 * Shows a trust/not-trust vote card in one of three modes: two vote buttons, a result panel, or a
 * loader. The constructors inflate the trust_vote_view layout into this view, then look up its
 * children and add a loader from BaseViewFactory. Callers pass a TrustVoteViewItem to
 * drawTrustVoteResult, which picks the mode from whether the user has voted and whether both
 * percentages are present. Callers also attach click listeners to the two buttons, and they switch
 * to the loader mode themselves through setViewState. One background drawable serves every mode
 * and is switched between a white-tinted look and an untinted one.
 */
package ru.ralvoza.space.activities.publications.list.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;

public class TrustVoteView extends RelativeLayout {

    /**
     * States for setViewState; each state makes exactly one of the button, result and loader
     * holders visible.
     */
    public enum ViewState {
        NOT_VOTE, VOTED, LOADING
    }

    private RelativeLayout btnTrust, btnNotTrust, voteResultsHolder;
    private LinearLayout voteButtonsHolder;
    private TextView resultTitle, resultSubtitle;
    private FrameLayout loaderHolder;

    /**
     * Kept as a field so the tint can be switched on and off later without loading the resource
     * again.
     */
    private Drawable background;

    public TrustVoteView(Context context) {
        super(context);
        // Inflation must come before initUI, because initUI looks up the children that inflation
        // adds.
        inflate();
        initUI();
    }

    public TrustVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
        initUI();
    }

    public TrustVoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
        initUI();
    }

    private void inflate() {
        inflate(getContext(), R.layout.trust_vote_view, this);
    }

    private void initUI() {
        // The card starts tinted; only a result with both percentages clears the tint.
        background = getResources().getDrawable(R.drawable.background_truth_origin);
        drawMaskedBackground();

        voteButtonsHolder = findViewById(R.id.vote_buttons_holder);
        btnNotTrust = findViewById(R.id.btn_not_trust);
        btnTrust = findViewById(R.id.btn_trust);
        voteResultsHolder = findViewById(R.id.vote_results_holder);
        resultTitle = findViewById(R.id.result_title);
        resultSubtitle = findViewById(R.id.result_subtitle);
        loaderHolder = findViewById(R.id.loader_holder);
        loaderHolder.addView(BaseViewFactory.initLoader(getContext()));
    }

    private void drawMaskedBackground() {
        // mutate() gives this view its own drawable state, so the colour filter does not reach
        // other users of the same resource. SRC_ATOP paints the white_filter colour over the
        // opaque parts only.
        background.mutate().setColorFilter(getResources().getColor(R.color.white_filter), PorterDuff.Mode.SRC_ATOP);
        setBackground(background);
    }

    private void drawNormalBackground() {
        // Removing the filter brings back the drawable's own colours.
        background.mutate().setColorFilter(null);
        setBackground(background);
    }

    public void setViewState(ViewState state) {
        switch (state) {
            case NOT_VOTE: {
                voteButtonsHolder.setVisibility(VISIBLE);
                voteResultsHolder.setVisibility(GONE);
                loaderHolder.setVisibility(GONE);
                break;
            }
            case VOTED: {
                voteButtonsHolder.setVisibility(GONE);
                voteResultsHolder.setVisibility(VISIBLE);
                loaderHolder.setVisibility(GONE);
                break;
            }
            case LOADING: {
                // Only the loading state re-tints here; NOT_VOTE and VOTED keep whichever
                // background was set last.
                drawMaskedBackground();
                voteButtonsHolder.setVisibility(GONE);
                voteResultsHolder.setVisibility(GONE);
                loaderHolder.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public void drawTrustVoteResult(TrustVoteViewItem trustVote) {
        // A null vote means the user has not voted yet, so the buttons are offered. Any non-null
        // answer, true or false, goes to the result panel.
        if (trustVote.isUserVote() == null) {
            drawMaskedBackground();
            setViewState(ViewState.NOT_VOTE);
        } else {
            setViewState(ViewState.VOTED);
            // Both percentages must be non-null; if either is missing, a thank-you placeholder is
            // shown instead of numbers.
            if (isVoteDataAvailable(trustVote)) {
                drawVoteResults(trustVote);
            } else {
                drawVoteSoonResults();
            }
        }
    }

    private void drawVoteSoonResults() {
        drawMaskedBackground();
        // The title drops to 18dp for the thank-you text, against 28dp for the percentage.
        resultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        resultTitle.setText(R.string.title_thanks);
        resultSubtitle.setText(R.string.trust_vote_soon_result);
    }

    private void drawVoteResults(TrustVoteViewItem trustVoteViewItem) {
        drawNormalBackground();
        resultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        // Only the trust share is shown. If the value carries a fraction, intValue() drops it, so
        // 73.9 would read "73%".
        resultTitle.setText(trustVoteViewItem.getTrustVoteCountPercent().intValue() + "%");
        resultSubtitle.setText(R.string.trust_to_idea);
    }

    public void setOnTrustListener(View.OnClickListener listener) {
        btnTrust.setOnClickListener(listener);
    }

    public void setOnNotTrustListener(View.OnClickListener listener) {
        btnNotTrust.setOnClickListener(listener);
    }

    /**
     * Protected, so a subclass can change what counts as complete data.
     */
    protected boolean isVoteDataAvailable(TrustVoteViewItem trustVoteViewItem) {
        return trustVoteViewItem.getNotTrustVoteCountPercent() != null && trustVoteViewItem.getTrustVoteCountPercent() != null;
    }
}
