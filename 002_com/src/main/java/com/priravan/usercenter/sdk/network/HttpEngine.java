/*
 * Sends HTTP requests for the SDK through Apache HttpClient, behind one shared instance that holds
 * the application context. The two executePost variants each build a fresh client per attempt,
 * with 10-second timeouts and a mobile-network proxy from detectProxy. They make up to three
 * attempts and return the response body as a string on HTTP 200, or null once every attempt fails.
 * One variant DES-encrypts the body and adds an appkey header, and the other posts the text as is.
 * downloadImage and downloadIcon fetch a URL with GET and decode a Bitmap, and only downloadImage
 * also stores the result on the user center's user info.
 */
package com.priravan.usercenter.sdk.network;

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
import com.priravan.usercenter.sdk.util.RequestAddressUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 联网请求的网络引擎
 */
public class HttpEngine {
    /**
     * Timeout in seconds; it is multiplied by 1000 below, so both the connect and read timeouts
     * come to 10000 ms.
     */
    private static final int TIMEOUT = 10;
    /**
     * Created lazily by getInstance under the class lock and shared by every caller afterwards.
     */
    private static HttpEngine sInstance = null;
    /** HTTP请求重连次数 */
    private int mRetryCount = 3;
    /**
     * Always the application context, because getInstance passes getApplicationContext;
     * detectProxy and the toast helper use it.
     */
    private Context mContext = null;

