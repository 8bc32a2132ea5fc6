/*
 * Copies a bundled asset to a file of the same name in a given directory.
 */
package com.telralor.db.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TrustStoreUtils {

    /** Copies the asset of that name into dir. */
    public static void copyTrustStore(Context context, String name, String dir) throws IOException {
        InputStream in = context.getAssets().open(name);
        // Opening for output replaces any existing file of that name; name serves as both the
        // asset path and the file name.
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            byte[] buffer = new byte[4096];
            int n;
            // Reads up to 4096 bytes at a time until read returns -1, and writes only the n bytes
            // actually read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
