/*
 * Plain holder of one cached quotation chart: string keys for id, ticker, period and type, a save
 * time and the list of chart points. Nothing here is validated, and each getter returns the stored
 * value itself.
 */
package ru.ralvoza.space.database.entitiy;

import java.util.List;

/**
 * Cached chart of a quotation for one period (quotation_charts); savingDate is the time it was saved, in ms.
 */
public class QuotationChartEntity {

    private String id;
    private String ticker;
    private String period;
    private String type;
    /**
     * Boxed Long, so it can be null; unboxing a null savingDate throws NullPointerException.
     */
    private Long savingDate;
    /**
     * May be null; getChartData returns this same list, so changes made through it are seen by the
     * entity.
     */
    private List<EquityChartEntity> chartData;

    public String getId() {
        return id;
    }

    public String getTicker() {
        return ticker;
    }

    public String getPeriod() {
        return period;
    }

    public String getType() {
        return type;
    }

    public Long getSavingDate() {
        return savingDate;
    }

    public List<EquityChartEntity> getChartData() {
        return chartData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSavingDate(Long savingDate) {
        this.savingDate = savingDate;
    }

    public void setChartData(List<EquityChartEntity> chartData) {
        this.chartData = chartData;
    }
}
