/*
 * Holds static helpers that prepare showcase chart data for display. For one product or a whole
 * list, copies are made that keep only chart points whose X offset lies inside a chosen period,
 * measured in whole days back from today's local midnight. Y values are turned into percent
 * changes from each set's first point, and their extremes are rounded outward to give an axis
 * range. There are also lookup of a product by id and a default three-year period.
 */
package ru.ralvoza.space.activities.showcase;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseItemType;
import ru.ralvoza.space.network.responses.RawChartData;
import ru.ralvoza.space.network.responses.RawChartSet;

public class NativeShowcaseDataFiltration {

    /**
     * Scans every point of every set and tracks the extremes of its percent change from that set's
     * first point, so each set starts at 0. A set whose first Y is null adds nothing, empty or
     * null sets are skipped, and so are single points with a null Y.
     */
    public static Pair<Double, Double> findYMinMax(List<RawChartSet> points) {
        Double yMin = Double.MAX_VALUE;
        Double yMax = Double.MIN_VALUE;
        if (points != null) {
            for (RawChartSet data : points) {
                List<RawChartData> list = data.getPoints();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                RawChartData first = list.get(0);
                for (RawChartData value : list) {
                    if (first.getY() == null || value.getY() == null) {
                        continue;
                    }
                    Double y = transformYValue(first.getY(), value.getY());
                    if (y > yMax) {
                        yMax = y;
                    }
                    if (y < yMin) {
                        yMin = y;
                    }
                }
            }
        }
        // The range is widened to whole numbers outward, so extremes of -3.2 and 7.1 become -4 and
        // 8.
        yMin = Math.floor(yMin);
        yMax = Math.ceil(yMax);
        return new Pair<>(yMin, yMax);
    }

    /**
     * Linear search by id that returns the first match, or null when either argument is null or
     * nothing matches.
     */
    public static ProductDataItem getProductById(ProductDataList rawData, String id) {
        if (rawData == null) {
            return null;
        }
        if (id == null) {
            return null;
        }
        for (ProductDataItem item : rawData.getItems()) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Today's date at 00:00:00.000 local time, used as the zero point for day counts.
     */
    public static Calendar getNow() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now;
    }

    /**
     * Builds a list of filtered copies: items that are not charts and sets with null points are
     * added as they are, while every other set is copied and loses its out-of-range points. Item
     * order is kept.
     */
    public static ProductDataList filterChartByPeriod(ProductDataList source,
                                             ShowcaseChartPeriod period) {
        if (source == null) {
            return null;
        }
        ProductDataList result = new ProductDataList(source);
        result.getItems().clear();
        int date = getDateByPeriod(period);
        for (ProductDataItem item : source.getItems()) {
            if (!isProductHasChart(item)) {
                result.getItems().add(item);
                continue;
            }
            ProductDataItem resultItem = new ProductDataItem(item);
            resultItem.getCharts().clear();
            for (RawChartSet data : item.getCharts()) {
                if (data.getPoints() == null) {
                    resultItem.getCharts().add(data);
                    continue;
                }
                RawChartSet dataItem = new RawChartSet(data);
                Iterator<RawChartData> iterator = dataItem.getPoints().iterator();
                while (iterator.hasNext()) {
                    RawChartData point = iterator.next();
                    // X is read as a day offset whose sign is ignored. With a 30-day period a
                    // point at -45 is removed and one at -10 stays.
                    if (Math.abs(point.getX().longValue()) >= date) {
                        iterator.remove();
                    }
                }
                resultItem.getCharts().add(dataItem);
            }
            result.getItems().add(resultItem);
        }
        return result;
    }

    /**
     * Same filtering for a single item; a non-chart item comes back as the same instance, not a
     * copy.
     */
    public static ProductDataItem filterChartByPeriod(ProductDataItem item,
                                             ShowcaseChartPeriod period) {
        if (item == null) {
            return null;
        }
        if (!isProductHasChart(item)) {
            return item;
        }
        int date = getDateByPeriod(period);
        ProductDataItem resultItem = new ProductDataItem(item);
        resultItem.getCharts().clear();
        for (RawChartSet data : item.getCharts()) {
            if (data.getPoints() == null) {
                resultItem.getCharts().add(data);
                continue;
            }
            RawChartSet dataItem = new RawChartSet(data);
            Iterator<RawChartData> iterator = dataItem.getPoints().iterator();
            while (iterator.hasNext()) {
                RawChartData point = iterator.next();
                if (Math.abs(point.getX().longValue()) >= date) {
                    iterator.remove();
                }
            }
            resultItem.getCharts().add(dataItem);
        }
        return resultItem;
    }

    /**
     * Day count between midnight today and midnight period.getPeriod() days earlier. A day-of-year
     * below 1 rolls back into the previous year because Calendar is lenient by default. The
     * division is done in floating point, so Math.round absorbs a daylight-saving hour.
     */
    private static int getDateByPeriod(ShowcaseChartPeriod period) {
        Date end = getNow().getTime();
        Calendar from = getNow();
        from.set(Calendar.DAY_OF_YEAR, from.get(Calendar.DAY_OF_YEAR) - period.getPeriod());
        Date start = from.getTime();
        return Math.round(((end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000f)));
    }

    /**
     * True only for a non-null item of CHART type whose charts list is not null.
     */
    private static boolean isProductHasChart(ProductDataItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != ShowcaseItemType.CHART) {
            return false;
        }
        if (item.getCharts() == null) {
            return false;
        }
        return true;
    }

    /**
     * For example, a first value of 200 and a value of 150 give -25.
     */
    public static Double transformYValue(Double first, Double value) {
        // change relative to the first value, in percents
        return 100 * (value / first - 1);
    }

    /**
     * Turns an offset of x units of scale milliseconds into an absolute time; x = -1095 with a
     * one-day scale gives the moment 1095 days before now.
     */
    public static float transformXValue(Long x, long scale) {
        return System.currentTimeMillis() + x * scale;
    }

    /**
     * Period of 1095 days labelled with the given text, whose third value is the time 1095 days
     * before now.
     */
    public static ShowcaseChartPeriod initDefaultPeriod() {
        return new ShowcaseChartPeriod("3 года", 3 * 365,
                NativeShowcaseDataFiltration.transformXValue(-3 * 365L, 24 * 60 * 60 * 1000L));
    }

}
