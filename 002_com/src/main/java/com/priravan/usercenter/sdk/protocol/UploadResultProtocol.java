/*
 * Builds the JSON body of a score-posting request: the constructor stores score, description and
 * rule, and buildParams joins them with the session token. That token is read from the
 * AnzhiUserCenter singleton when the body is built. getAction names the endpoint, and no extra
 * payload is supplied.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that posts a score for the current session to the "pubScore" endpoint. The reply body is
 * ignored, so handleResult always yields null.
 */
public class UploadResultProtocol extends JsonProtocol<Object> {

	private long mScore;
	private String mDescript;
	private int rule;

	public UploadResultProtocol(Context context, CPInfo mCpInfo, long mScore,
			String mDescript, int rule) {
		super(context, mCpInfo);
		this.mScore = mScore;
		this.mDescript = mDescript;
		this.rule = rule;
	}

	@Override
	public Object handleResult(int code, JSONObject resposne) {
		return null;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject msgJson = new JSONObject();
		try {

			// The token is fetched here rather than in the constructor, so the request carries
			// whatever session is current when its parameters are built.
			msgJson.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			msgJson.put("score", mScore);
			msgJson.put("descript", mDescript);
			msgJson.put("rule", rule);
		} catch (JSONException e) {
			Logger.logError("", e);
		}

		return msgJson;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {

		return URL_TOKEN;
	}

	private static final String URL_TOKEN = "pubScore";
	private static final String SCORE = "score";
	private static final String DESCRIPT = "descript";
	private static final String SESSTION_TOKEN = "sessiontoken";
	private static final String RULE = "rule";
}
