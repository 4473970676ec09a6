/*
 * Converts showcase product data into the flat list of ViewItem objects a recycler shows, both for
 * the showcase list and for a single product's details screen. Each product is mapped by its type
 * to a simple, chart or description-group item, with spacer items and an optional more-button or
 * buy-button item placed around it. Chart items get their data sets from transformChartSets, which
 * uses transformChartSetViewItem and transformChartPoints to turn raw sets into colored sets of
 * chart library Entry points. The Y range for charts comes from the shared ChartConfigDataItem
 * passed in, and falls back to the product's own chart config.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.showcase.NativeShowcaseDataFiltration;
import ru.ralvoza.space.activities.showcase.dataitems.ChartConfigDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.MoreButtonItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.network.responses.RawChartData;
import ru.ralvoza.space.network.responses.RawChartSet;
import ru.ralvoza.space.network.responses.RawDetailsElement;

public class ShowcaseViewTransformation {

    /**
     * Builds the showcase list: each product gets a 20-unit spacer before it and, when it has one,
     * its more button after it, and one more 20 spacer closes the list. For example, two products
     * where only the second has a more button give spacer, item, spacer, item, more button,
     * spacer, six items in all. chartConfig must be non-null, since its min and max are read
     * before the loop.
     */
    public static List<ViewItem> transformProductDataItem(final List<ProductDataItem> dataCaseItems, ChartConfigDataItem chartConfig, ShowcaseChartPeriod period) {
        // Both bounds are boxed Doubles and may be null; transformChartIdeaViewItem uses this pair
        // only when both are set.
        Pair<Double, Double> minMaxY = new Pair<>(chartConfig.getMinY(), chartConfig.getMaxY());

        List<ViewItem> viewItems = new ArrayList<>();

        for(ProductDataItem productDataItem : dataCaseItems) {
            viewItems.add(new EmptySpaceViewItem(20));

            ViewItem ideaViewItem = null;

            switch (productDataItem.getType()) {
                case SIMPLE:
                    ideaViewItem = transformSimpleIdeaViewItem(productDataItem);
                    break;
                case CHART:
                    ideaViewItem = transformChartIdeaViewItem(productDataItem, minMaxY, period);
                    break;
                case DESCRIPTION:
                    ideaViewItem = transformCategoryGroup(productDataItem);
                    break;
            }
            viewItems.add(ideaViewItem);

            MoreButtonIdeaViewItem moreButtonIdeaViewItem = transformMoreButtonIdeaViewItem(productDataItem.getMoreButtonItem());
            if (moreButtonIdeaViewItem != null) {
                viewItems.add(moreButtonIdeaViewItem);
            }
        }

        viewItems.add(new EmptySpaceViewItem(20));

        return viewItems;
    }

    /**
     * Copies the button's fields into a new view item; a null input yields null, which the caller
     * either skips or stores as is.
     */
    private static MoreButtonIdeaViewItem transformMoreButtonIdeaViewItem(MoreButtonItem moreButtonItem) {
        if (moreButtonItem == null) {
            return null;
        }
        MoreButtonIdeaViewItem item = new MoreButtonIdeaViewItem();
        item.setTitle(moreButtonItem.getTitle());
        item.setNewKeys(moreButtonItem.getNewKeys());
        item.setValue(moreButtonItem.getValue());
        item.setTag(moreButtonItem.getTag());
        item.setCategory(moreButtonItem.getCategory());
        item.setGrouped(moreButtonItem.isGrouped());

        return item;
    }

    /**
     * Builds the details screen in this order: a 15 spacer, the product item, an optional buy
     * button tied to the product id, a 15 spacer, one item per details element in list order, and
     * a closing 15 spacer.
     */
    public static List<ViewItem> transformProductDataDetailsItem(ProductDataItem productDataItem, ChartConfigDataItem chartConfig, ShowcaseChartPeriod period) {
        List<ViewItem> items = new ArrayList<>();
        items.add(new EmptySpaceViewItem(15));

        Pair<Double, Double> minMaxY = new Pair<>(chartConfig.getMinY(), chartConfig.getMaxY());

        ViewItem ideaViewItem = null;
        switch (productDataItem.getType()) {
            case SIMPLE:
                ideaViewItem = transformSimpleIdeaViewItem(productDataItem);
                break;
            case CHART:
                ideaViewItem = transformChartIdeaViewItem(productDataItem, minMaxY, period);
                break;
        }
        items.add(ideaViewItem);

        if (productDataItem.getBuyButtonField() != null) {
            items.add(new ShowcaseDetailsBuyButtonViewItem(productDataItem.getBuyButtonField(), productDataItem.getId()));
        }

        items.add(new EmptySpaceViewItem(15));

        List<RawDetailsElement> rawDetailsElementList = productDataItem.getDetailsElements();
        if (rawDetailsElementList != null) {
            for (RawDetailsElement element : rawDetailsElementList) {
                items.add(transformShowcaseDetailsElement(element));
            }
        }

        items.add(new EmptySpaceViewItem(15));

        return items;
    }

    /**
     * Picks the details view item by the element's type string, compared exactly against TITLE,
     * TEXT and LIST_ITEM.
     */
    private static ViewItem transformShowcaseDetailsElement(RawDetailsElement element) {
        if ("TITLE".equals(element.getType())) {
            return new ShowcaseDetailsTitleViewItem(element);
        } else if ("TEXT".equals(element.getType())) {
            return new ShowcaseDetailsTextViewItem(element);
        } else if ("LIST_ITEM".equals(element.getType())) {
            return new ShowcaseDetailsListItemViewItem(element);
        }
        return null;
    }

    /**
     * The Y range comes from the shared config when both of its bounds are non-null, otherwise
     * from the product's own chart config when both of its bounds are non-null; if neither pair is
     * complete, MinY and MaxY are left unset. For example, a shared range of 0.0 to null is
     * ignored, and a product range of -5.0 to 10.0 becomes -5f and 10f.
     */
    private static ViewItem transformChartIdeaViewItem(ProductDataItem productDataItem, Pair<Double, Double> minMaxY, ShowcaseChartPeriod period) {
        ChartIdeaViewItem ideaViewItem = new ChartIdeaViewItem();
        ideaViewItem.setId(productDataItem.getId());
        ideaViewItem.setProductDetailsId(productDataItem.getProductDetailsId());
        ideaViewItem.setFields(productDataItem.getIdeaFields());
        ideaViewItem.setTitle(productDataItem.getTitle());
        ideaViewItem.setBackgroundImageUrl(productDataItem.getBackgroundImage());

        ideaViewItem.setCharts(transformChartSets(productDataItem.getCharts()));
        if (minMaxY.getValue0() != null && minMaxY.getValue1() != null) {
            ideaViewItem.setMinY(minMaxY.getValue0().floatValue());
            ideaViewItem.setMaxY(minMaxY.getValue1().floatValue());
        } else if (productDataItem.getChartConfig() != null
                && productDataItem.getChartConfig().getMinY() != null && productDataItem.getChartConfig().getMaxY() != null) {

            ideaViewItem.setMinY(productDataItem.getChartConfig().getMinY().floatValue());
            ideaViewItem.setMaxY(productDataItem.getChartConfig().getMaxY().floatValue());
        }

        ideaViewItem.setPeriod(period);

        return ideaViewItem;
    }

    public static SimpleIdeaViewItem transformSimpleIdeaViewItem(ProductDataItem productDataItem) {
        SimpleIdeaViewItem ideaViewItem = new SimpleIdeaViewItem();
        ideaViewItem.setFields(productDataItem.getIdeaFields());
        ideaViewItem.setId(productDataItem.getId());
        ideaViewItem.setProductDetailsId(productDataItem.getProductDetailsId());
        ideaViewItem.setBackgroundImage(productDataItem.getBackgroundImage());
        ideaViewItem.setTitle(productDataItem.getTitle());

        return ideaViewItem;
    }


    /**
     * The description is the value of the first idea field, and it stays unset when the field list
     * is null or empty.
     */
    private static ViewItem transformCategoryGroup(ProductDataItem productDataItem) {
        CustomGroupViewItem ideaViewItem = new CustomGroupViewItem();
        ideaViewItem.setId(productDataItem.getId());
        ideaViewItem.setProductDetailsId(productDataItem.getProductDetailsId());
        ideaViewItem.setBackgroundImage(productDataItem.getBackgroundImage());
        ideaViewItem.setTitle(productDataItem.getTitle());
        if (productDataItem.getIdeaFields() != null && !productDataItem.getIdeaFields().isEmpty()) {
            ideaViewItem.setDescription(productDataItem.getIdeaFields().get(0).getValue());
        }
        // The product's more button is also attached to the group item itself, in addition to the
        // separate item that transformProductDataItem adds after it.
        ideaViewItem.setMoreButton(transformMoreButtonIdeaViewItem(productDataItem.getMoreButtonItem()));

        return ideaViewItem;
    }

    /**
     * A null list gives an empty list, so callers can always set the result; the order of the sets
     * is kept.
     */
    public static List<ChartSetViewItem> transformChartSets(List<RawChartSet> rawChartSets) {
        if (rawChartSets == null) {
            return new ArrayList<>();
        }
        List<ChartSetViewItem> chartSetViewItems = new ArrayList<>();
        for (RawChartSet chartSet : rawChartSets) {
            chartSetViewItems.add(transformChartSetViewItem(chartSet));
        }
        return chartSetViewItems;
    }

    public static ChartSetViewItem transformChartSetViewItem(RawChartSet chartSet) {
        if (chartSet == null) {
            return null;
        }
        ChartSetViewItem chartSetViewItem = new ChartSetViewItem();
        chartSetViewItem.setTitle(chartSet.getTitle());
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
        // a bad color in the response stops the whole transformation.
        chartSetViewItem.setColor(Color.parseColor(chartSet.getColor()));
        chartSetViewItem.setPoints(transformChartPoints(chartSet.getPoints()));

        return chartSetViewItem;
    }

    /**
     * Drops any point whose Y is null; a null or empty input gives an empty list.
     */
    public static List<Entry> transformChartPoints(List<RawChartData> points) {
        List<Entry> entries = new ArrayList<>();
        if (points == null) {
            return entries;
        }
        int idx = 0;
        if (points.isEmpty()) {
            return entries;
        }
        // Each point's Y is passed to transformYValue together with the first point's Y, so every
        // entry is computed against the same reference value.
        RawChartData firstEl = points.get(idx);
        for (RawChartData point : points) {
            if (point.getY() == null) {
                continue;
            }
            // The X transform gets 24 * 3600 * 1000L, which is 86,400,000 milliseconds or one day,
            // as its second argument; the Y result is narrowed to float for Entry.
            Entry entry = new Entry(
                    NativeShowcaseDataFiltration.transformXValue(point.getX(), 24 * 3600 * 1000L),
                    NativeShowcaseDataFiltration.transformYValue(firstEl.getY(), point.getY()).floatValue());


            entries.add(entry);
        }
        return entries;
    }
}
