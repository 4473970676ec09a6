/*
 * Carries the data for one position type block: a name, a BigDecimal percent and two int colours.
 * Each is a plain field with a getter and a setter.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.math.BigDecimal;

/**
 * A position type block (Long/Short): name, percent (may be null) and the two block colours.
 */
public class PostTypePercentView {

    private String name;
    /**
     * Unlike the colours, which default to 0, the percent starts null and null stays a valid
     * value.
     */
    private BigDecimal percent;
    /**
     * Both colours are plain ints with no check on their value. An unset colour stays 0.
     */
    private int firstColor;
    private int secondColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }
}
