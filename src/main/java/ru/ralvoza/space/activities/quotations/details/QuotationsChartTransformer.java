/*
 * Converts chart data between network, database and view forms for the quotation details screens.
 * Raw network points become EquityChartEntity rows, and generateChartEntity bundles them with
 * ticker, period, type and a saving timestamp into a QuotationChartEntity. Stored rows are later
 * turned into EquityChartPointView points: equities require volume and bonds do not.
 */
package ru.ralvoza.space.activities.quotations.details;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.database.entitiy.QuotationChartEntity;
import ru.ralvoza.space.network.responses.EquityRawChartData;
import ru.ralvoza.space.utilities.CollectionUtils;

public class QuotationsChartTransformer {

    /**
     * Equity path: passes needValume as true, so a row without volume is rejected along with rows
     * that lack a price or date.
     */
    public static List<EquityChartPointView> transformQuotationChartRawItems(List<EquityChartEntity> chartData) {
        if (chartData == null || chartData.isEmpty()){
            return Collections.emptyList();
        }
        return CollectionUtils.transformWithIndex(chartData, (data, index) -> transformQuotationChartItem(data, index.intValue(),true));
    }

    /**
     * Returns null when price or date is missing, or volume when needValume is set. x and index
     * count the points kept so far, so a rejected point shifts later points down without a gap.
     */
    private static EquityChartPointView transformQuotationChartItem(EquityChartEntity data, int index, boolean needValume){
        if (data == null || data.getPriceY() == null || data.getChartDateX1() == null || (needValume && data.getVolumeY2() == null)){
            return null;
        }
        EquityChartPointView plot = new EquityChartPointView();
        plot.setCostValue(data.getPriceY());
        plot.setDate(data.getChartDateX1());
        // Quantity is copied even when null, which can happen only on the bond path, where volume
        // is not required.
        plot.setQuantity(data.getVolumeY2());
        plot.setIndex(index);
        plot.setX(index);
        // The y value is the price narrowed to float for the chart, so digits beyond float
        // precision are lost there, while costValue keeps the original price object.
        plot.setY((float) data.getPriceY().doubleValue());
        return plot;
    }

    private static Date getDataFromDaysAgo(long daysAgo){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, (int)daysAgo);
        return calendar.getTime();
    }

    /**
     * Bond path: volume is optional, so only a missing price or date rejects a row.
     */
    public static List<EquityChartPointView> transformBondChartRawItems(List<EquityChartEntity> chartData){
        if (chartData == null || chartData.isEmpty()){
            return Collections.emptyList();
        }
        return CollectionUtils.transformWithIndex(chartData, (data, index) -> transformQuotationChartItem(data, index.intValue(), false));
    }

    /**
     * Copies a raw point field by field, and a null input gives null. Volume is narrowed with
     * longValue, which drops any fraction, so 1520.9 becomes 1520, and a null volume stays null.
     */
    public static EquityChartEntity transformEquityChartData(EquityRawChartData data){
        if (data == null){
            return null;
        }
        EquityChartEntity entity = new EquityChartEntity();
        entity.setChartDateX1(data.getChartDateX1());
        entity.setDaysX(data.getDaysX());
        entity.setPriceY(data.getPriceY());
        entity.setVolumeY2(data.getVolumeY2() != null ? data.getVolumeY2().longValue() : null);
        return entity;
    }

    public static QuotationChartEntity generateChartEntity(String type, String ticker, String period, List<EquityRawChartData> chartData) {
        QuotationChartEntity quotationChartEntity = new QuotationChartEntity();
        // The id is the ticker followed by the period with no separator, so ABC and 1M give ABC1M.
        // String.concat throws NullPointerException if either value is null.
        quotationChartEntity.setId(generateChartEntityId(ticker,period));
        quotationChartEntity.setPeriod(period);
        // The saving time is stored as epoch milliseconds taken at the moment the entity is built.
        quotationChartEntity.setSavingDate(new Date().getTime());
        quotationChartEntity.setTicker(ticker);
        quotationChartEntity.setChartData(CollectionUtils.transform(chartData, QuotationsChartTransformer::transformEquityChartData));
        quotationChartEntity.setType(type);
        return quotationChartEntity;
    }

    private static String generateChartEntityId(String ticker, String period){
        return ticker.concat(period);
    }

}
