/*
 * Parses the message payload from the server into game ("system") and personal messages and
 * records them in the local MsgDB. Records are keyed by the current app key and user id, both read
 * from AnzhiUserCenter. Game entries are compared with stored release ids and versions; new or
 * changed ids collect in the shared list_id, and a GameMsgInfoProtocol request for them runs in
 * the background. Personal messages are saved at once along with the highest id seen, and
 * insertGameMsg stores full game records with the highest update time. Both paths keep one
 * watermark for app key "0" and another for the current app key.
 */
package com.priravan.usercenter.sdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.item.MessageInfo;
import com.priravan.usercenter.sdk.item.MsgGameIDinfo;
import com.priravan.usercenter.sdk.protocol.GameMsgInfoProtocol;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息业务处理控制
 * 
 */
public class MessageInfoControl {
	private static MessageInfoControl mControl;
	private Context mContext;
	private static final String TAG ="MSGControl";
	private static String MSG_USER ="personal";
	private static String MSG_GAME ="system";
	/**
	 * Release ids of game messages that are new or whose version changed. The list is cleared at
	 * the start of each handleGameMsg pass and passed to the detail request.
	 */
	private List<String> list_id =new ArrayList<String>();
	/**
	 * 
	 * @Title: getInstance
	 * @Description: 获取实例
	 * @param mContext
	 * @return MessageInfoControl
	 */
	public  static MessageInfoControl getInstance(Context mContext) {
		// The first call fixes the Context held by the single instance; later calls ignore their
		// argument.
		if(mControl==null){
			mControl =new MessageInfoControl(mContext);
		}
		return mControl;
	}

	public MessageInfoControl(Context mContext) {
		this.mContext = mContext;

	}

	
	/**
	 * Reads the "system" key before the "personal" key. A missing key gives an empty string, which
	 * each handler ignores. Any exception escaping the game handler is swallowed here, and the
	 * personal part is then skipped.
	 */
	public void initMsgInfo(JSONObject jsonObj){
		try{
			String gameJsonstr =jsonObj.optString(MSG_GAME);
			handleGameMsg(gameJsonstr);
			String userstr =jsonObj.optString(MSG_USER);
			handleUserMsg(userstr);
		}catch(Exception e){//解析失败时忽略
		}
	}
	/**
	 * 
	 * @Title: handleGameMsg
	 * @Description: 处理游戏消息
	 * @param result
	 * @return void
	 */
	private void handleGameMsg(String result){
		if(TextUtils.isEmpty(result)){
			return;
		}
		String app_key = AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
		String uid =AnzhiUserCenter.getInstance().getUserInfo().getUid();
		// Release ids and versions already stored for this app key and user, compared with each
		// incoming entry.
		List<MsgGameIDinfo> mGameinfo=MsgDB.getInstance(mContext).getGameMSgId(app_key, uid);//获取存储的游戏消息ID
		list_id.clear();
		try{
			JSONArray jsonary_result =new JSONArray(result);
			for(int i=0;i<jsonary_result.length();i++){
				checkNewMsg(jsonary_result.get(i).toString(),mGameinfo);
			}
			// Runs only after every array entry has been checked, so one request carries all new
			// ids.
			getGameMsgContentinfo();
		}catch(Exception e){
			Logger.error(TAG, "-------handleGameMsg----------"+e);
		}
	}
	
