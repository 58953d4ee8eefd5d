/*
 * Base activity that finds generated resource ids by reflection on a configurable R class, records
 * the screen size, and turns the back key into an overridable onMyBackPressed hook. The
 * two-argument getResourceId and findViewById_Id read the shared static rClassName, so
 * setPackageName must run before any name-based lookup when the resources live under another
 * package. It also offers random-number and dp/px conversion helpers.
 */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import java.util.Random;

public class MyBaseActivity extends Activity{
	
	
	protected static int ScreenWidth;
	protected static int ScreenHeight;
	
	private static String rClassName = "com.unionpay.upomp.tbow.R";
	
	public static String DateExtra = "com.unionpay.upomp.tbow.R";
	
	protected static String packageName;
	/**
	 * Loads the nested class such as R$id, reads the named static field and parses its string form
	 * as an int; returns -1 when any argument is null or when the lookup throws, for example on a
	 * missing class or field, after printing the stack trace.
	 */
	public static final int getResourceId(String rClassName,String resTypeClassName,String resName){
		int resId = -1;
		if(rClassName == null || resTypeClassName == null || resName == null){
			return resId;
		}
		try {			
			Class rClass = Class.forName(rClassName + "$" + resTypeClassName);
			resId = Integer.parseInt(rClass.getField(resName).get(rClass.newInstance()).toString());					
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
		return resId;
	}
	
	public static final int getResourceId(String resTypeClassName,String resName){
		return getResourceId(rClassName, resTypeClassName, resName);
	}
	
	/**
	 * Resolves a view by its id name through the current R class; an unknown name yields -1, which
	 * is passed on to findViewById unchanged.
	 */
	public final View findViewById_Id(String viewName) {
		return findViewById(getResourceId("id", viewName));
	}
	
	/**
	 * Replaces the static R class name for every instance, e.g. "a.b" becomes "a.b.R".
	 */
	public static void setPackageName(String packageName) {
		StringBuffer sb = new StringBuffer();
		sb.append(packageName);
		sb.append(".R");
		rClassName = sb.toString();
	}
	
	/**
	 * Stores the default display's pixel size in static fields shared by all subclasses, so the
	 * last activity to call this sets them.
	 */
	protected void getScreenSize(){
		DisplayMetrics dm = new DisplayMetrics(); 
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); ;
		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels;	
	}
	
	private static Random rand = new Random();   
    /**
     * Returns 0 when min >= max; otherwise takes a random int modulo the range size max-min+1,
     * flips a negative remainder to positive and adds min, so min 3 and max 5 give a value in
     * 3..5.
     */
    public static int GetRandom(int min,int max){  
        if(min>=max){  
            return 0;  
        }  
        int tmp = rand.nextInt()%(max-min+1);  
        if(tmp<0){  
            tmp = -tmp;  
        }  
        return (tmp+min);  
    }  
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
           final float scale = context.getResources().getDisplayMetrics().density;  
           // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
           // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
           return (int) (dpValue * scale + 0.5f);  
    }  

    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
           final float scale = context.getResources().getDisplayMetrics().density;  
           return (int) (pxValue / scale + 0.5f);  
    }   
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Consumes the back key and routes it to onMyBackPressed, so subclasses change back
    	// behaviour by overriding that method; the default finishes the activity.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
			onMyBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
    
    // 由返回键触发的退出操作
    public void onMyBackPressed() {
    	this.finish();
    }
}
