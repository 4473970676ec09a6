/*
 * Feeds a RecyclerView a mixed list of section titles and quotation rows, and draws each row
 * according to whether its item is an index, an equity or a bond. getItemViewType chooses between
 * a title layout and a shared quotation layout. onBindViewHolder then sends each row to a draw
 * method for its kind and paints alternating row backgrounds. A quotation row may load a
 * background picture through Glide, and its text switches between dark and white colors depending
 * on whether that load succeeds. The profit labels are redrawn on every color switch. Taps on
 * equity and bond rows go to the registered IQuotationItemEvents listener, and the list can be
 * replaced as a whole or updated by key.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.vh.QuotationItemViewHolder;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.vh.TitleItemViewHolder;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.BaseViewItem;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.QuotationViewItem;
import ru.ralvoza.space.activities.quotations.catalog.viewdata.TitleViewItem;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideBackgroundImageLoader;

public class QuotationItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * INDEX_ITEM and QUOTATION_ITEM inflate the same layout but are bound by different draw
     * methods.
     */
    private static final int ADAPTER_TITLE_ITEM = 1;
    private static final int QUOTATION_ITEM = 2;
    private static final int INDEX_ITEM = 3;

    private Context context;
    /**
     * The constructor and setItems copy the caller's elements into this list, so later changes to
     * the caller's list do not reach the adapter. The item objects themselves are shared, and a
     * failed image load can change their hasImage flag.
     */
    private List<BaseViewItem> items = new ArrayList<>();
    /**
     * Optional. Taps are ignored while this is null.
     */
    private IQuotationItemEvents events;

    public QuotationItemsAdapter(Context context, List<BaseViewItem> items) {
        this.items.addAll(items);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a QuotationViewItem counts as a title, and onBindViewHolder later
        // casts it to TitleViewItem.
        if (items.get(position) instanceof QuotationViewItem) {
            if (((QuotationViewItem) items.get(position)).getType().equals(QuotationType.INDEX)) {
                return INDEX_ITEM;
            } else {
                return QUOTATION_ITEM;
            }

        }
        return ADAPTER_TITLE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ADAPTER_TITLE_ITEM:
                return TitleItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_title_view, parent, false));
            case QUOTATION_ITEM:
            case INDEX_ITEM:
                return QuotationItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_issuer_item_2, parent, false));
        }
        // Unreachable in practice, because getItemViewType returns only the three handled
        // constants.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);

        switch (itemType) {
            case ADAPTER_TITLE_ITEM:
                drawTitle((TitleItemViewHolder) holder, (TitleViewItem) items.get(position));
                break;
            case INDEX_ITEM:
                QuotationViewItem index = (QuotationViewItem) items.get(position);
                drawIndexIssuer((QuotationItemViewHolder) holder, index);
                // Example: rows 0, 1 and 2 get fragment_background, quotation_item_background and
                // fragment_background. Title rows keep their layout's own background.
                holder.itemView.setBackgroundColor(getItemBackgroundColor(position));
                break;
            case QUOTATION_ITEM:
                QuotationViewItem quotation = (QuotationViewItem) items.get(position);

                // INDEX never reaches this switch, because getItemViewType sends it to INDEX_ITEM.
                switch (quotation.getType()) {
                    case EQUITY:
                        drawEquityIssuer((QuotationItemViewHolder) holder, quotation);
                        break;
                    case BOND:
                        drawBondIssuer((QuotationItemViewHolder) holder, quotation);
                        break;
                }
                holder.itemView.setBackgroundColor(getItemBackgroundColor(position));
                break;
        }
    }


    private void drawTitle(TitleItemViewHolder holder, TitleViewItem item) {
        holder.getTitleView().setText(item.getTitle());
    }

    /**
     * Name, icons and click handling come from drawIssuer. A null sum shows the placeholder string
     * instead of calling Formatter.
     */
    private void drawEquityIssuer(QuotationItemViewHolder holder, QuotationViewItem item) {
        drawIssuer(holder, item);

        if (item.getQuotationSum() == null)
            holder.getLabelIssuerSum().setText(context.getResources().getString(R.string.null_numeric_value));
        else
            holder.getLabelIssuerSum().setText(Formatter.format6(item.getQuotationSum(), item.getSumCurrencySymbol(), true, false, false, true));


    }

    /**
     * The arrow is made INVISIBLE, so it still reserves its space, while the subtitle is GONE. No
     * click listener is registered for index rows here.
     */
    private void drawIndexIssuer(QuotationItemViewHolder holder, QuotationViewItem item) {
        holder.getRightArrow().setVisibility(View.INVISIBLE);
        holder.getSubtitleHolder().setVisibility(View.GONE);

        // The cast relies on the names holder sitting inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getNamesRelativeHolder().getLayoutParams();
        params.gravity = Gravity.CENTER;
        holder.getNamesRelativeHolder().setLayoutParams(params);

        drawQuotationBackground(holder, item);
        holder.getLabelIssuerName().setText(item.getName());
        holder.getLabelIssuerShortName().setText(item.getShortName());

        holder.getIssuerIconsHolder().setVisibility(View.GONE);
        holder.getIconFavorite().setVisibility(View.GONE);
        holder.getIconInCase().setVisibility(View.GONE);


        if (item.getQuotationSum() == null)
            holder.getLabelIssuerSum().setText(context.getResources().getString(R.string.null_numeric_value));
        else
            holder.getLabelIssuerSum().setText(Formatter.format6(item.getQuotationSum(), item.getSumCurrencySymbol(), false, false, false, true));

    }

    private void drawBondIssuer(QuotationItemViewHolder holder, QuotationViewItem item) {
        drawIssuer(holder, item);

        // The ask price is preferred and the bid is the fallback. The ZERO default is always
        // overwritten, so the null check covers both prices missing. Example: ask null and bid
        // 101.5 shows 101.5, formatted with 2 as the last format7 argument.
        BigDecimal price = BigDecimal.ZERO;
        if (item.getPxAsk() != null)
            price = item.getPxAsk();
        else
            price = item.getPxBid();

        if (price != null)
            holder.getLabelIssuerSum().setText(Formatter.format7(price, item.getSumCurrencySymbol(), true, false, false, true, 2));
        else
            holder.getLabelIssuerSum().setText(R.string.null_numeric_value);

    }

    /**
     * Example: in favorites but not in the portfolio makes the icon holder visible, shows the
     * favorite icon and hides the portfolio icon.
     */
    private void drawIssuer(QuotationItemViewHolder holder, QuotationViewItem item) {
        drawQuotationBackground(holder, item);
        holder.getLabelIssuerName().setText(item.getName());
        holder.getLabelIssuerShortName().setText(item.getShortName());

        if (item.isInFavorite() || item.isInPortfolio()) {
            holder.getIssuerIconsHolder().setVisibility(View.VISIBLE);
        } else {
            holder.getIssuerIconsHolder().setVisibility(View.GONE);
        }

        holder.getIconFavorite().setVisibility(item.isInFavorite() ? View.VISIBLE : View.GONE);
        holder.getIconInCase().setVisibility(item.isInPortfolio() ? View.VISIBLE : View.GONE);

        // The lambda captures this item, so a tap reports the key and type bound at this moment.
        // SingleTapClickListener wraps the handler.
        holder.itemView.setOnClickListener(new SingleTapClickListener(button -> {
            if (events != null) {
                events.onQuotationItemSelected(item.getKey(), item.getType());
            }
        }));
    }

    /**
     * Index rows pass false for isSumPlus, while equity and bond rows pass true. For bonds the sum
     * label is first made INVISIBLE, but drawProfitValues makes it visible again whenever a profit
     * sum exists.
     */
    private void drawProfit(QuotationItemViewHolder holder, QuotationViewItem item) {
        switch (item.getType()) {
            case INDEX:
                holder.getProfitHolder().setVisibility(View.VISIBLE);
                holder.getLabelIssuerProfitSum().setVisibility(View.VISIBLE);
                drawProfitValues(holder, item, false);
                break;
            case EQUITY:
                holder.getProfitHolder().setVisibility(View.VISIBLE);
                holder.getLabelIssuerProfitSum().setVisibility(View.VISIBLE);
                drawProfitValues(holder, item, true);
                break;
            case BOND:
                holder.getLabelIssuerProfitSum().setVisibility(View.INVISIBLE);
                drawProfitValues(holder, item, true);
                break;
        }
    }

    /**
     * A null value replaces the label text with the placeholder and leaves the label's visibility
     * as it was.
     */
    private void drawProfitValues(QuotationItemViewHolder holder, QuotationViewItem item, boolean isSumPlus) {
        if (item.getQuotationSumProfit() != null) {
            CharSequence profitSum = Formatter.format6(item.getQuotationSumProfit(), item.getProfitCurrencySymbol(), isSumPlus, false, false, true);
            // The sum gets "↑ +" when positive, "↓" when negative and no prefix at zero. The
            // percent below gets "+" only when positive.
            profitSum = setChangesPrefixAndColor(profitSum, item.getQuotationSumProfit(), holder.getLabelIssuerProfitSum().getCurrentTextColor(), "\u2191 +", "\u2193", "");
            holder.getLabelIssuerProfitSum().setText(profitSum);
            holder.getLabelIssuerProfitSum().setVisibility(View.VISIBLE);
        } else
            holder.getLabelIssuerProfitSum().setText(context.getResources().getString(R.string.null_numeric_value));

        if (item.getQuotationPercentProfit() != null) {
            CharSequence profitPercents = Formatter.format6(item.getQuotationPercentProfit(), "%", true, false, false, true);
            profitPercents = setChangesPrefixAndColor(profitPercents, item.getQuotationPercentProfit(), holder.getLabelIssuerProfitPercent().getCurrentTextColor(), "+", "", "");
            holder.getLabelIssuerProfitPercent().setText(profitPercents);
            holder.getLabelIssuerProfitPercent().setVisibility(View.VISIBLE);
        } else
            holder.getLabelIssuerProfitPercent().setText(context.getResources().getString(R.string.null_numeric_value));

    }

    /**
     * Starts from a clean state for a recycled holder: the text goes back to dark colors and any
     * pending Glide request on this ImageView is cleared. Without that, a late image for the row's
     * previous item could land here. The old drawable and filter are removed before a new load is
     * started.
     */
    private void drawQuotationBackground(QuotationItemViewHolder holder, QuotationViewItem item) {
        setTextNormalColors(holder, item);
        Glide.clear(holder.getBackgroundImage());

        holder.getBackgroundImage().setImageDrawable(null);
        holder.getBackgroundImage().setColorFilter(null);

        // After a 404 has set hasImage to false, later binds skip the request entirely.
        if (item.isHasImage()) {
            loadBackgroundByGlide(holder, item);
        }
    }

    private void loadBackgroundByGlide(final QuotationItemViewHolder holder, final QuotationViewItem viewItem) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // The image is requested at full screen width and 54 dp of height, converted to pixels.
        int width = displaymetrics.widthPixels;
        int height = (int) Utils.convertDpToPixel(54, context);

        String url = viewItem.getImageUrl();
        // An empty URL leaves the cleared background and the dark text in place.
        if (TextUtils.isEmpty(url)) return;

        GlideBackgroundImageLoader glideLoader = new GlideBackgroundImageLoader(
                holder.getBackgroundImage(), url, width, height) {

            @Override
            protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                builder.centerCrop();
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Only a failure whose message contains "404" marks the shared item as imageless.
                // Other errors leave the flag set, so a later bind tries again.
                if (e != null && e.getMessage() != null && e.getMessage().contains("404")) {
                    viewItem.setHasImage(false);
                }
                return super.onException(e, model, target, isFirstResource);
            }
        };
        // On success the text turns white to read over the picture. On failure the dark colors
        // come back.
        glideLoader.setOnSuccess(() -> {
            drawTextWhiteColors(holder, viewItem);
        });
        glideLoader.setOnFail(() -> {
            setTextNormalColors(holder, viewItem);
        });
        glideLoader.startLoad();
    }

    private void drawTextWhiteColors(QuotationItemViewHolder holder, QuotationViewItem item) {
        holder.getLabelIssuerName().setTextColor(context.getResources().getColor(R.color.white));
        holder.getLabelIssuerSum().setTextColor(context.getResources().getColor(R.color.white));

        holder.getLabelIssuerShortName().setTextColor(context.getResources().getColor(R.color.white40));
        holder.getLabelIssuerProfitSum().setTextColor(context.getResources().getColor(R.color.white40));
        holder.getLabelIssuerProfitPercent().setTextColor(context.getResources().getColor(R.color.white40));

        // mutate() gives this row its own drawable state, so the tint does not spread to other
        // arrows sharing the same resource.
        Drawable drawable = holder.getRightArrow().getDrawable().mutate();
        drawable.setColorFilter(context.getResources().getColor(R.color.white80), PorterDuff.Mode.SRC_ATOP);

        // This must run after the label colors are set, because a zero change keeps the label's
        // current color, which is white40 here.
        drawProfit(holder, item);
    }

    private void setTextNormalColors(QuotationItemViewHolder holder, QuotationViewItem item) {
        holder.getLabelIssuerName().setTextColor(context.getResources().getColor(R.color.dark_blue));
        holder.getLabelIssuerSum().setTextColor(context.getResources().getColor(R.color.dark_blue));

        holder.getLabelIssuerShortName().setTextColor(context.getResources().getColor(R.color.dark_blue30));
        holder.getLabelIssuerProfitSum().setTextColor(context.getResources().getColor(R.color.dark_blue30));
        holder.getLabelIssuerProfitPercent().setTextColor(context.getResources().getColor(R.color.dark_blue30));

        Drawable drawable = holder.getRightArrow().getDrawable().mutate();
        drawable.setColorFilter(context.getResources().getColor(R.color.dark_blue60), PorterDuff.Mode.SRC_ATOP);

        // As in the white variant, profit is redrawn after the colors so that a zero change takes
        // dark_blue30.
        drawProfit(holder, item);
    }

    /**
     * No notify call is made, so the RecyclerView shows the new list only once a notify is issued.
     */
    public void setItems(List<BaseViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setEvents(IQuotationItemEvents events) {
        this.events = events;
    }

    /**
     * change must be non-null, and both callers check this. Example: -1.2 takes prefixMinus with
     * equity_minus_profit, 0 takes prefixZero with profitColor, and 3 takes prefixPlus with
     * plus_profit_list. The color span covers the prefix as well as the number.
     */
    private CharSequence setChangesPrefixAndColor(CharSequence sequence, BigDecimal change, int profitColor, String prefixPlus, String prefixMinus, String prefixZero) {
        String prefix;
        int color;

        if (change.compareTo(BigDecimal.ZERO) < 0) {
            prefix = prefixMinus;
            color = context.getResources().getColor(R.color.equity_minus_profit);
        } else if (change.compareTo(BigDecimal.ZERO) > 0) {
            prefix = prefixPlus;
            color = context.getResources().getColor(R.color.plus_profit_list);
        } else {
            prefix = prefixZero;
            color = profitColor;
        }

        SpannableString spannableString = new SpannableString(TextUtils.concat(prefix, sequence));
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private int getItemBackgroundColor(int position) {
        return position % 2 == 0 ? context.getResources().getColor(R.color.fragment_background) : context.getResources().getColor(R.color.quotation_item_background);
    }

    /**
     * As with setItems, no notify call is made here.
     */
    public void removeAll() {
        items.clear();
    }

    /**
     * Replaces the first item with the same key at the same position and returns that position, or
     * -1 when the key is absent, leaving the list unchanged. Example: a key found at index 4
     * replaces item 4 and returns 4, which the caller can pass to a notify call.
     */
    public int updateItem(QuotationViewItem item) {
        int index = indexByKey(item.getKey());
        if (index == -1) return index;

        items.remove(index);
        items.add(index, item);
        return index;
    }

    /**
     * A linear scan that skips title rows and stops at the first QuotationViewItem whose key
     * equals the given key.
     */
    private int indexByKey(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof QuotationViewItem) {
                if (((QuotationViewItem) items.get(i)).getKey().equals(key))
                    return i;
            }
        }
        return -1;
    }
}
