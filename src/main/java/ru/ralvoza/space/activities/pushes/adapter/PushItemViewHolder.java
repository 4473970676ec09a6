/*
 * Holds the date label, the message label and the clickable content container of a simple-push
 * row, each looked up once by id when the holder is created.
 */
package ru.ralvoza.space.activities.pushes.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class PushItemViewHolder extends RecyclerView.ViewHolder {
    private TextView receiveDate;
    private TextView message;
    private ViewGroup contentHolder;

    /**
     * Leaves every field null; use getInstance, which fills the fields from the inflated view.
     */
    public PushItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Expects a view that contains label_receive_date, label_message and content_holder; if an id
     * is missing, that field stays null.
     */
    public static PushItemViewHolder getInstance(View view) {
        PushItemViewHolder holder = new PushItemViewHolder(view);
        holder.receiveDate = view.findViewById(R.id.label_receive_date);
        holder.message = view.findViewById(R.id.label_message);
        holder.contentHolder = view.findViewById(R.id.content_holder);
        return holder;
    }

    public TextView getReceiveDate() {
        return receiveDate;
    }

    public TextView getMessage() {
        return message;
    }

    public ViewGroup getContentHolder() {
        return contentHolder;
    }
}
