/*
 * Runs one request and response exchange on a background thread for an HttpsUtils instance. It
 * encrypts the message object, POSTs it, decodes a 200 reply back into the same object, and
 * reports the outcome through the utils' connectionState, which callers poll with getHttpsState.
 * Once the request has been built, both success and failure end with the streams closed, the
 * connection dropped and closedConnection clearing the running flag.
 */
package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class ConnectionTask implements Runnable{
	
	private HttpsUtils utils;
	
	
	private final MyUPayObject object;
	
	ConnectionTask(HttpsUtils tempUtils, MyUPayObject tempUpayObject){
		utils = tempUtils;
		object = tempUpayObject;
	}
	
	@Override
	public final void run()
	{	
		// connection() sets running to true before starting this thread, so a false flag here
		// returns without touching connectionState.
		if(!utils.running) return;
		try {
			// An interrupt during this pause lands in the outer InterruptedException catch and
			// leaves connectionState unchanged.
			Thread.sleep(100);
			URL httpsUrl = null;

			// Encoding also creates the fresh random key that decodeMessage later uses on the
			// reply, so it must run before any decoding. It sits outside the inner try, so its
			// IllegalStateException reaches the RuntimeException handler below.
			String xmlString = object.encodeMessage();
			
			byte[] reqDataByte = xmlString.getBytes();

			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection connection = null;
			HttpsURLConnection connection2 = null;
			
			try{
				httpsUrl = new URL(object.getHttpsUrl());
				
				
				// The scheme test picks HttpsURLConnection so the utils' hostname verifier can be
				// set on it. Both branches assign connection, so the rest of the setup is shared.
				if(httpsUrl.getProtocol().toLowerCase().equals("https"))
				{	
					connection2 = (HttpsURLConnection)httpsUrl.openConnection();
					connection = connection2;
					connection2.setHostnameVerifier(utils.hostnameVerifier);
				}
				else
				{
					connection = (HttpURLConnection) httpsUrl.openConnection();
				}
				
				connection.setRequestProperty("Authorization", "Basic");
				connection.setRequestProperty("User-Agent", "Mozilla/5.0");
				connection.setRequestProperty("Content-type","text/xml; charset=UTF-8");
				connection.setRequestProperty("SessionID", MyUPayObject.sessionID);
				connection.setRequestMethod("POST");

				// A serverTimeout of 0 falls back to 30000 ms for both the read and the connect
				// timeout.
				if(MyUPayObject.serverTimeout != 0)
				{
					connection.setReadTimeout(MyUPayObject.serverTimeout);
					connection.setConnectTimeout(MyUPayObject.serverTimeout);
				}
				else
				{
					connection.setReadTimeout(30000);
					connection.setConnectTimeout(30000);
				}
				
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.connect();
				
				//发送请求报文
				out = connection.getOutputStream();
				out.write(reqDataByte);
				out.flush();
				out.close();
				
				int responseCode = connection.getResponseCode();
				
				// Any status other than 200 counts as an error, and the body is not read.
				if (responseCode != 200)
				{	
					utils.connectionState = HttpsUtils.CONNECTION_ERROR;
				}
				else
				{	
					
					in = connection.getInputStream();
					// The reply is decoded only while the state is still RUNNING (1). If the state
					// was changed meanwhile, for example reset to 0 by restartHttpsState, the
					// reply is dropped and the state is left as it is.
					if(utils.connectionState == HttpsUtils.CONNECTION_RUNNING)
					{		
						object.decodeMessage(in);
						utils.connectionState = HttpsUtils.CONNECTION_SUCCEED;

					}

				}
			
				}catch (InterruptedIOException he){
					he.printStackTrace();
					utils.connectionState = HttpsUtils.CONNECTION_TIMEOUT;
				}catch (IOException e){
					e.printStackTrace();
					utils.connectionState = HttpsUtils.CONNECTION_ERROR;	
				}finally{
					try{
						if (in != null)
							in.close();
					}catch(IOException e){
						e.printStackTrace();
					}
					try{
						if (out != null)
							out.close();
					}catch(IOException e){
						e.printStackTrace();
					}
					if (connection != null)
						connection.disconnect();
					utils.closedConnection();
				}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
			utils.connectionState = HttpsUtils.CONNECTION_ERROR;
			utils.closedConnection();
		}
	}
	
	
}
