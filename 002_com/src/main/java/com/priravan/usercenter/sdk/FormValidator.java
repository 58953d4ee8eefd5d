/*
 * Checks user-entered account data and starts auth-code requests for the user center forms. Each
 * check method tests its rules in a fixed order, shows a toast for the first rule that fails (text
 * looked up by key through the activity), and returns false; true means every rule passed. The
 * request methods start a phone, email or voice task, and on success that task calls
 * dispatchCountDown so each listener added through addCountDownListener starts its countdown. A
 * static helper turns a bitmap into a round image.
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
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class FormValidator {

	
	/**
	 * Holds CountDownListener instances, each at most once, because add checks contains first; add
	 * and remove lock on this list.
	 */
	private List countDownListeners = new ArrayList();
	
	BaseActivity activity;
	public FormValidator(BaseActivity activity) {
		 this.activity = activity;
	}

	public void requestPhoneAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		activity.showProgressDialogNoFullScreen();
		PhoneAuthCodeTask task = new PhoneAuthCodeTask(this, cpInfo, authCodeInfo);
		task.execute(new Void[0]);
	}

	public void requestEmailAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		activity.showProgressDialogNoFullScreen();
		EmailAuthCodeTask task = new EmailAuthCodeTask(this, cpInfo, authCodeInfo);
		task.execute(new Void[0]);
	}

	public void requestVoiceAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		VoiceAuthCodeTask task = new VoiceAuthCodeTask(this, cpInfo, authCodeInfo);
		task.execute(new Void[0]);
	}
	
	public boolean checkEmail(String email){
		if(TextUtils.isEmpty(email)) {
			Toast.makeText(activity , activity.getString("user_email_null") ,Toast.LENGTH_SHORT).show();
			return false;
		}
		if(!isEmailFormat(email)) {
			Toast.makeText(activity ,activity.getString("user_email_error") ,Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	public boolean isEmailFormat(String email) {
		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	public boolean checkEmailAndAuthCode(String email, String authCode){
		if(!checkEmail(email)) return false;
		if(!checkAuthCode(authCode)) return false;
		return true;
	}
	
	public boolean checkTelAndAuthCode(String tel, String authCode) {
		if(!checkTelFormat(tel)) return false;
		if(!checkAuthCode(authCode)) return false;
		
		return true;
	}
	
	public boolean checkProtocolAccepted(CheckBox accept) {
		if(!accept.isChecked()) {
			Toast.makeText(activity, activity.getString("user_anzhi_protocol_msg"), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	public boolean checkUserNameAndPassword(String username, String pwd) {
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(activity, activity.getString("user_pwd_null") , Toast.LENGTH_SHORT).show();
			return false;
		}
		for(char c : "%,<>".toCharArray()) {
			if(username.contains(c+"")) {
				Toast.makeText(activity, activity.getString("user_name_error1"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		try {
			// Length is counted in GB2312 bytes, where a Chinese character takes two and an ASCII
			// one takes one, so two Chinese characters plus abcd count 2*2+4 = 8 and pass the 6 to
			// 15 range. If the encoding is missing, the exception is printed and this check is
			// skipped.
			if(username.getBytes("GB2312").length > 15|| username.getBytes("GB2312").length<6) {
				Toast.makeText(activity, activity.getString("user_name_error"), Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			// A name that parses as an int, such as 123456, is rejected; any name parseInt refuses
			// falls through to the next check.
			Integer.parseInt(username);
			Toast.makeText(activity, activity.getString("user_name_error4"), Toast.LENGTH_SHORT).show();
			return false;
		} catch (NumberFormatException e) {
			// not purely numeric, go on
		}
		try {
			if(pwd.getBytes("GB2312").length> 16|| pwd.getBytes("GB2312").length<6) {
				Toast.makeText(activity, activity.getString("user_pwd_error1"), Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Same empty and forbidden-character checks as checkUserNameAndPassword, without the name
	 * length and digits-only rules; the password may be 3 to 16 GB2312 bytes.
	 */
	public boolean checkUserNameAndLoosePassword(String username, String pwd) {
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(activity, activity.getString("user_pwd_null") , Toast.LENGTH_SHORT).show();
			return false;
		}
		for(char c : "%,<>".toCharArray()) {
			if(username.contains(c+"")) {
				Toast.makeText(activity, activity.getString("user_name_error1"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		try {
			if(pwd.getBytes("GB2312").length> 16|| pwd.getBytes("GB2312").length<3) {
				Toast.makeText(activity, activity.getString("user_pwd_error3"), Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Checks the first argument for presence and a 6 to 16 GB2312-byte length, reporting with
	 * password message keys, then the password for presence, forbidden characters, length and
	 * finally equality with confirm.
	 */
	public boolean checkRegisterPassword(String username, String pwd, String confirm) {
		if(TextUtils.isEmpty(username)) {
			Toast.makeText(activity,activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT).show();
			Logger.error("FormDataManager", username);
			return false;
		}
		try {
			if(username.getBytes("GB2312").length> 16|| username.getBytes("GB2312").length<6) {
				Toast.makeText(activity, activity.getString("user_pwd_error1"), Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(pwd)) {
			Toast.makeText(activity ,activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT).show();
			return false;
		}
		/*  check whether contains special character */
		for(char c : "%,<>".toCharArray()) {
			if(pwd.contains(c+"")) {
				Toast.makeText(activity, activity.getString("user_pwd_error2"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		// getBytes() uses the default charset, UTF-8 on Android, so a Chinese character counts
		// three bytes: two of them plus 123 give 9. Length is checked first, so a mismatch is only
		// reported for a password of valid length.
		if(pwd.getBytes().length >= 6 && pwd.getBytes().length <= 16) {
			if(!pwd.equals(confirm)) {
				Toast.makeText(activity ,activity.getString("user_pwd_no_same"), Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(activity,activity.getString("user_pwd_error1"), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	public boolean checkUserName(String username) {
		if(TextUtils.isEmpty(username)) {
			Toast.makeText(activity, activity.getString("user_pwd_null"), Toast.LENGTH_SHORT).show();
			return false;
		}
		// This list adds * and the closing curly double quote to the characters refused by the
		// other checks.
		for(char c : "*%,\u201d<>".toCharArray()) {
			if(username.contains(c+"")) {
				Toast.makeText(activity, activity.getString("user_name_error1"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		try {
			Integer.parseInt(username);
			Toast.makeText(activity, activity.getString("user_name_error4"), Toast.LENGTH_SHORT).show();
			return false;
		} catch(NumberFormatException e) {}
		// Unlike checkUserNameAndPassword, length here is in default-charset bytes, 6 to 15, and
		// the digits-only test runs before it.
		if(username.getBytes().length < 6|| username.getBytes().length > 15) {
			Toast.makeText(activity ,activity.getString("user_name_error"), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	 public boolean checkAuthCode(String code) {
		// Exactly six characters of any kind pass; digits are not required.
		if(!TextUtils.isEmpty(code) && code.length() == 6) {
			return true;
		} else {
			Toast.makeText(activity ,activity.getString("user_auth_code_txt"), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	public boolean checkPasswordConfirm(String password, String confirm) {
		if(TextUtils.isEmpty(password)) {
			Toast.makeText(activity, activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT).show();
			return false;
		}
		for(char c : "%,<>".toCharArray()) {
			if(password.contains(c+"")) {
				Toast.makeText(activity ,activity.getString("user_pwd_error2"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		// Equality is checked before length here, the reverse of checkRegisterPassword, so a short
		// mismatched pair reports the mismatch.
		if(!password.equals(confirm)) {
			Toast.makeText(activity, activity.getString("user_pwd_no_same"), Toast.LENGTH_SHORT).show();
			return false;
		}
		if(password.getBytes().length < 6|| password.getBytes().length > 16) {
			Toast.makeText(activity, activity.getString("user_pwd_error1"), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean checkTelFormat(String tel) {
		if(TextUtils.isEmpty(tel)) {
			Toast.makeText(activity, activity.getString("user_tel_txt"), Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only the leading 1 and a length of 11 are tested, so 13800000000 passes and 23800000000
		// fails on its first digit.
		if(tel.startsWith("1") && tel.length() == 11) {
			return true;
		} else {
			Toast.makeText(activity, activity.getString("user_tel_error"), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Called by the auth-code tasks from onPostExecute, on the main thread; passes the type and
	 * count to each listener in the order they were added.
	 */
	void dispatchCountDown(int type, int secon) {
		for(CountDownListener l : (List<CountDownListener>) countDownListeners) {
			l.startCountDown(type, secon);
		}
	}
	
	public void removeCountDownListener(CountDownListener listener) {
		synchronized (countDownListeners) {
			if(countDownListeners.contains(listener)) {
				countDownListeners.remove(listener);
			}
		}
	}
	
	
	public void addCountDownListener(CountDownListener listener) {
		synchronized (countDownListeners) {
			if(!countDownListeners.contains(listener)) {
				countDownListeners.add(listener);
			}
		}
	}
	

	/**
	 * Crops the bitmap to a square of its shorter side, then masks that square to a circle; the
	 * source is only read. A wider image is cropped at its horizontal center, a taller or square
	 * one at its top.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		  int width = bitmap.getWidth();
		  int height = bitmap.getHeight();
		  Logger.error("FormDataManager", "toRoundBitmap :"+ width+ "," + height);
		  float roundPx;
		  float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		  if (width <= height) {
		   // Integer division happens before the float assignment, so a width of 101 gives a
		   // radius of 50.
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
		   // Example: 200 by 100 gives clip 50, source rect 50,0,150,100 and a 100 by 100 output.
		   // For 201 by 100, clip truncates to 50 and the 101-pixel-wide source is scaled into
		   // 100.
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
		  final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
		  final RectF rectF = new RectF(dst);
		  
		  paint.setAntiAlias(true);
		  
		  canvas.drawARGB(0, 0, 0, 0);
		  paint.setColor(color);
		  
		  // A rounded rect with radius half the side is a circle; the gray color matters only for
		  // its opaque alpha.
		  canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		  // SRC_IN keeps the drawn bitmap only where the circle already has pixels, so the image
		  // replaces the gray and the corners stay transparent.
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  canvas.drawBitmap(bitmap, src, dst, paint);
		  return output;
	}
	
}
