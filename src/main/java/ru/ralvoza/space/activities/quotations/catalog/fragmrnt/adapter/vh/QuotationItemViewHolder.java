/*
 * Caches the child views of one quotation row so a RecyclerView adapter can fill them without
 * searching the view tree on every bind. The public constructor only stores the row view.
 * newInstance builds the holder and then looks up each child by resource id, so holders should be
 * created through newInstance, or every getter returns null. The getters hand back those cached
 * references for the adapter to update.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class QuotationItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views of the row, filled once by newInstance; each stays null if its id is missing
     * from the inflated layout, since findViewById returns null in that case.
     */
    private TextView labelIssuerName;
    private TextView labelIssuerShortName;
    private ViewGroup issuerIconsHolder;
    private ImageView iconFavorite;
    private ImageView iconInCase;
    private TextView labelIssuerSum;
    private ViewGroup profitHolder;
    private TextView labelIssuerProfitSum;
    private TextView labelIssuerProfitPercent;
    private ImageView backgroundImage;
    private ImageView rightArrow;
    private ViewGroup subtitleHolder;
    private ViewGroup namesRelativeHolder;

    /**
     * Leaves every cached view null; only newInstance fills them.
     */
    public QuotationItemViewHolder(View itemView) {
        super(itemView);
    }

    public static QuotationItemViewHolder newInstance(View itemView) {

        QuotationItemViewHolder itemViewHolder = new QuotationItemViewHolder(itemView);

        // Each lookup searches the whole row view and returns the first view in the tree with that
        // id, so each id should be unique within the row layout.
        itemViewHolder.labelIssuerName = itemView.findViewById(R.id.label_issuer_name);
        itemViewHolder.labelIssuerShortName = itemView.findViewById(R.id.label_issuer_short_name);
        itemViewHolder.issuerIconsHolder = itemView.findViewById(R.id.issuer_icons_holder);
        itemViewHolder.iconFavorite = itemView.findViewById(R.id.icon_favorite);
        itemViewHolder.iconInCase = itemView.findViewById(R.id.icon_in_case);
        itemViewHolder.labelIssuerSum = itemView.findViewById(R.id.label_issuer_sum);
        itemViewHolder.profitHolder = itemView.findViewById(R.id.profit_holder);
        // Ids do not all mirror field names: the profit sum label comes from label_profit_sum and
        // the background image from background_view, so renaming a layout id means updating the
        // matching line here.
        itemViewHolder.labelIssuerProfitSum = itemView.findViewById(R.id.label_profit_sum);
        itemViewHolder.labelIssuerProfitPercent = itemView.findViewById(R.id.label_profit_percent);
        itemViewHolder.rightArrow = itemView.findViewById(R.id.right_arrow);
        itemViewHolder.backgroundImage = itemView.findViewById(R.id.background_view);
        itemViewHolder.subtitleHolder = itemView.findViewById(R.id.relative_subtitle_holder);
        itemViewHolder.namesRelativeHolder = itemView.findViewById(R.id.relative_name_holder);

        return itemViewHolder;
    }

    /**
     * The getters do no lookup; each returns whatever newInstance found, which may be null.
     */
    public TextView getLabelIssuerName() {
        return labelIssuerName;
    }

    public TextView getLabelIssuerShortName() {
        return labelIssuerShortName;
    }

    public ViewGroup getIssuerIconsHolder() {
        return issuerIconsHolder;
    }

    public ImageView getIconFavorite() {
        return iconFavorite;
    }

    public ImageView getIconInCase() {
        return iconInCase;
    }

    public TextView getLabelIssuerSum() {
        return labelIssuerSum;
    }

    public TextView getLabelIssuerProfitPercent() {
        return labelIssuerProfitPercent;
    }

    public TextView getLabelIssuerProfitSum() {
        return labelIssuerProfitSum;
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }

    public ViewGroup getProfitHolder() {
        return profitHolder;
    }

    public ViewGroup getSubtitleHolder() {
        return subtitleHolder;
    }

    public ViewGroup getNamesRelativeHolder() {
        return namesRelativeHolder;
    }
}
