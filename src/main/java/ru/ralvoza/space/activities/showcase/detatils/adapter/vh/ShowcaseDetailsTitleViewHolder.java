/*
 * Holds a title row's text view and its underline view, both bound by ButterKnife in the
 * constructor. The adapter sets the title text and shows or hides the underline for each item.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class ShowcaseDetailsTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label_title)
    TextView labelTitle;

    @BindView(R.id.label_underline)
    View labelUnderline;

    public ShowcaseDetailsTitleViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public TextView getLabelTitle() {
        return labelTitle;
    }

    public View getLabelUnderline() {
        return  labelUnderline;
    }
}
