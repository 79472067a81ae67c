// Stand-in for the Ella reader SDK's MemoryUtils (com.quanozo.saassdk, not served): the device's memory in bytes.
package com.quanozo.saassdk;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Total memory in bytes (MemTotal of /proc/meminfo; the VM's limit when that can't be read). */
    public static long getMemorySize() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (Exception ignored) {
        }
        return Runtime.getRuntime().maxMemory();
    }
}
