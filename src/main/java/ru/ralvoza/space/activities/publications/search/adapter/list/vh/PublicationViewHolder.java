/*
 * Caches the text views of a publication row, found once by the factory, on top of the shared
 * publication part holder base.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractPublicationPartViewHolder;

public class PublicationViewHolder extends AbstractPublicationPartViewHolder {

    public TextView labelAuthorName;
    public TextView labelDate;
    public TextView publicationBody;
    public LinearLayout attachmentHolder;


    public PublicationViewHolder(View parent) {
        super(parent);
    }


    /**
     * Build holders through this factory, because the constructor alone leaves the author, date
     * and body fields null. Each lookup is cast, so each of these ids must name a TextView in the
     * row layout.
     */
    public static PublicationViewHolder newInstance(View parent) {
        PublicationViewHolder holder = new PublicationViewHolder(parent);

        holder.labelAuthorName = (TextView) parent.findViewById(R.id.label_author_name);
        holder.labelDate = (TextView) parent.findViewById(R.id.label_date);
        holder.publicationBody = (TextView) parent.findViewById(R.id.publication_body);

        return holder;
    }
}
