package com.github.barteksc.pdfviewer.a;

/**
 * Hears that a document has been loaded, with its page count.
 */
public interface c {
    void a(int nbPages);
}
