// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the fork that is served needs pdfium native
// libraries that cannot run on the JVM. Written from the app's callers (PreviewAttach*, DocumentsPreviewActivity),
// not from the library's source. It reads the page count and page size from the PDF and shows plain page
// rectangles, each with its number of the count ("1 / 2"); page content is not rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Shows a PDF given as bytes as a vertical list of page rectangles (sized from the first
 * /MediaBox, fitted by the fit policy, separated by the spacing) that can be scrolled by touch
 * or with jumpTo. Pages are counted from the document's "/Type /Page" objects, including those
 * inside Flate-compressed object streams. Double-tap zoom, annotation rendering, antialiasing and
 * the password are accepted and have no effect here.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private int pageCount;
    private float pageRatio = 792f / 612f;
    private int currentPage;
    private float currentYOffset;
    private float spacingPx;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;
    private int defaultPage;
    private OnPageScrollListener onPageScrollListener;
    private ScrollHandle scrollHandle;
    private boolean loaded;
    private float lastTouchY;
    private final Paint pagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        pagePaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        numberPaint.setColor(Color.DKGRAY);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** The load settings; load() reads the document and shows it. */
    public class Configurator {
        private final byte[] bytes;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private int spacing;
        private boolean annotationRendering;
        private boolean antialiasing = true;
        private ScrollHandle scrollHandle;
        private String password;
        private OnPageScrollListener onPageScrollListener;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScrollListener = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            pageFitPolicy = policy;
            return this;
        }

        public void load() {
            // Loading finishes before load() returns here, while the library decodes the document
            // on a background task and shows it later.
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        // The bytes are only scanned as text, never decoded; input that does not start with %PDF
        // gives zero pages and an empty view, where the library's load fails instead.
        String text = config.bytes == null ? "" : new String(config.bytes, StandardCharsets.ISO_8859_1);
        pageCount = text.startsWith("%PDF") ? countPages(text) : 0;
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            float w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            // Every page takes the ratio of the first /MediaBox found, where the library sizes
            // each page from its own box.
            float h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            if (w > 0 && h > 0) {
                pageRatio = h / w;
            }
        }
        spacingPx = config.spacing * getResources().getDisplayMetrics().density;
        fitPolicy = config.pageFitPolicy;
        onPageScrollListener = config.onPageScrollListener;
        scrollHandle = config.scrollHandle;
        defaultPage = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        currentPage = 0;
        currentYOffset = 0;
        loaded = true;
        if (getWidth() > 0) {
            jumpTo(defaultPage, false);
        }
        invalidate();
    }

    /** Page objects in the file, plus those in compressed object streams. */
    private static int countPages(String text) {
        int count = count(PAGE, text);
        int at = 0;
        while ((at = text.indexOf("stream", at)) >= 0) {
            int start = at + 6;
            if (text.startsWith("\r\n", start)) {
                start += 2;
            } else if (text.startsWith("\n", start)) {
                start += 1;
            } else {
                at = start;
                continue;
            }
            int end = text.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            String inflated = inflate(text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
            if (inflated != null) {
                count += count(PAGE, inflated);
            }
            at = end + 9;
        }
        return count;
    }

    private static int count(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            return out.toString("ISO-8859-1");
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Vertical scroll offset of the document in pixels: 0 at the top, negative when scrolled down. */
    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /** 0 at the top of the document, 1 at its end (also 1 when the whole document fits). */
    public float getPositionOffset() {
        float scrollable = getDocLength() - getHeight();
        if (scrollable <= 0) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, -currentYOffset / scrollable));
    }

    /**
     * withAnimation is ignored, so the view jumps at once; the library animates the scroll when it
     * is true.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        moveTo(-page * (getPageHeight() + spacingPx));
    }

    private float getPageWidth() {
        float w = getWidth();
        float h = getHeight();
        if (fitPolicy == FitPolicy.HEIGHT || fitPolicy == FitPolicy.BOTH && w * pageRatio > h) {
            return h / pageRatio;
        }
        return w;
    }

    private float getPageHeight() {
        return getPageWidth() * pageRatio;
    }

    private float getDocLength() {
        return pageCount == 0 ? 0 : pageCount * getPageHeight() + (pageCount - 1) * spacingPx;
    }

    private void moveTo(float yOffset) {
        float min = Math.min(0f, getHeight() - getDocLength());
        currentYOffset = Math.max(min, Math.min(0f, yOffset));
        float pageStep = getPageHeight() + spacingPx;
        if (pageStep > 0 && pageCount > 0) {
            currentPage = Math.max(0, Math.min(pageCount - 1, (int) ((-currentYOffset + getHeight() / 2f) / pageStep)));
        }
        float position = getPositionOffset();
        if (scrollHandle != null) {
            scrollHandle.setScroll(position);
            scrollHandle.setPageNum(currentPage + 1);
        }
        if (onPageScrollListener != null) {
            onPageScrollListener.onPageScrolled(currentPage, position);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (loaded && w > 0) {
            if (oldw == 0) {
                jumpTo(defaultPage, false);
            } else {
                jumpTo(currentPage, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!loaded || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        // Only a vertical drag scrolls, read from the first pointer's y; flings, pinch zoom and
        // horizontal scrolling, which the library handles, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(currentYOffset + event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) {
            return;
        }
        float pageWidth = getPageWidth();
        float pageHeight = getPageHeight();
        float left = (getWidth() - pageWidth) / 2f;
        for (int i = 0; i < pageCount; i++) {
            float top = currentYOffset + i * (pageHeight + spacingPx);
            if (top > getHeight() || top + pageHeight < 0) {
                continue;
            }
            canvas.drawRect(left, top, left + pageWidth, top + pageHeight, pagePaint);
            canvas.drawRect(left, top, left + pageWidth, top + pageHeight, borderPaint);
            canvas.drawText((i + 1) + " / " + pageCount, getWidth() / 2f, top + pageHeight / 2f, numberPaint);
        }
    }
}
