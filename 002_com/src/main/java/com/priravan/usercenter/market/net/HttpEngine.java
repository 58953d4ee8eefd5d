/*
 * Sends gzip-compressed text requests over HTTP POST and returns the gunzipped UTF-8 reply, and
 * also opens plain GET streams for downloads. One shared instance, built from the application
 * context by getInstance, holds the base address and the attempt count. getInstance resets that
 * count to 1 each time it is called. executePost compresses the body with zipData, builds fresh
 * connection parameters for each attempt (detectProxy adds the system proxy on mobile networks),
 * and runs the request through AdvancedHttpClient. On HTTP 200 it reads the whole body and passes
 * it to unZipData. downloadGet and download instead hand the open response stream and its length
 * to the caller, who must read and close it.
 */
package com.priravan.usercenter.market.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Proxy;

import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpEngine {

	private static final String PROP_HOST = "Host";
	private static final String MAIN_URL = "http://api.appstore.example";
	private static final String PHP_FILE = "/ucsdk.php";
	/** 超时，默认10秒 (以秒为单位) **/
	private static final int TIMEOUT = 10;
	private Context mContext;
	private String url;
	/**
	 * Shared instance created lazily under the class lock in getInstance; every caller shares its
	 * url and attempt count.
	 */
	private static HttpEngine sInstance;
	/**
	 * Number of attempts executePost makes per call; getInstance sets it back to 1 on every call.
	 */
	private int mRetryCount = 1;

	private HttpEngine(Context context) {
		mContext = context;
		// Starts at MAIN_URL; setUrl changes it for every later executePost(String) call on the
		// shared instance.
		url = MAIN_URL;
	}

	/**
	 * 获得实例方法
	 * 
	 * @return
	 */
	public static synchronized HttpEngine getInstance(Context context) {

		if (null == sInstance) {

			// Only the application context is kept, so the long-lived singleton does not hold on
			// to an Activity.
			sInstance = new HttpEngine(context.getApplicationContext());
		}

		sInstance.mRetryCount = 1;

		return sInstance;
	}

	/**
	 * Post请求连接
	 * 
	 * @param request
	 * @param posturl
	 * @return String
	 */
	public String executePost(String request, String posturl) {
		// The count goes down in this local copy, so the field keeps the same value across calls.
		int mRetryCount = this.mRetryCount;
		while (mRetryCount > 0) {
			HttpResponse response = null;
			AdvancedHttpClient httpClient = null;
			byte[] sendData = null;
			// The path is appended to whatever base is passed in; for example, the default base
			// gives MAIN_URL followed by "/ucsdk.php".
			String requestUrl = posturl + PHP_FILE;

			HttpPost httpPost = new HttpPost(requestUrl);

			Logger.verbose("market", "request URL==================>> " + requestUrl);
			Logger.verbose("market", "request ===================>> " + request);

			try {
				Logger.error("market", "request================>" + request);
				// zipData returns null for a null or empty request; a compression exception ends
				// the call with null and no further attempt.
				sendData = zipData(request);
			} catch (Exception e) {
				Logger.logError("market", e);
				return null;
			}

			// The Host header is set by hand to a fixed name, whatever host posturl names.
			httpPost.addHeader(PROP_HOST, "www.appstore.example");

			ByteArrayEntity byteEntity = new ByteArrayEntity(sendData);

			httpPost.setEntity(byteEntity);

			// New parameters are built for each attempt: stale checking is off, and both the
			// connect and the read timeouts are TIMEOUT * 1000 = 10000 ms.
			HttpParams params = new BasicHttpParams();

			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);

			detectProxy(params);

			// Each attempt gets its own client, and every exit path below shuts down its
			// connection manager before the next attempt or return.
			httpClient = new AdvancedHttpClient(params);
			response = null;
			try {
				response = httpClient.executeWithRetry(httpPost);
			} catch (Exception ex) {
				Logger.logError("market", ex);
				httpClient.getConnectionManager().shutdown();
				mRetryCount--;
				Logger.error("market", "connect fail retry to request");
				continue;
			}

			// A missing response or status line counts as a failed attempt, the same as an
			// exception.
			if (null == response || null == response.getStatusLine()) {
				httpClient.getConnectionManager().shutdown();
				mRetryCount--;
				Logger.error("market", "response/getStatusLine() is null retry to request");
				continue;
			}
			int httpCode = response.getStatusLine().getStatusCode();
			Logger.error("market", "httpCode = " + httpCode + ", url = " + requestUrl);
			Logger.error("market", "httpCode = " + httpCode);

			String re = null;
			// Only status 200 reads the body; any other status costs one attempt and the loop goes
			// on.
			if (200 == httpCode) {
				InputStream is = null;
				try {
					// 读取压缩的响应数据
					is = response.getEntity().getContent();

					ByteArrayBuffer bab = new ByteArrayBuffer(1024);

					int line = -1;
					byte[] buffer = new byte[1024];
					while ((line = is.read(buffer)) != -1) {
						bab.append(buffer, 0, line);
					}

					// The raw bytes must be copied out here first, because unZipData clears bab
					// and reuses it and buffer as scratch space.
					byte[] encryData = bab.toByteArray();

					byte[] tmp = null;

					tmp = unZipData(encryData, buffer, bab);

					// tmp is null only when decompression throws; an empty body comes back
					// unchanged as an empty array, so re becomes "".
					if (null != tmp) {
						re = new String(tmp, "UTF-8");
						Logger.verbose("market", "response =================>> " + re);
					} else {
						re = null;
					}

					if (200 != httpCode) {
						Logger.info("market", "Real response data:\n" + new String(encryData) + "\n");
					}

					if (200 != httpCode) {
						Logger.verbose("market", "bab length " + bab.length());
					}

					// Returning from inside the try still runs the finally block, which closes the
					// stream and shuts down the client.
					return re;

				} catch (ParseException ex) {
					Logger.logError("market", ex);
					mRetryCount--;
				} catch (IOException ex) {
					Logger.logError("market", ex);
					mRetryCount--;
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							Logger.logError("market", e);
						}
					}
					httpClient.getConnectionManager().shutdown();
				}
			} else {
				httpClient.getConnectionManager().shutdown();
				mRetryCount--;
				Logger.error("market", "Retry to request!");
			}
		}
		// Reached once every attempt has failed.
		return null;
	}

	/**
	 * Posts to the base address currently stored on the shared instance.
	 */
	public String executePost(String request) {
		return executePost(request, getUrl());
	}

	private void detectProxy(HttpParams params) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// Only an available active mobile network gets a proxy; the system default host and port
		// go into DEFAULT_PROXY, and any other network connects directly.
		if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			if (proxyHost != null) {
				HttpHost host = new HttpHost(proxyHost, port);

				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
				Logger.error("market", "Use proxy host= " + proxyHost + " port= " + port);
			}
		}
	}

	/**
	 * 获取主地址路径
	 * 
	 * @return 主需求地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置主地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 压缩数据
	 * 
	 * @param src
	 * @throws IOException
	 */
	public static byte[] zipData(String src) throws IOException {
		// Null or empty input gives null rather than an empty gzip stream.
		if (src == null || src.length() <= 0) {
			return null;
		}

		byte[] bytes = src.getBytes("UTF-8");
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outStream);

		gZIPOutputStream.write(bytes);
		// The gzip stream must be closed before toByteArray so that the final block and trailer
		// are written to outStream.
		gZIPOutputStream.close();

		return outStream.toByteArray();
	}

	/**
	 * 解压缩数据
	 * 
	 * @param srcBytes
	 * @param buffer
	 * @param byteBuffer
	 * @throws IOException
	 */
	private static byte[] unZipData(byte[] srcBytes, byte[] buffer, ByteArrayBuffer byteBuffer) throws IOException {
		// Clears the caller's buffer first, so anything the caller needs from it must already be
		// copied out.
		byteBuffer.clear();

		if (srcBytes == null || srcBytes.length <= 0) {
			return srcBytes;
		}

		try {
			GZIPInputStream gSIPInputStream = new GZIPInputStream(new ByteArrayInputStream(srcBytes));
			int readCnt = 0;

			while ((readCnt = gSIPInputStream.read(buffer)) != -1) {
				byteBuffer.append(buffer, 0, readCnt);
			}

			gSIPInputStream.close();

			return byteBuffer.toByteArray();
		} catch (Exception ex) {
			Logger.logError("market", ex);
		}

		return null;
	}

	/**
	 * 请求下载文件
	 * 
	 * @param context
	 * @param url
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static Object[] downloadGet(Context context, String url) throws ClientProtocolException, IOException {
		Logger.error("market", "downloadGet url:" + url);
		// No active, available network gives null before a client is built.
		if (!hasNetwork(context)) { // 没有网络时直接返回null
			Logger.error("market", "downloadGet net is unavailable!");
			return null;
		}

		InputStream is = null;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url); // 提交读取的网址
		HttpParams httpParameters = client.getParams();
		// The timeouts here are 60000 ms for both connect and read, longer than the 10 s used by
		// executePost.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000); // 60秒
		long len = 0l;
		HttpResponse httpResponse = client.execute(httpGet); // 回应信息
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			is = httpResponse.getEntity().getContent();
			len = httpResponse.getEntity().getContentLength();
			Logger.error("market", "downloadGet -->response  len:" + len);

			// Returns {InputStream, Long}; the length is negative when the server gives none, and
			// the stream stays open for the caller to read and close.
			return new Object[] { is, len };

		} else {
			Logger.error("market", "downloadGet -->response  code" + httpResponse.getStatusLine().getStatusCode());
			return null;
		}

	}

	/**
	 * 检测网络是否正常
	 * 
	 * @param context
	 * @return true: 网络正常 false: 网络异常
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		// Checks only that an active network exists and is available, not that the server can be
		// reached.
		if (workinfo != null && workinfo.isAvailable()) {
			Logger.error("market", "hasNetwork 网络良好");
			return true;
		} else {
			Logger.error("market", "hasNetwork 网络异常");
			return false;
		}

	}

	/**
	 * 下载请求的接口资源
	 * 
	 * @param httpClient
	 *            httpClient
	 * @param url
	 *            接口资源的Url
	 * @return 接口资源基本信息
	 */
	public Object[] download(AdvancedHttpClient httpClient, String url, int retry) {
		// Makes up to retry + 1 attempts: with retry = 2, the checks see 2, 1, then 0 and stop
		// after the third try. A null response returns at once without retrying, and a null client
		// returns {null, null}.
		InputStream is = null;

		Integer len = null;

		while (httpClient != null) {
			try {
				HttpGet httpGet = new HttpGet(url);

				HttpResponse httpResponse = httpClient.executeWithRetry(httpGet);

				if (null == httpResponse || null == httpResponse.getStatusLine()) {
					return new Object[] { is, len };
				}

				int httpCode = httpResponse.getStatusLine().getStatusCode();

				if (200 == httpCode) {
					Header header = httpResponse.getFirstHeader("Content-Length");

					if (header != null) {
						String temp = header.getValue();

						try {
							// len stays null when the header is missing or is not an integer.
							len = Integer.parseInt(temp);
						} catch (Exception ex) {
							Logger.logError("", ex);
						}
					}

					HttpEntity httpEntity = httpResponse.getEntity();

					if (null != httpEntity) {
						is = httpEntity.getContent();

						// Leaves the loop with the stream open; the caller owns it and must close
						// it.
						break;
					}
				} else {
					Logger.info("", "Download httpCode = " + httpCode);
				}
			} catch (Exception ex) {
				Logger.logError("", ex);
			}

			if (retry-- <= 0) {
				break;
			}
		}

		return new Object[] { is, len };
	}
}
