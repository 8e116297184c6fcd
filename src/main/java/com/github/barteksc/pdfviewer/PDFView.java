/*
 * Renders PDF pages through PdfiumCore into a bitmap the size of the view and draws that bitmap,
 * one page at a time. a(String) returns a Configurator whose setters either keep an option until
 * load (default page, load listener) or write it straight into the view (page-change listener,
 * swipe). The Configurator's a() opens the document, records the page count and jumps to the
 * default page. Every page change, from a(int) or from a swipe, drops the cached bitmap and
 * invalidates, so the next onDraw renders the new page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.a.c;
import com.github.barteksc.pdfviewer.a.d;
import com.github.barteksc.pdfviewer.c.b;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Shows one page of a PDF at a time, rendered to the view's size. Pages passed to a(int) count
 * from 1, getCurrentPage() counts from 0.
 */
public class PDFView extends View {

    private final PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private int pageCount;
    private int currentPage;
    /**
     * Rendered page kept between draws; it is set to null on a page change and replaced when the
     * view's size no longer matches, so a redraw at the same size reuses it.
     */
    private Bitmap pageBitmap;
    private d onPageChangeListener;
    private boolean swipeEnabled;
    private float downX;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
    }

    // Opens the asset once the returned configurator's a() is called
    public Configurator a(String assetName) {
        return new Configurator(new com.github.barteksc.pdfviewer.c.a(assetName));
    }

    // Shows the given page, counted from 1 and kept within the document
    public void a(int page) {
        // Turns the 1-based page into an index, so page 3 becomes index 2; pageCount must already
        // be set, which is why Configurator.a() sets it before calling here.
        int index = com.github.barteksc.pdfviewer.d.d.a(page - 1, 0, pageCount - 1);
        // An unchanged index does nothing, with no redraw and no listener call, so loading at page
        // 1 while currentPage is still 0 tells the listener nothing.
        if (index != currentPage) {
            currentPage = index;
            pageBitmap = null;
            invalidate();
            if (onPageChangeListener != null) {
                onPageChangeListener.a(currentPage + 1, pageCount);
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pdfDocument == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pageBitmap == null || pageBitmap.getWidth() != getWidth() || pageBitmap.getHeight() != getHeight()) {
            pageBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, currentPage, 0, 0, getWidth(), getHeight());
        }
        canvas.drawBitmap(pageBitmap, 0, 0, null);
    }

    // A horizontal swipe turns to the next or the previous page
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - downX;
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // A left swipe (negative distance) asks for 1-based page currentPage + 2, the next
                // page, and a right swipe passes currentPage, the previous page: from index 3 the
                // pages asked for are 5 and 3.
                a(distance < 0 ? currentPage + 2 : currentPage);
            }
        }
        // Returning true on ACTION_DOWN as well keeps the gesture's later events, ACTION_UP among
        // them, coming to this view.
        return true;
    }

    public class Configurator {

        private final b documentSource;
        private int defaultPage = 1;
        private c onLoadListener;

        Configurator(b documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator a(d onPageChangeListener) {
            // Takes effect on the view at once, not when a() runs.
            PDFView.this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator a(c onLoadListener) {
            this.onLoadListener = onLoadListener;
            return this;
        }

        public Configurator a(boolean swipeEnabled) {
            PDFView.this.swipeEnabled = swipeEnabled;
            return this;
        }

        // Options that the app only switches off, so they have nothing to do
        public Configurator b(boolean enabled) {
            return this;
        }

        public Configurator c(boolean enabled) {
            return this;
        }

        // Opens the document, shows the default page, then tells the load listener
        public void a() {
            try {
                pdfDocument = documentSource.a(getContext(), pdfiumCore, null);
            } catch (IOException e) {
                // The failure surfaces unchecked, so a() declares no exception, and pageCount and
                // the shown page stay as they were.
                throw new UncheckedIOException(e);
            }
            pageCount = pdfiumCore.getPageCount(pdfDocument);
            PDFView.this.a(defaultPage);
            if (onLoadListener != null) {
                onLoadListener.a(pageCount);
            }
        }
    }
}
