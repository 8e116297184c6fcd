package com.github.barteksc.pdfviewer.d;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c {

    // Copies the asset into the cache directory so it can be opened as a file
    public static File a(Context context, String assetName) throws IOException {
        final File file = new File(context.getCacheDir(), assetName + "-pdfview.pdf");
        // Nested asset paths need their subfolders in the cache dir before the file can be
        // created.
        if (assetName.contains("/")) {
            file.getParentFile().mkdirs();
        }
        a(context.getAssets().open(assetName), file);
        return file;
    }

    // Writes the whole stream into the file and closes both
    public static void a(InputStream in, File file) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at end of stream, and a chunk can be shorter than 1024 bytes,
            // so only the bytes read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The nested finally closes out even when closing in throws, and in is closed even
            // when the output file cannot be opened.
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
