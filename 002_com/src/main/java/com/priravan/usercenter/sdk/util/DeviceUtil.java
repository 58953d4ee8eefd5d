/*
 * Static helpers that gather device, network and hardware facts for the SDK and choose its server
 * URLs. The URL getters build addresses from userHost, payHost or staticHtmlHost while testMode is
 * true and return fixed production literals otherwise, so the host fields only matter in test
 * mode. Identity helpers read TelephonyManager and WifiManager, and getDeviceId falls back to an
 * id persisted in the "login_info" preferences. getDeviceInfo combines getSystemProperty,
 * getCpuCount, getCpuMaxFreq and getTotalMemory into a JSON array that is computed once and then
 * served from default shared preferences. Most lookups catch their own failures, log them through
 * Logger and return null, an empty string or zero.
 */
package com.priravan.usercenter.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.network.TelNumberFetcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class DeviceUtil {

    public static boolean sdkEnabled = true;

    /**
     * Switches the URL getters to the host fields below instead of their fixed production strings.
     */
    public static boolean testMode = false;

    /**
     * Gates showToast; while false, no toast is shown at all.
     */
    public static boolean toastEnabled = false;

    public static String userHost = "https://user.portal.example";

    public static String payHost = "https://pay.portal.example";

    public static String payUrl = "https://pay.portal.example/web/pay";

    public static String userServerHost = "https://user.portal.example";

    public static String staticHtmlHost = "http://static1.portal.example/dev/open/html";

    private static StatFs statFsCache = null;

    public static String getSdkApiUrl() {

        if (testMode) {
            return userHost + "/web/api/sdk/1/";
        }

        return "https://user.portal.example/web/api/sdk/1/";
    }

    public static String getWebUrl() {

        if (testMode) {
            return userHost + "/web/";
        }

        return "https://user.portal.example/web/";
    }

    public static String getStaticHtmlUrl() {
        if (testMode) {
            return staticHtmlHost;
        }

        return "http://static1.portal.example/open/html";
    }

    public static String getBiUrl() {
        if (testMode) {
            return userHost + "/bi_api.php";
        }
        return "http://c.gamestats.example/bi_api.php";
    }

    public static String getPayWebUrl() {
        if (testMode) {
            return payHost + "/web/";
        }

        return "https://pay.portal.example/web/";
    }

    public static String getUserWebUrl() {
        if (testMode) {
            return userHost + "/web/";
        }

        return "https://user.portal.example/web/";
    }

    public static String getOpenLoginUrl() {
        if (testMode) {
            return userHost + "/web/api/sdk/1/open-login/";
        }

        return "https://user.portal.example/web/api/sdk/1/open-login/";
    }

    /**
     * Returns 0 when the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getSdkVersion() {
        return "3.1.3";
    }

    /**
     * Prefers the telephony device id. When that is empty, it reuses the id stored under
     * "deviceId" in "login_info", or builds one from the Wi-Fi MAC with the anz prefix and stores
     * it, so later calls return the same value. For example, the MAC aa:bb:cc:dd:ee:ff yields
     * anzaabbccddeeff. Any exception, such as a telephony permission failure, is logged, and
     * whatever deviceId held at that point is returned, which can be null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        String tag = "SysUtils";
        String deviceIdKey = "deviceId";
        String deviceIdPrefix = "anz";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                // 无法获得设备ID时使用已保存的或由mac地址生成的带有anz前缀的id
                SharedPreferences SharedPreferences = context
                        .getSharedPreferences("login_info", Context.MODE_PRIVATE);

                deviceId = SharedPreferences.getString(deviceIdKey, "");
                if (TextUtils.isEmpty(deviceId)) {
                    // If no MAC is available, mac is null and the replace below throws. The catch
                    // then returns the empty stored value without saving anything.
                    String mac = getMacAddress(context);
                    // A MAC equal to 02:00:00:00:00:00 is not specific to this device, so 12 hex
                    // characters of a random UUID replace it; storing the result keeps later calls
                    // stable.
                    if ("02:00:00:00:00:00".equals(mac)) {
                        mac = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                    }
                    deviceId = deviceIdPrefix
                            + mac.replace(":", "");
                    SharedPreferences.edit().putString(deviceIdKey, deviceId)
                            .commit();
                }
            }
            Logger.error(tag, "deviceId----" + deviceId + "----------"
                    + deviceId.length());
        } catch (Exception e) {
            Logger.logError(tag, e);
        }
        return deviceId;
    }

    /**
     * Returns null when the subscriber id cannot be read for any reason.
     */
    public static String getSubscriberId(Context context) {
        String subid = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            subid = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            Logger.logError("", e);
        }
        return subid;
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            Logger.logError("", e);
        }
        // format: AA:BB:CC:DD:EE:FF
        return macAddress;
    }

    /**
     * Only mobile (1) and Wi-Fi (2) are told apart. No active network, an unavailable one, or any
     * other type such as Ethernet returns 0.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;// 0无网络1流量2wifi
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = 1;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 2;
            }
        }
        return networkType;
    }

    /**
     * Maps the subscriber id prefix to a code: 46000 or 46002 give 1, 46001 gives 2 and 46003
     * gives 3. A missing id or any other prefix gives 0.
     */
    public static int getOperatorType(Context context) {
        int operator = 0;

        String subid = getSubscriberId(context);
        if (!TextUtils.isEmpty(subid)) {

            if (subid.startsWith("46000") || subid.startsWith("46002")) {
                operator = 1;
            } else if (subid.startsWith("46001")) {
                operator = 2;
            } else if (subid.startsWith("46003")) {
                operator = 3;
            }
        }

        return operator;
    }

    public static String getDeviceInfoId(Context context) {
        return TelNumberFetcher.getTelNumber(context);
    }

    /**
     * Orders the two sides so the result does not depend on rotation: 1920 by 1080 in landscape
     * and 1080 by 1920 in portrait both give 1080X1920.
     */
    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        return Math.min(width, height) + "X" + Math.max(width, height);
    }

    /**
     * ORs the flags of the primary and secondary ABI properties into a bit mask; for example,
     * armeabi-v7a plus armeabi gives 2 | 1 = 3. A null, empty or unknown value adds nothing.
     */
    public static int getCpuAbiFlags() {
        String abi = getSystemProperty("ro.product.cpu.abi");
        String abi2 = getSystemProperty("ro.product.cpu.abi2");

        int abiFlag = cpuAbiFlag(abi);
        abiFlag |= cpuAbiFlag(abi2);

        return abiFlag;
    }

    private static int cpuAbiFlag(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        if ("armeabi".equals(s)) {
            return 1;
        }

        if ("armeabi-v7a".equals(s)) {
            return 2;
        }

        if ("x86".equals(s)) {
            return 4;
        }

        if ("mips".equals(s)) {
            return 8;
        }

        return 0;
    }

    /**
     * Counts whole days since the epoch in the device's local time zone by adding the zone's
     * current offset before dividing by 86,400,000 ms. At 20:00 UTC in a UTC+8 zone, the added
     * 28,800,000 ms move the count to the next day, matching the local date.
     */
    public static int getdays() {
        return (int) ((System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 86400000L);
    }

    public static int readSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns 0 only when the SIM is ready; absent, locked or unknown states all return 1.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 0 : 1;
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Returns true whenever an active NetworkInfo exists; its connected or available state is not
     * checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string when Wi-Fi is not in the enabled state or there is no connection
     * info.
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        return intToIp(wifiInfo.getIpAddress());
    }

    /**
     * The int holds the address with its first octet in the lowest byte, so 0x0100A8C0 becomes
     * 192.168.0.1.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * Takes seconds since the epoch as a decimal string and formats the date in the default time
     * zone; for example, 86400 gives 1970-01-02 in a UTC zone. A non-numeric string throws
     * NumberFormatException to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String timestamp) {
        Date date = new Date(Long.parseLong(timestamp) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);

    }

    /**
     * Calls android.os.SystemProperties.get through reflection. Any failure is logged and null is
     * returned, which getCpuAbiFlags and getDeviceInfo both handle.
     */
    public final static String getSystemProperty(String key) {
        String systemStr = null;
        try {
            Class<?> systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            systemStr = method.invoke(null, key).toString();
        } catch (ClassNotFoundException e) {
            Logger.logError("SysUtils", e);
        } catch (SecurityException e) {
            Logger.logError("SysUtils", e);
        } catch (Exception e) {
            Logger.logError("SysUtils", e);
        }
        return systemStr;
    }

    public static String getSimSerialNumber(Context context) {
        String iccid = null;
        if (context == null) {
            return iccid;
        }
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            iccid = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            Logger.logError("SysUtils", e);
        }

        return iccid;
    }

    /**
     * Works only when context is a BaseActivity; any other context, or a failure inside its
     * showToast, is silently ignored.
     */
    public static void showToast(Context context, String message) {
        if (!toastEnabled) {
            return;
        }
        try {

            ((BaseActivity) context).showToast(message, Toast.LENGTH_LONG);

        } catch (Exception e) {
        }
    }

    /**
     * Counts the entries under /sys/devices/system/cpu that CpuFilter accepts. Any exception,
     * including the null listing returned when the directory cannot be read, yields 1.
     */
    public static int getCpuCount() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // Default to return 1 core
            return 1;
        }
    }

    public static String getCpuMaxFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * Returns the first line, or null if the file is missing or unreadable. For /proc/version
     * alone, it returns the third whitespace-separated word instead when there are at least three;
     * the finally block still closes the readers on that early return.
     */
    private static String readFirstLine(String file) {
        FileReader fr = null;
        BufferedReader br = null;
        String text = null;

        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr, 1024);
            text = br.readLine();
            if (file.equals("/proc/version")) {
                String[] words = text.split("\\s+");
                if (words.length >= 3) {
                    return words[2];
                }
            }

        } catch (FileNotFoundException e) {
            Logger.logError("SysUtils", e);
        } catch (IOException e) {
            Logger.logError("SysUtils", e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                Logger.logError("SysUtils", e);
            }
        }

        return text;

    }

    // MemTotal: 412820 KB
    public static long getTotalMemory() {
        long totalMemoryMb = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            String file = "/proc/meminfo";
            fr = new FileReader(file);

            br = new BufferedReader(fr, 1024);

            String text = br.readLine();

            String[] words = text.split("\\s+");

            // Expects the first line of /proc/meminfo to be MemTotal in kB and converts it to
            // rounded megabytes: 412820 / 1024 is about 403.1, giving 403. Any failure, including
            // an unexpected format, leaves 0.
            totalMemoryMb = Math.round(Integer.valueOf(words[1]) / 1024f);

        } catch (Throwable e) {
            Logger.logError("SysUtils", e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                Logger.logError("SysUtils", e);
            }
        }

        return totalMemoryMb;
    }

    @SuppressLint("NewApi")
    public static JSONArray getDeviceInfo(Context context) {

        // Once computed, the array is served from default shared preferences, so its values stay
        // fixed unless key_deviceinfo is cleared. A stored value that fails to parse returns null
        // rather than being rebuilt.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        String data = sp.getString("key_deviceinfo", null);
        if (data != null && data.trim().length() != 0) {
            JSONArray json;
            try {
                json = new JSONArray(data);
                return json;
            } catch (JSONException e) {
                Logger.logError("SysUtils", e);
                return null;
            }
        }

        String boardplat = getSystemProperty("ro.board.platform");
        int cpuCount = getCpuCount();
        String cpuMaxFreq = getCpuMaxFreq();
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        // Large and extra-large screen layouts both count as a tablet.
        boolean xLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        boolean isTablet = xLarge || large;

        // Positions are significant: board platform, CPU count, max CPU frequency, total memory in
        // MB, display density as a string, then the tablet flag. Missing strings become empty
        // strings.
        JSONArray json = new JSONArray();

        json.put(boardplat == null ? "" : boardplat);
        json.put(cpuCount);
        json.put(cpuMaxFreq == null ? "" : cpuMaxFreq);
        json.put(getTotalMemory());
        json.put(String.valueOf(displayMetrics.density));
        json.put(isTablet);

        // commit writes synchronously, so the cached array is stored before it is returned.
        Editor editor = sp.edit();
        editor.putString("key_deviceinfo", json.toString());
        editor.commit();

        return json;
    }
}
