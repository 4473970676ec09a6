/*
 * Field-free DetailsBaseItem subtype whose class alone marks this row kind.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model;

public class NextPageDetailsItem extends DetailsBaseItem {


    public NextPageDetailsItem() {
    }
}
