/*
 * Provides form validation and small UI helpers for the user-center screens, all bound to one
 * BaseActivity for toasts, string lookup and progress dialogs. Each check method shows a toast for
 * the first rule that fails and returns false, so a caller only stops on false. The composite form
 * checks chain the single-field checks in a fixed order. sendValidCode opens a progress dialog and
 * starts SendValidCodeTask, which reports success back through notifyListeners to the registered
 * CountDownListeners. toRoundBitmap crops a bitmap to a square and masks it to a circle.
 */
package com.priravan.usercenter.sdk;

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
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterHelper {
	/**
	 * Read directly by SendValidCodeTask to dismiss the dialog and show toasts.
	 */
	BaseActivity activity;
    /**
     * Holds the CountDownListeners started after a code is sent; addListener keeps out duplicates.
     */
    private List listeners = new ArrayList();

    public UserCenterHelper(BaseActivity activity) {
        this.activity = activity;
    }


    public void sendValidCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo){
        activity.showProgressDialogNoFullScreen();
        // The dialog opened just before is dismissed in SendValidCodeTask.onPostExecute, on
        // success and on failure.
        new SendValidCodeTask(this,cpInfo,authCodeInfo).execute(new Void[0]);
    }
    public void sendAlternateCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo){
        activity.showProgressDialogNoFullScreen();
        new SendCodeTask(this,cpInfo,authCodeInfo).execute(new Void[0]);
    }
	/**
	 * 验证绑定手机表单
	 * 
	 * @param telNumber
	 * @param authCode
	 * @param newPwd
	 * @param newPwdConfirm
	 * @return
	 */
	public boolean validateTelForm(String telNumber, String authCode,
			String newPwd, String newPwdConfirm) {
		// Checks run phone, then code, then password, stopping at the first failure so only one
		// toast appears.
		if (!validateTelNumber(telNumber)) {
			return false;
		}
		if (!validateAuthCode(authCode)) {
			return false;
		}
		// Arguments are passed as (confirm, new), the reverse of validateEmailForm, so here the
		// confirm field gets the emptiness and length checks.
		if (!validatePasswordConfirm(newPwdConfirm, newPwd)) {
			return false;
		}

		return true;
	}

	/**
	 * 验证绑定邮箱表单
	 * 
	 * @param email
	 * @param authCode
	 * @param newPwd
	 * @param newPwdConfirm
	 * @return
	 */
	public boolean validateEmailForm(String email, String authCode,
			String newPwd, String newPwdConfirm) {
		if (!checkEmail(email)) {
			return false;
		}
		if (!validateAuthCode(authCode)) {
			return false;
		}
		// Here the new password is the first argument, so its emptiness and byte length are what
		// get tested.
		if (!validatePasswordConfirm(newPwd, newPwdConfirm)) {
			return false;
		}

		return true;
	}

	/**
	 * 验证邮箱是否合法
	 * @param email
	 * @return
	 */
	public boolean checkEmail(String email){
		// isEmpty also treats null as empty, so isEmailFormat never receives null from here.
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(activity, activity.getString("user_email_null"),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!isEmailFormat(email)) {
			Toast.makeText(activity, activity.getString("user_email_error"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean isEmailFormat(String email){
		// matches() needs the whole string to fit. The pattern is word characters joined by single
		// -, + or . separators, then @, then a domain with at least one dot. So two dots in a row
		// before @, or a domain with no dot, fail.
		String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(str);
		Matcher matcher = p.matcher(email);
		return matcher.matches();
	}

	/**
	 * 验证邮箱和验证码
	 * @param email
	 * @param authCode
	 * @return
	 */
	public boolean validateEmailAndPassword(String email, String authCode) {
		if(!checkEmail(email)){
			return false;
		}
		if (!validateAuthCode(authCode)) {
			return false;
		}
		return true;
	}


	/**
	 * 验证手机登录信息
	 * 
	 * @param telNumber
	 * @param authCode
	 * @return
	 */
	public boolean validateTelAndPassword(String telNumber, String authCode) {
		if (!validateTelNumber(telNumber)) {
			return false;
		}
		if (!validateAuthCode(authCode)) {
			return false;
		}

		return true;
	}

	/**
	 * 验证注册信息Form
	 * 
	 * @param userName
	 * @param pwd
	 * @param cPro
	 * @return
	 */
	public boolean validateRegistrationForm(String userName, String pwd,
			CheckBox cPro) {
		// Emptiness and the password's length are checked first, before any name-only rule.
		if (!validateNameAndPassword(userName, pwd)) {
			return false;
		}
		
		try {
			// GB2312 counts an ASCII character as one byte and a Chinese character as two. So 15
			// Latin letters or 7 Chinese characters (14 bytes) pass, while 8 Chinese characters
			// (16 bytes) fail.
			if (userName.getBytes("GB2312").length < 3
					|| userName.getBytes("GB2312").length > 15) {
				Toast.makeText(activity,
						activity.getString("user_name_error"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		//check legal char
		for(char c : "@.".toCharArray()){
			if(userName.contains(c+"")){
				Toast.makeText(activity,
						activity.getString("user_name_error1"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		//check first char
		for(char c : "0123456789".toCharArray()){
			if(userName.startsWith(c+"")){
				Toast.makeText(activity,
						activity.getString("user_name_error1"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		if (!checkProtocolAccepted(cPro)) {
			return false;
		}

		return true;
	}

	/**
	 * 检查用户协议
	 * 
	 * @param cPro
	 * @return
	 */
	public boolean checkProtocolAccepted(CheckBox cPro) {
		// cPro must not be null; its checked state alone decides the result.
		if (!cPro.isChecked()) {
			Toast.makeText(activity,
					activity.getString("user_anzhi_protocol_msg"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 验证用户名和密码
	 * 
	 * @param userName
	 * @param pwd
	 * @return
	 */
	public boolean validateNameAndPassword(String userName, String pwd) {
		// Because null counts as empty here, the later contains and getBytes calls never see null.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(activity, activity.getString("user_pwd_null"),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		//check legal char
		for(char c : "*%,\u201d<>".toCharArray()){
			if(userName.contains(c+"")){
				Toast.makeText(activity, activity.getString("user_name_error1"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		try {
			// The password must be 6 to 16 GB2312 bytes. Three Chinese characters (6 bytes) is the
			// shortest accepted; eight (16 bytes) is the longest.
			if (pwd.getBytes("GB2312").length > 16
					|| pwd.getBytes("GB2312").length < 6) {
				Toast.makeText(activity,
						activity.getString("user_pwd_error"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return true;
	}

	/**
	 * 验证验证码
	 * 
	 * @param authCode
	 * @return
	 */
	public boolean validateAuthCode(String authCode) {
		// Length is counted in chars, and any six characters pass; they need not be digits.
		if (TextUtils.isEmpty(authCode) || authCode.length() != 6) {
			Toast.makeText(activity,
					activity.getString("user_auth_code_txt"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 验证输入密码
	 * 
	 * @param cpUserName
	 * @return
	 */
	public boolean validatePasswordConfirm(String cpUserName, String text2) {
		// The first argument is the one tested for emptiness and length; the second is only
		// compared for equality.
		if (TextUtils.isEmpty(cpUserName)) {
			Toast.makeText(activity,
					activity.getString("user_pwd_is_null"),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Equality is tested before length, so mismatched passwords report the mismatch even when
		// both are too short.
		if (!cpUserName.equals(text2)) {
			Toast.makeText(activity,
					activity.getString("user_pwd_no_same"),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (cpUserName.getBytes().length < 6
				|| cpUserName.getBytes().length > 16) {
			Toast.makeText(activity,
					activity.getString("user_pwd_error"),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * 验证手机号码
	 * 
	 * @param telNumber
	 * @return
	 */
	public boolean validateTelNumber(String telNumber) {
		if (TextUtils.isEmpty(telNumber)) {
			Toast.makeText(activity, activity.getString("user_tel_txt"),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!(telNumber.startsWith("1") && telNumber.length() == 11)) {// 判断是否1开头和约束长度等于11
			Toast.makeText(activity, activity.getString("user_tel_error"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

    /**
     * SendValidCodeTask calls this with (1, 60); each listener receives the same two values, in
     * the order it was added.
     */
    void notifyListeners(int millis, int total) {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            CountDownListener listener = (CountDownListener)iterator.next();
            listener.startCountDown(millis, total);
        }

    }

    public void addListener(CountDownListener listener) {
        synchronized(listeners) {
            // contains uses equals, so a listener already present is not added again and gets one
            // callback per notify.
            if(!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(CountDownListener listener) {
        synchronized(listeners) {
            if(listeners.contains(listener))
                listeners.remove(listener);
        }
    }
	/**
	 * @Description: 裁剪图片使之圆角
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Logger.error("UserCenterHelper", "toRoundBitmap :" + width + "," + height);
		// 裁剪后的图片原先是从中心进行裁剪的
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// Portrait or square input keeps its full width and takes the top width-by-width region.
		// For example, 100x200 gives source (0,0,100,100), a 100x100 output and radius 50.
		if (width <= height) {
			// width/2 is integer division before widening to float, so a width of 101 gives radius
			// 50.
			roundPx = width/2;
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
			roundPx = height/2;
			// Landscape input is cropped evenly from both sides: 200x100 gives clip 50 and source
			// (50,0,150,100). The division is integer, so 201x100 also gives clip 50, and a
			// 101-wide source is scaled into the 100-wide square.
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
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int color = 0xff424242;
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
				(int) dst_bottom);
		RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clearing to fully transparent leaves everything outside the circle transparent in the
		// result.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// With a radius of half the side, the rounded rectangle is a full circle. It serves only
		// as the mask; its grey never shows, because SRC_IN keeps only its alpha.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN draws the bitmap only where the circle already has alpha, which cuts the corners
		// away.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
