/*
 * Asks the server for the SMS details used in registration. The request adds the SIM subscriber id
 * and TYPE 1, and the reply supplies a destination address, message content, send count and
 * interval, which are packed into a MsgRegisterInfo. executePost is overridden so the raw reply
 * text goes to onResponse, and unlike the base version it never sets the code description.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.usercenter.market.net.HttpEngine;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.item.MsgRegisterInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRegisterSMSProtocol extends JsonProtocol<MsgRegisterInfo>{

	public static final String KEY = "GET_SEND_NUMBER";
	public  static final String IMSI = "IMSI";
	public  static final String TYPE = "TYPE";


	public  static final String STATE = "STATE";
	public  static final String DEST_ADDRESS = "DEST_ADDRESS";
	public  static final String CONTENT = "CONTENT";
	public  static final String SEND_TIMES = "SEND_TIMES";
	public  static final String INTERVAL = "INTERVAL";

	public GetRegisterSMSProtocol(Context context) {
		super(context);
         
	}

	@Override
	public void createJsonData(JSONObject json) {
		//TYPE 1-注册
		try {
			String imsi =DeviceUtil.getSubscriberId(mContext);
			json.put(IMSI,imsi); 
			json.put(TYPE,1); 
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	@Override 
	protected int executePost(JSONObject json){
		// mCode is only updated when the reply is non-empty and parses, so otherwise the earlier
		// value is returned, which is CODE_NONE on a fresh instance.
		String response = HttpEngine.getInstance(mContext)
		.executePost(json.toString());
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject responsejson = new JSONObject(response);
				mCode = responsejson.optInt(CODE);
				if(CODE_OK==mCode){
					mData = onResponse(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCode;
	}

	@Override
	public String getPackagename() {
		
		// JSONObject.put with a null value removes the key, so requests built by this protocol
		// carry no PACKAGE_NAME.
		return null;
	}

	@Override
	protected String getkey() {
		
		return KEY;
	}

	
	 
	@Override
	public MsgRegisterInfo onResponse(String response) {
		Log.e("xugh","sms_response"+response);
		MsgRegisterInfo msgRegisterInfo=new MsgRegisterInfo();
		JSONObject responsejson;
		try {
			responsejson = new JSONObject(response);
			// Fields are read from the top level of the reply, not from DATA; missing numbers
			// become 0 and missing strings become "".
			msgRegisterInfo.setInterval(responsejson.optInt(INTERVAL));
			msgRegisterInfo.setMsg_address(responsejson.optString(DEST_ADDRESS));
			msgRegisterInfo.setMsg_content(responsejson.optString(CONTENT));
			msgRegisterInfo.setTimes(responsejson.optInt(SEND_TIMES));
			return msgRegisterInfo;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return null; 
	}

}
