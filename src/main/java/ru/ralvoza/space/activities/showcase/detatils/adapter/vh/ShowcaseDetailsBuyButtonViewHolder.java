/*
 * Holds the views of a buy-button row: the title, the subtitle, the button's caption and the
 * clickable group around it. ButterKnife.bind fills the annotated fields in the constructor, so
 * the getters return bound views once construction finishes. The adapter writes the texts and
 * attaches the click listener through these getters.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class ShowcaseDetailsBuyButtonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label_title)
    TextView labelTitle;

    @BindView(R.id.label_subtitle)
    TextView labelSubtitle;

    @BindView(R.id.button_text)
    TextView buttonText;

    @BindView(R.id.btn_buy)
    ViewGroup buttonView;

    public ShowcaseDetailsBuyButtonViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public TextView getLabelTitle() {
        return labelTitle;
    }

    public TextView getLabelSubtitle() {
        return labelSubtitle;
    }

    public TextView getButtonText() {
        return buttonText;
    }

    public ViewGroup getButtonView() {
        return buttonView;
    }
}
