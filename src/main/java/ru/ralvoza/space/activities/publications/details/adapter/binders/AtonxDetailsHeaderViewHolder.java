/*
 * Holds direct references to the views of the detail header layout, so the header can be re-bound
 * without repeated lookups. The factory method builds the holder and fills every field in a single
 * pass; the getters then hand those views to DetailsHeaderBinder. That binder switches the views
 * between a full header and a collapsed one. The Glide image loading it builds on comes from the
 * parent holder class.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractGlideImagePublicationViewHolder;

/**
 * Fields stay null when the constructor is called directly, because only newInstance looks the
 * views up.
 */
public class AtonxDetailsHeaderViewHolder extends AbstractGlideImagePublicationViewHolder {

    /**
     * The header's top-level view. Its layout params and tag are swapped when the header collapses
     * or is restored.
     */
    private ViewGroup root;

    private ImageView imageTopic;

    private View darkBlueBackground;

    private ViewGroup gradientHolder;
    private View upperGradient;
    private View bottomGradient;

    private TextView headerTopText;
    private TextView headerBottomText;
    private View horizontalDivider;
    private ViewGroup textContentHolder;
    private ViewGroup exitButtonHolder;


    /**
     * Package-level callers should use newInstance instead, so that the view references are
     * filled.
     */
    public AtonxDetailsHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public static AtonxDetailsHeaderViewHolder newInstance(View itemView) {
        AtonxDetailsHeaderViewHolder viewHolder = new AtonxDetailsHeaderViewHolder(itemView);
        // This cast throws ClassCastException unless the inflated layout's root is a ViewGroup.
        viewHolder.root = (ViewGroup) itemView;
        viewHolder.imageTopic = itemView.findViewById(R.id.publication_top_background);
        viewHolder.darkBlueBackground = itemView.findViewById(R.id.empty_background_gradient_view);
        viewHolder.gradientHolder = itemView.findViewById(R.id.full_background_gradient_view);
        viewHolder.upperGradient = itemView.findViewById(R.id.upper_gradient);
        viewHolder.bottomGradient = itemView.findViewById(R.id.bottom_gradient);

        viewHolder.textContentHolder = itemView.findViewById(R.id.text_content_holder);
        viewHolder.headerTopText = itemView.findViewById(R.id.header_top_text);
        viewHolder.headerBottomText = itemView.findViewById(R.id.header_text_title);

        viewHolder.exitButtonHolder = itemView.findViewById(R.id.exit_btn_holder);
        viewHolder.horizontalDivider = itemView.findViewById(R.id.bottom_divider);
        return viewHolder;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public ViewGroup getTextContentHolder() {
        return textContentHolder;
    }

    public ImageView getImageTopic() {
        return imageTopic;
    }

    public View getDarkBlueBackground() {
        return darkBlueBackground;
    }

    public ViewGroup getGradientHolder() {
        return gradientHolder;
    }

    public View getUpperGradient() {
        return upperGradient;
    }

    public View getBottomGradient() {
        return bottomGradient;
    }

    public TextView getHeaderTopText() {
        return headerTopText;
    }

    public TextView getHeaderBottomText() {
        return headerBottomText;
    }

    public ViewGroup getExitButtonHolder() {
        return exitButtonHolder;
    }

    public View getHorizontalDivider() {
        return horizontalDivider;
    }
}
