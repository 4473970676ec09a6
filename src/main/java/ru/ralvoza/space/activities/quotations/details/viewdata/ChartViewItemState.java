/*
 * Chart item display states; ChartViewItem parcels them by ordinal.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

public enum ChartViewItemState {
	LOADING, ERROR, NORMAL
}
