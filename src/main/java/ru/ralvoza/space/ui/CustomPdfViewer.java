package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * PDF view that sits inside a scrolling screen: until the document is scrolled to its end it
 * keeps the touches, so the outer scroller only moves once the last page is reached.
 */
public class CustomPdfViewer extends PDFView {

    public CustomPdfViewer(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            boolean atEnd = getPageCount() <= 1 || getPositionOffset() >= 1f;
            getParent().requestDisallowInterceptTouchEvent(!atEnd);
        }
        return super.onTouchEvent(event);
    }
}
