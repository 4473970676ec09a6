/*
 * Creates view holders for a publication's text content and binds that text in list and detail
 * form. drawPublicationListItem first runs drawPublicationListInternalItem to show or hide the
 * body. It then decides whether a fade shadow appears and keeps the read-more button hidden. A tap
 * on the root is routed through that button's listener. drawPublicationDetailListInternalItem uses
 * the same empty-body test but renders in the DETAILS font and attaches no taps.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class ListTextContentBinder extends BaseContentBinder {

    public static PublicationContentViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_publication_content, parent, false);
        return PublicationContentViewHolder.newInstance(view);
    }


    public static PublicationContentViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_view_publication_content, parent, false);
        return PublicationContentViewHolder.newInstance(view);
    }

    public static PublicationContentViewHolder getAtonxDetailViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_view_publication_detail_content, parent, false);
        // The detail factory uses newDetailedInstance, while both list factories use newInstance.
        return PublicationContentViewHolder.newDetailedInstance(view);
    }

    public static void drawPublicationListItem(IPublicationTextContentView holder, PublicationContentBase item, PublicationNavigationEvents listener) {

        // This runs first so the label's visibility and body are set before the line cap and
        // ellipsis below are applied.
        drawPublicationListInternalItem(holder, item, listener);
        boolean isNoBody = TextUtils.isEmpty(item.getHtmlBody());
        // A long read needs no cut tag, a non-empty body and at least 5 total lines. For example,
        // 7 lines with no cut tag gives true, and the same body with a cut tag gives false.
        boolean isNewsLongRead = !item.isHasCutTag() && !isNoBody && item.getTotalLinesCount() >= 5;
        boolean isNewsCutByTag = item.isCutByTag();
        // The shadow needs either a long read or a tag cut, and also isHasNext. A 7-line long read
        // with isHasNext false shows no shadow.
        boolean isShowShadow = (isNewsLongRead || isNewsCutByTag) && item.isHasNext();

        // performClick calls the read-more button's listener even though the button is set to GONE
        // just below. A root tap therefore opens the read-more screen whenever a listener was
        // attached.
        holder.getRootContent().setOnClickListener(v -> {
            holder.getButtonReadMore().performClick();
        });
        // The extra non-empty check matters for the cut-by-tag path, which does not test the body
        // itself.
        holder.getShadowText().setVisibility(isShowShadow && !isNoBody ? View.VISIBLE : View.GONE);
        holder.getButtonReadMore().setVisibility(View.GONE);
        holder.getLabelPublicationContent().setMaxLines(item.getBlockLines());
        // With the line cap from getBlockLines, text past the last allowed line is cut with an
        // ellipsis at the end.
        holder.getLabelPublicationContent().setEllipsize(TextUtils.TruncateAt.END);
        if (listener != null) {
            holder.getButtonReadMore().setOnClickListener(new SingleTapClickListener(v -> {
                listener.showReadMorePublication(item.getParentPublicationId(),
                        item.getPublicationAuthor() != null ? item.getPublicationAuthor().getFullName() : null);
            }));
        }
    }


    /**
     * Marks a body as empty when it is null or empty, or when it holds only the single character
     * above. In that case the label is hidden, and no click listener is set.
     */
    protected static void drawPublicationListInternalItem(IPublicationTextContentView holder, PublicationContentBase item, PublicationNavigationEvents listener) {
        // A body consisting of a lone invisible separator counts as empty
        if (TextUtils.isEmpty(item.getHtmlBody()) || item.getHtmlBody().toString().equals("\u2063")) {
            holder.getLabelPublicationContent().setVisibility(View.GONE);

        } else {
            holder.getLabelPublicationContent().setVisibility(View.VISIBLE);

            // The list label renders in the PUBLICATION font. Comments use COMMENT and detail rows
            // use DETAILS.
            drawContent(holder.getLabelPublicationContent(), item.getHtmlBody(), SettingsStorage.ContentFontType.PUBLICATION);
            if (listener != null) {
                // A tap on the label itself opens the publication details, while a tap on the
                // surrounding root goes through read-more.
                holder.getLabelPublicationContent().setOnClickListener(new SingleTapClickListener(v -> {
                    listener.showPublicationDetails(item.getParentPublicationId());
                }));
            }

        }
    }

    /**
     * Renders the body in the DETAILS font, with no line cap, ellipsis, shadow or click handling,
     * so all of these keep their values from the layout.
     */
    public static void drawPublicationDetailListInternalItem(IPublicationTextContentView holder, PublicationContentBase item, PublicationNavigationEvents listener) {
        if (TextUtils.isEmpty(item.getHtmlBody()) || item.getHtmlBody().toString().equals("\u2063")) {
            holder.getLabelPublicationContent().setVisibility(View.GONE);

        } else {
            holder.getLabelPublicationContent().setVisibility(View.VISIBLE);

            drawContent(holder.getLabelPublicationContent(), item.getHtmlBody(), SettingsStorage.ContentFontType.DETAILS);
        }
    }
}
