/*
 * Sends encrypted POST bodies to a server and downloads images through one process-wide instance
 * bound to the application context. postRequest encrypts the request text with the caller's key
 * and sends it with an appkey header and 10-second timeouts. On mobile data it routes through the
 * system default proxy, and it makes at most three attempts before giving up with null. Each
 * attempt builds its own client and shuts down that client's connection manager, so no connection
 * survives between calls. downloadImage fetches a URL with a plain GET, decodes the body into a
 * Bitmap and also passes it to the shared user-center instance.
 */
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
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;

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

	/**
	 * Attempt budget for postRequest; postRequest copies it into a local variable, so the field
	 * itself stays 3.
	 */
	private int retryCount = 3;

	private Context context;

	private HttpRequester(Context context) {
		this.context = context;
	}

	public static synchronized HttpRequester getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so an activity passed here
			// is not held by the singleton.
			instance = new HttpRequester(context.getApplicationContext());
		}
		// Reset on every lookup, so each caller starts with the full three attempts.
		instance.retryCount = 3;
		return instance;
	}

	public String postRequest(String request, String appKey, String desKey, String httpURL) {
		String result = null;
		// This local copy drops by one for each failed attempt. For example, if execute throws,
		// then a 500 comes back, then a 200, the body is returned on the third attempt; three
		// failures end the loop with result still null.
		int retryCount = this.retryCount;
		while (retryCount > 0) {
			HttpPost httpPost = new HttpPost(httpURL);
			httpPost.addHeader("appkey", appKey);
			StringEntity entity = null;
			Logger.verbose("HttpRequester", "request =================>> " + httpURL);
			Logger.verbose("HttpRequester", request);
			Logger.verbose("HttpRequester", "URL=" + httpURL);
			Logger.verbose("HttpRequester", "request <<================= " + httpURL);
			try {
				// The body sent is the ciphertext, not the plain request; the response is returned
				// as received, with no decryption in this method.
				String encrypted = DesCipher.encrypt(request, desKey);
				entity = new StringEntity(encrypted, "UTF-8");
			} catch (UnsupportedCharsetException e) {
				Logger.logError("HttpRequester", e);
				// A charset failure ends the call at once with null instead of using up a retry.
				return null;
			}
			httpPost.setEntity(entity);
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			// Both values are in milliseconds: 10 s to connect and 10 s waiting for data.
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			// 尝试设置代理服务器
			applyProxy(params);

			HttpClient client = new DefaultHttpClient(params);
			HttpResponse httpResponse = null;
			try {
				httpResponse = client.execute(httpPost);
			} catch (Exception e) {
				Logger.logError("HttpRequester", e);
				retryCount--;
				Logger.error("HttpRequester", "connect fail retry to request");
				client.getConnectionManager().shutdown();
				continue;
			}

			// A missing response or status line counts as a failed attempt.
			if (httpResponse == null || httpResponse.getStatusLine() == null) {
				retryCount--;
				Logger.error("HttpRequester", "response/getStatusLine() is null retry to request");
				client.getConnectionManager().shutdown();
				continue;
			}
			int httpCode = httpResponse.getStatusLine().getStatusCode();

			Logger.error("HttpRequester", "httpCode = " + httpCode + ", url = " + httpURL);
			Logger.error("HttpRequester", "httpCode = " + httpCode);

			if (httpCode == 200) {
				try {
					// Only a 200 returns. A failure reading the body costs one attempt, and the
					// finally shuts the client down on every path of this block, including the
					// return.
					result = EntityUtils.toString(httpResponse.getEntity());
					Logger.verbose("HttpRequester", "response =================>> " + httpURL);
					Logger.verbose("HttpRequester", result);
					Logger.verbose("HttpRequester", "response <<================= " + httpURL);
					return result;
				} catch (ParseException e) {
					Logger.logError("HttpRequester", e);
					retryCount--;
				} catch (IOException e) {
					Logger.logError("HttpRequester", e);
					retryCount--;
				} finally {
					client.getConnectionManager().shutdown();
				}
			} else {
				// Any status code other than 200 is retried until the budget runs out.
				retryCount--;
				Logger.error("HttpRequester", "Retry to request!");
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private void applyProxy(HttpParams params) {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
		// Type 0 is ConnectivityManager.TYPE_MOBILE, so the proxy is applied only on an available
		// mobile connection and never on Wi-Fi.
		if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getType() == 0)) {
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (proxyHost != null) {
				// This key is the Apache DEFAULT_PROXY route parameter; when the host is null, no
				// proxy is set and the client connects directly.
				params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
				Logger.error("HttpRequester", "Use proxy host= " + proxyHost + " port= " + proxyPort);
			}
		}
	}

	public Bitmap downloadImage(String urlString) {
		Logger.error("HttpRequester", "downloadImage:" + urlString);
		// A null or empty URL returns null without sending any request.
		if (TextUtils.isEmpty(urlString)) {
			return null;
		}

		Bitmap bitmap = null;
		HttpGet httpGet = new HttpGet(urlString);
		// Unlike postRequest, this client gets no timeouts and no proxy.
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
						// decodeStream returns null for data it cannot decode, and that null is
						// still passed to setImageHeader.
						bitmap = BitmapFactory.decodeStream(is);

						AnzhiUserCenter.getInstance().setImageHeader(bitmap);
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("HttpRequester", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.logError("HttpRequester", e);
				}
			}
			// Runs on every path, including errors, after the stream is closed.
			client.getConnectionManager().shutdown();
		}
		// Null for an empty URL, a non-200 status, an undecodable body or any exception.
		return bitmap;
	}
}
