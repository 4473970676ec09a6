/*
 * Holds the colours, fill gradients and linear-gradient shaders used to paint a portfolio chart: a
 * green set and a red set for the selected line and fill, a neutral set for the unselected state,
 * highlight shaders, an overlay for empty data and three limit-line colours. The constructor only
 * keeps the Context. initChartLayersRes builds every value from colour resources and the chart's
 * pixel size, and callers then read them through getters. Before that call the getters return null
 * or 0. The shaders are fixed to the sizes passed at init, so a new chart size needs another init
 * call.
 */
package ru.ralvoza.space.activities.portfolio.extended.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.Utils;

/**
 * При инициализации плюсуется все что нужно для чарта:
 * - все возможные gradient;
 * - шейдеры;
 * - цвета.
 */

public class PortfolioChartViewDrawable {
    /**
     * Set to plain black at init rather than read from a resource.
     */
    private int selectLineColor;
    private GradientDrawable selectGreenGradient;
    /**
     * Shader for the selected positive line, spanning the chart width from right to left; drawn
     * with selectLineGreenShadowColor as its shadow.
     */
    private Shader selectLineGreenGradient;
    private int selectLineGreenShadowColor;
    private GradientDrawable selectRedGradient;
    private Shader selectLineRedGradient;
    private int selectLineRedShadowColor;
    private int unSelectLineColor;
    private GradientDrawable unSelectGradient;
    /**
     * Diagonal shader from (0,0) to (highlightWidth, height); with a narrow highlight it changes
     * mostly along y.
     */
    private Shader highLightGradientLine;
    /**
     * Both overlay shaders and the empty-data shader run from the bottom of the chart to the top
     * and do not change along x.
     */
    private Shader highLightOverlayShader1;
    private Shader highLightOverlayShader2;
    private Shader noDatatOverlayShader;
    private int limitLineColor;
    private int limitLinePositiveColor;
    private int limitLineNegativeColor;

    /**
     * Used only to resolve colour resources and to convert dp; it is kept for the object's whole
     * lifetime.
     */
    private Context context;

    public PortfolioChartViewDrawable(Context context) {
        this.context = context;
    }

    /**
     * Must run before any getter. width sizes the two line shaders, height the highlight and
     * overlay shaders, and highlightWidth the highlight line.
     */
    public void initChartLayersRes(int width, int height, int highlightWidth) {
        selectLineColor = Color.BLACK;
        selectGreenGradient = getSelectPositiveChartGradient(GradientDrawable.Orientation.TOP_BOTTOM);
        selectRedGradient = getSelectNegativeChartGradient(GradientDrawable.Orientation.TOP_BOTTOM);
        selectLineGreenShadowColor = ContextCompat.getColor(context, R.color.portfolio_chart_select_line_color_green_shadow);
        selectLineRedShadowColor = ContextCompat.getColor(context, R.color.portfolio_chart_select_line_color_red_shadow);
        unSelectLineColor = ContextCompat.getColor(context, R.color.portfolio_chart_normal_line_color);
        unSelectGradient = getUnSelectChartGradient(GradientDrawable.Orientation.TOP_BOTTOM);
        limitLineColor = ContextCompat.getColor(context, R.color.portfolio_normal_limit_line);
        limitLineNegativeColor = ContextCompat.getColor(context, R.color.portfolio_red_limit_line);
        limitLinePositiveColor = ContextCompat.getColor(context, R.color.portfolio_green_limit_line);
        // One dp in pixels, truncated to int. It becomes the y extent of the line gradients, so
        // their colour stops are spread almost entirely along x.
        int strokeWidth = (int) Utils.convertDpToPixel(1, context);
        selectLineGreenGradient = getSelectPositiveLineGradient(width, strokeWidth);
        selectLineRedGradient = getSelectNegativeLineGradient(width, strokeWidth);
        highLightGradientLine = getLightGradientLine(highlightWidth, height);
        // Width 0 is passed on purpose: with vertical set, the gradient runs from (0, height) to
        // (0, 0).
        highLightOverlayShader1 = getHighLightOverlayShader1(0, height);
        highLightOverlayShader2 = getHighLightOverlayShader2(0, height);
        noDatatOverlayShader = getNoDataOverlayShader(0, height);
    }