    private HttpEngine(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance, so later calls' context arguments are ignored.
     * Every call resets the retry count to 3, so any other value set on the field lasts only until
     * the next getInstance.
     */
    public synchronized static HttpEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpEngine(context.getApplicationContext());
        }
        sInstance.mRetryCount = 3;
        return sInstance;
    }

    /**
     * 请求POST请求
     *
     * @param xmlPost    请求报文
     * @param appKey     请求APPKEY
     * @param privatekey 报文加密密钥
     * @param startUrl   请求URL
     * @return
     */
    public String executePost(String xmlPost, String appKey, String privatekey, String startUrl) {

        String response = null;
        // Local copy, so each call gets its own attempt budget. With 3, attempts run at counts 3,
        // 2 and 1, and after the third failure the count reaches 0, the loop exits and null is
        // returned.
        int mRetryCount = this.mRetryCount;
        Logger.verbose(TAG, "appkey =================>> " + appKey);
        while (mRetryCount > 0) {
            HttpPost post = new HttpPost(startUrl);//构造一个请求的对象

            post.addHeader("appkey", appKey);
            StringEntity entity = null;
            RequestAddressUtil.showToast(mContext, startUrl);
            Logger.verbose(TAG, "request URL==================>> " + startUrl);
            Logger.verbose(TAG, "request ===================>> " + xmlPost);
            try {
                // DesCipher encrypts the request with privatekey before sending. Only
                // UnsupportedCharsetException is caught here, and it ends the whole call with null
                // rather than consuming a retry.
                String encryptData = DesCipher.encrypt(xmlPost, privatekey);
                Logger.error(TAG, "request================>" + encryptData);
                entity = new StringEntity(encryptData, HTTP.UTF_8);
            } catch (UnsupportedCharsetException e) {
                Logger.logError(TAG, e);
                return null;
            }
            post.setEntity(entity);
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);//使旧的连接可用
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT * 1000); // 连接时间
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT * 1000); // 数据传输时间

            //////////检测是否使用代理
            detectProxy(httpParams);
            // A new client per attempt; its connection manager is shut down on every path out of
            // this iteration, so a failed attempt does not keep its connection.
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpResponse httpResponse = null;

            try {
                // Any exception from execute, such as a timeout or an unreachable host, counts as
                // one failed attempt, and the loop tries again.
                httpResponse = httpClient.execute(post);

            } catch (Exception e) {
                Logger.logError(TAG, e);
                httpClient.getConnectionManager().shutdown();
                mRetryCount--;
                Logger.error(TAG, "connect fail retry to request");
                continue;
            }
            // A missing response or status line is treated like a network failure and also
            // consumes an attempt.
            if (null == httpResponse || null == httpResponse.getStatusLine()) {
                httpClient.getConnectionManager().shutdown();
                mRetryCount--;
                Logger.error(TAG, "response/getStatusLine() is null retry to request");
                continue;
            }

            int code = httpResponse.getStatusLine().getStatusCode();
            Logger.error(TAG, "httpCode = " + code + ", url = " + startUrl);
            Logger.error(TAG, "httpCode = " + code);
            // Only status 200 returns a body. Any other status, or a parse or IO error while
            // reading the entity, falls through to the shared retry step below, so a 500 uses up
            // an attempt just as a timeout does.
            if (code == HttpStatus.SC_OK) {
                try {
                    // EntityUtils.toString decodes with the entity's declared charset, and falls
                    // back to ISO-8859-1 when the server declares none.
                    response = EntityUtils.toString(httpResponse.getEntity());
                    httpClient.getConnectionManager().shutdown();
                    Logger.verbose(TAG, "response =================>> " + startUrl);
                    Logger.verbose(TAG, "response.Entity" + response);
                    Logger.verbose(TAG, "response <<================= " + startUrl);
                    return response;
                } catch (ParseException e) {
                    Logger.logError(TAG, e);
                } catch (IOException e) {
                    Logger.logError(TAG, e);
                }
            }
            // Common failure path for non-200 codes and unreadable bodies: it releases the client
            // and spends one attempt.
            httpClient.getConnectionManager().shutdown();
            mRetryCount--;
            Logger.error(TAG, "Retry to request!");

        }
        // Reached only when all attempts have failed; callers must handle null.
        return null;
    }




    /**
     * 请求POST请求
     *
     * @param xmlPost  请求报文
     * @param startUrl 请求URL
     * @return
     */
    public String executePost(String xmlPost, String startUrl) {

        String response = null;
        int mRetryCount = this.mRetryCount;

        while (mRetryCount > 0) {
            HttpPost post = new HttpPost(startUrl);//构造一个请求的对象

            StringEntity entity = null;
            Logger.verbose(TAG, "request =================>> " + startUrl);
            Logger.verbose(TAG, xmlPost);
            Logger.verbose(TAG, "URL=" + startUrl);
            Logger.verbose(TAG, "request <<================= " + startUrl);

            try {
                entity = new StringEntity(xmlPost, HTTP.UTF_8);
            } catch (UnsupportedCharsetException e) {
                Logger.logError(TAG, e);
                return null;
            }
            post.setEntity(entity);
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);//使旧的连接可用
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT * 1000); // 连接时间
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT * 1000); // 数据传输时间

            //////////检测是否使用代理
            detectProxy(httpParams);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpResponse httpResponse = null;

            try {
                httpResponse = httpClient.execute(post);

            } catch (Exception e) {
                Logger.logError(TAG, e);
                httpClient.getConnectionManager().shutdown();
                mRetryCount--;
                Logger.error(TAG, "connect fail retry to request");
                continue;
            }
            if (null == httpResponse || null == httpResponse.getStatusLine()) {
                httpClient.getConnectionManager().shutdown();
                mRetryCount--;
                Logger.error(TAG, "response/getStatusLine() is null retry to request");
                continue;
            }

            int code = httpResponse.getStatusLine().getStatusCode();
            Logger.error(TAG, "httpCode = " + code + ", url = " + startUrl);
            Logger.error(TAG, "httpCode = " + code);
            if (code == HttpStatus.SC_OK) {
                try {
                    response = EntityUtils.toString(httpResponse.getEntity());
                    httpClient.getConnectionManager().shutdown();
                    Logger.verbose(TAG, "response =================>> " + startUrl);
                    Logger.verbose(TAG, response + "");
                    Logger.verbose(TAG, "response <<================= " + startUrl);
                    return response;
                } catch (ParseException e) {
                    Logger.logError(TAG, e);
                } catch (IOException e) {
                    Logger.logError(TAG, e);
                }
            }
            httpClient.getConnectionManager().shutdown();
            mRetryCount--;
            Logger.error(TAG, "Retry to request!");

        }
        return null;
    }


    //判断CMWAP
    private void detectProxy(HttpParams httpParam) {
        ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netNetworkInfo = conManager.getActiveNetworkInfo();
        if ((netNetworkInfo != null) && netNetworkInfo.isAvailable()) {
            if (netNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();

                if (proxyHost != null) {
                    final HttpHost proxy = new HttpHost(proxyHost, port);
                    httpParam.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

                    Logger.error(TAG, "Use proxy host= " + proxyHost + " port= " + port);
                }
            }
        }
    }

    /**
     * 下载图片，仅仅下载文件，不存储
     *
     * @param httpUrl
     * @return
     */
    public Bitmap downloadImage(String httpUrl) {
        Logger.error(TAG, "downloadImage:" + httpUrl);
        if (TextUtils.isEmpty(httpUrl)) {
            return null;
        }
        final HttpGet httpGet = new HttpGet(httpUrl);
        HttpClient httpClient = new DefaultHttpClient();
        Bitmap bmp = null;
        try {
            final HttpResponse mHttpResp = httpClient.execute(httpGet);
            if (mHttpResp != null && mHttpResp.getStatusLine() != null) {
                if (mHttpResp.getStatusLine().getStatusCode() == 200) {
                    InputStream in = mHttpResp.getEntity().getContent();
                    String filename = Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + "/ucenter_cache";
                    // The cache file takes precedence: when it decodes, the downloaded stream is
                    // left unread and the user's header image is not updated.
                    bmp = BitmapFactory.decodeFile(filename);
                    if (bmp == null) {
                        bmp = BitmapFactory.decodeStream(in);
                        AnzhiUserCenter.getInstance().getUserInfo()
                                .setImageHeader(bmp);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        } finally {
            // Shutting down in finally releases the connection whether decoding succeeded,
            // returned null or threw.
            httpClient.getConnectionManager().shutdown();
        }
        return bmp;
    }


    /**
     * 下载图标，不更新用户头像
     */
    public Bitmap downloadIcon(String httpUrl) {
        Logger.error(TAG, "downloadImage:" + httpUrl);
        if (TextUtils.isEmpty(httpUrl)) {
            return null;
        }
        final HttpGet httpGet = new HttpGet(httpUrl);
        HttpClient httpClient = new DefaultHttpClient();
        Bitmap bmp = null;
        try {
            final HttpResponse mHttpResp = httpClient.execute(httpGet);
            if (mHttpResp != null && mHttpResp.getStatusLine() != null) {
                if (mHttpResp.getStatusLine().getStatusCode() == 200) {
                    InputStream in = mHttpResp.getEntity().getContent();
                    String filename = Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + "/ucenter_cache";
                    bmp = BitmapFactory.decodeFile(filename);
                    if (bmp == null) {
                        bmp = BitmapFactory.decodeStream(in);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return bmp;
    }

    private static final String TAG = "HttpEngine";
	public static final String MAIN_URL = "";
	public static final String ALIPAY_URL = "";
}
