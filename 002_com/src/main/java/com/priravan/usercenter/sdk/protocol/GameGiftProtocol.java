/*
 * Loads one page of gift bags from the BI URL instead of a named action. execute2 builds a keyed
 * G_GIFT_LIST request with start index, page size, session token, uid and package name. It sends
 * that request through the overridden sendRequest, which parses the reply into GameGiftBag
 * objects. The list and the reported total are kept in fields and read afterwards through getData
 * and getGiftTotal. Each DATA row is a positional array, so the index order in the parsing loop
 * must match the server's.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包列表
 *
 */
public class GameGiftProtocol extends JsonProtocol {

    /**
     * Holds GameGiftBag objects; it is null until a response arrives, then replaced by a fresh
     * list on each request.
     */
    private List giftList;
    private int startIndex;//礼包列表起始下标
    private int pageSize;//每页请求的礼包列表的个数，也就是一次请求所获的礼包数量
    private int giftTotal;//礼包总数

    /**
     * Uses the context-only super constructor, so no CP info is set, and sendRequest posts without
     * an app key or secret.
     */
    public GameGiftProtocol(Context context, int startIndex, int pageSize) {
        super(context);
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("KEY", "G_GIFT_LIST");
            // e.g. start 0 with size 10 asks for the first ten gifts, and start 10 with size 10
            // asks for the next ten.
            params.put("LIST_INDEX_START", startIndex);
            params.put("LIST_INDEX_SIZE", pageSize);
            params.put("SID", AnzhiUserCenter.getInstance().getSessionToken());
            params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
            params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
            params.put("VR", 1);
            params.put("PKG", context.getPackageName());
        } catch (JSONException e) {
            Logger.logError("GameGiftProtocol", e);
        }
        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        // Returns null because sendRequest takes its URL from DeviceUtil.getBiUrl rather than an
        // action path.
        return null;
    }

    @Override
    public int execute2() {
        try {
            resultCode = sendRequest(buildParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    };

    @Override
    protected int sendRequest(JSONObject params) throws JSONException {
        HttpEngine engine = HttpEngine.getInstance(context);
        String response = engine.executePost(params.toString(),
                DeviceUtil.getBiUrl());
        Logger.error("GameGiftProtocol", "response" + response);

        // An empty response returns -1 and leaves giftList and giftTotal as they were.
        if (!TextUtils.isEmpty(response)) {
            this.response = new JSONObject(response);
            String key = this.response.optString("KEY");
            // optInt gives 0 when GIFT_TOTAL is missing.
            giftTotal = this.response.optInt("GIFT_TOTAL");
            Logger.error("GameGiftProtocol", "key: " + key);
            Logger.error("GameGiftProtocol", "GIFT_TOTAL: " + giftTotal);
            String data = this.response.optString("DATA");
            Logger.error("GameGiftProtocol", "DATA: " + data);
            // A new list replaces the old one, so a page never carries earlier results.
            giftList = new ArrayList();
            // A literal "null" DATA value means no gifts: the list stays empty and 200 is still
            // returned.
            if (data != null && !data.equals("null")) {
                JSONArray array = new JSONArray(data);
                Logger.error("GameGiftProtocol", "array.length: " + array.length());
                for (int i = 0; i < array.length(); i++) {
                    // Each row is read by position: 0 id, 1 icon URL, 2 activity name, 3
                    // description, 4 end time, 5 state, 6 remaining count today, 7 detail URL, 8 a
                    // flag set true only when it equals 1. A short or mistyped row throws
                    // JSONException out of sendRequest.
                    JSONArray arr = array.getJSONArray(i);
                    GameGiftBag gameGiftBag = new GameGiftBag();
                    gameGiftBag.setGiftId(arr.getString(0));
                    gameGiftBag.setIconUrl(arr.getString(1));
                    gameGiftBag.setActivityName(arr.getString(2));
                    gameGiftBag.setDesc(arr.getString(3));
                    gameGiftBag.setEndTime(arr.getString(4));
                    gameGiftBag.setGiftState(arr.getString(5));
                    gameGiftBag.setResidueNumToday(arr.getInt(6));
                    gameGiftBag.setDetailUrl(arr.getString(7));
                    gameGiftBag.setGet(arr.getInt(8)==1);
                    giftList.add(gameGiftBag);
                }
                return 200;
            }
            return 200;
        }
        return -1;
    }


    @Override
    public Object handleResult(int resultCode, JSONObject data) {
        return null;
    }

    @Override
    public List getData() {
        return this.giftList;
    }

    public int getGiftTotal() {
        return giftTotal;
    }
}
