/*
 * Fetches system messages for the current user since the last saved message time. buildParams
 * reads the uid and the saved time from shared preferences. On 200, handleResult stores the
 * server's new msgtime under that same uid. When hasData is "1" it also notifies the registered
 * listener and inserts the parsed messages into the message table. buildParams must run first,
 * since it sets msgPrefs and uid, which handleResult uses.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.MsgDao;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息列表协议
 *
 */
public class SysMsgListProtocol extends JsonProtocol {
	private String tag="SysmsglistProtocol";
	/**
	 * Null until buildParams runs; handleResult uses it without a check.
	 */
	private SharedPreferences msgPrefs;
	/**
	 * Captured in buildParams, so the new time is saved under the uid that was queried.
	 */
	private String uid="";
	public SysMsgListProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			uid=AnzhiUserCenter.getInstance().getUserInfo().getUid();
			params.put("time", getRequestTime());
			params.put("uid", uid);
			msgPrefs=context.getSharedPreferences("kvtmMsgtime",Context.MODE_PRIVATE);
			// The key is the uid followed by "kvtmMagtime"; for uid "123" it reads
			// "123kvtmMagtime", and a first request sends "0".
			params.put("msgtime", msgPrefs.getString(uid+"kvtmMagtime", "0"));
	
		} catch (JSONException e) {
			Logger.logError("kvtm", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		JSONObject extra = new JSONObject();
		try {
			extra.put("deviceid", DeviceUtil.getDeviceId(context));
			extra.put("os", "android");
			extra.put("osversion", Build.VERSION.RELEASE);
			extra.put("nettype", DeviceUtil.getNetworkType(context));
			extra.put("appversion", DeviceUtil.getVersionCode(context));
			extra.put("channel", "anzhi");
		} catch (JSONException e) {
			Logger.logError("kvtm", e);
		}
		return extra;
	}

	@Override
	public Object handleResult(int resultCode, JSONObject response) {
		if(resultCode==200){
			// Saved before hasData is checked, so the time advances even when no messages arrive;
			// a missing msgtime stores "".
			msgPrefs.edit().putString(uid+"kvtmMagtime", response.optString("msgtime")).commit();
			
			if("1".equals(response.optString("hasData"))){
				Log.e("", response.optString("hasData"));
				try {
					if(AnzhiUserCenter.getInstance().getOnreferdate()!=null){
						// The listener hears about new messages before they are parsed, so it
						// fires even if parsing fails below.
						AnzhiUserCenter.getInstance().getOnreferdate().onRemindSelected(new RemindMrg("message", true),1);
					}
					List<MsgInfo> msgList=new ArrayList<MsgInfo>();
					// A missing list or any missing message field throws; one bad entry sends the
					// whole batch to the catch and nothing is inserted, though the time has
					// already advanced.
					JSONArray array = new JSONArray(response.getString("sysMessageBeanList"));
					MsgInfo msgInfo=null;
					for(int i=0;i<array.length();i++) {
					    msgInfo=new MsgInfo();
                        JSONObject inf = array.getJSONObject(i);
                        msgInfo.setAppId(inf.getString("appId"));
                        msgInfo.setContent(inf.getString("content"));
                        msgInfo.setBeginTime(inf.getString("beginTime"));
                        msgInfo.setEndTime(inf.getString("endTime"));
                        msgInfo.setMsgId(inf.getString("msgId"));
                        msgInfo.setRepleaseId(inf.getString("repleaseId"));
                        msgInfo.setMsgflag("1");
                        // Takes the uid from the singleton at parse time, not the captured field.
                        msgInfo.setUid(AnzhiUserCenter.getInstance().getUserInfo().getUid());
                        msgList.add(msgInfo);
                        msgInfo=null;
                    }
					if(msgList!=null&&msgList.size()>0){
						MsgDao msgDao=MsgDao.getInstance(context);
	                	msgDao.insertMsgs(msgList);
					}
				}catch (Exception e) {
					Logger.error("kvtm", e+"");
				}
			}
		}
		return null;
	}

	@Override
	public String getAction() {
		return "sysmsglist";
	}
}
