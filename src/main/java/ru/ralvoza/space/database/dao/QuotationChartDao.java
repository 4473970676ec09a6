/*
 * Interface over SimpleDao for QuotationChartEntity that adds clearing, a lookup by ticker, period
 * and d_interval, a full listing, and two operations taking a currentDate string.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationChartEntity;

public interface QuotationChartDao extends SimpleDao<QuotationChartEntity> {

    void removeAll();

    QuotationChartEntity selectChart(String ticker, String period, String d_interval);

    List<QuotationChartEntity> selectAll();

    void deleteOldQuotation( String currentDate);

    List<QuotationChartEntity> selectAllGroupedQuotationsCharts(String currentDate);
}
