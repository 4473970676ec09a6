/*
 * Binds showcase cards (simple, chart, custom group, list button and blank) in a recycler list,
 * and hands any other view type to the publication adapter it extends. A view type is used as an
 * ordinal of ViewType both when holders are created and when they are bound. A full bind draws
 * each card's content and then its "new" marker from the ShowcaseStateService singleton. A bind
 * whose payloads carry WhatChangeNotify values redraws only those markers. Every draw method
 * resets the views it touches, because holders are recycled between items. Card taps go to the
 * IShowcaseListEvents listener, when one is set.
 */
package ru.ralvoza.space.activities.showcase.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.list.adapter.vh.ChartShowcaseItemViewHolder;
import ru.ralvoza.space.activities.showcase.list.adapter.vh.CustomGroupItemViewHolder;
import ru.ralvoza.space.activities.showcase.list.adapter.vh.IShowcaseFieldsHolder;
import ru.ralvoza.space.activities.showcase.list.adapter.vh.ShowcaseListButtonItemViewHolder;
import ru.ralvoza.space.activities.showcase.list.adapter.vh.SimpleShowcaseItemViewHolder;
import ru.ralvoza.space.activities.showcase.state.ShowcaseStateService;
import ru.ralvoza.space.activities.showcase.viewitems.ChartIdeaViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ChartSetViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.CustomGroupViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.SimpleIdeaViewItem;
import ru.ralvoza.space.network.responses.RawIdeaField;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.transformers.ColorFilterBitmapTransformer;

public class ShowcaseRecyclerAdapter extends PublicationRecyclerAdapter {

    /**
     * Read at each bind to decide whether a card's tap area is enabled. Set it before items are
     * bound, because cards bound while it is null stay disabled until they are rebound.
     */
    private IShowcaseListEvents showcaseListEvents;

