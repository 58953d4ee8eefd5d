package com.priravan.usercenter.market.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpParams;

/** Market HTTP client: executes a request, retrying it (sent or not) on I/O failure. */
public class AdvancedHttpClient extends DefaultHttpClient {

	public AdvancedHttpClient(HttpParams params) {
		super(params);
		setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
	}

	public HttpResponse executeWithRetry(HttpUriRequest request) throws IOException {
		return execute(request);
	}
}
