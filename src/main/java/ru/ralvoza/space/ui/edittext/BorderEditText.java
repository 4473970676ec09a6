/*
 * Keeps the selection out of a fixed number of trailing characters and away from text before a
 * start index. It does this by clamping both ends in onSelectionChanged and re-applying the
 * corrected selection. Clamping stays off until enableBorderChecker is called, and a border of -1
 * disables that side.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class BorderEditText extends WatcherAtonxEditText
{
    /**
     * Count of trailing characters the selection may not enter; -1 means none.
     */
    private int selectionEndBorder = -1;
    /**
     * Index the selection may not go below; -1 means none.
     */
    private int selectionStartBorder = -1;

    public BorderEditText(Context context) {
        super(context);
    }

    public BorderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean borderCheckerEnabled;

    public void enableBorderChecker() {
        borderCheckerEnabled = true;
    }

    public void disableBorderChecker() {
        borderCheckerEnabled = false;
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        if (!borderCheckerEnabled) {
            super.onSelectionChanged(start, end);
            return;
        }

        // A position past the end border is moved back to the border. With "12 $" and a
        // border of 2, a cursor at 4 goes to 2.
        boolean needCorrect = false;
        CharSequence text = getText();

        // если переходим к или за границе
        if (selectionEndBorder != -1 && text != null && (start > text.length() - selectionEndBorder || end > text.length() - selectionEndBorder)) {
            if (start > text.length() - selectionEndBorder) {
                start = text.length() - selectionEndBorder;
            }

            if (end > text.length() - selectionEndBorder) {
                end = text.length() - selectionEndBorder;
            }

            needCorrect = true;
        }
        // Applies only when the text is at least as long as the border. A cursor at 1 with a start
        // border of 3 moves to 3.
        if (selectionStartBorder != -1 && text != null && text.length() >= selectionStartBorder) {
            if (start < selectionStartBorder || end < selectionStartBorder) {
                if (start < selectionStartBorder) {
                    start = selectionStartBorder;
                }
                if (end < selectionStartBorder) {
                    end = selectionStartBorder;
                }
                needCorrect = true;
            }
        }
        // Skipped when text shorter than the end border gives a negative position. setSelection
        // re-enters this method, where the corrected values pass through unchanged.
        if (needCorrect && start >= 0 && end >= 0) {
            setSelection(start, end);
        }

        super.onSelectionChanged(start, end);
    }

    // добавление запрета для выбора x символов от конца
    public void setSelectionEndBorder(int selectionEndBorder) {
        this.selectionEndBorder = selectionEndBorder;
    }

    public void setSelectionStartBorder(int selectionStartBorder) {
        this.selectionStartBorder = selectionStartBorder;
    }
}