    /**
     * Unselected fill at 20% opacity: (int)(255 * 0.2) = 51.
     */
    private GradientDrawable getUnSelectChartGradient(GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{ContextCompat.getColor(context, R.color.portfolio_chart_normal_gradient_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_normal_gradient_color_2)});
        gradientDrawable.setAlpha((int) (255 * 0.2));
        return gradientDrawable;
    }

    /**
     * Selected positive fill at 68% opacity: (int)(255 * 0.68) = 173.
     */
    private GradientDrawable getSelectPositiveChartGradient(GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{ContextCompat.getColor(context, R.color.portfolio_chart_select_gradient_green_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_gradient_green_color_2)});
        gradientDrawable.setAlpha((int) (255 * 0.68));
        return gradientDrawable;
    }

    /**
     * Same as the positive fill, with red resource colours and the same alpha of 173.
     */
    private GradientDrawable getSelectNegativeChartGradient(GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{ContextCompat.getColor(context, R.color.portfolio_chart_select_gradient_red_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_gradient_red_color_2)});
        gradientDrawable.setAlpha((int) (255 * 0.68));
        return gradientDrawable;
    }

    /**
     * horizontal=true puts position 0 at x = width. With width 1000 the five colours sit at x =
     * 1000, 570, 390, 300 and 0.
     */
    private Shader getSelectPositiveLineGradient(int width, int lineWidth) {
        return initShaderLinearGradient(width, lineWidth, false, true,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_green_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_green_color_2),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_green_color_3),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_green_color_4),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_green_color_5),
                },
                new float[]{0, 0.43f, 0.61f, 0.7f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * Mirror of the positive line shader, with red colours and the same five stops.
     */
    private Shader getSelectNegativeLineGradient(int width, int lineWidth) {
        return initShaderLinearGradient(width, lineWidth, false, true,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_red_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_red_color_2),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_red_color_3),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_red_color_4),
                        ContextCompat.getColor(context, R.color.portfolio_chart_select_line_red_color_5),
                },
                new float[]{0, 0.43f, 0.61f, 0.7f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * Both flags are false, so the gradient runs from (0,0) to (width, height), with the middle
     * colour at 49% of that diagonal.
     */
    private Shader getLightGradientLine(int width, int height) {
        return initShaderLinearGradient(width, height, false, false,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_color_2),
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_color_3),
                },
                new float[]{0, 0.49f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * Runs bottom to top. CLAMP with a first stop at 0.16 fills the lowest 16% of the height with
     * the first colour before the blend starts.
     */
    private Shader getHighLightOverlayShader1(int width, int height) {
        return initShaderLinearGradient(width, height, true, false,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_overlay_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_overlay_color_2)
                },
                new float[]{0.16f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * Same geometry and stops as the first overlay, with different colours.
     */
    private Shader getHighLightOverlayShader2(int width, int height) {
        return initShaderLinearGradient(width, height, true, false,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_overlay_color_3),
                        ContextCompat.getColor(context, R.color.portfolio_chart_highlight_overlay_color_4)
                },
                new float[]{0.16f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * Same geometry and stops as the highlight overlays, with the colours for empty data.
     */
    private Shader getNoDataOverlayShader(int width, int height) {
        return initShaderLinearGradient(width, height, true, false,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_chart_empty_overlay_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_chart_empty_overlay_color_2)
                },
                new float[]{0.16f, 1},
                Shader.TileMode.CLAMP);
    }

    /**
     * The flags choose each endpoint. horizontal runs x from width to 0 (otherwise 0 to width),
     * and vertical runs y from height to 0 (otherwise 0 to height). So horizontal gives
     * right-to-left, vertical gives bottom-to-top, and neither gives a top-left to bottom-right
     * diagonal. LinearGradient needs colors and positions to have the same length.
     */
    private Shader initShaderLinearGradient(
            int width,
            int height,
            boolean vertical,
            boolean horizontal,
            int[] colors,
            float[] positions,
            Shader.TileMode tileMode) {
        final Shader shader = new LinearGradient(
                horizontal ? width : 0,
                vertical ? height : 0,
                horizontal ? 0 : width,
                vertical ? 0 : height,
                colors,
                positions,
                tileMode);

        return shader;
    }

    /**
     * The getters return the objects built at init, not copies, so a caller that changes a
     * GradientDrawable's bounds or alpha changes it for every later reader.
     */
    public int getSelectLineColor() {
        return selectLineColor;
    }

    public GradientDrawable getSelectPositiveGradient() {
        return selectGreenGradient;
    }

    public Shader getSelectPositiveLineGradient() {
        return selectLineGreenGradient;
    }

    public int getSelectLinePositiveShadowColor() {
        return selectLineGreenShadowColor;
    }

    public GradientDrawable getSelectNegativeGradient() {
        return selectRedGradient;
    }

    public Shader getSelectNegativeLineGradient() {
        return selectLineRedGradient;
    }

    public int getUnSelectLineColor() {
        return unSelectLineColor;
    }

    public GradientDrawable getUnSelectGradient() {
        return unSelectGradient;
    }

    public Shader getHighLightGradientLine() {
        return highLightGradientLine;
    }

    public Shader getHighLightOverlayShader1() {
        return highLightOverlayShader1;
    }

    public Shader getHighLightOverlayShader2() {
        return highLightOverlayShader2;
    }

    public int getSelectLineNegativeShadowColor() {
        return selectLineRedShadowColor;
    }

    public int getLimitLineColor() {
        return limitLineColor;
    }

    public int getLimitLineNegativeColor() {
        return limitLineNegativeColor;
    }

    public int getLimitLinePositiveColor() {
        return limitLinePositiveColor;
    }

    public Shader getNoDataOverlayShader() {
        return noDatatOverlayShader;
    }
}
