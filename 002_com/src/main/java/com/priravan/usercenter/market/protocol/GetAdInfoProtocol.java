/*
 * Reads the advert reply for key UCSDK_AD, stores one advert record and, for type-2 adverts, a
 * list of recommended apps, then starts their image downloads. It adds no request fields, and
 * onResponse always returns null, so results are reached only through the tables written here.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.market.db.TableAdvertInfo;
import com.priravan.usercenter.market.db.TableRecommendAppInfo;
import com.priravan.usercenter.sdk.item.AdvertInfo;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;
import com.priravan.usercenter.sdk.util.DrawableUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAdInfoProtocol extends JsonProtocol
{

	public GetAdInfoProtocol( Context context )
	{
		super( context );
	}

	@Override
	public void createJsonData( JSONObject json )
	{

	}

	@Override
	protected String getkey()
	{
		return KEY;
	}

	@Override
	public String getPackagename()
	{
		return null;
	}

	@Override
	public Object onResponse( String response )
	{

		Logger.error("market", "onResponse ============>" + response);

		JSONObject object;
		try
		{
			// DATA holds a JSON array as a string; its element 0 is another array string that
			// describes the advert, and any further elements are not read.
			object = new JSONObject(response);
			response = object.optString("DATA");
			JSONArray array = new JSONArray(response);
			JSONArray banerArray = new JSONArray(array.getString(0));
			saveAdInfo(banerArray);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fields are read by position: 0 type, 1 id, 2 nested details, 3 start, 4 end, 5 title. The id
	 * must be set before saveRecInfo, because the type-2 apps copy it. A JSONException at any step
	 * skips both the insert and the image download.
	 */
	private void saveAdInfo( JSONArray array )
	{
		AdvertInfo Info = new AdvertInfo();
		try
		{
			Info.setAdType(array.getInt(0));
			Info.setAdId(array.getLong(1));
			saveRecInfo(array.getString(2), array.getInt(0), Info);
			Info.setStarttime(array.getLong(3));
			Info.setEndtime(array.getLong(4));
			Info.setTitle(array.getString(5));
			Log.e("market", "array" + array);
			TableAdvertInfo.getInstance(mContext).insterInfo(Info);
			DrawableUtil.downImageByAdverInfo(Info, mContext);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void saveRecInfo( String json , int type , AdvertInfo Info )
	{
		try
		{
			JSONArray array = new JSONArray(json);
			// Type 1 fills picture, open-url type and open-url on Info; type 2 builds the app
			// list; any other type reads nothing.
			if (type == 1)
			{
				Info.setAd_picture(array.getString(0));
				Info.setAdOpenUrlType(array.getInt(1));
				Info.setAdOpenUrl(array.getString(2));
			} else if (type == 2)
			{
				List<RecommendAppInfo> list = new ArrayList<RecommendAppInfo>();
				JSONArray allRrecarray = new JSONArray(json);
				RecommendAppInfo recInfo = null;
				for (int i = 0; i < allRrecarray.length(); i++)
				{
					// Each entry is an array string: package, name, icon URL, app id, download
					// URL; its list index becomes the display order.
					JSONArray recarray = new JSONArray(allRrecarray.getString(i));
					recInfo = new RecommendAppInfo();
					recInfo.setAppPage(recarray.getString(0));
					recInfo.setAppName(recarray.getString(1));
					recInfo.setIconUrl(recarray.getString(2));
					recInfo.setAppId(recarray.getLong(3));
					recInfo.setDownUrl(recarray.getString(4));
					recInfo.setApporder(i);
					recInfo.setAdId(Info.getAdId());
					list.add(recInfo);
					recInfo = null;
				}

				TableRecommendAppInfo.getInstance(mContext).add(list);
				DrawableUtil.downImageByRecInfoList(list, mContext);

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private final String KEY = "UCSDK_AD";

}
