/*
 * Holds the two text views of a label/value row, bound by ButterKnife in the constructor. The
 * adapter sets the item's title into labelTitle and its value into labelValue.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class ShowcaseDetailsListItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label_title)
    TextView labelTitle;

    @BindView(R.id.label_value)
    TextView labelValue;


    public ShowcaseDetailsListItemViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public TextView getLabelTitle() {
        return labelTitle;
    }

    public TextView getLabelValue() {
        return labelValue;
    }
}
