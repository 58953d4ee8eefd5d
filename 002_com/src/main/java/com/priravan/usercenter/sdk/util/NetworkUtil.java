package com.priravan.usercenter.sdk.util;

import java.util.Locale;

public class NetworkUtil {

    /** Download size for display, e.g. 1536 gives "1.50KB" and 5242880 gives "5.00MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }
}
