/*
 * Holds the views of the row shown in place of a hidden publication: a background image, title and
 * body texts, and an action button with its label. The fields are public and are set once by
 * newInstance. The constructor is private, so newInstance is the only way to create one.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class HiddenPublicationRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView backgroundImage;
    public TextView title;
    public TextView body;
    /**
     * actionButton and textButton are looked up by separate ids, so changing the button label goes
     * through textButton, not actionButton.
     */
    public LinearLayout actionButton;
    public TextView textButton;

    private HiddenPublicationRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static HiddenPublicationRecyclerItemViewHolder newInstance(View view) {
        HiddenPublicationRecyclerItemViewHolder holder = new HiddenPublicationRecyclerItemViewHolder(view);

        holder.backgroundImage = view.findViewById(R.id.qualification_background);
        holder.title = view.findViewById(R.id.title_text);
        holder.body = view.findViewById(R.id.body_text);
        holder.actionButton = view.findViewById(R.id.btn_action);
        holder.textButton = view.findViewById(R.id.button_text);

        return holder;
    }
}
