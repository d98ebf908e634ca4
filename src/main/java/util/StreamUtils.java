/*
 * Two static helpers. contains does a linear search, treating a null array as empty and comparing
 * with ObjectsCompat.equals, so a null element matches a null target. copyStream copies bytes in
 * chunks, returns the total count, and can close both streams.
 */
package util;

import androidx.annotation.RecentlyNonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.util.ObjectsCompat;

/**
 * Utilities for searching arrays and for copying from {@link InputStream}s to {@link OutputStream}s.
 */
@Deprecated
public final class StreamUtils {

    public static <T> boolean contains(@RecentlyNonNull T[] array, @RecentlyNonNull T obj) {
        int length;
        int i = 0;
        if (array != null) {
            length = array.length;
        } else {
            length = 0;
        }
        while (true) {
            if (i < length) {
                if (ObjectsCompat.equals(array[i], obj)) {
                    // i is never negative here, so any match returns true.
                    return i >= 0;
                }
                i++;
            } else {
                break;
            }
        }
        return false;
    }

    @Deprecated
    public static long copyStream(@RecentlyNonNull InputStream in, @RecentlyNonNull OutputStream out,
                                  boolean closeStreams, int bufferSize) throws IOException {
        // Each read asks for at most bufferSize bytes: 10,000 bytes with bufferSize 4096 take
        // reads of 4096, 4096 and 1808 if the stream fills every request.
        byte[] buffer = new byte[bufferSize];
        long bytesCopied = 0;
        try {
            for (;;) {
                int read = in.read(buffer, 0, bufferSize);
                if (read == -1) {
                    return bytesCopied;
                }
                bytesCopied += read;
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when copying throws, and close failures are swallowed
            // so they never replace the original exception or the returned count.
            if (closeStreams) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }
}
