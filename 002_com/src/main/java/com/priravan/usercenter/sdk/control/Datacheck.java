/*
 * Validates what the user types for login, phone, verification code, password and email. Each
 * public check returns true only when the input passes. On the first rule that fails, it shows a
 * short toast looked up by resource name through the given BaseActivity and returns false. The
 * bind checks chain the single-field checks in order, so the user sees only the first problem.
 * Password lengths are measured in encoded bytes, not characters.
 */
package com.priravan.usercenter.sdk.control;

import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 此类用来对各个视图里面的逻辑进行校验，主要是判断输入格式是否符合要求，符合要求会返回True<BR>
 *
 */
public class Datacheck {
	/**
	 * The rules run in order: an empty name or password fails first, then any of the characters %
	 * , < > in the user name, then a password outside 6 to 16 bytes in GB2312. In GB2312 an ASCII
	 * letter is one byte and a Chinese character is two, so a password of three Chinese characters
	 * counts as 6 bytes and passes.
	 */
	public static boolean logincheck(String username,String userpwd,BaseActivity mActivity){
		try {
			//对传入的用户名和用户密码进行校验 
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(userpwd)){
					//当用户名和密码为空的时候
					mActivity.showToast(mActivity.getString("anzhi_user_pwd_null"), Toast.LENGTH_SHORT);
					return false;
			}else{
					//当用户名和密码不为空的时候
					//先进行用户名的验证
					String str = "%,<>";
					char[] data = str.toCharArray();
					for(char da : data){
						if(username.contains(da+"")){
							mActivity.showToast(mActivity.getString("anzhi_user_name_error1"), Toast.LENGTH_SHORT);
							return false;
						}
					}
					//再进行密码的验证
					if(!((userpwd.getBytes("GB2312").length <= 16) && (userpwd.getBytes("GB2312").length >= 6))){
						mActivity.showToast(mActivity.getString("anzhi_user_pwd_error1"), Toast.LENGTH_SHORT);
						return false;
					}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		return true;
	}
	
	/**
	 * Only a leading '1' and a length of exactly 11 characters are checked. For example,
	 * "13012345678" passes, while "2301234567" fails on both counts.
	 */
	public static boolean checkTel(String strTel,BaseActivity mActivity){
		if(TextUtils.isEmpty(strTel)){
			mActivity.showToast(mActivity.getString("anzhi_user_tel_txt"), Toast.LENGTH_SHORT);
			return false;
		}
		if(strTel.startsWith("1") && strTel.length()==11){
			return true;
		}else{
			mActivity.showToast(mActivity.getString("anzhi_user_tel_error"), Toast.LENGTH_SHORT);
			return false;
		}
	}
	
	public static boolean bindTelCheck(String strTel,String strCode,BaseActivity mActivity){
		if(!checkTel(strTel,mActivity)){
			return false;
		}
		if(!checkCode(strCode,mActivity)){
			return false;
		}
		return true;
	}
	
	/**
	 * A code is accepted when it is exactly 6 characters long; its content is not inspected.
	 */
	public static boolean checkCode(String strCode,BaseActivity mActivity){
		if(TextUtils.isEmpty(strCode) || strCode.length()!=6){
			mActivity.showToast(mActivity.getString("anzhi_user_auth_code_txt"), Toast.LENGTH_SHORT);
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Used where a new password is typed twice. It rejects an empty first entry, then the
	 * characters % , < >, then a mismatch with the second entry, and last a length outside 6 to 16
	 * bytes in the platform default encoding.
	 */
	public static boolean checkPwd(String pwd1 ,String pwd2,BaseActivity mActivity){
		
		if(TextUtils.isEmpty(pwd1) ){
			//当密码为空的时候
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_is_null"), Toast.LENGTH_SHORT);
			return false;
		}
		    String str = "%,<>";
			char[] data = str.toCharArray();
			for(char da : data){
				if(pwd1.contains(da+"")){
					mActivity.showToast(mActivity.getString("anzhi_user_pwd_error2"), Toast.LENGTH_SHORT);
					return false;
					}
				}
			
			if(!pwd1.equals(pwd2)){
				mActivity.showToast(mActivity.getString("anzhi_user_pwd_no_same"), Toast.LENGTH_SHORT);
				return false;
				}
			
			
		if(!((pwd1.getBytes().length >=6) && (pwd1.getBytes().length <=16))){
		
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_error1"), Toast.LENGTH_SHORT);
			return false;
			}
		
		return true;
	}
	
	
	/**
	 * Checks the old password's GB2312 byte length first. It then applies the two-argument rules
	 * to the new password, except that the length check comes before the mismatch check, so a
	 * too-short new password shows the length message even when the two entries differ.
	 */
	public static boolean checkPwd(String oldpwd,String pwd1 ,String pwd2,BaseActivity mActivity){

		if(TextUtils.isEmpty(oldpwd)){
			//当旧密码为空的时候
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_is_null"), Toast.LENGTH_SHORT);
			return false;
		}
		
		
		

		try {
			if((oldpwd.getBytes("GB2312").length > 16) || (oldpwd.getBytes("GB2312").length < 6)){
				mActivity.showToast(mActivity.getString("anzhi_user_pwd_error1"), Toast.LENGTH_SHORT);
						return false;
						}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		
		//验证新密码
		if(TextUtils.isEmpty(pwd1) ){
			//当新密码为空的时候
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_is_null"), Toast.LENGTH_SHORT);
			return false;
			
		}
		    String str = "%,<>";
			char[] data = str.toCharArray();
			for(char da : data){
				if(pwd1.contains(da+"")){
					mActivity.showToast(mActivity.getString("anzhi_user_pwd_error2"), Toast.LENGTH_SHORT);
					return false;
					}
				}
			
			
			
			
		if(!((pwd1.getBytes().length >=6) && (pwd1.getBytes().length <=16))){
		
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_error1"), Toast.LENGTH_SHORT);
			return false;
			}
		
		if(!pwd1.equals(pwd2)){
			
			mActivity.showToast(mActivity.getString("anzhi_user_pwd_no_same"), Toast.LENGTH_SHORT);
			return false;
			
			}
		return true;
	}
	
	public static boolean bindEmailCheck(String strEmail,String strCode,BaseActivity mActivity){
		if(!checkEmail(strEmail,mActivity)){
			return false;
		}
		if(!checkCode(strCode,mActivity)){
			return false;
		}
		return true;
	}
	
	/**
	 * Shows its toasts through Toast.makeText on the activity, not through BaseActivity.showToast.
	 */
	public static boolean checkEmail(String strEmail,BaseActivity mActivity){
		if(TextUtils.isEmpty(strEmail)){
			Toast.makeText(mActivity, mActivity.getString("anzhi_user_email_null"), Toast.LENGTH_SHORT).show();
			return false;
		}else {
			if(!checkEmailPattern(strEmail)){
				Toast.makeText(mActivity, mActivity.getString("anzhi_user_email_error"), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	public static boolean checkEmailPattern(String strEmail){
	     Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");  
	     Matcher m = p.matcher(strEmail);
	     return m.matches();
	}
}
