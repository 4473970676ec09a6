/*
 * Supplies the image URL and titles needed to draw a teaser.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

public interface ITeaserViewItem {

    String getITeaserImageUrl();

    String getITeaserTitle();

    String getIPublicationTitle();
}
