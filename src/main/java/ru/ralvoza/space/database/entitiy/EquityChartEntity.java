/*
 * Holds one chart point that Gson reads from JSON, with SerializedName mapping the keys x, x1, y
 * and y2 onto daysX, chartDateX1, priceY and volumeY2.
 */
package ru.ralvoza.space.database.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EquityChartEntity {

    /**
     * All four fields are boxed or object types, so a key absent from the JSON leaves its field
     * null, not zero.
     */
    @SerializedName("x")
    private Long daysX;
    @SerializedName("x1")
    private Date chartDateX1;
    @SerializedName("y")
    private Double priceY;
    @SerializedName("y2")
    private Long volumeY2;

    public Long getDaysX() {
        return daysX;
    }

    public void setDaysX(Long daysX) {
        this.daysX = daysX;
    }

    public Date getChartDateX1() {
        return chartDateX1;
    }

    public void setChartDateX1(Date chartDateX1) {
        this.chartDateX1 = chartDateX1;
    }

    public Double getPriceY() {
        return priceY;
    }

    public void setPriceY(Double priceY) {
        this.priceY = priceY;
    }

    public Long getVolumeY2() {
        return volumeY2;
    }

    public void setVolumeY2(Long volumeY2) {
        this.volumeY2 = volumeY2;
    }
}
