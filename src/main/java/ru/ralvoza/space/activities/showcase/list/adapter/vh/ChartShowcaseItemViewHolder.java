/*
 * Holds direct references to the views of a showcase list row that shows a chart, so binding code
 * can fill the row without repeating view lookups. The static factory newInstance resolves each
 * child by resource ID once and stores it, and the getters hand those references back unchanged.
 * The row exposes three numbered field groups (container, title, value, subtitle) through
 * IShowcaseFieldsHolder, together with a LineChart, a legend container, a background image, a
 * click target and a "new" marker view. The shared interface also asks for a fourth field group,
 * which this row answers with null, so code that fills fields through the interface has to skip
 * that slot.
 */
package ru.ralvoza.space.activities.showcase.list.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import ru.ralvoza.space.R;

public class ChartShowcaseItemViewHolder extends RecyclerView.ViewHolder implements IShowcaseFieldsHolder {
    private ImageView backgroundView;
    private TextView title;
    private ViewGroup field1;
    private TextView field1Title;
    private TextView field1Value;
    private TextView field1Subtitle;
    private ViewGroup field2;
    private TextView field2Title;
    private TextView field2Value;
    private TextView field2Subtitle;
    private ViewGroup field3;
    private TextView field3Title;
    private TextView field3Value;
    private TextView field3Subtitle;
    /**
     * Chart view from the MPAndroidChart library, found under chart_view. This holder only stores
     * the reference and does no chart setup.
     */
    private LineChart chartView;
    private ViewGroup legendHolder;
    private View clickView;
    private View newStick;

    /**
     * Leaves every view field null. A holder built directly with this constructor instead of
     * through newInstance returns null from every getter.
     */
    public ChartShowcaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public TextView getTitle() {
        return title;
    }

    public ViewGroup getField1() {
        return field1;
    }

    public TextView getField1Value() {
        return field1Value;
    }

    public TextView getField1Subtitle() {
        return field1Subtitle;
    }

    public ViewGroup getField2() {
        return field2;
    }

    public TextView getField2Value() {
        return field2Value;
    }

    public TextView getField2Subtitle() {
        return field2Subtitle;
    }

    public ViewGroup getField3() {
        return field3;
    }

    public TextView getField3Value() {
        return field3Value;
    }

    public TextView getField3Subtitle() {
        return field3Subtitle;
    }

    public LineChart getChartView() {
        return chartView;
    }

    public TextView getField1Title() {
        return field1Title;
    }

    public TextView getField2Title() {
        return field2Title;
    }

    public TextView getField3Title() {
        return field3Title;
    }

    public ViewGroup getLegendHolder() {
        return legendHolder;
    }

    public View getClickView() {
        return clickView;
    }

    public View getNewStick() {
        return newStick;
    }

    /**
     * Calls findViewById on the passed row once for each of the eighteen cached views.
     * findViewById returns null when the inflated layout lacks an ID, so a layout without
     * legend_holder, for example, still produces a holder; getLegendHolder then returns null
     * instead of anything failing here.
     */
    public static ChartShowcaseItemViewHolder newInstance(View view) {
        ChartShowcaseItemViewHolder vh = new ChartShowcaseItemViewHolder(view);
        vh.backgroundView = view.findViewById(R.id.background_view);
        vh.title = view.findViewById(R.id.title);
        vh.field1 = view.findViewById(R.id.field1);
        vh.field1Title = view.findViewById(R.id.field1_title);
        vh.field1Value = view.findViewById(R.id.field1_value);
        vh.field1Subtitle = view.findViewById(R.id.field1_subtitle);
        vh.field2 = view.findViewById(R.id.field2);
        vh.field2Title = view.findViewById(R.id.field2_title);
        vh.field2Value = view.findViewById(R.id.field2_value);
        vh.field2Subtitle = view.findViewById(R.id.field2_subtitle);
        vh.field3 = view.findViewById(R.id.field3);
        vh.field3Title = view.findViewById(R.id.field3_title);
        vh.field3Value = view.findViewById(R.id.field3_value);
        vh.field3Subtitle = view.findViewById(R.id.field3_subtitle);
        vh.chartView = view.findViewById(R.id.chart_view);
        vh.legendHolder = view.findViewById(R.id.legend_holder);
        vh.clickView = view.findViewById(R.id.click_view);
        vh.newStick = view.findViewById(R.id.new_stick);
        return vh;
    }

    /**
     * This row has no fourth field group, so all four field-4 accessors return null. With three
     * groups present, a caller looping i = 1..4 over the interface gets views for groups 1 to 3
     * and null for group 4.
     */
    @Override
    public ViewGroup getField4() {
        return null;
    }

    @Override
    public TextView getField4Title() {
        return null;
    }

    @Override
    public TextView getField4Value() {
        return null;
    }

    @Override
    public TextView getField4Subtitle() {
        return null;
    }
}
