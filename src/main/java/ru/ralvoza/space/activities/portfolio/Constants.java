/*
 * Portfolio constants: an error view model id, a placeholder animation duration and a chart loader
 * invalidation delay.
 */
package ru.ralvoza.space.activities.portfolio;

public class Constants {
    public static final String PORTFOLIO_ERROR_VM_ID = "portfolio_error";
    public static final int PORTFOLIO_PLACEHOLDER_ANIMATION_DURATION = 500;
    public static final long PORTFOLIO_INVALIDATE_CHART_LOADER_DELAY = 200L;
}
