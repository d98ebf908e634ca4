/*
 * Lazily reads the current process name from the first line of its /proc cmdline file and caches
 * it in a static field. The pid is cached too and fetched only while it is still zero. A
 * non-positive pid or a failed read yields null, and null is not cached, so later calls try again.
 */
package util;

import android.os.StrictMode;

import androidx.annotation.RecentlyNullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

/**
 * Reads the name of the current process from {@code /proc/<pid>/cmdline} and caches it.
 */
public class ProcessName {
    public static String processName;

    public static int pid;

    @RecentlyNullable
    public static String getProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            if (pid <= 0) {
                return null;
            }
            String name = null;
            BufferedReader reader = null;
            try {
                String path = "/proc/" + pid + "/cmdline";
                // Disk reads are allowed only while the file is opened; the previous StrictMode
                // policy is restored in finally even if the open throws.
                StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                try {
                    reader = new BufferedReader(new FileReader(path));
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                String line = reader.readLine();
                // An empty file gives a null line, which throws NullPointerException here; only
                // IOException is caught below, so it reaches the caller after the reader is
                // closed.
                Objects.requireNonNull(line, "null reference");
                name = line.trim();
            } catch (IOException ignored) {
                // ignored
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                        // ignore
                    }
                }
            }
            processName = name;
        }
        return processName;
    }

}
