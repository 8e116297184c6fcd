package com.github.barteksc.pdfviewer.c;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Where a document comes from: opens it with the given password.
 */
public interface b {
    PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException;
}
