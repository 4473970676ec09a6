/*
 * Converts a raw ideas-list response into showcase data items: the top-level chart configuration,
 * then each product with its buttons, fields, details, charts, type and per-product chart
 * configuration. transformProductDataList is the entry point and calls into the other methods; the
 * public converters that take objects return null for null input. Chart periods become day counts,
 * parsed from the raw string or counted from the start of the year for "CY", and are then sorted.
 * Idea fields and detail rows that still contain a "${...}" template are filtered, differently for
 * each list.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.ralvoza.space.activities.showcase.NativeShowcaseDataFiltration;
import ru.ralvoza.space.network.responses.IdeasListResponse;
import ru.ralvoza.space.network.responses.RawBuyButtonField;
import ru.ralvoza.space.network.responses.RawChartConfig;
import ru.ralvoza.space.network.responses.RawChartPeriod;
import ru.ralvoza.space.network.responses.RawDetailsElement;
import ru.ralvoza.space.network.responses.RawIdeaField;
import ru.ralvoza.space.network.responses.RawMoreButton;
import ru.ralvoza.space.network.responses.RawProduct;

public class ShowcaseDataTransformation {
    /**
     * Matches "${" followed later by "}" anywhere in the text, e.g. "Rate ${rate}%".
     */
    private static String TEMPLATE_VALUE_PATTERN = "\\$\\{.*\\}";
    private static Pattern pattern = Pattern.compile(TEMPLATE_VALUE_PATTERN);

    public static ProductDataList transformProductDataList(IdeasListResponse raw){
        if(raw == null)
            return null;
        ProductDataList res = new ProductDataList();
        res.setChartConfig(transformChartConfigDataItem(raw.getChartConfig()));
        res.setItems(transformProductDataItems(raw.getProducts()));
        return res;
    }

    public static ChartConfigDataItem transformChartConfigDataItem(RawChartConfig raw){
        if(raw == null)
            return null;
        ChartConfigDataItem res = new ChartConfigDataItem();
        res.setMaxY(raw.getMaxY());
        res.setMinY(raw.getMinY());
        // With no raw periods the config still gets an empty list, not null.
        List<ShowcaseChartPeriod> periods = new ArrayList<>();
        if(raw.getPeriods() != null) {
            for (RawChartPeriod s : raw.getPeriods()) {
                periods.add(transformShowcaseChartPeriod(s));
            }
        }

        // Sorts periods by ascending day count, e.g. 365, 30 and 90 become 30, 90, 365.
        Collections.sort(periods, (o1, o2) -> Integer.compare(o1.getPeriod(), o2.getPeriod()));

        res.setChartPeriods(periods);
        return res;
    }

    /**
     * The day count is negated before transformXValue together with the one-day length, so a
     * 30-day period passes -30.
     */
    private static ShowcaseChartPeriod transformShowcaseChartPeriod(RawChartPeriod raw){
        ShowcaseChartPeriod i = new ShowcaseChartPeriod();
        i.setTitle(raw.getTitle());
        i.setPeriod(getOffsetInDays(raw.getPeriod()));
        // 86400000 ms = one day
        i.setPeriodTime(NativeShowcaseDataFiltration.transformXValue(i.getPeriod() * -1L, 86400000L));
        return i;
    }

    /**
     * period must be non-null, as equalsIgnoreCase is called on it. "CY" in any case gives days
     * since the start of the year, "90" gives 90, and text that does not parse, such as "1Y",
     * gives 0.
     */
    private static int getOffsetInDays(String period){
        if(period.equalsIgnoreCase("CY")){
            return calculateDaysFromStartOfYear();
        }else{
            try{
                return Integer.parseInt(period);
            }catch (Exception e){
                return 0;
            }
        }
    }

    /**
     * Takes a calendar from getNow, sets its day of month and month to 0 and counts whole days
     * from that moment to now; the long division drops any partial day before rounding.
     */
    private static int calculateDaysFromStartOfYear(){
        Date now= NativeShowcaseDataFiltration.getNow().getTime();
        Calendar c = NativeShowcaseDataFiltration.getNow();
        c.set(Calendar.DATE, 0);
        c.set(Calendar.MONTH, 0);
        Date firstDayOfJan = c.getTime();
        return Math.round((now.getTime() - firstDayOfJan.getTime()) / 86400000L);
    }

    public static List<ProductDataItem> transformProductDataItems(List<RawProduct> raw){
        if(raw == null)
            return null;
        List<ProductDataItem> res = new ArrayList<>();
        for(RawProduct s : raw){
            res.add(transformProductDataItems(s));
        }
        return res;
    }

    public static ProductDataItem transformProductDataItems(RawProduct raw){
        if(raw == null)
            return null;
        ProductDataItem res = new ProductDataItem();
        res.setId(raw.getId());
        res.setDetailId(raw.getDetailId());
        res.setCategory(raw.getCategory());
        res.setKey(raw.getKey());
        res.setBackgroundImage(raw.getBackgroundImage());
        res.setTitle(raw.getTitle());
        res.setType(transformShowcaseItemType(raw.getType()));
        RawBuyButtonField rawBuyButtonField = raw.getBuyButtonField();
        if(rawBuyButtonField != null){
           res.setBuyButtonField(transformBuyButtonField(rawBuyButtonField));
        }
        res.setMoreButtonItem(transformMoreButtonItem(raw.getMoreButton()));
        // Idea fields keep their positions with templated entries replaced by null, while
        // templated detail rows are removed; the charts list is passed on unchanged.
        res.setIdeaFields(filterEmptyFields(raw.getIdeaFields()));
        res.setCharts(raw.getCharts());
        res.setDetailsElements(filterEmptyDetails(raw.getDetailsElements()));

        res.setChartConfig(transformChartConfigDataItem(raw.getChartConfig()));
        res.setRelevantTags(raw.getRelevantTags());
        return res;
    }

    private static List<RawDetailsElement> filterEmptyDetails(List<RawDetailsElement> src){
        if(src == null)
            return null;
        List<RawDetailsElement> res = new ArrayList<>();
        for(RawDetailsElement s : src){
            // Null entries are kept as null; a non-null row is dropped when its title or value
            // contains a template.
            if(s == null) {
                res.add(null);
                continue;
            }
            if(!hasTemplate(s.getValue()) && !hasTemplate(s.getTitle())) {
                res.add(s);
            }
        }
        return res;
    }

    private static List<RawIdeaField> filterEmptyFields(List<RawIdeaField> src){
        if(src == null)
            return null;
        List<RawIdeaField> res = new ArrayList<>();
        for(RawIdeaField s : src){
            // Unlike filterEmptyDetails, a templated field becomes a null slot instead of being
            // removed, so the output list always has the same size as the input.
            if(s == null) {
                res.add(null);
                continue;
            }
            if(!hasTemplate(s.getTitle()) && !hasTemplate(s.getValue()) && !hasTemplate(s.getSubtitle())){
                res.add(s);
            }else{
                res.add(null);
            }
        }
        return res;
    }

    private static boolean hasTemplate(CharSequence src){
        Matcher matcher;
        if(src != null) {
            matcher = pattern.matcher(src);
            return matcher.find();
        }else{
            return false;
        }
    }

    public static BuyButtonItem transformBuyButtonField(RawBuyButtonField raw){
        if(raw == null)
            return null;
        BuyButtonItem res = new BuyButtonItem();
        res.setTitle(raw.getTitle());
        res.setValue(raw.getValue());
        res.setSubTitle(raw.getSubtitle());
        return res;
    }

    public static MoreButtonItem transformMoreButtonItem(RawMoreButton raw){
        // A missing button, a null value or a value of 0 all produce no MoreButtonItem, leaving
        // the product's field null.
        if(raw == null || raw.getValue() == null || raw.getValue() == 0)
            return null;
        MoreButtonItem res = new MoreButtonItem();
        res.setCategory(raw.getCategory());
        res.setValue(raw.getValue());
        res.setTag(raw.getTag());
        res.setTitle(raw.getTitle());
        res.setGrouped(raw.isGrouped());
        res.setNewKeys(raw.getNewKeys());
        return res;
    }

    /**
     * The code is cast to int before matching: 0 is SIMPLE, 1 CHART, -1 DESCRIPTION, and anything
     * else, such as 2, is UNDEF.
     */
    public static ShowcaseItemType transformShowcaseItemType(long raw){
        switch((int)raw){
            case 0:
                return ShowcaseItemType.SIMPLE;
            case 1:
                return ShowcaseItemType.CHART;
            case -1:
                return ShowcaseItemType.DESCRIPTION;
            default:
                return ShowcaseItemType.UNDEF;
        }
    }
}
