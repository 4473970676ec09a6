package ru.ralvoza.space.ui.chart;

import android.graphics.Shader;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line data set that may paint its line and its highlight line with a shader (gradients);
 * CustomLineChartRenderer uses them.
 */
public class CustomLineDataSet extends LineDataSet {

    private Shader lineShader;
    private Shader highLightShader;

    public CustomLineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public Shader getLineShader() {
        return lineShader;
    }

    public void setLineShader(Shader lineShader) {
        this.lineShader = lineShader;
    }

    public Shader getHighLightShader() {
        return highLightShader;
    }

    public void setHighLightShader(Shader highLightShader) {
        this.highLightShader = highLightShader;
    }
}
