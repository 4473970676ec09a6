/*
 * Binds QuotationChartView's six view fields to children of a source view by id through
 * ButterKnife's required lookup, which throws an exception naming the field when a view is missing
 * or has another type. unbind sets all six fields back to null.
 */
package ru.ralvoza.space.activities.quotations.details.chartView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomTabLayout;

public class QuotationChartView_ViewBinding implements Unbinder {
  private QuotationChartView target;

  /**
   * The single-argument form searches the target itself, so its layout must be inflated first, as
   * QuotationChartView.initUI does before ButterKnife.bind.
   */
  public QuotationChartView_ViewBinding(QuotationChartView target) {
    this(target, target);
  }

  public QuotationChartView_ViewBinding(QuotationChartView target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", LineChart.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", CustomTabLayout.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_status_holder, "field 'loadingView'", ViewGroup.class);
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryBtn'", ImageView.class);
    target.loadStatus = Utils.findRequiredViewAsType(source, R.id.loading_status, "field 'loadStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotationChartView target = this.target;
    // The first unbind clears the stored target on the next line, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the bound views be released once the binding is undone.
    target.chartView = null;
    target.tabView = null;
    target.currentTime = null;
    target.loadingView = null;
    target.retryBtn = null;
    target.loadStatus = null;
  }
}
