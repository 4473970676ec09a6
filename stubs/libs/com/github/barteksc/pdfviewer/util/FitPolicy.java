// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the fork that is served needs pdfium native
// libraries that cannot run on the JVM. Written from the app's callers (PreviewAttach*, DocumentsPreviewActivity),
// not from the library's source. It reads the page count and page size from the PDF and shows plain page
// rectangles; page content is not rendered.
package com.github.barteksc.pdfviewer.util;

/** Which view dimension a page is scaled to. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
