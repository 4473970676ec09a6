/*
 * Holds one period button's state: a position id, the period code, its display title and a checked
 * flag. All four are plain mutable fields.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

/**
 * A period button: its id is the position in the list, checked marks the selected one.
 */
public class PeriodItemView {

    /**
     * Defaults to 0 until set, which is also the first position.
     */
    private int id;
    private String periodCode;
    private String periodName;
    /**
     * Starts false. Unchecking the other buttons is left to the caller.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
