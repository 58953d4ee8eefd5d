// Stand-in for the user-centre, pay, gift (BI) and market servers: one plain HTTP server on loopback that
// decrypts and answers the code's own wire format from in-memory state (accounts, sessions, codes, orders).
package com.priravan.stub;

import android.content.Context;

import com.priravan.usercenter.market.net.HttpEngine;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Base64Util;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    static final Map<String, String> secrets = new ConcurrentHashMap<>();      // appkey -> DES secret
    static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>(); // loginName -> account
    static final Map<String, String> sessions = new ConcurrentHashMap<>();     // sessiontoken -> loginName
    static final Map<String, String> codes = new ConcurrentHashMap<>();        // phone or e-mail -> code sent
    static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    static final Map<String, String> texted = new ConcurrentHashMap<>();       // IMSI -> phone that texted it to the SMS gateway
    static final String SMS_GATEWAY = "10690000";                              // where one-click registration texts
    static final String[] FIELDS = {"nickname", "sex", "address", "birthday", "star", "qq"}; // updateuserinfo types
    static final AtomicInteger seq = new AtomicInteger(1000);
    /** Gift-server gifts as G_GIFT_LIST rows: id, icon, name, description, end time, state, left today, detail url, got. */
    public static final JSONArray gifts = new JSONArray();
    /** System messages as sysmsglist sends them (appId, content, beginTime, endTime, msgId, repleaseId). */
    public static final JSONArray sysMessages = new JSONArray();
    /** Market gifts as UC_GIFT_LIST rows (id, icon, name, package, start, end, state, left, -, -, all, size, version code, -, time,
     *  app id, download url, app name, version name, key, and optionally content (else the name), usage and range (else the app));
     *  a claimed one is kept in the account under "gifts". */
    public static final JSONArray marketGifts = new JSONArray();
    /** Game guides as SOFT_ARNF_LIST rows: id, title, url, content, views, time. */
    public static final JSONArray articles = new JSONArray();
    /** The exit ad as UCSDK_AD sends it (type, id, payload, start, end, title), or null for none. */
    public static JSONArray ad;
    /** Statistics reports ("ual") as they arrived: the request body (msg, device, ext). */
    public static final List<JSONObject> statistics = new CopyOnWriteArrayList<>();
    /** Personal messages as umsgather sends them (id, title, detail, detailUtrl, beginTime, from_id, to_id, appkey, summary, updTime). */
    public static final JSONArray personalMessages = new JSONArray();
    /** The game's score ranking, best first: account, nickname, score, curranking, des, lwcurranking. */
    public static final JSONArray ranks = new JSONArray();
    /** Urgent notices for the game's players: id, sub_content, content_url. */
    public static final JSONArray notices = new JSONArray();
    /** The float menu as flowbarcfg sends it: item names, codes, shown flags, reminder intervals, layout and person ids. */
    public static final JSONObject menu = new JSONObject(Map.of("elementName", "个人中心,客服中心,礼包,论坛,消息,游戏中心",
            "elementCode", "personal,userver,gift,forum,message,game", "displayFlg", "1,1,1,1,1,1", "timing", "0,0,300000,0,300000,0",
            "layoutId", "100", "persionId", ""));
    private static String base;

    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", StandInServer::handle);
            s.start();
            base = "http://127.0.0.1:" + s.getAddress().getPort();
        }
        return base;
    }

    /** Points the code's own URL switches at this server and learns the game's key and secret. */
    public static void point(Context context, CPInfo cp) throws IOException {
        String b = start();
        secrets.put(cp.getAppKey(), cp.getSecret());
        DeviceUtil.testMode = true;
        DeviceUtil.userHost = DeviceUtil.payHost = DeviceUtil.userServerHost = b;
        DeviceUtil.payUrl = b + "/web/pay";
        DeviceUtil.staticHtmlHost = RequestAddressUtil.CFG_NOTICE = b + "/open/html";
        HttpEngine.getInstance(context).setUrl(b);
        RequestAddressUtil.DEV = true;
        RequestAddressUtil.CFG_LOGIN = RequestAddressUtil.CFG_UPLOAD = RequestAddressUtil.CFG_PAY = RequestAddressUtil.CFG_SERVIC = b;
        RequestAddressUtil.CFG_ALIPAY = b + "/web/";
        RequestAddressUtil.CFG_WEB_LOGIN = b + "/";
    }

    static void handle(HttpExchange x) throws IOException {
        byte[] in = x.getRequestBody().readAllBytes(), out;
        String path = x.getRequestURI().getPath(), action = path.substring(path.lastIndexOf('/') + 1);
        String secret = secrets.get(String.valueOf(x.getRequestHeaders().getFirst("appkey")));
        try {
            if (action.equals("ucsdk.php")) {
                out = gzip(market(new JSONObject(new String(gunzip(in), StandardCharsets.UTF_8))).toString());
            } else if (action.equals("bi_api.php")) {
                out = bi(new JSONObject(new String(in, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (action.equals("uploadphoto")) {
                out = upload(new String(in, StandardCharsets.ISO_8859_1), secret).getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject body = new JSONObject(DesCipher.decrypt(new String(in, StandardCharsets.UTF_8), secret)).getJSONObject("body");
                String text = path.startsWith("/web/pay/") ? pay(action, body.getJSONObject("msg"), secret) : uc(action, body, secret);
                System.out.println("stand-in " + action + ": " + text.replaceFirst(",\"msg\":.*", "}"));
                out = text.getBytes(StandardCharsets.UTF_8);
            }
            x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        }
        x.close();
    }

    /** The reply envelope: {"sc","st","msg": Base64(DESede(secret)(json))}. */
    static String reply(String secret, int sc, String st, Object msg) throws JSONException {
        return new JSONObject().put("sc", sc).put("st", st).put("msg", msg == null ? "" : DesCipher.encrypt(msg.toString(), secret)).toString();
    }

    /** Opens a session for the account and answers with its fields under both key spellings. */
    static JSONObject session(JSONObject a) throws JSONException {
        String token = "S" + seq.incrementAndGet();
        sessions.put(token, a.getString("loginName"));
        JSONObject r = new JSONObject(a.toString());
        r.remove("password");
        return r.put("sessiontoken", token).put("telephone", a.optString("telphone")).put("anzhicurrency", a.optInt("azmoney"));
    }

    static JSONObject newAccount(String name, String password, String tel) throws JSONException {
        JSONObject a = new JSONObject("{\"email\":\"\",\"headurl\":\"\",\"sex\":0,\"birthday\":\"\",\"address\":\"\",\"star\":\"\","
                + "\"qq\":\"\",\"azmoney\":0,\"points\":\"0\",\"honor\":\"\",\"level\":\"1\",\"vip\":0,\"ispaypwd\":0,\"gifts\":[]}");
        a.put("loginName", name).put("password", password).put("telphone", tel).put("nickname", name)
                .put("uid", String.valueOf(seq.incrementAndGet())).put("usertoken", UUID.randomUUID().toString().replace("-", ""));
        accounts.put(name, a);
        return a;
    }

    /** The password, or an 8-character piece of the account's usertoken, as the login screens cut it for a saved account. */
    static boolean opens(JSONObject a, String password) {
        return a.optString("password").equals(password) || password.length() == 8 && a.optString("usertoken").contains(password);
    }

    /** The phone network hands over an SMS; one to the gateway carrying a device's IMSI registers the sender's phone for it. */
    public static void sms(String from, String to, String text) {
        if (SMS_GATEWAY.equals(to) && text.startsWith("ZC ")) texted.put(text.substring(3), from);
    }

    static JSONObject bySession(String token) {
        return token == null ? null : accounts.get(String.valueOf(sessions.get(token)));
    }

    static String issue(String target) {
        String code = String.valueOf(100000 + seq.incrementAndGet() % 900000);
        codes.put(target, code);
        return code;
    }

    /** Entries (arrays) of list whose item at index equals value, or (same false) differs from it. */
    static JSONArray where(JSONArray list, int index, String value, boolean same) throws JSONException {
        JSONArray r = new JSONArray();
        for (int i = 0; i < list.length(); i++) if (value.equals(list.getJSONArray(i).optString(index)) == same) r.put(list.get(i));
        return r;
    }

    /** The entry (object) of list whose field key equals value, or null. */
    static JSONObject byField(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) if (value.equals(list.getJSONObject(i).optString(key))) return list.getJSONObject(i);
        return null;
    }

    static JSONArray page(JSONArray list, JSONObject m) throws JSONException {
        JSONArray r = new JSONArray();
        int from = m.optInt("LIST_INDEX_START"), size = m.optInt("LIST_INDEX_SIZE", list.length());
        for (int i = from; i < Math.min(list.length(), from + size); i++) r.put(list.get(i));
        return r;
    }

    static String uc(String action, JSONObject body, String secret) throws JSONException {
        JSONObject m = body.has("msg") ? body.getJSONObject("msg") : body.getJSONObject("uploadGameBean");
        String name = m.optString("loginName");
        JSONObject a = accounts.get(name), u = bySession(m.optString("sessiontoken"));
        switch (action) {
            case "getserverid":
                return Base64Util.encode("1".getBytes(StandardCharsets.UTF_8));
            case "randomLoginname":
                return Base64Util.encode(("u" + seq.incrementAndGet()).getBytes(StandardCharsets.UTF_8));
            case "OnceReg": // the device's phone must first have texted the device's IMSI to the gateway
                String phone = texted.remove(body.getJSONObject("device").optString("imsi"));
                return phone == null ? reply(secret, 201, "no SMS from this device yet", null)
                        : reply(secret, 200, "ok", session(newAccount("u" + seq.incrementAndGet(), "", phone)));
            case "register": // the phone tab (type 1) sends no name: the phone becomes the account's name
                if ("1".equals(m.optString("type"))) a = accounts.get(name = m.optString("telphone"));
                if (name.isEmpty() || a != null) return reply(secret, 201, "account exists", null);
                if (!m.optString("telphone").isEmpty() && !m.optString("code").equals(codes.get(m.optString("telphone"))))
                    return reply(secret, 202, "wrong code", null);
                return reply(secret, 200, "ok", session(newAccount(name, m.optString("password"), m.optString("telphone"))));
            case "bind-update-account": // param 1 makes a new account and binds it; otherwise an existing one logs in
                if ("1".equals(m.optString("param"))) return name.isEmpty() || a != null ? reply(secret, 201, "account exists", null)
                        : reply(secret, 200, "ok", session(newAccount(name, m.optString("password"), "")));
            case "login":
                if (a == null) return reply(secret, 202, "no such account", null);
                if (!opens(a, m.optString("password"))) return reply(secret, 203, "wrong password", null);
                return reply(secret, 200, "ok", session(a));
            case "findLocalAccounts": case "findPhoneNoticsByGid":
                JSONArray list = notices;
                if (action.equals("findLocalAccounts")) {
                    list = new JSONArray();
                    for (String n : accounts.keySet()) list.put(new JSONObject().put("account", n));
                }
                return new JSONObject(reply(secret, 200, "", new JSONObject())).put("data", DesCipher.encrypt(list.toString(), secret)).toString();
            case "checkbindinfo": // type 1: a phone is bound, 3: an e-mail only; 212: nothing bound
                if (a == null) return reply(secret, 202, "no such account", null);
                if (a.optString("telphone").isEmpty() && a.optString("email").isEmpty()) return reply(secret, 212, "no phone or e-mail bound", null);
                return reply(secret, 200, "ok", new JSONObject().put("type", a.optString("telphone").isEmpty() ? "3" : "1")
                        .put("telphone", a.optString("telphone")).put("email", a.optString("email")));
            case "checktelbind":
                return reply(secret, a != null && a.optString("telphone").equals(m.optString("telphone")) ? 200 : 201, "", new JSONObject());
            case "getcode": case "getvalidcodenotlogin":
                return reply(secret, 200, "ok", new JSONObject().put("validcode", issue(m.optString("telphone"))));
            case "getemailcode":
                return reply(secret, 200, "ok", new JSONObject().put("validcode", issue(m.optString("email"))).put("sessiontoken", m.optString("sessiontoken")));
            case "validatecodenotlogin":
                return codes.containsValue(m.optString("code")) ? reply(secret, 200, "ok", null) : reply(secret, 202, "wrong code", null);
            case "resetpwdnotlogin":
                if (a == null) return reply(secret, 202, "no such account", null);
                a.put("password", m.optString("newpwd"));
                return reply(secret, 200, "ok", null);
            case "uploadgameinfo": // carries the player's uid, not a session
                for (JSONObject owner : accounts.values()) {
                    if (owner.getString("uid").equals(m.optString("uid"))) {
                        owner.put("game", m);
                        return reply(secret, 200, "ok", null);
                    }
                }
                return reply(secret, 202, "no such user", null);
            case "ual":
                statistics.add(body);
                return reply(secret, 200, "ok", null);
            case "sysmsglist": // msgtime is the client's cursor into the messages sent so far
                int from = Integer.parseInt("0" + m.optString("msgtime").replaceAll("\\D", ""));
                JSONArray fresh = new JSONArray();
                for (int i = from; i < sysMessages.length(); i++) fresh.put(sysMessages.get(i));
                return reply(secret, 200, "ok", new JSONObject().put("msgtime", String.valueOf(sysMessages.length()))
                        .put("hasData", fresh.length() > 0 ? "1" : "0").put("sysMessageBeanList", fresh));
            case "textlinks": case "gcontent": case "ncontent":
                return reply(secret, 200, "ok", new JSONObject().put("data", "[]")); // no text links or game messages are kept
            case "flowbarcfg":
                return reply(secret, 200, "ok", menu);
            case "initinfo": case "pubScore":
                return reply(secret, 200, "ok", new JSONObject()); // no app configuration is kept
        }
        if (u == null) return reply(secret, 201, "not logged in", null);
        switch (action) {
            case "validatelogin":
                return reply(secret, 200, "ok", session(u));
            case "logout":
                sessions.remove(m.optString("sessiontoken"));
                return reply(secret, 200, "ok", null);
            case "alterpwd":
                if (!u.getString("password").equals(m.optString("param"))) return reply(secret, 203, "wrong password", null);
                u.put("password", m.optString("newpwd"));
                return reply(secret, 200, "ok", null);
            case "updatebindtel": case "updatebindemail":
                String key = action.endsWith("tel") ? "telphone" : "email", target = m.optString(key);
                if (!m.optString("code").equals(codes.get(target))) return reply(secret, 202, "wrong code", null);
                u.put(key, "0".equals(m.optString("type")) ? target : "");
                return reply(secret, 200, "ok", null);
            case "updatepaystatus":
                u.put("ispaypwd", m.optInt("ispaypwd")).put("paypwd", m.optString("paypwd"));
                return reply(secret, 200, "ok", null);
            case "updateuserinfo":
                u.put(FIELDS[m.optInt("type")], m.optString("param"));
                return reply(secret, 200, "ok", null);
            case "umsgather": // this user's messages newer than the newest one the client holds
                String[] last = (m.optString("lastMsg") + ",0,0").split(",");
                JSONArray mine = new JSONArray();
                for (int i = 0; i < personalMessages.length(); i++) {
                    JSONObject msg = personalMessages.getJSONObject(i);
                    if (u.getString("uid").equals(msg.optString("to_id"))
                            && msg.optLong("id") > Long.parseLong("0".equals(msg.optString("appkey")) ? last[1] : last[0])) mine.put(msg);
                }
                return reply(secret, 200, "ok", new JSONObject().put("personal", mine));
            case "appScoreSort":
                JSONObject me = byField(ranks, "account", u.getString("loginName"));
                JSONObject rows = new JSONObject().put("LIST_INDEX_START", m.optInt("row")).put("LIST_INDEX_SIZE", 20); // pages of 20 after the rows the client holds
                return reply(secret, 200, "ok", new JSONObject().put("tag", m.optString("tag")).put("list", page(ranks, rows))
                        .put("meState", me == null ? 0 : 1).put("me", me).put("snotice", "Weekly ranking"));
            case "querypackages":
                return reply(secret, 200, "ok", new JSONObject().put("giftcount", u.getJSONArray("gifts").length()).put("data", u.getJSONArray("gifts")));
            case "packagedetail":
                JSONObject got = byField(u.getJSONArray("gifts"), "giftid", m.optString("giftid"));
                return got == null ? reply(secret, 202, "no such gift", null) : reply(secret, 200, "ok", got);
            case "queryvipinfo":
                int bound = 0; // contact details complete: a third each for phone, e-mail and QQ
                for (String f : new String[] {"telphone", "email", "qq"}) bound += u.optString(f).isEmpty() ? 0 : 1;
                return reply(secret, 200, "ok", new JSONObject(u.toString()).put("allmoney", u.optInt("azmoney")).put("vipmoney", "0")
                        .put("connpercent", String.valueOf(bound * 100 / 3)).put("isconn", bound == 3 ? 1 : 0));
            case "queryuserinfo": case "refreshuserinfo": case "querypaystatus":
                JSONObject r = new JSONObject(u.toString());
                r.remove("password");
                return reply(secret, 200, "ok", r);
        }
        return reply(secret, 404, "unknown action " + action, null);
    }

    /** Payments: an order is made, and it stays unpaid (sc 0). */
    static String pay(String action, JSONObject m, String secret) throws JSONException {
        if (action.equals("zfbquick")) {
            String id = "O" + seq.incrementAndGet();
            orders.put(id, new JSONObject().put("orderId", id).put("price", m.optString("price")).put("desc", m.optString("desc"))
                    .put("payType", "alipay").put("code", "0"));
            return new JSONObject().put("sc", 1).put("st", "ok").put("msg", DesCipher.encrypt(
                    new JSONObject().put("content", "orderid%3D" + id).put("sign", "").put("orderid", id).toString(), secret)).toString();
        }
        JSONObject o = orders.get(m.optString("orderId"));
        return o == null ? reply(secret, 3, "no such order", null) : reply(secret, 0, "unpaid", o);
    }

    /** Claims one of a gift's remaining count (at index left) for the user: the key, or null when none is left. */
    static String claim(JSONArray gift, int left, String uid) throws JSONException {
        if (gift == null || gift.optInt(left) <= 0) return null;
        gift.put(left, gift.optInt(left) - 1);
        return "KEY-" + gift.get(0) + "-" + uid;
    }

    static JSONArray find(JSONArray list, String id) throws JSONException {
        JSONArray r = where(list, 0, id, true);
        return r.length() > 0 ? r.getJSONArray(0) : null;
    }

    /** Gift server (plain JSON): list, claim, remaining count and total of the gifts published. */
    static JSONObject bi(JSONObject m) throws JSONException {
        JSONArray gift = find(gifts, m.optString("GIFT_ID"));
        String key = m.optString("KEY").equals("G_GET_GIFT") ? claim(gift, 6, m.optString("UID")) : null;
        return new JSONObject().put("KEY", m.optString("KEY")).put("GIFT_TOTAL", String.valueOf(gifts.length())).put("DATA", page(gifts, m))
                .put("IS_SUCESSFUL", key == null ? 0 : 1).put("STATE", key == null ? "none left" : "ok").put("GAME_KEY", key)
                .put("OBTAIN_TIME", String.valueOf(System.currentTimeMillis() / 1000)).put("SURPLUS_NUM", gift == null ? "0" : gift.getString(6))
                .put("TIMESTEMP", String.valueOf(System.currentTimeMillis() / 1000)).put("GIFT_NUM", String.valueOf(gifts.length()));
    }

    /** Market server (gzip JSON): the ad, gift lists (this game's or others'), claims, gift details and articles. */
    static JSONObject market(JSONObject m) throws JSONException {
        String k = m.optString("KEY");
        JSONObject r = new JSONObject().put("CODE", 200).put("MSG", "").put("KEY", k), u = bySession(m.optString("SID"));
        JSONArray gift = find(marketGifts, m.optString("GIFT_ID"));
        switch (k) {
            case "UCSDK_AD":
                return r.put("DATA", ad == null ? new JSONArray() : new JSONArray().put(ad));
            case "UC_GIFT_LIST": case "UC_OTHER_GIFT_LIST":
                return r.put("SOFTNAME", "").put("DATA", page(where(marketGifts, 3, m.optString("PACKAGE_NAME"), k.equals("UC_GIFT_LIST")), m));
            case "SOFT_ARNF_LIST":
                return r.put("DATA", page(articles, m));
            case "GET_GIFT":
                String key = u == null ? null : claim(gift, 7, u.getString("uid"));
                if (key == null) return r.put("IS_SUCESSFUL", 0).put("STATE", "none left").put("MESSAGE", "none left");
                u.getJSONArray("gifts").put(new JSONObject().put("giftid", gift.get(0)).put("giftname", gift.get(2)).put("validtime", gift.get(5))
                        .put("endtime", gift.get(5)).put("activationkey", key).put("giftIcon", gift.get(1)).put("fromserverid", "")
                        .put("gettime", System.currentTimeMillis() / 1000));
                return r.put("IS_SUCESSFUL", 1).put("STATE", "ok").put("GAME_KEY", key).put("OBTAIN_TIME", System.currentTimeMillis() / 1000)
                        .put("GAME_PKG", gift.get(3));
            case "GIFT_DETAIL_COMPLETE":
                if (gift == null) return r.put("CODE", 404).put("MSG", "no such gift");
                JSONObject mine = u == null ? null : byField(u.getJSONArray("gifts"), "giftid", m.optString("GIFT_ID"));
                JSONArray d = new JSONArray();
                for (int i = 0; i < 24; i++) d.put("");
                for (int i : new int[] {1, 2, 5, 6, 7, 10}) d.put(i, gift.get(i));
                JSONArray others = new JSONArray(), same = where(where(marketGifts, 3, gift.optString(3), true), 0, gift.optString(0), false);
                for (int i = 0; i < same.length(); i++) others.put(new JSONArray().put(same.getJSONArray(i).get(0)).put(same.getJSONArray(i).get(2)));
                return r.put("OTHER_GIFTS_TOTAL_NUM", others.length()).put("OTHER_GIFTS", others).put("DATA", d.put(11, gift.optString(20, gift.getString(2)))
                        .put(12, gift.get(4) + " - " + gift.get(5)).put(13, gift.optString(21)).put(14, gift.optString(22, gift.getString(17))).put(15, gift.get(17))
                        .put(20, gift.get(15)).put(21, gift.get(16)).put(23, mine == null ? "" : mine.get("activationkey")));
            case "GET_SEND_NUMBER": // the phone texts its IMSI to the gateway, then tries OnceReg SEND_TIMES times, INTERVAL seconds apart
                return r.put("INTERVAL", 1).put("DEST_ADDRESS", SMS_GATEWAY).put("CONTENT", "ZC " + m.optString("IMSI")).put("SEND_TIMES", 5);
        }
        return r.put("CODE", 404).put("MSG", "unknown key " + k);
    }

    /** Photo upload (multipart): an avatar (phototype 0) is kept on the account, feedback pictures under "feedback". */
    static String upload(String form, String secret) throws JSONException {
        JSONObject parts = new JSONObject();
        String boundary = form.substring(0, form.indexOf("\r\n"));
        for (String part : form.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (head < 0 || n < 0) continue;
            String value = part.substring(head + 4, part.length() - 2);
            parts.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.contains("filename=")
                    ? Base64Util.encode(value.getBytes(StandardCharsets.ISO_8859_1)) : value);
        }
        JSONObject req = new JSONObject(DesCipher.decrypt(parts.getString("reqJson"), secret));
        JSONObject u = bySession(req.getJSONObject("body").getJSONObject("msg").optString("sessiontoken"));
        if (u == null) return "{\"sc\":201,\"st\":\"not logged in\"}";
        if ("0".equals(parts.optString("phototype"))) {
            u.put("header", parts.get("header")).put("headersrc", parts.opt("headersrc"));
        } else {
            u.put("feedback", parts);
        }
        return "{\"sc\":200,\"st\":\"ok\"}";
    }

    static byte[] gzip(String s) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(b)) {
            z.write(s.getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    static byte[] gunzip(byte[] in) throws IOException {
        return new GZIPInputStream(new java.io.ByteArrayInputStream(in)).readAllBytes();
    }
}
