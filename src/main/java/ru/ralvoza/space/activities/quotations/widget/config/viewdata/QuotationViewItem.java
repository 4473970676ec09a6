/*
 * The row model for one quotation, built by Transformers from a database entity and drawn by the
 * adapter's quotation row binding.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

import ru.ralvoza.space.network.responses.QuotationType;

public class QuotationViewItem extends BaseViewItem {

    /**
     * The identity of the row: the adapter matches updates by it and passes it to the add and
     * remove callbacks, and Transformers derives the stock text from its second space-separated
     * part.
     */
    private String key;
    private String title;
    private QuotationType quotationType;
    private String stock;
    /**
     * Chooses trash versus plus on the action button, and updateItemState changes it in place.
     */
    private boolean isInWidget;
    private String ticker;
    /**
     * A drawable resource id, chosen by Transformers from the sign of the price change and set
     * directly on the row's time icon.
     */
    private int timeIcon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public QuotationType getQuotationType() {
        return quotationType;
    }

    public void setQuotationType(QuotationType quotationType) {
        this.quotationType = quotationType;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public boolean isInWidget() {
        return isInWidget;
    }

    public void setInWidget(boolean inWidget) {
        isInWidget = inWidget;
    }

    public QuotationViewItem() {
        super(ItemTypes.QUOTATION_ITEM);
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTicker() {
        return ticker;
    }

    public int getTimeIcon() {
        return timeIcon;
    }

    public void setTimeIcon(int timeIcon) {
        this.timeIcon = timeIcon;
    }
}
