/*
 * Holds the views of a shared message: the root container, the author image and name, and the
 * content label. newInstance binds them by id. The repost subclasses call the protected
 * constructor and bind the same ids themselves, so any change to these ids or fields must be
 * repeated in their factories.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class SharedMessageRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder {

    public ViewGroup rootView;
    public View view;
    public TextView labelContent;
    public ImageView imageAuthor;
    public TextView labelAuthorName;
    
    protected SharedMessageRecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    public static SharedMessageRecyclerItemViewHolder newInstance(View itemView) {
        SharedMessageRecyclerItemViewHolder viewHolder = new SharedMessageRecyclerItemViewHolder(itemView);
        viewHolder.view = itemView.findViewById(R.id.view);
        viewHolder.rootView = (ViewGroup) itemView.findViewById(R.id.root_shared_message);
        viewHolder.labelContent = (TextView) itemView.findViewById(R.id.label_content);
        viewHolder.imageAuthor = (ImageView) itemView.findViewById(R.id.image_author);
        viewHolder.labelAuthorName = (TextView) itemView.findViewById(R.id.label_author_name);
        return viewHolder;
    }
}
