/*
 * Submits a new email and its verification code off the UI thread, then on the UI thread shows the
 * request's status text as a toast. Only result 200 copies the email into the activity's cached
 * user info and closes the screen; any other result leaves it open for another try.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;

class BindEmailTask extends AsyncTask<Void, Void, Object[]> {
	
    final BindEmailActivity activity;
    private final String email;
    private final String code;
    BindEmailTask(BindEmailActivity owner, String email, String code) {
        super();
        activity = owner;
		this.email=email;
		this.code=code;
    }

    protected Object[] doInBackground(Void params[])
    {
        UpdateBindEmailProtocol request = new UpdateBindEmailProtocol(activity, activity.cpInfo, email, code, activity.authCodeInfo.getValidCode(), "0");
        int result=request.execute2();
        String msg = request.getStatusText();
        // AsyncTask hands one value to onPostExecute, so the code and text travel together: index
        // 0 is the boxed Integer, index 1 the String.
        return (new Object[] {result,msg});
    }

	@Override
	protected void onPostExecute(Object[] obj) {
		int result = (Integer)obj[0];
		String msg = (String)obj[1];
		if(result==200){
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.userInfo.setEmail(email);
			activity.finish();
			return;
		}else{
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}

	}
	
	
	
}
