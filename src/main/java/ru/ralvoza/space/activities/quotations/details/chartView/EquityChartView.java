/*
 * Adds nothing to BaseQuotationChartView: its three constructors pass their arguments straight to
 * the matching superclass constructors, so it can be created from code or inflated from XML.
 */
package ru.ralvoza.space.activities.quotations.details.chartView;

import android.content.Context;
import android.util.AttributeSet;

public class EquityChartView extends BaseQuotationChartView  {

    public EquityChartView(Context context) {
        super(context);
    }

    public EquityChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EquityChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
