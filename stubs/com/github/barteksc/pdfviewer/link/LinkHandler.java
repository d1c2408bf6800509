// Stand-in for the PDF renderer AndroidPdfViewer, whose served library needs Android-only native
// libraries. A plain View: load() opens the asset and counts its pages with PDFBox, keeps the page
// subset and the default page, and paints the page colour; no page is rendered.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
