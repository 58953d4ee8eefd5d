/*
 * Sends form fields and files through PhotoUploader.uploadPhoto, parses the reply as JSON and
 * keeps its sc and st values in static fields. An sc of 200 calls the registered callback, if one
 * is set.
 */
package com.priravan.usercenter.sdk.net;

import com.priravan.usercenter.sdk.network.PhotoUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Feedback picture upload: PhotoUploader's multipart post, keeping the reply's sc/st. */
public class PostFile {

	/**
	 * These are static and overwritten by each post that gets a reply; a null reply leaves the
	 * previous values.
	 */
	public static int codeSC;
	public static String codeDesc;
	private static UploadCallback callback;

	public interface UploadCallback {
		void uploadSuccess();
	}

	public static void setCallback(UploadCallback uploadCallback) {
		callback = uploadCallback;
	}

	public static Object post(Map<String, String> params, Map<String, ByteArrayOutputStream> files)
			throws IOException, JSONException {
		// The reply is cast to String, and a body that is not JSON throws JSONException to the
		// caller.
		Object result = PhotoUploader.uploadPhoto(params, files);
		if (result != null) {
			JSONObject json = new JSONObject((String) result);
			codeSC = json.optInt("sc");
			codeDesc = json.optString("st");
			if (codeSC == 200 && callback != null) {
				callback.uploadSuccess();
			}
		}
		return result;
	}
}
