/*
 * Shows the online feedback web page inside the base web-view activity, giving it a relative page
 * path, a request address from RequestAddressUtil and a fixed title. Script on the page can call
 * back into the activity to show a toast, submit feedback or start a login. On submit, the fromTag
 * read from the launch intent picks which feedback screen opens next, and then this activity
 * closes.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.RequestAddressUtil;

import org.json.JSONObject;

public class OnlineFeedbackActivity extends BaseWebViewActivity{

	private static final String URL_TOKEN = "mweb/sendfeedbackidx";

	public static final String FROM_TAG = "FROM_TAG";
	public static final int FROM_NO_VIP = 1;
	public static final int FROM_VIP	= 2;

	private int fromTag;

	@Override
	public void initIntent(Intent intent) {
		// getInt returns 0 when FROM_TAG is absent from the extras; 0 matches neither FROM_NO_VIP
		// nor FROM_VIP, so doSubmit then only closes the page.
		fromTag = intent.getExtras().getInt(FROM_TAG);
	}

	@Override
	public String getURL() {
		return URL_TOKEN;
	}

	@Override
	public String getRequestURL() {
		return RequestAddressUtil.getREQUEST_URL_RETROACTION();
	}

	@Override
	public String getInterfaceName() {
		return null;
	}

	@Override
	public JSONObject getMSG() {
		return null;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new JsBridgeInterface(){
			/**
			 * 显示 Toast 消息
			 */
			@JavascriptInterface
			public void Toast(String s) {
				showToast(s, Toast.LENGTH_SHORT);
			}
			
			@JavascriptInterface
			public void doSubmit(){
				// With fromTag 2 VipFeedbackActivity opens and with 1 MyFeedbackActivity opens;
				// any other value opens nothing, but finish runs in every case.
				if(fromTag==FROM_VIP){
					startActivity(new Intent(OnlineFeedbackActivity.this,VipFeedbackActivity.class));
				}else if(fromTag==FROM_NO_VIP){
					startActivity(new Intent(OnlineFeedbackActivity.this, MyFeedbackActivity.class));
				}
				finish();
			}
			
			@JavascriptInterface
		    public void resLogin(String fromString) {
				login(fromString);
		    }
		};
	}

	@Override
	public String getActionTitle() {
		return "在线反馈";
	}
	@Override
	protected void changeTitle(String title) {
		super.changeTitle(title);	
		mTxtViewTitle.setText(title);
	}

	@Override
	public void onNaviBack() {
		super.onNaviBack();
	}

}