    public ShowcaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void setShowcaseListEvents(IShowcaseListEvents showcaseListEvents) {
        this.showcaseListEvents = showcaseListEvents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        ViewType itemType = ViewType.values()[viewType];
        RecyclerView.ViewHolder holder = null;
        switch(itemType) {
            case SHOWCASE_SIMPLE_ITEM:
                holder = SimpleShowcaseItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_showcase_simple_item, viewGroup, false));
                break;
            case SHOWCASE_BLANK_ITEM:
                holder = BlankPublicationRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_blank_showcase_item, viewGroup, false));
                break;
                case SHOWCASE_SHOW_LIST_BUTTON:
                holder = ShowcaseListButtonItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_showcase_list_button, viewGroup, false));
                break;
            case SHOWCASE_CHART_ITEM:
                ChartShowcaseItemViewHolder chartHolder = ChartShowcaseItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_showcase_chart_item, viewGroup, false));
                holder = chartHolder;
                // The chart's fixed look is set once, when the holder is created. Binds then
                // change only its data, axis range and formatters.
                configChart(chartHolder.getChartView());
                break;
            case SHOWCASE_CUSTOM_GROUP:
                holder = CustomGroupItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_showcase_custom_group_item, viewGroup, false));
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }
        return holder;
    }

    /**
     * Turns off all touch, zoom and the built-in legend, so the chart is display-only; drawLegend
     * supplies a legend made of text views instead. The X axis shows exactly 4 date labels inside
     * the chart at the bottom, and only the left Y axis is shown, with exactly 5 percent labels
     * and dashed grid lines.
     */
    private void configChart(LineChart chart) {
        chart.getDescription().setEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setYOffset(-10);
        xAxis.setLabelCount(4,true);
        xAxis.setCenterAxisLabels(true);
        configAxisFont(xAxis);

        YAxis axisL = chart.getAxisLeft();
        axisL.enableGridDashedLine(4f,6f,0f);
        axisL.setGridColor(this.getContext().getResources().getColor(R.color.white60));
        axisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisL.setYOffset(2);
        axisL.setXOffset(2);
        axisL.setDrawZeroLine(false);
        axisL.setDrawAxisLine(false);
        axisL.setEnabled(true);
        axisL.setLabelCount(5, true);
        axisL.setValueFormatter(getPercentFormatter());
        configAxisFont(axisL);
        YAxis axisR = chart.getAxisRight();
        axisR.setEnabled(false);
    }

    /**
     * Shared label styling for both axes: 10-unit text in the white60 color resource, with labels
     * centered.
     */
    private void configAxisFont(AxisBase axis){
        axis.setTextSize(10f);
        axis.setCenterAxisLabels(true);
        axis.setTextColor(this.getContext().getResources().getColor(R.color.white60));
    }

    @Override
    protected void bindItemToViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ViewType itemType = ViewType.values()[viewType];
        switch (itemType) {
            case SHOWCASE_SIMPLE_ITEM:
                SimpleIdeaViewItem simpleItem = (SimpleIdeaViewItem) getItems().get(position);
                SimpleShowcaseItemViewHolder simpleHolder = (SimpleShowcaseItemViewHolder) holder;
                drawSimpleShowcaseItem(simpleItem, simpleHolder);
                drawSimpleShowcaseNew((SimpleIdeaViewItem)getItems().get(position), (SimpleShowcaseItemViewHolder) holder);
                break;
            case SHOWCASE_BLANK_ITEM:
                break;
            case SHOWCASE_SHOW_LIST_BUTTON:
                MoreButtonIdeaViewItem moreItem = (MoreButtonIdeaViewItem) getItems().get(position);
                ShowcaseListButtonItemViewHolder moreHolder = (ShowcaseListButtonItemViewHolder) holder;
                drawShowcaseListButton(moreItem, moreHolder);
                drawModeButtonNew((MoreButtonIdeaViewItem) getItems().get(position), (ShowcaseListButtonItemViewHolder) holder);
                break;
            case SHOWCASE_CHART_ITEM:
                ChartIdeaViewItem ideaItem = (ChartIdeaViewItem) getItems().get(position);
                ChartShowcaseItemViewHolder ideaHolder = (ChartShowcaseItemViewHolder) holder;
                drawChartShowcaseItem(ideaItem, ideaHolder);
                drawChartShowcaseNew((ChartIdeaViewItem)getItems().get(position), (ChartShowcaseItemViewHolder) holder);
                break;
            case SHOWCASE_CUSTOM_GROUP:
                drawCustomGroupItem((CustomGroupViewItem) getItems().get(position), (CustomGroupItemViewHolder) holder);
                break;
            default:
                super.bindItemToViewHolder(holder, position);
                break;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // When the payloads yield no WhatChangeNotify entries, the parent's full bind runs.
        // Otherwise only the listed parts are redrawn, leaving text, images and chart as they
        // were.
        List<WhatChangeNotify> whatChanged = prepareNotify(payloads, WhatChangeNotify[].class);
        if(whatChanged.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        int viewType = getItemViewType(position);
        ViewType itemType = ViewType.values()[viewType];
        processShowcasePartialChange(holder, position, itemType, whatChanged);
    }

    /**
     * Only NEW_STICK is handled. For simple and chart cards it redraws the marker for one product,
     * and for the list button it redraws the markers for its set of new keys. Blank, custom group
     * and other types ignore partial changes.
     */
    private void processShowcasePartialChange(RecyclerView.ViewHolder holder, int position, ViewType itemType, List<WhatChangeNotify> changes) {
        ViewItem item = getItems().get(position);
        switch (itemType) {
            case SHOWCASE_SIMPLE_ITEM:
                if(changes.contains(WhatChangeNotify.NEW_STICK))
                    drawSimpleShowcaseNew((SimpleIdeaViewItem)getItems().get(position), (SimpleShowcaseItemViewHolder) holder);
                break;
            case SHOWCASE_BLANK_ITEM:
                break;
            case SHOWCASE_SHOW_LIST_BUTTON:
                if(changes.contains(WhatChangeNotify.NEW_STICK))
                    drawModeButtonNew((MoreButtonIdeaViewItem)getItems().get(position), (ShowcaseListButtonItemViewHolder) holder);
                break;
            case SHOWCASE_CHART_ITEM:
                if(changes.contains(WhatChangeNotify.NEW_STICK))
                    drawChartShowcaseNew((ChartIdeaViewItem)getItems().get(position), (ChartShowcaseItemViewHolder) holder);
                break;
            default:
                break;
        }
    }

    /**
     * The group's description goes into the holder's first field value view. A tap opens the
     * group's own more-button item through showMore, not details by id.
     */
    private void drawCustomGroupItem(CustomGroupViewItem item, CustomGroupItemViewHolder holder) {
        drawBackground(holder.getBackgroundView(), item.getBackgroundImage());

        holder.getTitle().setText(item.getTitle());
        holder.getField1Value().setText(item.getDescription());

        if(showcaseListEvents != null) {
            holder.getClickView().setEnabled(true);
            holder.getClickView().setEnabled(true);
            holder
                .getClickView()
                .setOnClickListener(
                    new SingleTapClickListener(
                        v -> showcaseListEvents.showMore(item.getMoreButton()),
                        true
                    )
                );
        } else {
            // Clearing the listener as well as disabling the view stops a recycled holder from
            // keeping a tap handler tied to the item it showed before.
            holder.getClickView().setEnabled(false);
            holder.getClickView().setOnClickListener(null);
        }
    }

    /**
     * Chart cards pass true to drawIdeasFields, so their field blocks collapse when there are no
     * fields at all. The chart and its legend are both built from the same chart sets, in the same
     * order.
     */
    private void drawChartShowcaseItem(ChartIdeaViewItem item, ChartShowcaseItemViewHolder holder) {

        drawBackground(holder.getBackgroundView(), item.getBackgroundImageUrl());

        holder.getTitle().setText(item.getTitle());

        drawIdeasFields(holder, item.getFields(), true);

        drawChart(holder.getChartView(), item);
        drawLegend(holder.getLegendHolder(), item);

        if(showcaseListEvents != null) {
            holder.getClickView().setEnabled(true);
            holder
                .getClickView()
                .setOnClickListener(
                    new SingleTapClickListener(
                        v -> showcaseListEvents.showDetails(item.getId()),
                        true
                    )
                );
        } else {
            holder.getClickView().setEnabled(false);
            holder.getClickView().setOnClickListener(null);
        }
    }

    /**
     * The marker uses GONE, so a hidden marker takes up no layout space. Whether a product is new
     * comes from the state service, which is looked up by the item's product-details id.
     */
    private void drawChartShowcaseNew(ChartIdeaViewItem item, ChartShowcaseItemViewHolder holder) {
        boolean isNew = ShowcaseStateService.getInstance().isProductNew(item.getProductDetailsId());
        holder.getNewStick().setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    /**
     * A null value shows an empty string instead of the text "null".
     */
    private void drawShowcaseListButton(MoreButtonIdeaViewItem item, ShowcaseListButtonItemViewHolder holder) {
        holder.getTitle().setText(item.getTitle());
        Integer value = item.getValue();
        holder.getValue().setText(value != null ? String.valueOf(value) : "");

        if(showcaseListEvents != null) {
            holder.getClickView().setEnabled(true);
            holder
                .getClickView()
                .setOnClickListener(
                    new SingleTapClickListener(
                        v -> showcaseListEvents.showMore(item),
                        true
                    )
                );
        } else {
            holder.getClickView().setEnabled(false);
            holder.getClickView().setOnClickListener(null);
        }
    }

    /**
     * Example: hasNew with value 3 shows only the value marker; hasNew with value null and title
     * "Bonds" shows only the title marker; hasNew with neither shows no marker at all.
     */
    private void drawModeButtonNew(MoreButtonIdeaViewItem item, ShowcaseListButtonItemViewHolder holder) {
        boolean hasNew = ShowcaseStateService.getInstance().hasNewProduct(item.getNewKeys());
        if (hasNew) {
            // the marker goes next to the value if there is one, otherwise next to the title
            boolean needValue = item.getValue() != null;
            boolean needTitle = !TextUtils.isEmpty(item.getTitle());
            holder.getValueNotify().setVisibility(needValue ? View.VISIBLE : View.GONE);
            holder.getTitleNotify().setVisibility(!needValue && needTitle ? View.VISIBLE : View.GONE);

        } else {
            holder.getValueNotify().setVisibility(View.GONE);
            holder.getTitleNotify().setVisibility(View.GONE);
        }
    }

    /**
     * Simple cards pass false to drawIdeasFields, so their field blocks keep whatever visibility
     * the layout or an earlier bind gave them.
     */
    private void drawSimpleShowcaseItem(SimpleIdeaViewItem item, SimpleShowcaseItemViewHolder holder) {
        drawBackground(holder.getBackgroundView(), item.getBackgroundImage());

        holder.getTitle().setText(item.getTitle());

        drawIdeasFields(holder, item.getFields(), false);

        if(showcaseListEvents != null) {
            holder.getClickView().setEnabled(true);
            holder
                .getClickView()
                .setOnClickListener(
                    new SingleTapClickListener(
                        v -> showcaseListEvents.showDetails(item.getId()),
                        true
                    )
                );
        } else {
            holder.getClickView().setEnabled(false);
            holder.getClickView().setOnClickListener(null);
        }
    }

    private void drawSimpleShowcaseNew(SimpleIdeaViewItem item, SimpleShowcaseItemViewHolder holder) {
        boolean isNew = ShowcaseStateService.getInstance().isProductNew(item.getProductDetailsId());
        holder.getNewStick().setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    /**
     * X values are read as epoch milliseconds by the date formatter. The formatter is set on every
     * bind because it depends on the item's period.
     */
    private void drawChart(LineChart chart, ChartIdeaViewItem idea) {
        chart.getXAxis().setValueFormatter(getDateFormatter(idea.getPeriod()));
        List<ILineDataSet> dataSets = new ArrayList<>();
        if(idea.getCharts() == null) {
            // With no chart sets, clear() removes the data left over from the item this recycled
            // chart showed before.
            chart.clear();
            return;
        }
        for(ChartSetViewItem set : idea.getCharts()) {
            dataSets.add(getDataSet(set.getPoints(), set.getTitle(), set.getColor()));
        }
        LineData data = new LineData(dataSets);
        // A fixed Y range is applied only when the item supplies one. Otherwise the limits are
        // reset to automatic, so that a range set for an earlier item does not carry over.
        if(idea.hasMinMax()) {
            chart.getAxisLeft().setAxisMaximum(idea.getMaxY());
            chart.getAxisLeft().setAxisMinimum(idea.getMinY());
        } else {
            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();
        }


        if(idea.getPeriod() != null)
            chart.getXAxis().setAxisMinimum(idea.getPeriod().getPeriodTime());

        // Setting the data comes last, after the formatters and axis limits are already in place
        // for this item.
        chart.setData(data);
    }

    /**
     * Existing labels are removed first; without that, each rebind of a recycled holder would add
     * another row of legend entries. Each chart set gets one label in its own line color.
     */
    private void drawLegend(ViewGroup holder, ChartIdeaViewItem idea) {
        holder.removeAllViews();
        if(idea.getCharts() == null) return;
        for(ChartSetViewItem set : idea.getCharts()) {
            holder.addView(getLegendView(set.getTitle(), set.getColor()));
        }
    }

    /**
     * Builds a legend label with 13-unit text and 15dp of margin on each side, converted to pixels
     * for the current context.
     */
    private CustomFontTextView getLegendView(String title, int color) {
        CustomFontTextView text = new CustomFontTextView(getContext());
        text.setText(title);
        text.setTextSize(13f);
        text.setTextColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.rightMargin = (int)Utils.convertDpToPixel(15f, getContext());
        params.leftMargin = (int)Utils.convertDpToPixel(15f, getContext());
        text.setLayoutParams(params);
        return text;
    }

    /**
     * Draws a plain colored line with no point circles, value labels, icons, fill or highlight.
     * The form and value-text sizes are set but have no visible effect, because the built-in
     * legend and values are turned off.
     */
    private LineDataSet getDataSet(List<Entry> points, String title, int color) {
        LineDataSet dataSet = new LineDataSet(points, title);
        dataSet.setHighlightEnabled(false);
        dataSet.setColor(color);
        dataSet.setDrawIcons(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(false);

        dataSet.setFormLineWidth(1f);
        dataSet.setValueTextSize(9f);
        dataSet.setFormSize(15.f);
        return dataSet;
    }

    /**
     * The period is captured when the formatter is built. An axis value such as 1.7e12 becomes a
     * Date of that many milliseconds, shown as day and month for current-year periods and as month
     * and year otherwise, including when the period is null.
     */
    private ValueFormatter getDateFormatter(ShowcaseChartPeriod period) {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Date target = new Date((long) value);
                if(period != null && period.isCurrentYear()) {
                    return DateFormatUtils.formatDD_MM(target);
                } else {
                    return DateFormatUtils.formatMM_YYY(target);
                }
            }
        };
    }

    /**
     * The value is rounded to a whole number before formatting, so the pattern's decimal places
     * never show: 12.6 gives "13%" and -2.4 gives "-2%".
     */
    private ValueFormatter getPercentFormatter() {
        return new ValueFormatter() {
            DecimalFormat df = new DecimalFormat("####.##");
            @Override
            public String getFormattedValue(float value) {
                return df.format(Math.round(value)) + "%";
            }
        };
    }

    /**
     * fields must not be null. The loop always covers at least four slots, so with 2 fields, slots
     * 2 and 3 are drawn with null and end up blank. Entries past the fourth match no case and are
     * not drawn, but they still count toward allEmpty.
     */
    private void drawIdeasFields(IShowcaseFieldsHolder holder, List<RawIdeaField> fields, boolean hideEmptyBlocks) {
        boolean allEmpty = true;
        for(int i = 0; i < Math.max(fields.size(), 4); i++) {
            RawIdeaField field = i < fields.size() ? fields.get(i) : null;
            // A null entry inside the list counts as empty in the same way as a missing one, so
            // allEmpty holds for an empty list or a list of only null entries.
            boolean isEmpty = field == null;
            if(!isEmpty) allEmpty = false;
            switch (i) {
                case 0:
                    drawIdeasField(field, holder.getField1Title(), holder.getField1Value(), holder.getField1Subtitle());
                    break;
                case 1:
                    drawIdeasField(field, holder.getField2Title(), holder.getField2Value(), holder.getField2Subtitle());
                    break;
                case 2:
                    drawIdeasField(field, holder.getField3Title(), holder.getField3Value(), holder.getField3Subtitle());
                    break;
                case 3:
                    // Inside the switch, continue moves on to the next loop index. Layouts without
                    // a fourth field block therefore skip that slot instead of failing on its null
                    // views.
                    if(holder.getField4() == null) continue;
                    drawIdeasField(field, holder.getField4Title(), holder.getField4Value(), holder.getField4Subtitle());
                    break;
            }
        }
        // when every field is empty, the field blocks are hidden altogether
        if(allEmpty && hideEmptyBlocks) {
            if(holder.getField1() != null) holder.getField1().setVisibility(View.GONE);
            if(holder.getField2() != null) holder.getField2().setVisibility(View.GONE);
            if(holder.getField3() != null) holder.getField3().setVisibility(View.GONE);
            if(holder.getField4() != null) holder.getField4().setVisibility(View.GONE);
        } else if(hideEmptyBlocks) {
            if(holder.getField1() != null) holder.getField1().setVisibility(View.VISIBLE);
            if(holder.getField2() != null) holder.getField2().setVisibility(View.VISIBLE);
            if(holder.getField3() != null) holder.getField3().setVisibility(View.VISIBLE);
            if(holder.getField4() != null) holder.getField4().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view starts INVISIBLE rather than GONE, so a blank slot keeps its space and the other
     * slots do not shift. Then each part whose text is non-null is shown. The subtitle view is
     * optional and is skipped when the layout has none.
     */
    private void drawIdeasField(RawIdeaField raw, TextView title, TextView value, TextView subtitle) {
        title.setVisibility(View.INVISIBLE);
        value.setVisibility(View.INVISIBLE);
        if(subtitle != null) subtitle.setVisibility(View.INVISIBLE);
        if(raw == null) return;
        String rawTitle = raw.getTitle();
        if(rawTitle != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(rawTitle);
        }
        String rawValue = raw.getValue();
        if(rawValue != null) {
            value.setVisibility(View.VISIBLE);
            value.setText(rawValue);
        }
        String rawSubtitle = raw.getSubtitle();
        if(subtitle != null && rawSubtitle != null) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(rawSubtitle);
        }
    }



    private void drawBackground(ImageView imageView, String photoUrl) {

        // A new default image is picked on each bind. It shows while the image loads, and also
        // when the URL is null, through the fallback.
        int defaultDrawableId = getRandomBackground();

        // Clearing first cancels any load still pending on this recycled view, so an earlier
        // item's image cannot arrive after this one.
        Glide.clear(imageView);
        // The original download is kept in the disk cache, and every bitmap is tinted by a color
        // filter before it is shown.
        Glide
                .with(getContext())
                .load(photoUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(defaultDrawableId)
                .fallback(defaultDrawableId)
                .transform(
                    new ColorFilterBitmapTransformer(getContext(), Color.parseColor("#80343434"))
                )
                .into(imageView);
    }

    /**
     * The generator is seeded with the current time. nextInt() % 7 ranges from -6 to 6, and
     * negative results match no case, so default_0 is kept: -3 gives default_0, and 4 gives
     * default_4.
     */
    private int getRandomBackground() {
        int defaultDrawableId = R.drawable.default_0;
        switch(new Random(System.currentTimeMillis()).nextInt() % 7) {
            case 1: defaultDrawableId = R.drawable.default_1; break;
            case 2: defaultDrawableId = R.drawable.default_2; break;
            case 3: defaultDrawableId = R.drawable.default_3; break;
            case 4: defaultDrawableId = R.drawable.default_4; break;
            case 5: defaultDrawableId = R.drawable.default_5; break;
            case 6: defaultDrawableId = R.drawable.default_6; break;
        }
        return defaultDrawableId;
    }
}
