/*
 * Holds the state of one background exchange and starts it. connection marks the state running and
 * hands the message object to a new ConnectionTask thread, which writes the outcome back into
 * connectionState; callers poll getHttpsState and reset it with restartHttpsState. The constructor
 * builds a TLS context from the platform's default trust manager and installs its socket factory
 * as the process-wide default for HttpsURLConnection.
 */
package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
	int connectionState = 0;			//网络状态。0：未初始化；1：初始化连接中；2：连接完成；3：连接失败；4：连接超时
	public static final int CONNECTION_RUNNING=1,CONNECTION_SUCCEED=2, CONNECTION_ERROR=3, CONNECTION_TIMEOUT=4;
	/**
	 * Checked by ConnectionTask when it starts. It is cleared by closedConnection when an exchange
	 * ends.
	 */
	boolean running = true;

	private X509TrustManager trustManager = defaultTrustManager();
	HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	/**
	 * Initialising the factory with a null KeyStore selects the platform's default trust store.
	 * The method returns the first X509 manager found, or null if none is found or initialisation
	 * fails.
	 */
	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public HttpsUtils(){	    
	    SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");  
			// A null trust-manager array lets the SSLContext fall back to its own defaults.
			sslContext.init(null, trustManager != null ? new X509TrustManager[]{trustManager} : null, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}

	    if(sslContext != null)
	    {
	    	// The default factory applies to every HttpsURLConnection opened afterwards in the
	    	// process, so each new HttpsUtils replaces it.
	    	HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	    }
	}
	
	/** 启动连接 **/
	public void connection(MyUPayObject tempupayobj) throws IOException
	{	
		MyUPayObject upayobj = null;
		
		upayobj = tempupayobj;
		
		// 1 is CONNECTION_RUNNING. It has to be set before the thread starts, because
		// ConnectionTask decodes a reply only while the state is still RUNNING.
		connectionState = 1;
		running = true;
		Thread connection = new Thread(new ConnectionTask(this,upayobj));
		connection.start();
	}
	
					
	
	/** 切断连接 **/
	public void closedConnection()
	{
		running = false;
	}
	

	public int getHttpsState()
	{	
		return connectionState;
	}
	
	public void restartHttpsState()
	{
		connectionState = 0;
	}
	

}
