/*
 * Holds the single text view of a plain text row; ButterKnife binds it in the constructor, and the
 * adapter writes the item's value into it.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class ShowcaseDetailsTextViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label_text)
    TextView labelText;

    public ShowcaseDetailsTextViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public TextView getLabelText() {
        return labelText;
    }
}
