/*
 * Declares the views for publication text shown with a shadow and a read-more button, plus the
 * root of that content.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.TextView;

public interface IPublicationTextContentView {

    TextView getLabelPublicationContent();

    View getShadowText();

    View getButtonReadMore();

    public View getRootContent();
}
