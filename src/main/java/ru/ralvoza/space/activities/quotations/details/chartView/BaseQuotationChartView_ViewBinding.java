/*
 * Connects a BaseQuotationChartView's view fields to the children of a source view by resource id,
 * and later clears them. The constructor does all eight lookups at once through ButterKnife's
 * required lookup. That lookup throws an exception naming the field if an id is absent or the view
 * found has another type. unbind may run only once: the target reference is dropped first, so a
 * second call throws.
 */
package ru.ralvoza.space.activities.quotations.details.chartView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.ralvoza.space.R;

public class BaseQuotationChartView_ViewBinding implements Unbinder {
  private BaseQuotationChartView target;

  /**
   * Uses the target as its own search root, so its layout must already be inflated into it before
   * this runs.
   */
  public BaseQuotationChartView_ViewBinding(BaseQuotationChartView target) {
    this(target, target);
  }

  public BaseQuotationChartView_ViewBinding(BaseQuotationChartView target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", LineChart.class);
    target.errorHolder = Utils.findRequiredViewAsType(source, R.id.loading_status_holder, "field 'errorHolder'", ViewGroup.class);
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryBtn'", ImageView.class);
    target.loadStatus = Utils.findRequiredViewAsType(source, R.id.loading_status, "field 'loadStatus'", TextView.class);
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", ViewGroup.class);
    target.loadingPercentValue = Utils.findRequiredViewAsType(source, R.id.chart_loading_percent_value, "field 'loadingPercentValue'", TextView.class);
    target.imagePlaceholder = Utils.findRequiredViewAsType(source, R.id.img_placeholder, "field 'imagePlaceholder'", AppCompatImageView.class);
    target.placeholderHolder = Utils.findRequiredViewAsType(source, R.id.placeholder_holder, "field 'placeholderHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseQuotationChartView target = this.target;
    // A null target means unbind already ran; nulling it on the next line is what makes a repeat
    // call reach this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the target's references to its views once the binding ends.
    target.chartView = null;
    target.errorHolder = null;
    target.retryBtn = null;
    target.loadStatus = null;
    target.loaderHolder = null;
    target.loadingPercentValue = null;
    target.imagePlaceholder = null;
    target.placeholderHolder = null;
  }
}
