/*
 * Submits a new phone number and its verification code off the UI thread, then on the UI thread
 * shows the status text as a toast. Only result 200 writes the number into the activity's cached
 * user info and closes the screen; other results leave it open.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;

class BindTelTask extends AsyncTask<Void, Void, Object[]> {
	
    final BindTelActivity activity;
    private final String tel;
    private final String code;
    BindTelTask(BindTelActivity owner, String tel, String code) {
        super();
        activity = owner;
		this.tel=tel;
		this.code=code;
    }

    protected Object[] doInBackground(Void params[])
    {
        UpdateBindTelProtocol request = new UpdateBindTelProtocol(activity, activity.cpInfo, tel, code, activity.authCodeInfo.getValidCode(), "0");
        int result=request.execute2();
        String msg = request.getStatusText();
        // AsyncTask passes one result on, so index 0 holds the boxed status code and index 1 the
        // status text.
        return (new Object[] {result,msg});
    }

	@Override
	protected void onPostExecute(Object[] obj) {
		int result = (Integer)obj[0];
		String msg = (String)obj[1];
		if(result==200){
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.userInfo.tel = tel;
			activity.finish();
			return;
		}else{
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}

	}
	
	
	
}
