/*
 * Connects PortfolioChartView's six bound fields to the child views with matching ids, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which fails with an exception if
 * a view is missing or has the wrong type.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.ralvoza.space.R;

public class PortfolioChartView_ViewBinding implements Unbinder {
    private PortfolioChartView target;

    /**
     * Searches the target's own view tree, since the custom layout inflates its children into
     * itself.
     */
    @UiThread
    public PortfolioChartView_ViewBinding(PortfolioChartView target) {
        this(target, target);
    }

    @UiThread
    public PortfolioChartView_ViewBinding(PortfolioChartView target, View source) {
        this.target = target;

        target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", LineChart.class);
        target.errorHolder = Utils.findRequiredViewAsType(source, R.id.loading_status_holder, "field 'errorHolder'", ViewGroup.class);
        target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryBtn'", ImageView.class);
        target.loadStatus = Utils.findRequiredViewAsType(source, R.id.loading_status, "field 'loadStatus'", TextView.class);
        target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", ViewGroup.class);
        target.loadingPercentValue = Utils.findRequiredViewAsType(source, R.id.chart_loading_percent_value, "field 'loadingPercentValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortfolioChartView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chartView = null;
        target.errorHolder = null;
        target.retryBtn = null;
        target.loadStatus = null;
        target.loaderHolder = null;
        target.loadingPercentValue = null;
    }
}
