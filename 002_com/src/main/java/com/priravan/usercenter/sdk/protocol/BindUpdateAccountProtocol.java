/*
 * Sends a bind-or-change-account request and, on a 200 result, copies the returned profile into
 * the user-center singleton and saves it to the local database. buildParams reads every field from
 * the held BindUpdateAccountInfo, so both constructors must leave it in place. The credentials
 * constructor fills only name and password, while the other keeps a caller-built object. On any
 * other result, handleResult writes the returned type, id and uid back into that same object, so a
 * later request built from it carries the server's values.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.FloatIconControl;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.BindUpdateAccountInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONObject;

/**绑定和更换账号的协议*/
public class BindUpdateAccountProtocol extends LoginProtocol {
	/**
	 * Shared by buildParams and handleResult; non-200 responses change it in place.
	 */
	private BindUpdateAccountInfo accountInfo;
    /**
     * Passes the credentials on to the LoginProtocol constructor, then mirrors them into a fresh
     * BindUpdateAccountInfo whose id, type, uid, game name and param stay unset.
     */
    public BindUpdateAccountProtocol(Context context, CPInfo cpInfo,String loginName, String password, String serverId){
        super(context, cpInfo, loginName, password, serverId);
        this.accountInfo=new BindUpdateAccountInfo();
        accountInfo.setmLoginName(loginName);
        accountInfo.setmLogPsw(password);
    }
    /**
     * Keeps the caller's object itself, so changes made in handleResult are visible to the caller
     * afterwards.
     */
    public BindUpdateAccountProtocol(Context context, CPInfo cpInfo,BindUpdateAccountInfo accountInfo){
        super(context, cpInfo);
        this.accountInfo=accountInfo;
        Logger.error("kvtm", "协议");
    }
    @Override
    public Object handleResult(int resultCode, JSONObject response) {
        if(200==resultCode){
	        try {
	            // The logged-in flag is set before any field is copied; if a later step throws,
	            // the flag stays set and the exception is only logged.
	            AnzhiUserCenter.islogin=true;
	            AnzhiUserCenter.getInstance().getUserInfo().setLoginName(response.optString("loginName"));
	            AnzhiUserCenter.getInstance().getUserInfo().setUserToken(response.optString("usertoken"));
	            AnzhiUserCenter.getInstance().getUserInfo().setTel(response.optString("telephone"));
	            AnzhiUserCenter.getInstance().getUserInfo().setImage(response.optString("headurl"));
	            AnzhiUserCenter.getInstance().getUserInfo().setEmail(response.optString("email"));
	            AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(response.optInt("anzhicurrency"));
	            AnzhiUserCenter.getInstance().getUserInfo().setNickname(response.optString("nickname"));
	            AnzhiUserCenter.getInstance().getUserInfo().setUid(response.optString("uid"));
	            AnzhiUserCenter.getInstance().getUserInfo().setLoginTime(System.currentTimeMillis());
	            // The user row is saved from the profile just filled above, before the uid and
	            // session token are stored.
	            UserDatabase.getInstance(context).saveUser(AnzhiUserCenter.getInstance().getUserInfo());
	            UserDatabase.getInstance(context).saveUid(response.optString("uid"));
	            // The session token is stored only when the account type is anything other than
	            // "O", including a null type.
	            if(!"O".equals(accountInfo.getType())){
	                AnzhiUserCenter.getInstance().setSessionToken(response.optString("sessiontoken"));
	                UserDatabase.getInstance(context).saveSessionToken(response.optString("sessiontoken"));
	            }
	            // Reached only when every step above finished without throwing.
	            FloatIconControl.getInstance(context).startMessageTimer();
	        } catch (Exception e) {
	            Logger.logError("BindUpdateAccountProtocol", e);
	        }
       }else{
    	   // Each field keeps its old value when the response omits it or sends an empty string,
    	   // because optString returns "" for a missing key and TextUtils.isEmpty treats that as
    	   // absent.
    	   accountInfo.setType(TextUtils.isEmpty(response.optString("type"))?accountInfo.getType():response.optString("type"));
           accountInfo.setId(TextUtils.isEmpty(response.optString("id"))?accountInfo.getId():response.optString("id"));
           accountInfo.setUid(TextUtils.isEmpty(response.optString("uid"))?accountInfo.getUid():response.optString("uid"));
       }
        // Always returns null; the outcome is visible only through the shared state changed above.
        return null;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // Fields left unset in accountInfo are null here; JSONObject.put with a null value
            // drops the key, so such fields are simply absent from the request.
            params.put("time", getRequestTime());
            params.put("id", accountInfo.getId());
            params.put("password", accountInfo.getmLogPsw());
            params.put("loginName", accountInfo.getmLoginName());
            params.put("type", accountInfo.getType());
            params.put("gameUser", accountInfo.getGameName());
            params.put("uid", accountInfo.getUid());
            params.put("param", accountInfo.getParam());
            Logger.error("kvtm", "setmsg信息");
        } catch (Exception e) {
            Logger.logError("BindUpdateAccountProtocol", e);
        }
        return params;
    }

    @Override
    public String getAction() {
        return "bind-update-account";
    }
}
