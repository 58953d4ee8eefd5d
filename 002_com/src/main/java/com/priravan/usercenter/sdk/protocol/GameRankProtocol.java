/*
 * Fetches one page of a game's score leaderboard under the "appScoreSort" action. The request
 * sends the session token, page number, row count and tag. On result code 200, handleResult first
 * stores the returned tag, the meState value, the current user's own entry and the notice in
 * fields. Only then does it parse the "list" array into RankItems. Callers read the side results
 * through the getters after handleResult has run.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.RankItem;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRankProtocol extends JsonProtocol<List<RankItem>>{

	private final static String URL_TOKEN = "appScoreSort";
	private static final String CURRENTPAGE = "currentPage";
	private static final String ROW = "row";
	private static final String SESSTION_TOKEN = "sessiontoken";
	
	//返回字段
	private static final String FIELD_LIST = "list";		//排行榜的json数组名
	private static final String FIELD_ME = "me";			//标识自己登录账户的json对象
	private static final String FIELD_ACCOUNT = "account";	//用户登录帐户
	private static final String FIELD_NICKNAME = "nickname";//用户昵称
	private static final String FIELD_CURRANKING = "curranking";//当前排名
	private static final String FIELD_SCORE = "score";		   //用户分数
	private static final String FIELD_DESCRIPT = "des";			//记录显示信息
	private static final String FIELD_LASTRANK = "lwcurranking";//上一次的排名
	private static final String FIELD_TAG = "tag";				//标识码
	private static final String FIELD_STATE = "meState";		//用户分数解析的状态
	private static final String FIELD_MSG = "meMsg";			//用户分数解析的信息
	private static final String FIELD_NOTICE = "snotice";		//排行榜最高的公告
	
	/**
	 * Page number and page size copied into the request unchanged.
	 */
	private int currentPage;
	private int row;
	/**
	 * Sent in the request and replaced by the server's tag on each 200 response, so getTag returns
	 * the latest value.
	 */
	private String tag;
	
	private int state;
	private String stateMsg;
	private String mNotice;
	/**
	 * Set only by parseMeRank; it stays null, or keeps an earlier value, when the response has no
	 * "me" object or its state is outside 1 to 5.
	 */
	private RankItem curUserRank;
	
	public GameRankProtocol(Context context, CPInfo cpinfo,int currentPage, int row, String tag) {
		super(context, cpinfo);
		this.currentPage = currentPage;
		this.tag = tag;
		this.row = row;
	}
	@Override
	public JSONObject buildParams() {
		JSONObject json = new JSONObject();
		try {
			json.put(SESSTION_TOKEN, AnzhiUserCenter.getInstance().getSessionToken());
			json.put(CURRENTPAGE, currentPage);
			json.put(ROW, row);
			json.put(FIELD_TAG, tag);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return json;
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
	public List<RankItem> handleResult(int resultCode, JSONObject json) {
		
		int code = resultCode;
		if(200 == code){
			
			// The tag, state, own entry and notice are updated before the list check, so they stay
			// changed even when the method then returns null for a missing list.
			tag = json.optString(FIELD_TAG);
			List<RankItem> infos = new ArrayList<RankItem>();
			// optInt returns 0 when meState is absent, which falls into the default branch of
			// getMeData and skips parsing the user's own entry.
			state = json.optInt(FIELD_STATE);
			getMeData(state, json);
			mNotice = json.optString(FIELD_NOTICE);
			//取出list列表
			JSONArray array = json.optJSONArray(FIELD_LIST);
			// A 200 response without a "list" array returns null rather than an empty list.
			if (null == array) {
				return null;
			}
			//数组列表解析
			for(int i = 0;i<array.length();i++){
				JSONObject object = array.optJSONObject(i);
				RankItem rank  = parseOneItem(object);
				infos.add(rank);
			}
			return infos;
		}
		return null;
	}
	
	
	//对自己的信息进行解析
	private void getMeData(int state2, JSONObject json) {
		JSONObject object = json.optJSONObject(FIELD_ME);
		// States 1 to 5 all parse the "me" object; only 4 and 5 also read meMsg into stateMsg. Any
		// other value changes neither field.
		switch (state2) {
		case 1:
			parseMeRank(object);
			break;
		case 2:
			parseMeRank(object);
			break;
		case 3:
			parseMeRank(object);
			break;
		case 4:
			stateMsg = json.optString(FIELD_MSG);
			parseMeRank(object);
			break;
		case 5:
			stateMsg = json.optString(FIELD_MSG);
			parseMeRank(object);
			break;

		default:
			break;
		}
	}
	//解析自己的信息
	private void parseMeRank(JSONObject json) {
		// A null "me" object leaves curUserRank as it was rather than clearing it.
		if (json == null) {
			return;
		}
		curUserRank = new RankItem();
		curUserRank.setLoginName(json.optString(FIELD_ACCOUNT));		//用户登录帐户
		curUserRank.setNickName(json.optString(FIELD_NICKNAME));	//用户昵称
		curUserRank.setGameScore(json.optLong(FIELD_SCORE));		//用户分数
		curUserRank.setRankLevel(json.optInt(FIELD_CURRANKING));	//当前排名
		curUserRank.setLastRank(json.optInt(FIELD_DESCRIPT));		//所打的盘前排名
		curUserRank.setDescript(json.optString(FIELD_DESCRIPT));	//当前的提示信息
		curUserRank.setLastRank(json.optInt(FIELD_LASTRANK));		//上一次排名
	}
	//解析排行榜列表
	private RankItem parseOneItem(JSONObject json) {
		RankItem item = new RankItem();
		item.setLoginName(json.optString(FIELD_ACCOUNT));		//用户登录帐户
		String nickName = json.optString(FIELD_NICKNAME);		//用户昵称
		// Nicknames longer than 6 characters are cut to the first 6 plus an ellipsis: "abcdefgh"
		// becomes "abcdef...", while "abcdef" stays unchanged. The user's own entry in parseMeRank
		// is not truncated.
		if(nickName.length() > 6){
			nickName = nickName.substring(0, 6)+"...";
		}
		item.setNickName(nickName);			//用户昵称
		item.setGameScore(json.optLong(FIELD_SCORE));		//用户分数
		item.setRankLevel(json.optInt(FIELD_CURRANKING));	//当前排名
		item.setLastRank(json.optInt(FIELD_DESCRIPT));		//所打的盘前排名
		item.setDescript(json.optString(FIELD_DESCRIPT));	//当前的提示信息
		item.setLastRank(json.optInt(FIELD_LASTRANK));		//上一次排名
		return item;
	}
	/**
	 * Valid only after handleResult has processed a 200 response; before that, these getters
	 * return the constructor's tag or default field values.
	 */
	public RankItem getCurUserRank(){
		return curUserRank;
	}
	public String getTag(){
		return tag;
	}
	public int getState(){
		return state;
	}
	public String getStateMsg(){
		return stateMsg;
	}
	public String getNotice(){
		return mNotice;
	}

}
