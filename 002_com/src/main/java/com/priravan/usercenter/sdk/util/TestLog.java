/*
 * Writes test messages to the error log under portalTest, only while
 * AnzhiUserCenter.isOpendTestLog is true.
 */
package com.priravan.usercenter.sdk.util;

import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;

// 自动化测试插桩类

public class TestLog {
    // 开启测试日志时输出
    public static void logTest(String msg) {
        if (AnzhiUserCenter.isOpendTestLog) {
            Log.e("portalTest", msg);
        }
    }
}
