/*
 * Base for every user-center API call: execute() stamps a timestamp, builds a {head, body} JSON
 * envelope from hooks that subclasses fill in, posts it, and turns the reply into a status code
 * plus an optional parsed result. The head carries the app key, the version and the shared
 * timestamp. The body holds msg, device and ext objects. send() reads sc and st from the reply,
 * decrypts its msg field with the app secret and passes the JSON to parseResult(), whose return
 * value getResult() exposes. The fields are per-instance state, so one object holds the outcome of
 * its last execute().
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DesCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
	public Context context;
	public CPInfo info;
	private String statusText = "";
	/**
	 * Stays -1 until a non-empty reply is parsed; execute() returns it when anything throws, so a
	 * failure on first use yields -1.
	 */
	private int statusCode = -1;

	private JSONObject response;
	private String timestamp;
	private Object result;

	public BaseRequest(Context context, CPInfo info) {
		this.context = context;
		this.info = info;
	}


	public String getStatusText() {
		return statusText;
	}

	public int getStatusCode() {
		return statusCode;
	}


	public String getTimestamp() {
		return timestamp;
	}

	public Object getResult() {
		return result;
	}

	public int execute() {
		JSONObject request = new JSONObject();
		try {
			// The timestamp must be set before buildHead() and buildBody(), because the head and
			// subclass buildMsg() methods read it through getTimestamp().
			timestamp = createTimestamp();
			request.put("head", buildHead());
			request.put("body", buildBody());

			return send(request);
		} catch (Exception e) {
			Logger.logError("BaseRequest", e);
			return statusCode;
		}
	}

	/**
	 * Posts the serialized envelope to the API base path plus getAction(), passing the app key and
	 * secret to HttpRequester, and returns the parsed status code.
	 */
	protected int send(JSONObject request) throws JSONException {
		if (info == null) {
			return -1;
		}
		String responseText = HttpRequester.getInstance(context).postRequest(request.toString(), info.getAppKey(),
				info.getSecret(), "https://api.usercenter.example/web/api/sdk/1/" + getAction());

		// An empty or null reply leaves the status, text and result as they were.
		if (!TextUtils.isEmpty(responseText)) {
			response = new JSONObject(responseText);
			// optInt yields 0 when sc is missing, so such a reply reports status 0, not -1; a
			// reply of {"sc":200,"st":"ok",...} gives statusCode 200 and statusText "ok".
			statusCode = response.optInt("sc");
			statusText = response.optString("st");
			// the "msg" field carries the encrypted payload
			String msg = response.optString("msg");
			if (!TextUtils.isEmpty(msg)) {
				try {
					msg = DesCipher.decrypt(msg, info.getSecret());
					Logger.error("BaseRequest", "MSG decrypted");
					if (!TextUtils.isEmpty(msg)) {
						// parseResult only runs when msg decrypts to non-empty text, so subclasses
						// always receive a parsed object here.
						result = parseResult(statusCode, new JSONObject(msg));
					}
				} catch (Exception e) {
					Logger.logError("BaseRequest", e);
					// A failed decrypt or a malformed payload sets the status to -1 even if the
					// server sent 200.
					statusCode = -1;
				}
			}
		}

		return statusCode;
	}

	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		JSONObject msg = buildMsg();

		// A null msg from buildMsg() leaves the key out, because org.json's put removes a mapping
		// when given null.
		body.put(getMsgKey(), msg);
		JSONObject device = buildDeviceInfo();
		// device and ext are always present, as empty objects when the hooks return null.
		body.put(getDeviceKey(), device != null ? device : new JSONObject());
		JSONObject ext = buildExt();
		body.put(getExtKey(), ext != null ? ext : new JSONObject());
		return body;
	}

	public String getMsgKey() {
		return "msg";
	}

	public String getDeviceKey() {
		return "device";
	}

	public String getExtKey() {
		return "ext";
	}

	public JSONObject buildHead() {
		JSONObject head = new JSONObject();
		try {
			head.put("appkey", info.getAppKey());
			head.put("version", getVersion());
			// sign is always sent as an empty string.
			head.put("sign", "");
			head.put("time", timestamp);
		} catch (JSONException e) {
			Logger.logError("BaseRequest", e);
			return null;
		}

		return head;
	}

	protected String getVersion() {
		return "1.0";
	}

	protected JSONObject buildDeviceInfo() {
		return null;
	}

	/**
	 * Formats the current local time with the pattern below; a subclass that calls this again gets
	 * a fresh value that can differ from the head's time.
	 */
	protected String createTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmsss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	public abstract JSONObject buildMsg();

	public abstract JSONObject buildExt();

	public abstract String getAction();

	public abstract Object parseResult(int statusCode, JSONObject msg);
}
