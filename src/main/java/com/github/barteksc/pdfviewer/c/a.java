/*
 * Opens a named asset as a PDF. c.a copies the asset into the app's cache directory, and that file
 * is opened read-only and passed with the password to PdfiumCore.newDocument.
 */
package com.github.barteksc.pdfviewer.c;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.github.barteksc.pdfviewer.d.c;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class a implements b {

    private final String assetName;

    public a(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(ParcelFileDescriptor.open(c.a(context, assetName), ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
