/*
 * Splash activity of a payment plugin that loads its configuration and checks the merchant order
 * before opening PayMainActivity. onCreate derives keys through MyJni, parses the order from the
 * "xml" extra, reads the config from app storage if one was downloaded earlier or else from the
 * bundled asset, checks its MD5 and sends a UPay_5_7_GetConfig request. Each finished request
 * lands in netConnectFinish, which may store a newly sent config and ask again, then sends
 * UPay_7_2_Merchant_Order_Checkout and forwards the checked order. Shared preferences keep the
 * download flag, saved MD5 and encoded serial number between runs.
 */
package com.unionpay.upomp.tbow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unionpay.upomp.tbow.activity.NetConnectActivity;
import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.network.MyJni;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.network.upay.Merchant_Order_LanchPay;
import com.unionpay.upomp.tbow.network.upay.UPay_5_7_GetConfig;
import com.unionpay.upomp.tbow.network.upay.UPay_7_2_Merchant_Order_Checkout;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MD5;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class paymain extends NetConnectActivity {

	private TextView loadingText;
	private ProgressBar loadingBar;

	private UPay_Config payConfig = new UPay_Config();

	/**
	 * Encoded config text as read from storage; its MD5 goes into configMd5 for comparison with a
	 * stored or native reference value.
	 */
	private String configData = "";
	/**
	 * Plain config text that initConfig hands to UPay_Config.ReadConfig, so it must be set before
	 * initConfig runs.
	 */
	private String decodedConfig = "";
	private String configMd5 = "";
	private UPay_5_7_GetConfig configRequest;
	private UPay_7_2_Merchant_Order_Checkout checkoutRequest;

	/**
	 * Device id read in onCreate and appended to a received config file when its local MD5 is
	 * computed.
	 */
	public static String Imei;
	/**
	 * Set only by showLoadError; onCreate checks it after loading the config and returns before
	 * any network request when it is set.
	 */
	private boolean loadFailed = false;;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_splash"));

		TextView textView_version = (TextView) findViewById(getResourceId("id",
				"textView_splash_version"));
		TextView textView_time = (TextView) findViewById(getResourceId("id",
				"textView_splash_time"));
		textView_time.setText("©2002-2012");
		loadingText = (TextView) findViewById(getResourceId("id",
				"tv_loading_dialog"));
		loadingBar = (ProgressBar) findViewById(getResourceId("id",
				"p_loading_dialog"));

		MyJni myjni = new MyJni();

		// The seed from encodePin feeds getKey and getKey3, so it is computed before those calls.
		int pinseek = myjni.encodePin(1, 2);

		MyKey = myjni.getKey(pinseek);
		MyKey1 = myjni.getKey1(1);
		MyKey2 = myjni.getKey2(2);
		MyKey3 = myjni.getKey3(pinseek);
		MyKey4 = myjni.getKey4(2);
		MyKey7 = myjni.getKey7(1); // 解密config文件
		MyKey8 = myjni.getKey8(4); // 加密解密保存到sharedpreference
		MyKey9 = myjni.getKey9(1);
		MySaveKey = myjni.getSaveKey(1);

		if (getIntent().hasExtra("xml")) {
			Merchant_Order_LanchPay xmlInit = new Merchant_Order_LanchPay();
			// When parsing fails the load error is shown, and the parser's order is still stored
			// in mMerchantOrder.
			if (!xmlInit.LanchPay(getIntent().getStringExtra("xml")))
				showLoadError();
			mMerchantOrder = xmlInit.getMerchantOrder();
		}
		if (getIntent().hasExtra("packageName"))
			packageName = getIntent().getStringExtra("packageName");

		// 获取本地config文件
		share = getSharedPreferences("SHARE_CONFIG_TAG",
				Context.MODE_PRIVATE);

		TelephonyManager m = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		Imei = m.getDeviceId();

		// 读取config文件
		if (share.getBoolean(Common.SHARE_CONFIG_DOWNLOADED, false)) {
			// A config was downloaded earlier: the saved file's MD5 must equal the one stored at
			// download time, otherwise the error toast is shown and initConfig is skipped.
			Common.log("readLocalConfig my save data");
			configData = readFileData("data");
			if (configData.equals("")) {
				ToastInfoDES3(TextAll.ToastInfoText[43]);
			} else {
				configMd5 = MD5.getMD5Str(configData.getBytes());
				decodedConfig = UPayCrypto.decodeConfig3(configData, MyKey7);
				Common.logD("downloaded config", decodedConfig + "");
				// 检验Md5
				String readSaveMd5 = share.getString(Common.SHARE_CONFIG_MD5,
						"");
				Common.logD("readSaveMd5", readSaveMd5 + "");
				if (configMd5.equals(readSaveMd5)) {
					initConfig();
				} else {
					ToastInfoDES3(TextAll.ToastInfoText[44]);
				}
			}
		} else {
			Common.log("readLocalConfig res data");
			// No config downloaded yet, so the bundled asset is read; readAssetConfig sets
			// configMd5, which is then compared with the value from the native getKey5 call.
			readAssetConfig();

			MyJni myjnik = new MyJni();
			String Md5_Config = myjnik.getKey5(5);
			String Md5_Val = myjnik.getKey6(6);

			if (configMd5.equals(Md5_Config)) {
				initConfig();
			} else {
				ToastInfoDES3(TextAll.ToastInfoText[44]);
			}
		}

		String pluginV = "16-02-1.0.0";
		// 显示版本号
		String[] pluginV_array = pluginV.split("-");
		// The fixed string splits on dashes into three fields, and the third is shown as the
		// version.
		if ((pluginV_array != null) && (pluginV_array[2] != null))
			textView_version.setText("版本" + pluginV_array[2]);
		else
			textView_version.setText("版本错误");
		MyUPayObject.setpluginVersion(pluginV);

		getScreenSize();

		// Stops before any network request if showLoadError ran, which here happens only when the
		// order xml fails to parse.
		if (loadFailed) {
			showLoadError();
			return;
		}

		// A serial number saved by an earlier run is decoded with MyKey8, the key netConnectFinish
		// uses to encode it.
		if (share.getString(Common.SHARE_PLUGINSERIALNO, "") != null
				&& share.getString(Common.SHARE_PLUGINSERIALNO, "").length() > 0) {
			String temp_pluginSerialNo = share.getString(
					Common.SHARE_PLUGINSERIALNO, "");
			MyUPayObject
					.setpluginSerialNo(UPayCrypto.decodeConfig3(
							temp_pluginSerialNo, MyKey8));
		}

		// 检验本地md5后，请求配置文件或直接请求订单验证
		configRequest = new UPay_5_7_GetConfig(mMerchantOrder.Id);
		// The reply is handled in netConnectFinish.
		startNetConnect(configRequest);
		oldUserName = getUserOldInfo(Common.SHARE_OLD_USER_NAME);
		oldUserMobile = getUserOldInfo(Common.SHARE_OLD_USER_MOBILE);
		// Shows a warning toast when an su binary exists on the device; loading continues either
		// way.
		File su = new File("/system/bin/su");
		if (su.exists())
			ToastInfoDES3(TextAll.ToastInfoText[54]);
	}

	@Override
	protected void netConnectFinish() {
		// When timeoutExitDialog returns true, handling ends here without looking at either
		// request.
		if (timeoutExitDialog()) {
			return;
		}
		if (configRequest.getIsRequestOk()) {
			// 首次或者为空请求厂商标识
			if (share.getString(Common.SHARE_PLUGINSERIALNO, "").equals("")
					&& configRequest.pluginSerialNo_config != null) {
				// Only the first serial number received is kept: it is stored encoded with MyKey8
				// and set in plain form right away.
				String encodePluginSerialNo = UPayCrypto.encodeConfig(
						configRequest.pluginSerialNo_config, MyKey8); // 保存本地加密
				share.edit()
						.putString(Common.SHARE_PLUGINSERIALNO,
								encodePluginSerialNo).commit();
				MyUPayObject
						.setpluginSerialNo(configRequest.pluginSerialNo_config);
			}

			// 检测配置文件
			if (configRequest.configFile != null
					&& configRequest.configFile.length() > 0) {
				// 检验配置文件md5
				String localMd5 = MD5.getMD5Str((configRequest.configFile + Imei)
						.getBytes());
				// 解密配置文件
				decodedConfig = new String(
						Base64.decode(configRequest.configFile));
				// 读取配置文件
				initConfig();
				// The saved MD5 is taken from the config encoded with MyKey7, the same form
				// writeFileData stores, so the next onCreate can match it against the file it
				// reads back.
				String saveMd5 = MD5.getMD5Str(UPayCrypto.encodeConfig(
						decodedConfig, MyKey7).getBytes());
				Common.logD("saveMd5", saveMd5 + "");
				share.edit().putString(Common.SHARE_CONFIG_MD5, saveMd5)
						.commit();
				share.edit().putBoolean(Common.SHARE_CONFIG_DOWNLOADED, true)
						.commit();
				writeFileData("data",
						UPayCrypto.encodeConfig(decodedConfig, MyKey7));

				// After a config is saved the config request is sent again; a reply without a
				// config file then leads into the checkout branch.
				configRequest = new UPay_5_7_GetConfig(mMerchantOrder.Id);
				startNetConnect(configRequest);
			} else {
				// netConnectFinish runs once per finished request, so a null checkoutRequest marks
				// a config reply and a non-null one marks the checkout reply.
				if (checkoutRequest == null) {
					// 验证订单信息
					Common.logD("sign", mMerchantOrder.sign.length() + "");
					checkoutRequest = new UPay_7_2_Merchant_Order_Checkout(
							mMerchantOrder);
					startNetConnect(checkoutRequest);
				} else {
					if (checkoutRequest.getIsRequestOk()) {
						// The checked order replaces the one parsed from the xml and goes to
						// PayMainActivity under the "myOrder" extra, after which this splash
						// activity finishes.
						mMerchantOrder = checkoutRequest.getMerchantOrder();
						Intent intent = new Intent(this, PayMainActivity.class);
						intent.putExtra("myOrder", mMerchantOrder);
						startActivity(intent);
						finish();
					} else {
						ToastInfo(checkoutRequest.getRespDesc());
						showLoadError();
					}
					netConnectProgressCancel();
				}
			}
		} else {
			ToastInfo(configRequest.getRespDesc());
			showLoadError();
		}
	}

	/**
	 * Shows the error text, hides the progress bar and sets loadFailed; the activity stays open.
	 */
	private void showLoadError() {
		loadingText.setText("加载出错");
		loadingBar.setVisibility(View.INVISIBLE);
		loadFailed = true;
	}

	/**
	 * Reads the bundled asset into configData, stores its MD5 in configMd5 for onCreate's check
	 * and decodes it into decodedConfig; any exception only shows the read-error toast.
	 */
	private void readAssetConfig() {

		try {
			InputStream fin = getAssets().open(
					"upomp_tbow_config.xml");
			byte[] buf = new byte[2024];
			int pos;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// read returns -1 at end of stream, and each pass writes only the pos bytes actually
			// read.
			while ((pos = fin.read(buf)) != -1) {
				bos.write(buf, 0, pos);
			}
			configData = new String(bos.toByteArray(), "UTF-8");

			configMd5 = MD5.getMD5Str(configData.getBytes());
			Common.logE("Md5_Config:", configMd5);

			decodedConfig = UPayCrypto.decodeConfig3(configData, MyKey8);
			bos.close();
			fin.close();
		} catch (Exception e) {
			ToastInfoDES3(TextAll.ToastInfoText[43]);
		}
	}

	public void initConfig() {
		payConfig.ReadConfig(decodedConfig);
	}

	/**
	 * Back cancels any pending request progress and calls exitSystem instead of returning to the
	 * caller.
	 */
	@Override
	public void onMyBackPressed() {
		netConnectProgressCancel();
		exitSystem();
	}
}
