/*
 * Fetches one notice or text link by id and turns the first entry of the reply's data array into a
 * NoticeContentInfo. The id is sent under the appkeyIds key, and the type given to the constructor
 * decides how handleResult uses the reply. For NOTICE, the shared instance from
 * NoticeContentInfo.getInstance is filled and null is returned, so readers must take the result
 * from that instance. For TEXTLINK, a new object holding only the link and summary is returned.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.sdk.TextLink;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.NoticeContentInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能职责    提供全部的getMsgContent  HTTP交互操作   <br/>
 *           1、实现 请求和解析数据接口<br/>
 *           获得公告的类
 */

public class NoticeContentProtocol extends JsonProtocol<NoticeContentInfo> {	
	private static final String URL_TOKEN = "ncontent";
	private static final String NOTICE_MSGID = "noticeId";
	private static final String APPKEY_MSGIDS ="appkeyIds";  // APP 序号   这里定义 字段比较相似  请注意
	private static final String NOTICE_TITLE ="title";
	private static final String NOTICE_SUMMARY ="summary";
	private static final String NOTICE_DETAIL ="detail";
	private static final String NOTICE_DETAILUTRL ="detailUtrl";
	private static final String NOTICE_VER ="ver";
	private static final String NOTICE_TIME = "beginTime";
	
	public static final int NOTICE = 0;
	public static final int TEXTLINK=1;
	
	/**
	 * Notice id, sent as the appkeyIds value in buildParams.
	 */
	private String id;
	
	private NoticeContentInfo mContentInfoinfo;
	
	private TextLink mTextLink ;
	/**
	 * Either NOTICE or TEXTLINK; any other value makes handleResult return null even on a 200
	 * reply.
	 */
	private int type;
	
	private Context context;
	
	public NoticeContentProtocol(Context context, CPInfo cppinfo,String noticeid,int type) {
		super(context, cppinfo);
		this.id=noticeid;
		this.type=type;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject msg = new JSONObject();
		try	{
			msg.put(APPKEY_MSGIDS, id);
		} catch (JSONException e)
		{
			Logger.logError("JsonProtocol", e);
		}
		return msg;
	}
	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return URL_TOKEN;
	}

	@Override
	public NoticeContentInfo handleResult(int code, JSONObject response) {
		Logger.error("JsonProtocol", "----notice and textlink ----"+response);
		if(200==code) {
			try {
				// getString yields the data value as text, which is then parsed again as an array;
				// an empty array makes get(0) throw, which lands in the catch and gives a null
				// result.
				JSONArray array=new JSONArray(response.getString("data"));
				JSONObject object =new JSONObject(array.get(0).toString());
				if(type==NOTICE){
				mContentInfoinfo=NoticeContentInfo.getInstance();
				// optString gives an empty string for an absent field, so a missing field
				// overwrites the earlier value in the shared instance instead of leaving it in
				// place.
				String Title=object.optString(NOTICE_TITLE);
				String Summary=object.optString(NOTICE_SUMMARY);
				String Detail=object.optString(NOTICE_DETAIL);
				String Detailurl=object.optString(NOTICE_DETAILUTRL);
				String NoticeId=object.optString(NOTICE_MSGID);
				String Time=object.optString(NOTICE_TIME);
				String Ver=object.optString(NOTICE_VER);
				
				mContentInfoinfo.setDetail(Detail);
				mContentInfoinfo.setDetailUtrl(Detailurl);
				mContentInfoinfo.setSummary(Summary);
				mContentInfoinfo.setNoticeID(NoticeId);
				mContentInfoinfo.setTitle(Title);
				mContentInfoinfo.setNoticeVersion(Ver);
				mContentInfoinfo.setTime(Time);

				return null;				
			}
				else if(type==TEXTLINK){
					NoticeContentInfo info=new NoticeContentInfo();
					info.setDetailUtrl(object.optString(NOTICE_DETAILUTRL));
					info.setSummary(object.optString(NOTICE_SUMMARY));
					Log.e("textlink", "-------213----textlink-------response:"+response);
					return info;
					 
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			// Parse failures are only logged; the method then falls through to return null.
			Logger.logError("catch",e);
			}
		}
		return null;
		
	}
	
	
	
}
