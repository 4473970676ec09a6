/*
 * Declares the comment body views that list binding code reads: the text, the author label, the
 * whole row view and the comment's root container.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public interface ICommentListContentView {


    TextView getCommentText();

    View getItemView();

    TextView getAuthorText();

    ViewGroup getRootComment();

}
