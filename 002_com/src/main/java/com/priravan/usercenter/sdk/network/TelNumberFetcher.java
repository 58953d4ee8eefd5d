/*
 * Returns the SIM's line-1 number from TelephonyManager, or null if the lookup throws. The
 * platform itself may also return null or an empty string.
 */
package com.priravan.usercenter.sdk.network;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelNumberFetcher {

    public static String getTelNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }
}
