/*
 * Holds one currency button's state: a position id, the currency code and symbol, and a checked
 * flag. Each field is a plain getter and setter pair with no checks, so nothing in this class
 * keeps only one button checked.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

/**
 * A currency button: its id is the position in the list, checked marks the selected one.
 */
public class CurrencyItemView {

    private int id;
    private String currencyCode;
    private String currencySymbol;
    /**
     * Starts false. Clearing the other buttons when one is selected is left to the caller.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
