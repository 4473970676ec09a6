/*
 * Holds the views of one quotation row in the widget setup list so that binding reads fields
 * instead of searching the view tree. It is built by newInstance, and the adapter's binding
 * methods fill the labels, the time icon and the action button through the getters.
 */
package ru.ralvoza.space.activities.quotations.widget.config.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class QuotationItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout getTitleHolder() {
        return titleHolder;
    }

    public TextView getLabelQuotationTitle() {
        return labelQuotationTitle;
    }

    public ImageView getTimeIcon() {
        return timeIcon;
    }

    public TextView getLabelQuotationType() {
        return labelQuotationType;
    }

    public TextView getLabelQuotationSubtitle() {
        return labelQuotationSubtitle;
    }

    public TextView getLabelQuotationTicker() {
        return labelQuotationTicker;
    }

    public ImageView getButtonAction() {
        return buttonAction;
    }

    private RelativeLayout titleHolder;
    private TextView labelQuotationTitle;
    private ImageView timeIcon;
    private TextView labelQuotationType;
    private TextView labelQuotationSubtitle;
    private TextView labelQuotationTicker;
    private ImageView buttonAction;

    public QuotationItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Use this rather than the constructor, which leaves every view field null; only this method
     * looks the views up. Each cast assumes the inflated layout declares that id with that widget
     * type, and findViewById gives null for an id it cannot find, leaving that field null.
     */
    public static QuotationItemViewHolder newInstance(View view) {
        QuotationItemViewHolder holder = new QuotationItemViewHolder(view);
        holder.titleHolder = (RelativeLayout) view.findViewById(R.id.title_holder);
        holder.labelQuotationTitle = (TextView) view.findViewById(R.id.label_quotation_title);
        holder.timeIcon = (ImageView) view.findViewById(R.id.time_icon);
        holder.labelQuotationType = (TextView) view.findViewById(R.id.label_quotation_type);
        holder.labelQuotationSubtitle = (TextView) view.findViewById(R.id.label_quotation_subtitle);
        holder.labelQuotationTicker = (TextView) view.findViewById(R.id.label_quotation_ticker);
        holder.buttonAction = (ImageView) view.findViewById(R.id.button_action);
        return holder;
    }
}
