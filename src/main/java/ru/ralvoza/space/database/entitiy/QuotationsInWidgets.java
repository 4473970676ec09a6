/*
 * Holds one link row: its own int id, a string quotation id and an int widget id, each set and
 * read as is with no checks.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * Link of a quotation to a home-screen widget (quotations_in_widgets).
 */
public class QuotationsInWidgets {

    /**
     * int fields start at 0 until set; id and widgetId are never null.
     */
    private int id;
    private String quotationId;
    private int widgetId;

    public int getId() {
        return id;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
}
