/*
 * Opens the URI's stream through the ContentResolver and decodes it into a bitmap, reporting
 * undecodable data as an IOException.
 */
package core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image through the ContentResolver.
 */
public class UriImageLoader {
    public final Uri uri;
    public final ContentResolver resolver;

    public UriImageLoader(Uri uri, ContentResolver resolver) {
        this.uri = uri;
        this.resolver = resolver;
    }

    public Bitmap load() throws IOException {
        InputStream in = resolver.openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; that becomes an exception, so
            // callers never get null.
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            return bitmap;
        } finally {
            // The stream is closed on both success and failure.
            in.close();
        }
    }
}
