/*
 * Empty common supertype for both details row models, extending BaseViewItem.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model;

import ru.ralvoza.space.activities.portfolio.simple.service.model.BaseViewItem;

public class DetailsBaseItem extends BaseViewItem {

}
