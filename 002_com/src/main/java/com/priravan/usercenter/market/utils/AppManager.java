/*
 * Wraps the PackageManager in one shared instance to report whether a package is installed and at
 * which version. getInstance creates the instance on its first call and keeps the Context given
 * then, so contexts passed on later calls are ignored. Every installed check goes through
 * getInstalledVersionCode, which maps a missing package to -1. The isInstalled overloads then
 * compare that code with zero or with a requested version.
 */
package com.priravan.usercenter.market.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppManager {
    /**
     * 3rd party app 默认显示数
     */
    public final static int DEFAULT_3RD_PARTY_APP_LIST_SIZE = 30;

    /**
     * system app 默认显示数
     */
    public final static int DEFAULT_SYSTEM_APP_LIST_SIZE = 30;

    /**
     * 更新列表默认显示数
     */
    public final static int DEFAULT_UPDATE_LIST_SIZE = 10;

    /**
     * 收藏列表默认显示数
     */
    public final static int DEFAULT_FAVORITES_LIST_SIZE = 10;

    /**
     * 皮肤列表默认显示数
     */
    public final static int DEFAULT_SKIN_LIST_SIZE = 4;

    /**
     * number of recently installed apps to display
     */
    public final static int TOP_fIVE_INSTALLED = 5;

    public final static int INSTALL_RECOMMEND_DESC = 0;

    public final static int UNINSTALL_RECOMMEND_DESC = 1;

    private static AppManager sInstance = null;
    private Context mContext;
    private PackageManager mPackMgr;

    private AppManager(Context context) {
        mContext = context;
        mPackMgr = mContext.getPackageManager();
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized AppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppManager(context);
        }
        return sInstance;
    }

    /**
     * 获取已安装包的版本名
     *
     * @param packageName 包名
     * @return 返回null表示未安装
     */
    public String getInstalledVersionName(String packageName) {
        PackageInfo pInfo;
        try {
            // Flags 0 requests no extra package details. A package that is absent throws
            // NameNotFoundException, which becomes null here.
            pInfo = mPackMgr.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (pInfo == null) {
            return null;
        }
        return pInfo.versionName;
    }

    /**
     * 获取已安装包的版本号
     *
     * @param packageName 包名
     * @return 返回-1表示未安装
     */
    public int getInstalledVersionCode(String packageName) {
        PackageInfo pInfo;
        try {
            pInfo = mPackMgr.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (pInfo == null) {
            return -1;
        }
        return pInfo.versionCode;
    }

    /**
     * 如果不管当前已安装的App版本是多少，只要一判断安装就行了，调用这个方法。
     *
     * @param packageName
     * @return
     */
    public boolean isInstalled(String packageName) {
        // Any code above zero counts as installed, so both -1 (absent) and a version code of 0
        // give false.
        if (getInstalledVersionCode(packageName) > 0)
            return true;
        return false;
    }

    /**
     * @param packageName
     * @param version                   apk文件中的版本
     * @return 如果安装了返回true，否则false
     * @apiNote 如果安装了，但是安装的版本与给出的版本号不同则返回false
     */
    public boolean isInstalled(String packageName, int version) {
        return isInstalled(packageName, version, false);
    }

    /**
     * @param packageName
     * @param version
     * @param includeNewerVersion 是否包含比给出的版本号更高的版本，为true则表示不比给出的版本低都是已安装
     * @return
     */
    public boolean isInstalled(String packageName, int version,
                               boolean includeNewerVersion) {
        // Example: with 12 installed, version 10 gives true when includeNewerVersion is set and
        // false otherwise, while version 12 gives true either way. An absent package (-1) is
        // always false.
        int curVC = getInstalledVersionCode(packageName);
        if (curVC > 0) {
            if (includeNewerVersion) {
                if (curVC >= version)
                    return true;
                return false;
            } else {
                if (curVC == version)
                    return true;
                return false;
            }
        }
        return false;
    }
}
