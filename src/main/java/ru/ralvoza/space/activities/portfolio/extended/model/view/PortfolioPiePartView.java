/*
 * Extends a charting PieEntry with a color int that is fixed at construction; only the value is
 * passed on to PieEntry.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import com.github.mikephil.charting.data.PieEntry;

public class PortfolioPiePartView extends PieEntry {

    private int color;

    public PortfolioPiePartView(float value, int color) {
        super(value);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
