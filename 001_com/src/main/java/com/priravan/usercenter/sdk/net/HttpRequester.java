package com.priravan.usercenter.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Environment;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.TripleDesCipher;
import com.priravan.usercenter.sdk.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http accesser from Application to Server
 * 
 * 
 */
public class HttpRequester {

	private static HttpRequester instance = null;

	private int retryCount = 3;

	private Context context;

	private HttpRequester(Context context) {
		this.context = context;
	}

	public static synchronized HttpRequester getInstance(Context context) {
		if (instance == null) {
			instance = new HttpRequester(context);
		}
		instance.retryCount = 3;
		return instance;
	}

	public String postRequest(String request, String appKey, String desKey, String httpURL) {
		String result = null;
		while (retryCount > 0) {
			HttpPost httpPost = new HttpPost(httpURL);
			httpPost.addHeader("appkey", appKey);
			StringEntity entity = null;
			DebugLog.logVerbose("request =================>> " + httpURL);
			DebugLog.logVerbose(request);
			DebugLog.logVerbose("URL=" + httpURL);
			DebugLog.logVerbose("request <<================= " + httpURL);
			try {
				request = TripleDesCipher.encryptTripleDes(request, desKey);
				entity = new StringEntity(request, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				DebugLog.logException(e);
				return null;
			}
			httpPost.setEntity(entity);
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			// 尝试设置代理服务器
			applyProxy(params);

			HttpClient client = new DefaultHttpClient(params);
			HttpResponse httpResponse = null;
			try {
				httpResponse = client.execute(httpPost);
			} catch (Exception e) {
				DebugLog.logException(e);
				retryCount--;
				DebugLog.logError("connect fail retry to request");
				continue;
			}

			if (httpResponse == null || httpResponse.getStatusLine() == null) {
				retryCount--;
				DebugLog.logError("response/getStatusLine() is null retry to request");
				continue;
			}
			int httpCode = httpResponse.getStatusLine().getStatusCode();

			DebugLog.logError("httpCode = " + httpCode + ", url = " + httpURL);
			DebugLog.logError("httpCode = " + httpCode);

			if (httpCode == 200) {
				try {
					result = EntityUtils.toString(httpResponse.getEntity());
					DebugLog.logVerbose("response =================>> " + httpURL);
					DebugLog.logVerbose(result);
					DebugLog.logVerbose("response <<================= " + httpURL);
					return result;
				} catch (ParseException e) {
					DebugLog.logException(e);
					retryCount--;
				} catch (IOException e) {
					DebugLog.logException(e);
					retryCount--;
				}
			} else {
				retryCount--;
				DebugLog.logError("Retry to request!");
			}
		}
		return result;
	}

	private void applyProxy(HttpParams params) {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
		if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getType() == 0)) {
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (proxyHost != null) {
				params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
				DebugLog.logError("Use proxy host= " + proxyHost + " port= " + proxyPort);
			}
		}
	}

	public Bitmap downloadImage(String urlString) {
		DebugLog.logError("downloadImage:" + urlString);
		if (TextUtils.isEmpty(urlString)) {
			return null;
		}

		Bitmap bitmap = null;
		HttpGet httpGet = new HttpGet(urlString);
		HttpClient client = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		InputStream is = null;
		try {
			httpResponse = client.execute(httpGet);
			if (httpResponse != null && httpResponse.getStatusLine() != null) {
				int httpCode = httpResponse.getStatusLine().getStatusCode();
				if (httpCode == 200) {
					is = httpResponse.getEntity().getContent();

					StringBuilder dir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
					dir.append("/ucenter_cache");

					if (bitmap == null) {
						bitmap = BitmapFactory.decodeStream(is);

						AnzhiUserCenter.getInstance().setImageHeader(bitmap);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return bitmap;
	}
}
