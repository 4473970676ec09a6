/*
 * Lets different comment holder types expose their comment text view in one way.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.widget.TextView;

public interface IDetailsCommentView {
    TextView getLabelCommentContent();
}
