/*
 * Base activity with shared helpers. It looks up resource ids by reflection on a
 * "<package>$<type>" class name, stores screen size in static fields, and draws bounded random
 * numbers. It also converts between dp and px, and routes the back key to the overridable
 * onMyBackPressed.
 */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;

public class MyBaseActivity extends Activity {
	protected static int ScreenWidth;
	protected static int ScreenHeight;

	private static String resourcePackageName = "com.unionpay.upomp.tbow.R";
	/**
	 * This copies only the initial package name, so a later setPackageName does not change it.
	 */
	protected static String DateExtra=resourcePackageName;
	protected static String packageName = null;

	private static Random random = new Random();

	/**
	 * Reads the field key from class "<pkg>$<type>", for example "a.b.R$id". It returns -1 on any
	 * null argument or on any failure, such as a missing class or field, a failed newInstance or a
	 * non-numeric value.
	 */
	public static final int getResourceId(String resourcePackageName,
			String type, String key) {
		if (resourcePackageName == null || type == null || key == null) {
			return -1;
		}

		int result = -1;

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(resourcePackageName);
		stringBuffer.append("$");
		stringBuffer.append(type);

		try {
			Class class1 = Class.forName(stringBuffer.toString());
			Field ipField = class1.getField(key);
			Object object = class1.newInstance();
			result = Integer.parseInt(ipField.get(object).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static final int getResourceId(String type, String key) {
		return getResourceId(resourcePackageName, type, key);
	}

	public final View findViewById_Id(String key) {
		return findViewById(getResourceId("id", key));
	}
	

	/**
	 * 设置资源类 R 所在的包名
	 * 
	 * @param packageName3
	 */
	public static void setPackageName(String packageName3) {
		// setPackageName("a.b") makes lookups use "a.b.R". A null argument is appended as the text
		// "null".
		StringBuffer st = new StringBuffer();
		st.append(packageName3);
		st.append(".");
		st.append("R");

		resourcePackageName = st.toString();
	}

	/*
	 * 获得手机屏幕的尺寸
	 */
	protected void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels;
	}

	/**
	 * 返回 min 到 max 之间的随机数，min 不小于 max 时返回 0
	 */
	public static int GetRandom(int min, int max) {
		if (min >= max) {
			return 0;
		}

		// The remainder lies between -(n-1) and n-1, where n = max-min+1, and negating makes it
		// 0..n-1. For min 5 and max 9 this gives -4..4, then 0..4, so the result is 5..9
		// inclusive.
		int randomNumber = random.nextInt() % (max - min + 1);
		if (randomNumber < 0) {
			randomNumber = -randomNumber;
		}
		int result = randomNumber + min;

		return result;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds non-negative results to the nearest integer. For example, 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 5 px at density 1.5 is 3.33 + 0.5 = 3.83, which truncates to 3.
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so default handling never runs and subclasses change its
		// behaviour by overriding onMyBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onMyBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 点击了返回键
	 * @see com.unionpay.upomp.tbow.utils.MyBaseActivity#onKeyDown(int, android.view.KeyEvent)
	 */
	public void onMyBackPressed(){
		this.finish();
	}
}
