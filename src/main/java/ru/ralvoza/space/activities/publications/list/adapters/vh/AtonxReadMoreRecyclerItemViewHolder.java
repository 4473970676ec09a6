/*
 * Holds the read-more button of a list row. newInstance finds it by id once, and the setter lets a
 * caller replace it later.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class AtonxReadMoreRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup buttonReadMore;

    /**
     * Public but performs no lookup. A holder made with this constructor alone returns null from
     * getButtonReadMore until setButtonReadMore is called.
     */
    public AtonxReadMoreRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewGroup getButtonReadMore() {
        return buttonReadMore;
    }

    public void setButtonReadMore(ViewGroup buttonReadMore) {
        this.buttonReadMore = buttonReadMore;
    }

    public static AtonxReadMoreRecyclerItemViewHolder newInstance(View view) {
        AtonxReadMoreRecyclerItemViewHolder holder = new AtonxReadMoreRecyclerItemViewHolder(view);

        holder.buttonReadMore = view.findViewById(R.id.button_read_more);

        return holder;
    }
}
