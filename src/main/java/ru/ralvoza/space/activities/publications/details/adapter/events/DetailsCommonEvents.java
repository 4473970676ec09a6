/*
 * Callbacks for the details screen's top image being shown or hidden, and for its next button.
 */
package ru.ralvoza.space.activities.publications.details.adapter.events;

public interface DetailsCommonEvents {
    void onTopImageShown();
    void onTopImageHidden();
    void onNextButtonClick();
}
