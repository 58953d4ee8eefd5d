/*
 * Builds a statistics request for the "ual" action. buildParams sends only the uid, read from the
 * AnzhiUserCenter singleton. buildDevice extends the inherited device JSON with the event fields
 * that fromFlag selects. Callers pick a constructor and then call setFromFlag with the matching
 * flag before the device JSON is built. handleResult only logs the response code and returns null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two constructors fill two separate field sets, and fromFlag picks which set buildDevice
 * writes. Flag 1 uses id, type, idType and pagenames. Flag 2 uses page, node and action.
 */
public class StatisticsProtocal extends JsonProtocol<String> {

	/**
	 * Returned by getAction. StatisticsProtocol uses the same token.
	 */
	private static final String URL_TOKEN = "ual";

	private static final String TYPE = "bz_type";
	private static final String ID_TYPE = "bz_id_type";
	private static final String ID = "bz_id";
	private static final String UID = "uid";
	private static final String ACTION = "bz_action";
	private static final String PAGENAME_DOWN = "pagename_down";
	private static final String PAGENAME_0 = "pagename_0";
	private static final String PAGENAME_1 = "pagename_1";
	private static final String PAGENAME_2 = "pagename_2";
	private static final String PAGENAME_3 = "pagename_3";
	private static final String PAGE = "bz_page";
	private static final String NODE = "bz_node";

	/**
	 * The action constants are ints, but the constructors take action as a String, so callers must
	 * convert them before passing them in.
	 */
	public static final int ACTION_SHOW = 1;
	public static final int ACTION_OPEN = 2;
	public static final int ACTION_DOWN = 3;
	public static final int ACTION_EXIT = 4;
	public static final int ACTION_GOTO_FORUM = 5;

	public static final String TYPE_TLINK = "t_link";
	public static final String TYPE_NOTICE = "notice";
	public static final String TYPE_OUT_AD_1 = "out_ad_1";
	public static final String TYPE_OUT_AD_2 = "out_ad_2";

	public static final int ID_TYPE_1 = 1;
	public static final int ID_TYPE_2 = 2;

	private String type;
	private String idType;
	private String id;
	private String action;
	private String pagename_down;
	private String pagename0;
	private String pagename1;
	private String pagename2;
	private String pagename3;
	private String[] pagenames;
	private String page;
	private String node;

	/**
	 * @param context
	 * @param cpInfo
	 * @param id
	 * @param type
	 *            运营位类别
	 * @param idType
	 * @param action
	 * @param pagenames
	 *            一个页面名时作为下载页，四个时依次作为 pagename_0 至 pagename_3
	 */
	public StatisticsProtocal(Context context, CPInfo cpInfo, String id,
			String type, String idType, String action, String... pagenames) {
		super(context, cpInfo);
		this.id = id;
		this.type = type;
		this.idType = idType;
		this.action = action;
		this.pagenames = pagenames;
	}

	/**
	 * @param context
	 * @param cpInfo
	 * @param page
	 * @param node
	 * @param action
	 */
	public StatisticsProtocal(Context context, CPInfo cpInfo, String page,
			String node, String action) {
		super(context, cpInfo);
		this.page = page;
		this.node = node;
		this.action = action;

	}

	// 统计：按 fromFlag 组装 statistics 信息
	@Override
	protected JSONObject buildDevice() {
		// Starting from the base device JSON keeps its device fields, and the event fields are
		// added to that same object.
		JSONObject json = super.buildDevice();
		try {
			switch (fromFlag) {
			case 1:
				json.put(TYPE, type);
				json.put(ID_TYPE, idType);
				json.put(ID, id);
				json.put(ACTION, action);
				// Only lengths 1 and 4 write names. One name goes to pagename_down, and four go to
				// pagename_0 through pagename_3 in order. Two or three names write none. With the
				// second constructor pagenames is null, so flag 1 throws a NullPointerException
				// here, and the JSONException catch does not handle it.
				if (pagenames.length == 1)
					json.put(PAGENAME_DOWN, pagenames[0]);
				if (pagenames.length == 4) {
					json.put(PAGENAME_0, pagenames[0]);
					json.put(PAGENAME_1, pagenames[1]);
					json.put(PAGENAME_2, pagenames[2]);
					json.put(PAGENAME_3, pagenames[3]);
				}

				break;
			case 2:
				json.put(PAGE, page);
				json.put(NODE, node);
				json.put(ACTION, action);
				break;

			default:
				break;
			}

			return json;
		} catch (JSONException e) {
			// After a JSONException, the fields put before the failure stay in the returned
			// object.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject json = new JSONObject();
		try {
			// The uid comes from the AnzhiUserCenter singleton rather than from an inherited
			// field.
			json.put(UID, AnzhiUserCenter.getInstance().getUserInfo().getUid());

			return json;
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return json;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return URL_TOKEN;
	}

	@Override
	public String handleResult(int code, JSONObject response) {
		// Every code, including error codes, is only logged at error level under the ucstat tag,
		// and no result is parsed.
		Log.e("ucstat", "统计 接口 回调code-------" + code);
		return null;
	}

	public int getFromFlag() {
		return fromFlag;
	}

	public void setFromFlag(int fromFlag) {
		this.fromFlag = fromFlag;
	}

	/**
	 * Defaults to 0, which hits the default branch, so without setFromFlag only the base device
	 * fields are sent.
	 */
	private int fromFlag;

}