	/**
	 * 
	 * @Title: checkNewMsg
	 * @Description: 检测是否有最新的游戏消息
	 * @param result
	 * @param mgamelist
	 * @return boolean
	 */
	private  boolean checkNewMsg(String result,List<MsgGameIDinfo> mgamelist){
		// Example: with a stored entry of id "12" and ver "3", an incoming releaseId "12" with ver
		// "4" is added to list_id, one with ver "3" is not, and an unknown id "13" is added.
		// Matching stops at the first stored entry with the same id.
		if(result==null||mgamelist==null){
			return false;
		}
		try{
			JSONObject object =new JSONObject(result);
			String id =object.optString("releaseId");
			String var =object.optString("ver");
			for(MsgGameIDinfo mid:mgamelist){
				if(mid.getMsgId().equals(id)){
					if(mid.getMsgVersion().equals(var)){
						return false;
					}else{
						list_id.add(id);
						return true;
					}
				}
			}
			list_id.add(id);
			return true;
		}catch(Exception e){
			Logger.error(TAG, "--------checkNewMsg--------"+e);
			return false;
		}
	}
	/**
	 * 
	 * @Title: getGameMsgContentinfo
	 * @Description:获取游戏消息详情
	 * @return void
	 */
	private void getGameMsgContentinfo(){
		// Skips the request when no ids were collected. Otherwise the request runs on the cached
		// thread pool, so the caller is not blocked.
		if(list_id.size()>0){
			final GameMsgInfoProtocol protocol =new GameMsgInfoProtocol(mContext, AnzhiUserCenter.getInstance().getCPInfo(),list_id);
			ThreadPools.getCachedPool().execute(new Runnable() {
				public void run() {
					protocol.execute2();
				}
			});
		}
		
	}
	/**
	 * 
	 * @Title: handleUserMsg
	 * @Description: 处理用户私信消息
	 * @param result
	 * @return void
	 */
	private  void handleUserMsg(String result){
		if(TextUtils.isEmpty(result)){
			return;
		}
		
		String app_key = AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
		String uid =AnzhiUserCenter.getInstance().getUserInfo().getUid();
		try {
			List<MessageInfo> list =new ArrayList<MessageInfo>();
			JSONArray jsonary =new JSONArray(result);
			
			
			long maxid =0;
			// A null stored maximum, meaning nothing is saved yet, starts the watermark at 0.
			if(MsgDB.getInstance(mContext).getMxdId(uid, app_key)==null){
				maxid  =0;
			}else{
				maxid =MsgDB.getInstance(mContext).getMxdId(uid, app_key);
			}
			
			long zmaxid =0;
			if(MsgDB.getInstance(mContext).getMxdId(uid, "0")==null){
				zmaxid  =0;
			}else{
				zmaxid =MsgDB.getInstance(mContext).getMxdId(uid, "0");
			}
			int mlength =jsonary.length();
			for(int i=0;i<mlength;i++){
				MessageInfo info =new MessageInfo();
				JSONObject obj =new JSONObject(jsonary.get(i).toString());
				info.setId(obj.optLong("id"));
				info.setTitle(obj.optString("title"));
				info.setDetail(obj.optString("detail"));
				info.setDetail_url(obj.optString("detailUtrl"));
				info.setBegin_time(obj.optString("beginTime"));
				info.setFrom_id(obj.optString("from_id"));
				info.setTo_id(obj.optString("to_id"));
				info.setAppkeys(obj.optString("appkey"));
				info.setSummary(obj.optString("summary"));
				info.setUpdtime(obj.optLong("updTime"));
				// Messages with appkey "0" advance the watermark stored under "0"; all others
				// advance the current app key's. Example: with stored maxima 5 and 4, incoming ids
				// 7 (own app key) and 9 (appkey "0") leave maxid at 7 and zmaxid at 9.
				if(info.getAppkeys().equals("0")){
					if(obj.optLong("id")>zmaxid){
						zmaxid=obj.optLong("id");
					}
				}else{
					if(obj.optLong("id")>maxid){
						maxid=obj.optLong("id");
					}
				}
				list.add(info);
				info =null;obj=null;
			}
			// These three writes happen only after the whole array has parsed, so a JSONException
			// skips all of them.
			MsgDB.getInstance(mContext).saveUserInfo(list);
			MsgDB.getInstance(mContext).insertMaxID(uid,app_key,maxid);
			MsgDB.getInstance(mContext).insertMaxID(uid,"0",zmaxid);
		} catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores full game message records. The watermarks track the highest updTime rather than the
	 * id, through getmaxTime and insertmaxtime.
	 */
	public void insertGameMsg(String result){
		if(result==null){
			return;
		}
		String app_key = AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
		String uid =AnzhiUserCenter.getInstance().getUserInfo().getUid();
		List<MessageInfo> messageList=new ArrayList<MessageInfo>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			MsgDB dbute =MsgDB.getInstance(mContext);
			
			
			long maxtime =0;
			if(dbute.getmaxTime(uid, app_key)==null){
				maxtime  =0;
			}else{
				maxtime =dbute.getmaxTime(uid, app_key);
			}
			
			long zmaxtime =0;
			if(dbute.getmaxTime(uid, "0")==null){
				zmaxtime  =0;
			}else{
				zmaxtime =dbute.getmaxTime(uid, "0");
			}
			
			
			
			int arrlenth=  jsonArray.length();
			for (int i = 0; i < arrlenth; i++) {
				MessageInfo messageInfo = new MessageInfo();
				JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
				messageInfo.setAppkeys(jsonObject.optString("appkey"));
				messageInfo.setUpdtime(jsonObject.optLong("updTime"));
			
				messageInfo.setTitleColor(jsonObject.optString("titleStyle"));
				messageInfo.setReleaseId(jsonObject.optString("releaseId"));
				messageInfo.setTitle(jsonObject.optString("title"));
				messageInfo.setSummary(jsonObject.optString("summary"));
				messageInfo.setDetail(jsonObject.optString("detail"));
				messageInfo.setDetail_url(jsonObject.optString("detailUtrl"));
				messageInfo.setBegin_time(jsonObject.optString("beginTime"));
				messageInfo.setIstop(jsonObject.optInt("isTop"));
				messageInfo.setEnd_time(jsonObject.optString("endTime"));
				messageInfo.setVar(jsonObject.optInt("ver"));
				messageInfo.setDel_flg(jsonObject.optInt("delFlg"));
				
				
				if(messageInfo.getAppkeys().equals("0")){
					if(jsonObject.optLong("updTime")>zmaxtime){
						zmaxtime=jsonObject.optLong("updTime");
					}
				}else{
					if(jsonObject.optLong("updTime")>maxtime){
						maxtime=jsonObject.optLong("updTime");
					}
				}
				messageList.add(messageInfo);
				messageInfo =null;jsonObject=null;
			}
			
			// The times are written only when the whole array parses. The messages, however, are
			// saved after the try block, so entries parsed before an exception are still stored.
			dbute.insertmaxtime(uid, app_key, maxtime);
			dbute.insertmaxtime(uid, "0", zmaxtime);
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		if (messageList != null) {
			MsgDB.getInstance(mContext).saveGameMsgInfo(messageList);
		}
	}
	/**
	 * Builds a new list in four passes: unread pinned, read pinned, unread normal, read normal,
	 * keeping input order within each group. Example: A (unread, normal), B (read, pinned), C
	 * (unread, pinned) becomes C, B, A. Items whose read or pinned flag is not 0 or 1 are left
	 * out.
	 */
	private List<MessageInfo> orderList(List<MessageInfo> transitList){
		List<MessageInfo> orderList =new ArrayList<MessageInfo>();
		//先显示没读的，置顶的
		for(MessageInfo info:transitList){
			if(info.getIs_read()==0){
				if(info.getIstop()==1){
					orderList.add(info);
				}
			}
		}
		//显示置顶的，读过的
		for(MessageInfo info:transitList){
			if(info.getIs_read()==1){
				if(info.getIstop()==1){
					orderList.add(info);
				}
			}
		}
		//显示没读的，普通的
		for(MessageInfo info:transitList){
			if(info.getIs_read()==0){
				if(info.getIstop()==0){
					orderList.add(info);
				}
			}
		}
		//显示读过的，普通的
		for(MessageInfo info:transitList){
			if(info.getIs_read()==1){
				if(info.getIstop()==0){
					orderList.add(info);
				}
			}
		}
		return orderList;
	}
}
