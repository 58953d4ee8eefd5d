/*
 * Writes to the Android log under tags made of a fixed prefix plus the caller's class title,
 * splitting long messages into 2048-character pieces. The four level methods share the same
 * chunking loop and differ only in which Log call they make. Every method, logError included, does
 * nothing while enabled is false.
 */
package com.priravan.usercenter.sdk.util;

import android.util.Log;

public class Logger {

    /**
     * Every tag starts with this prefix, and the class title is appended directly with no
     * separator.
     */
    private static String tagPrefix = "PortalUserCennter----";

    /**
     * Master switch checked first by every logging method.
     */
    private static boolean enabled = false;

    private static long startTime = 0;

    public Logger() {
    }

    public static void info(String classTitle, String msg) {
        if (enabled) {
            // A null or empty message is passed straight through under the bare prefix tag,
            // without the class title.
            if (msg == null || msg.length() <= 0) {
                Log.i(tagPrefix, msg);
                return;
            }
            // Cuts the message into consecutive pieces: a 5000-character message logs [0,2048),
            // then [2048,4096), then [4096,5000), with the last piece ending at length. A message
            // of 2048 characters or fewer is logged once.
            int segmentSize = 2048;
            int length = msg.length();
            int start = 0;
            int end = segmentSize;
            for (;;) {
                if (end >= length) {
                    Log.i(tagPrefix + classTitle, msg.substring(start, length));
                    break;
                }
                Log.i(tagPrefix + classTitle, msg.substring(start, end));
                start = end;
                end += segmentSize;
            }
        }
    }

    public static void verbose(String classTitle, String msg) {

        if (enabled) {
            if (msg == null || msg.length() <= 0) {
                Log.v(tagPrefix, msg);
                return;
            }
            int segmentSize = 2048;
            int length = msg.length();
            int start = 0;
            int end = segmentSize;
            for (;;) {
                if (end >= length) {
                    Log.v(tagPrefix + classTitle, msg.substring(start, length));
                    break;
                }
                Log.v(tagPrefix + classTitle, msg.substring(start, end));
                start = end;
                end += segmentSize;
            }
        }
    }

    public static void debug(String classTitle, String msg) {
        if (enabled) {
            if (msg == null || msg.length() <= 0) {
                Log.d(tagPrefix, msg);
                return;
            }
            int segmentSize = 2048;
            int length = msg.length();
            int start = 0;
            int end = segmentSize;
            for (;;) {
                if (end >= length) {
                    Log.d(tagPrefix + classTitle, msg.substring(start, length));
                    break;
                }
                Log.d(tagPrefix + classTitle, msg.substring(start, end));
                start = end;
                end += segmentSize;
            }
        }
    }

    public static void error(String classTitle, String msg) {
        if (enabled) {
            if (msg == null || msg.length() <= 0) {

                Log.e(tagPrefix, msg);
                return;
            }
            int segmentSize = 2048;
            int length = msg.length();
            int start = 0;
            int end = segmentSize;
            for (;;) {
                if (end >= length) {
                    Log.e(tagPrefix + classTitle, msg.substring(start, length));
                    break;
                }
                Log.e(tagPrefix + classTitle, msg.substring(start, end));
                start = end;
                end += segmentSize;
            }
        }
    }

    /**
     * Logs the throwable with its stack trace and an empty message.
     */
    public static void logError(String classTitle, Throwable tr) {
        if (enabled) {
            Log.e(tagPrefix + classTitle, "", tr);
        }
    }
}
