package ru.ralvoza.space.activities.portfolio.extended.model.view;

import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A chart entry (x = epoch milliseconds, y = value) that also carries its position in the
 * list, its date and the value used to colour the chart.
 */
public class PortfolioChartPointView extends Entry {

    private int index;
    private Date date;
    private BigDecimal portfolioLifeTimeMoneyMwr;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getPortfolioLifeTimeMoneyMwr() {
        return portfolioLifeTimeMoneyMwr;
    }

    public void setPortfolioLifeTimeMoneyMwr(BigDecimal portfolioLifeTimeMoneyMwr) {
        this.portfolioLifeTimeMoneyMwr = portfolioLifeTimeMoneyMwr;
    }
}
