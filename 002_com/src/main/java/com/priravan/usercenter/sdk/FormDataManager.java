/*
 * Requests phone or email verification codes off the main thread and tells registered observers to
 * start a countdown when the server answers 200. Each request shows a progress dialog, runs its
 * protocol in an AsyncTask and stores the returned data in the given AuthCodeInfo. Back on the
 * main thread it dismisses the dialog, then notifies observers, passes the status text to the
 * activity's login when getresLogin accepts the code, or shows that text as a toast. Registration
 * keeps the observer list free of duplicates. A static helper also crops a bitmap to a centered
 * square with rounded corners.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.GetCodeProtocol;
import com.priravan.usercenter.sdk.protocol.GetEmailCodeProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FormDataManager {

	private static final String TAG = "FormDataManager";
	/**
	 * These flags tell observers which request started the countdown. Only GET_TEL_CODE_WAITING
	 * and GET_EMAIL_CODE_WAITING are sent here, each with GET_CODE_TIME_OUT as the length.
	 */
	public static final int GET_TEL_CODE_WAITING = 1;//获取验证码被按下
	public static final int SETTING_PWD_GET_TEL_CODE_WAITING = 2;//获取验证码被按下
	public static final int GET_EMAIL_CODE_WAITING = 10;
	public static final int GET_CODE_WAITING_FOR_RESET_PWD = 20;
	public static final int GET_CODE_TIME_OUT = 60;
	public static final int GET_TEL_OR_MAIL_CODE_WAITING = 122;//获取验证码被按下
	private BaseActivity mActivity;
	private Timer mTimer;
	private List<AuthCodeCountDownObserver> mObservers = new ArrayList<AuthCodeCountDownObserver>();
	
	public FormDataManager(BaseActivity acitivty){
		mActivity = acitivty;
	}
	
	/**
	 * Asks for an SMS code for the login name and phone number in codeInfo. The dialog shown here
	 * is dismissed in onPostExecute whatever the result.
	 */
	@SuppressLint("NewApi") public void getTelAuthCode(final CPInfo cpInfo, final AuthCodeInfo codeInfo){
		
		mActivity.showProgressDialogNoFullScreen();
		
		new AsyncTask<Void, Void, Object[]>(){

			@Override
			protected Object[] doInBackground(Void... params) {
				GetCodeProtocol protocol = new GetCodeProtocol(mActivity, cpInfo, codeInfo.getLoginName(), codeInfo.getTel(), codeInfo.getType());
				int code = protocol.execute2();
				// The returned data is written into codeInfo before the status is checked, so it
				// is set even when the request fails. The status code and text reach onPostExecute
				// as a two-element array.
				codeInfo.setValidCode(protocol.getData());
				return new Object[]{code, protocol.getStatusText()};
			}
			
			@Override
			protected void onPostExecute(Object[] result) {
				mActivity.dismissProgress();
				Integer code = (Integer)result[0];
				String desc = (String)result[1];
				// A 200 answer notifies observers with flag 1 and 60. Codes that getresLogin
				// accepts go to login with the server text. Any other code shows that text, or a
				// fixed network error message when the text is empty.
				if (code == 200) {
					notifyCountDown(GET_TEL_CODE_WAITING, GET_CODE_TIME_OUT);
				} else if(mActivity.getresLogin(code)){
					mActivity.login(desc);
				} else {
					if (TextUtils.isEmpty(desc)) {
						desc = "网络异常";
					}
					mActivity.showToast(desc, Toast.LENGTH_SHORT);
				}
			};
			
		}.execute();
	}
	
	/**
	 * Works the same way as getTelAuthCode but sends the email address in codeInfo and notifies
	 * with GET_EMAIL_CODE_WAITING.
	 */
	@SuppressLint("NewApi") public void getEmailAuthCode(final CPInfo cpInfo, final AuthCodeInfo codeInfo){
		
		mActivity.showProgressDialogNoFullScreen();

		new AsyncTask<Void, Void, Object[]>(){

			@Override
			protected Object[] doInBackground(Void... params) {
				GetEmailCodeProtocol protocol = new GetEmailCodeProtocol(mActivity, cpInfo, codeInfo.getEmail(), codeInfo.getType());
				int code = protocol.execute2();
				codeInfo.setValidCode(protocol.getData());
				return new Object[]{code, protocol.getStatusText()};
			}
			
			@Override
			protected void onPostExecute(Object[] result) {
				mActivity.dismissProgress();
				Integer code = (Integer)result[0];
				String desc = (String)result[1];
				if (code == 200) {
					notifyCountDown(GET_EMAIL_CODE_WAITING, GET_CODE_TIME_OUT);
				} else if (mActivity.getresLogin(code)) {
					mActivity.login(desc);
				} else {
					if(TextUtils.isEmpty(desc)){
						desc = "网络异常";
					}
					Toast.makeText(mActivity, desc, Toast.LENGTH_SHORT).show();
				}
			};
			
		}.execute();
	}
	
	public interface AuthCodeCountDownObserver{
		public void startCountDown(int flag, int totalTime);
	}
	
	/**
	 * Calls each observer in registration order on the caller's thread. Here the caller is
	 * onPostExecute, so observers run on the main thread.
	 */
	private void notifyCountDown(int flag, int totalTime){
		for (AuthCodeCountDownObserver ob : mObservers) {
			ob.startCountDown(flag, totalTime);
		}
	}
	
	/**
	 * Registration and removal lock the list and ignore duplicate or absent observers, so each
	 * observer gets one call per successful request.
	 */
	public void registerAuthCodeCountDownObserver(AuthCodeCountDownObserver observer){
		synchronized (mObservers) {
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}
	
	public void unregisterAuthCodeCountDownObserver(AuthCodeCountDownObserver observer) {
		synchronized (mObservers) {
			if (mObservers.contains(observer)) {
				mObservers.remove(observer);
			}
		}
	}
	
	/**
	 * 把一个bitmap转成一个圆角的bitmap
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {   
	    // Crops to the centered square of the shorter side and draws it through a rounded
	    // rectangle whose radius is half that side, which gives a circle. For example, 200x100
	    // gives a source rectangle of (50,0,150,100), a 100x100 output and a radius of 50.
	    int width  = bitmap.getWidth(); 
	    int height = bitmap.getHeight();   
	    float roundPx, left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;   
	    Logger.error(TAG, "toRoundBitmap :" + width +","+ height);

	    if (width <= height) {   
	        roundPx = width / 2;   
	        top = 0;   
	        bottom = width;   
	        left = 0;   
	        right = width;   
	        height = width;   
	        dst_left = 0;   
	        dst_top = 0;   
	        dst_right = width;   
	        dst_bottom = width;   
	    } else {   
	        roundPx = height / 2;   
	        float clip = (width - height) / 2;   
	        left = clip;   
	        right = width - clip;   
	        top = 0;   
	        bottom = height;   
	        width = height;   
	        dst_left = 0;   
	        dst_top = 0;   
	        dst_right = height;   
	        dst_bottom = height;   
	    }   
	    Bitmap output = Bitmap.createBitmap(width,   
	            height, Bitmap.Config.ARGB_8888);   
	    Canvas canvas = new Canvas(output);   
	    final int color = 0xff424242;   
	    final Paint paint = new Paint();   
	    final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);   
	    final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,   
	            (int) dst_bottom);   
	    final RectF rectF = new RectF(dst);   
	    paint.setAntiAlias(true);   
	    // Clears the canvas to transparent so pixels outside the mask stay see-through.
	    canvas.drawARGB(0, 0, 0, 0);   
	    paint.setColor(color);   

	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
	    // SRC_IN keeps the bitmap only where the opaque mask was drawn, so the mask color itself
	    // never shows.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
	    canvas.drawBitmap(bitmap, src, dst, paint);   
	    return output;   
	}   

}
