/*
 * Base class for the JSON request protocols. request builds one JSON object with the subclass key,
 * an RSA-encrypted device description, the session token, app key, package name, a timestamp in
 * seconds and the version. It then lets the subclass add its own fields through createJsonData and
 * posts the object through HttpEngine. executePost stores the reply's CODE and MSG, and only on
 * CODE 200 hands the reply to the subclass's onResponse, keeping its result in mData. The results
 * are read afterwards through getCode, getCodeDesc and getData, so each instance holds the state
 * of its last request.
 */
package com.priravan.usercenter.market.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.priravan.usercenter.market.net.HttpEngine;
import com.priravan.usercenter.market.utils.RSACryption;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonProtocol<T> {

	private String APPKEY = "APPKEY";
	private final String version = "1";
	public final static String KEY = "KEY";
	public final static String ED = "ED";
	public final static String VR = "VR";
	public final static String DATA = "DATA";
	public final static String TIME_STAMP = "TIME_STAMP";
	public final static String CODE = "CODE";
	private final static String MSG = "MSG";

	public static final String PACKAGENAME = "PACKAGE_NAME";
	public static final String APP_PACKAGE = "APP_PACKAGE";
	public final static String TIME = "TIME";
	public final static String FIRMWARE = "FIRMWARE";

	public final static int CODE_OK = 200;
	public final static int CODE_NO_CONTENT = 204;
	public final static int CODE_NONE = -1;

	private final String ISANZHI = "ISANZHI";

	private String SID = "SID";
	public final String RESOLUTION = "RESOLUTION";
	public final String DEVICEID = "DEVICEID";
	public final String MODEL_NO = "MODEL_NO";
	public final String ABI = "ABI";
	public final String IMSI = "IMSI";
	public final String IMEI = "IMEI";
	public final String MAC = "MAC";
	public final String DI = "DI";

	protected AnzhiUserCenter userCenter;

	protected final static String TAG = "JsonProtocol";

	public Context mContext;
	private String mCodeDesc = "";
	/**
	 * Starts at CODE_NONE, so a request that never gets a parsable reply reports -1.
	 */
	public int mCode = CODE_NONE;
	private String mTime;

	protected JSONObject responsejson;
	protected T mData;
	private int isanzhi;

	public JsonProtocol(Context context) {
		mContext = context;
		userCenter = AnzhiUserCenter.getInstance();
	}

	public String getCodeDesc() {
		return mCodeDesc;
	}

	public int getCode() {
		return mCode;
	}

	public String getTime() {
		return mTime;
	}

	public T getData() {
		return mData;
	}

	public int request() {

		JSONObject json = new JSONObject();
		try {
			// Common fields are written before createJsonData, so a subclass can replace any of
			// them by putting the same key.
			json.put(KEY, getkey());
			json.put(ED, edString());
			json.put(SID, userCenter.getSessionToken());
			json.put(APPKEY, userCenter.getCPInfo().getAppKey());

			json.put(PACKAGENAME, getPackagename());
			// TIME_STAMP is in whole seconds, so 12345678 ms becomes 12345; the TIME inside the
			// device description stays in milliseconds.
			json.put(TIME_STAMP, System.currentTimeMillis() / 1000);
			json.put(VR, getVersion());
			createJsonData(json);
			// Any exception while building or posting is caught below, and the method then returns
			// whatever mCode already held.
			mCode = executePost(json);
			// the request carries the session token, so only the key is logged
			Logger.error("market", getkey());
			return mCode;
		} catch (Exception e) {
			Logger.logError("market", e);
		}
		return mCode;
	}

	protected int executePost(JSONObject json) {
		String response = HttpEngine.getInstance(mContext).executePost(
				json.toString());
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject responsejson = new JSONObject(response);
				mCode = responsejson.optInt(CODE);
				mCodeDesc = responsejson.optString(MSG);
				if (CODE_OK == mCode) {
					// The parsed object is converted back to a string, so each subclass parses the
					// whole reply again and reads DATA itself.
					mData = onResponse(responsejson.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCode;
	}

	public abstract void createJsonData(JSONObject json);

	public abstract String getPackagename();

	protected abstract String getkey();

	public String edString() {
		// The description is rebuilt on every call, so its TIME value differs from one request to
		// the next.
		String st = getEdString();
		return RSACryption.rsaEncrypt(st);
	}

	protected String getVersion() {
		return version;
	}

	protected String getEdString() {
		JSONObject json = new JSONObject();
		try {
			// For example, a resolution of "720X1280" becomes "720*1280".
			json.put(RESOLUTION, DeviceUtil.getScreenResolution(mContext).replace("X", "*"));

			// Empty or null device values are sent as "" so the key is always present; DeviceUtil
			// is called once to test the value and again to read it.
			json.put(IMEI, TextUtils.isEmpty(DeviceUtil.getDeviceId(mContext)) ? ""
					: DeviceUtil.getDeviceId(mContext));
			json.put(DEVICEID, getDeviceID());
			json.put(MODEL_NO, TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
			json.put(ABI, DeviceUtil.getCpuAbiFlags());
			json.put(APP_PACKAGE, mContext.getPackageName());
			json.put(IMSI,
					TextUtils.isEmpty(DeviceUtil.getSubscriberId(mContext)) ? "" : DeviceUtil
							.getSubscriberId(mContext));
			json.put(MAC, TextUtils.isEmpty(DeviceUtil.getMacAddress(mContext)) ? ""
					: DeviceUtil.getMacAddress(mContext));
			json.put(DI, getDeviceInfo());
			json.put("VERSION", 1.0);
			json.put(FIRMWARE, Build.VERSION.SDK_INT);
			json.put(ISANZHI, isanzhi);
			json.put(TIME, System.currentTimeMillis());
			// The game type is read from the user-center singleton's CP info, the same object that
			// supplies the app key in request.
			json.put("atype",AnzhiUserCenter.getInstance().getCPInfo().getGameType());

			Logger.error("market", json.toString());
			return json.toString();
		} catch (JSONException e) {
			Logger.error("market", e + "");
			e.printStackTrace();
		}
		return null;
	}

	// first non-empty of IMEI, MAC, IMSI, otherwise a zero id
	private CharSequence getDeviceID() {
		String result = DeviceUtil.getDeviceId(mContext);
		if (!TextUtils.isEmpty(result)) {
			return result;
		}
		result = DeviceUtil.getMacAddress(mContext);
		if (!TextUtils.isEmpty(result)) {
			return result;
		}
		result = DeviceUtil.getSubscriberId(mContext);
		if (!TextUtils.isEmpty(result)) {
			return result;
		}
		return "000000000000000";
	}

	@SuppressLint("NewApi")
	public JSONArray getDeviceInfo() {
		String cpu_model = DeviceUtil.getSystemProperty("ro.board.platform");
		int cpu_cores = DeviceUtil.getCpuCount();
		String cpu_max_freq = DeviceUtil.getCpuMaxFreq();

		DisplayMetrics rDisplayMetrics = mContext.getResources()
				.getDisplayMetrics();

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK gives the size class, where 4 is xlarge
		// and 3 is large; for example a large screen gives 3, so isTablet is true.
		boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3);

		boolean isTablet = (xlarge || large);

		JSONArray tDeviceInfo2LowerCase = new JSONArray();
		tDeviceInfo2LowerCase
				.put(cpu_model == null ? "" : cpu_model);
		tDeviceInfo2LowerCase.put(cpu_cores);
		tDeviceInfo2LowerCase.put(cpu_max_freq == null ? ""
				: cpu_max_freq);
		tDeviceInfo2LowerCase.put(DeviceUtil.getTotalMemory());
		// Density is sent as text, so 2.0f becomes "2.0".
		tDeviceInfo2LowerCase.put(String.valueOf(rDisplayMetrics.density));
		tDeviceInfo2LowerCase.put(isTablet);

		return tDeviceInfo2LowerCase;
	}

	public abstract T onResponse(String response);

}
