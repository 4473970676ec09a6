/*
 * Holds the views of a shared message card: the repost container, its content text, link, teaser
 * title and read-more controls. It also holds a mini teaser made of a background image, two texts,
 * a divider and a ConstraintLayout Group over them. As a glide-image holder it inherits the loader
 * list, so image loads can be started and cancelled with the holder. The constructor is protected
 * so subclasses can reuse these fields and fill them in their own factory.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import ru.ralvoza.space.R;

public class AtonxSharedMessageRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder {

    //Shared Post
    public ViewGroup repostHolder;
    public TextView labelContent;
    public TextView openTeaserTitle;
    public TextView repostLink;
    public ViewGroup buttonHolder;
    public TextView buttonRepostReadMore;

    public ViewGroup root;

    protected TextView topTextTeaser;
    protected TextView topTeaserTitle;
    protected View divider;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so toggling
     * teaserHolder shows or hides the whole mini teaser at once.
     */
    protected Group teaserHolder;


    protected ImageView miniTeaserBackground;


    protected AtonxSharedMessageRecyclerItemViewHolder(View view) {
        super(view);
    }

    public static AtonxSharedMessageRecyclerItemViewHolder newInstance(View view) {

        AtonxSharedMessageRecyclerItemViewHolder viewHolder = new AtonxSharedMessageRecyclerItemViewHolder(view);

        viewHolder.repostLink = (TextView) view.findViewById(R.id.repost_link);
        viewHolder.repostHolder = (ViewGroup) view.findViewById(R.id.repost_content);
        viewHolder.labelContent = (TextView) view.findViewById(R.id.label_content);
        viewHolder.openTeaserTitle = (TextView) view.findViewById(R.id.open_teaser_title);
        viewHolder.buttonHolder = (ViewGroup) view.findViewById(R.id.btn_holder);
        viewHolder.buttonRepostReadMore = (TextView) view.findViewById(R.id.btn_read_more);
        // root is the root_shared_message child, not the item view passed in.
        viewHolder.root = (ViewGroup) view.findViewById(R.id.root_shared_message);

        viewHolder.teaserHolder = (Group) view.findViewById(R.id.mini_teaser_holder);
        viewHolder.miniTeaserBackground = (ImageView) view.findViewById(R.id.mini_teaser_background);
        viewHolder.topTextTeaser = (TextView) view.findViewById(R.id.top_text_teaser);
        viewHolder.topTeaserTitle = (TextView) view.findViewById(R.id.title_teaser);
        viewHolder.divider = view.findViewById(R.id.divider);
        return viewHolder;

    }

    public Group getTeaserHolder() {
        return teaserHolder;
    }

    public TextView getTopTextTeaser() {
        return topTextTeaser;
    }

    /**
     * The getter name differs from the field: getTeaserTitle returns topTeaserTitle.
     */
    public TextView getTeaserTitle() {
        return topTeaserTitle;
    }

    public View getDivider() {
        return divider;
    }

    public ImageView getMiniTeaserBackground() {
        return miniTeaserBackground;
    }

}
