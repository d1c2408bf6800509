/*
 * Reads how many bytes the data partition has free for the app.
 */
package com.soldavex.booksapp.global;

import android.os.Environment;
import android.os.StatFs;

public class DeviceMemory {

    /**
     * Free space of the internal storage, in MB.
     */
    public static long getInternalFreeSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates: 1.5 MB free returns 1, and less than 1 MB returns 0.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
