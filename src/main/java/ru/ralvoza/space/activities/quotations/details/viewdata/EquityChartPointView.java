/*
 * A chart entry holding the price and optional volume that QuotationChartMarkerView shows; a null
 * quantity hides the volume line.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

public class EquityChartPointView extends BaseChartPointView {
	private Double costValue;
	private Long quantity;

	public Double getCostValue() {
		return costValue;
	}

	public void setCostValue(Double costValue) {
		this.costValue = costValue;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
}
