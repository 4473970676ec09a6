/*
 * Holds the views of an attached file entry: a root group, a file icon and a title, found by
 * newInstance in the inflated layout. The fields stay null when the holder is built with the
 * public constructor instead of the factory.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class AttachFileRecyclerItemViewHolder extends AbstractPublicationPartViewHolder {

    public ViewGroup rootAttach;
    public ImageView imageFile;
    public TextView attachmentFileTitle;

    public AttachFileRecyclerItemViewHolder(View view) {
        super(view);
    }

    public static AttachFileRecyclerItemViewHolder newInstance(View view) {

        AttachFileRecyclerItemViewHolder viewHolder = new AttachFileRecyclerItemViewHolder(view);

        viewHolder.imageFile = (ImageView) view.findViewById(R.id.image_file);
        viewHolder.attachmentFileTitle = (TextView) view.findViewById(R.id.attachment_file_title);
        viewHolder.rootAttach = (ViewGroup) view.findViewById(R.id.root_attach);

        return viewHolder;

    }
}
