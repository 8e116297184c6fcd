package com.github.barteksc.pdfviewer.a;

/**
 * Hears that the page shown has changed; page counts from 1.
 */
public interface d {
    void a(int page, int pageCount);
}
