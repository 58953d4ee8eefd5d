/*
 * Reports whether external storage is mounted and has at least 50 MB in available blocks.
 */
package com.priravan.usercenter.sdk.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    static boolean hasEnoughStorage() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // 取得sdcard文件路径
                File path = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(path.getPath());
                long blocSize = statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                long availaBlock = statFs.getAvailableBlocks();
                long availableSpare = statFs.getFreeBlocks();

                long blockTotal = blocSize * blockSize / 1024 / 1024;
                // Multiplies available blocks by block size and converts to whole MB: 10,000
                // blocks of 4096 bytes is 40,960,000 bytes, or 39 MB, which fails the check.
                long availableSize = availaBlock * blockSize / 1024 / 1024;
                if (availableSize < 50) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                // Any StatFs failure also counts as not enough storage, as does unmounted storage
                // below.
                return false;
            }
        }

        return false;
    }

}
