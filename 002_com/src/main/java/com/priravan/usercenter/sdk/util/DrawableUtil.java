/*
 * Caches advert and recommended-app images as files in adDir, each file named by its URL's
 * hashCode. The download methods fetch with HttpEngine.downloadGet, write a ".tmp" file and rename
 * it into place. getImageByName decodes that cached file. The remaining methods resolve resource
 * ids by name through Resources.getIdentifier.
 */
package com.priravan.usercenter.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.priravan.usercenter.market.net.HttpEngine;
import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.AdvertInfo;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DrawableUtil {

	/**
	 * Copied once when the class is initialized, so a later reassignment of AnzhiUserCenter.adDir
	 * is not seen here.
	 */
	private static String adDir = AnzhiUserCenter.adDir;

	/**
	 * 根用广告URL获取图片
	 * 
	 * @return
	 */
	public static Bitmap getIconImageByAdInfo(AdvertInfo info,Context mContext) {
		if (info != null) {
			// End times are compared in epoch seconds. An advert whose end time has already passed
			// yields null even when its image is cached.
			long currentTime =System.currentTimeMillis()/1000;
			if (info.getEndtime() >= currentTime) {
				if (!TextUtils.isEmpty(adDir)) {
					String url = info.getAd_picture();
					Bitmap mDrawable = getImageByName(url);
					if (mDrawable != null) {
						return mDrawable;
					}
				}
			}
		}

		return null;
	}

	public static Bitmap getImageByName(String url){
		if (!TextUtils.isEmpty(url)) {
			// The name must match the one downloadLogoImage renames to: the decimal hashCode with
			// no extension. A URL whose hash is -42 maps to file "-42".
			File file = new File(adDir, String.valueOf(url.hashCode()));
			if (file != null && file.exists()) {
				try {
					Bitmap mDrawable = BitmapFactory.decodeFile(file.getAbsolutePath());
					if (mDrawable == null) {
						return null;
					} else {
						return mDrawable;
					}
				} catch (OutOfMemoryError e) {
					Logger.logError("", e);
					return null;
				} catch (Exception e) {
					file.delete();
					Logger.logError("", e);
					return null;
				}

			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	/**
	 * 根据推荐应用url获取图片
	 * 
	 * @param recommendAppInfo
	 * @return icon图片
	 */
	public static Bitmap getIconImageByRecInfo(
			RecommendAppInfo recommendAppInfo) {

		if (recommendAppInfo == null) {
			return null;
		} 
		return getImageByName(recommendAppInfo.getIconUrl());
	}
	
	public static void downImageByRecInfo(RecommendAppInfo recInfo,Context mContext){
		if(recInfo==null||mContext==null){
			return;
		}
		downloadLogoImage(recInfo.getIconUrl(), mContext);
	}
	
	public static void downImageByRecInfoList(List<RecommendAppInfo> recInfoList,Context mContext){
		if(recInfoList==null||recInfoList.size()<=0||mContext==null){
			return;
		}
		for(RecommendAppInfo recInfo:recInfoList){
			downImageByRecInfo(recInfo,mContext);
		}
	}
	
	public static void downImageByAdverInfo(AdvertInfo mAdvertInfo,Context mContext){
		if(mAdvertInfo ==null||mContext==null){
			return;
		}
		downloadLogoImage(mAdvertInfo.getAd_picture(), mContext);
	}
	
	/**
	 * 从网络上获取icon图片，并处理至本地
	 * 
	 * @param downloadurl
	 * @param mContext
	 */
	private static void downloadLogoImage(String downloadurl,Context mContext) {
		InputStream is = null;
		if(TextUtils.isEmpty(downloadurl))return;
		try {
			String dir = adDir;

			// A leftover temporary file from an earlier attempt is removed before the new download
			// starts.
			File tmpFile = new File(dir, downloadurl.hashCode() + ".tmp");
			if (tmpFile.exists()) {
				tmpFile.delete();
			}

			Object[] result = HttpEngine.downloadGet(mContext, downloadurl);
			// A null result or null stream means nothing is written and the previous cached image,
			// if any, stays.
			if (result != null)
				is = (InputStream) result[0];
			if (null != is) {
				byte[] temp = new byte[1024]; // 分配缓存...
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int count = -1;
				// The whole body is buffered in memory first. If reading throws, control jumps to
				// the catch and no file is created.
				while ((count = is.read(temp)) != -1) {
					bos.write(temp, 0, count);
				}
				String name = adDir + "/" + downloadurl.hashCode();
				File tmp = new File(name + ".tmp");
				tmp.createNewFile();
				FileOutputStream fos = new FileOutputStream(tmp);
				try {
					fos.write(bos.toByteArray(), 0, bos.size());
				} finally {
					fos.close();
				}
				File file = new File(name);
				// Renaming from the .tmp file means getImageByName never finds a half-written
				// image. The boolean result of renameTo is not checked.
				tmp.renameTo(file);
				Logger.error("market", "write splash to file "
						+ downloadurl.hashCode());
			}
		} catch (Exception e) {
			Logger.logError("market", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.logError("market", e);
				}
			}
		}
	}
	/**
	 * Each of these typed helpers passes a resource type name to getResourceId. getThemeId and
	 * getStyle both look up the "style" type.
	 */
	public static int getStringId(String strName,Context mContext) {
		return getResourceId("string", strName,mContext);
	}

	public static int getDimenId(String strName,Context mContext) {
		return getResourceId("dimen", strName,mContext);
	}

	public static int getColorId(String strName,Context mContext) {
		return getResourceId("color", strName,mContext);
	}

	public static int getDrawableId(String strName,Context mContext) {
		return getResourceId("drawable", strName,mContext);
	}

	public static int getThemeId(String strName,Context mContext) {
		return getResourceId("style", strName,mContext);
	}

	public static int getLayoutId(String strName,Context mContext) {
		return getResourceId("layout", strName,mContext);
	}

	public static int getStyle(String name,Context mContext) {
		return getResourceId("style", name,mContext);
	}

	public static View findViewByName(View v, String name,Context mContext) {
		return v.findViewById(getResourceId("id", name,mContext));
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists. The lookup uses the
	 * context's own package name, so the resources must be in that package.
	 */
	public static int getResourceId(String type, String name,Context mContext) {
		return mContext.getResources().getIdentifier(name, type,
				mContext.getPackageName());
	}
}
