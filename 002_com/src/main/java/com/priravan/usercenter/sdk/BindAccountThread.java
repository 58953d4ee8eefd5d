/*
 * Runs the account-bind request on a worker thread for the owning bind activity and reports the
 * outcome to that activity's message handler. On result 200 it stores the new session, fires the
 * login callback and closes the bind screens. On any other result or on an exception it re-enables
 * the bind button so the user can try again.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.item.BindUpdateAccountInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.BindUpdateAccountProtocol;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.Logger;

class BindAccountThread extends Thread {
    final BindanzhiAccountAcivity activity;
    private final BindUpdateAccountInfo info ;
    /** Re-enables the bind button, on the UI thread that owns it. */
    private final Runnable enableLoginButton = new Runnable() {
        public void run() {
            activity.loginButton.setClickable(true);
        }
    };
    
    BindAccountThread(BindanzhiAccountAcivity owner, BindUpdateAccountInfo info) { 
    	super();
    	activity = owner;
    	this.info = info;
    }
    
		public void run() {
		try {
            BindUpdateAccountProtocol p= new BindUpdateAccountProtocol(activity, activity.userCenter.getCPInfo(),
                    info);

            // execute2 returns its status code synchronously, so this thread waits for the request
            // before any of the branching below.
            int result = p.execute2();
            activity.dismissProgress();
            if (200 == result) {
                // The lastlogin flag is cleared first; the JSON that follows reads the login name,
                // nickname, session token and uid back from the user-center singleton as it stands
                // after execute2.
                activity.loginPrefs.edit().putBoolean("lastlogin", false).commit();
                UserInfo userinfo= AnzhiUserCenter.getInstance().getUserInfo();
                String messageResult = CallbackJsonBuilder.buildLoginResult(p.getResultCode(),p.getStatusText(),
                		userinfo.getLoginName(),userinfo.getNickname(),
                		AnzhiUserCenter.getInstance().getSessionToken(), userinfo.getUid());
                //切换用户登录成功回调
                AnzhiUserCenter.getInstance().getOfficialCallback().onOfficialLoginResult(messageResult);

                activity.userName = userinfo.getUid();
                activity.officePrefs.edit().putString("sid", AnzhiUserCenter.getInstance().getSessionToken()).commit();
                // The bind screens are finished first, and message 1 then reports success to the
                // activity handler.
                BindanzhiAccountAcivity.finishAll();
                	activity.sendMessage(1);
            }else {
            	
            	String errorMsg = p.getStatusText();
                // Message 2 carries the request's status text to the activity handler.
                activity.sendMessage(2, errorMsg);
                // The button is a view, so it is changed only through runOnUiThread, never
                // directly from this worker thread.
                activity.runOnUiThread(enableLoginButton);
                
                
            }  
        } catch (Exception e) {
        	// An exception skips both messages, so re-enabling the button is the only recovery;
        	// the error is just logged.
        	activity.runOnUiThread(enableLoginButton);
			Logger.logError("sdkdev", e);
        }
    }
}
