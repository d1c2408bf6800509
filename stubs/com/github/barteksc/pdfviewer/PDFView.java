// Stand-in for the PDF renderer AndroidPdfViewer, whose served library needs Android-only native
// libraries. A plain View: load() opens the asset and counts its pages with PDFBox, keeps the page
// subset and the default page, and paints the page colour; no page is rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * The page shown, an index into the page subset when one is given.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 0 until a document was loaded, and when the asset could not be read.
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Ignored in this stub, whereas the library's PDFView keeps the value as its maximum zoom.
     */
    public void setMaxZoom(float maxZoom) {
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private int[] pages;
        private boolean nightMode;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        /**
         * Ignored here, whereas the library lays pages out side by side when this is true.
         */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator linkHandler(LinkHandler linkHandler) {
            return this;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = PDDocument.load(in)) {
                pageCount = pages != null ? pages.length : document.getNumberOfPages();
            } catch (IOException e) {
                pageCount = 0;
            }
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            // The library does not set the view background for night mode; it inverts the rendered
            // page colours instead.
            setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
        }
    }
}
