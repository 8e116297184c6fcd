/*
 * Stand-in for pdfium's PdfDocument (the native PDF renderer can't be had here): holds the
 * document that Apache PDFBox has opened.
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
