// Stand-in for the card-payment plug-in's gateway: a plain loopback HTTP server that decrypts each request the
// plug-in sends (certificate|RSA(key)|DES3(key, xml)|MD5) and answers in the plug-in's own XML message format,
// keeping plug-in accounts, bound cards, SMS and image codes in memory. The payment itself (CommonPay) answers unpaid.
package com.unionpay.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MD5;
import com.unionpay.upomp.tbow.utils.RSA;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class GatewayStandIn {
    /** Private half of the RSA key whose public half (frontPubKey, upopPubKey) is in assets/upomp_tbow_config.xml. */
    static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgAFCcOKAZkeAUIUFcUucXv84moBvF34O58+5YxvDZoaiTNpHRk77kS8bML5xhhGBVvicSPr8skzyp9hrIQ/vCPdB4oSZA3F5joD2Dk6qBsIdUDw3n43eRizU7KoUuTqMfhL6GgpqJBjGOCi/MnDW+IuG2zrsK9fCw0NiMnJGRYXk6I7GD8OHrNXTSYCbNPD8WorFO2/ntJAO160k/hLCjfpJ1ii9wszhjL972ZmFG+INt5C5x/9w7ktv8dmEMt/TSUTAPXvY+fNhliZeAXDRsgULACp5YXGx8fIB+ssUTqFCINSAZuYbYWQivHXmLhe3UuU6ix8dDl7bMKo3dwq+HNC/ViSs5dVhldktLOlhCKPPJXHTmN9/c8hSTSKk9P4QTgsUzk1qlX367auG2nw3kJY11XSHRq2K53x1zg6D36b+5ULvjWVV71auE6UL6lXqBZLPVLaG+JsF0MKH/ymTCkgpUKyGrlVeB9QNIjcYzzXDLsZtk3XGDaUlXN4FoJHWAbh1h+BDDo0+thcOaZsAscpLklHGpZPXV8fYRREjg5+I/vEX0fNYzPcZs8QLnEFBdV/fmkD1+bKRKyv7bQdcaTlzK9IJ/djQMWiXnHFXzx+NN6vU/hrDsHLmrgWdXd7YNjCo15SvM4fVyBHnZ3FIOhBTATvrjYVO7jq5psHDatlVJCGNssOxtuiCld69nNfqjM8JEAyOF/seJIURceHqfjuQkl4Vcs1pZtlGvfUH57cXT6XlbzPpm3C3iy5aHHbyqZN4osInNqUiB5wVOIBux+yKliqgoZpl5wAhn==";
    /** Plug-in accounts: loginName -> password, mobile, email, welcome, question, answer. */
    public static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    /** Bound cards per loginName: bindId, panType (00 debit, 01 credit), panBank, pan, mobile, isDefault, balance. */
    public static final Map<String, List<Map<String, String>>> cards = new ConcurrentHashMap<>();
    /** Merchant orders: merchantOrderId -> merchantName, amount in fen, description. */
    public static final Map<String, String[]> orders = new ConcurrentHashMap<>();
    /** Last SMS code sent to each mobile. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Image code last issued to each session; its image shows the code. */
    public static final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** Applications of the requests in arrival order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    static final Set<String> sessions = ConcurrentHashMap.newKeySet();
    static final AtomicInteger seq = new AtomicInteger(100000);
    private static HttpServer server;

    /** Starts the server once and points the plug-in at it. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            RSA.getPrivateKey(PRIVATE_KEY);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", GatewayStandIn::handle);
            server.start();
        }
        MyUPayObject.httpsUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        try {
            if (ex.getRequestMethod().equals("GET")) {
                String query = String.valueOf(ex.getRequestURI().getQuery());
                String code = imageCodes.get(query.replace("sessionId=", ""));
                out = code == null ? new byte[0] : image(code);
            } else {
                String[] part = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\\|", -1);
                String key = RSA.decode(part[1]);
                Map<String, String> q = fields(DES3.decryptDES(part[2], key));
                requests.add(q.get("application"));
                String app = q.get("application").replace(".Req", ".Rsp");
                String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"" + app
                        + "\" version=\"1.0.0\" pluginSerialNo=\"SN0001\">"
                        + answer(q, String.valueOf(ex.getRequestHeaders().getFirst("SessionID"))) + "</upomp>";
                out = ("1|" + DES3.encryptDES(xml.getBytes(StandardCharsets.UTF_8), key) + "|").getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, out.length);
        } catch (Exception e) {
            e.printStackTrace();
            out = new byte[0];
            ex.sendResponseHeaders(500, -1);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String answer(Map<String, String> q, String session) throws Exception {
        String app = q.get("application"), name = q.getOrDefault("loginName", ""), mobile = q.getOrDefault("mobileNumber", "");
        // Sessions never expire here: an ID issued by PluginInit stays valid for the life of the
        // JVM, so code 3022 is sent only for an ID this server never issued, whereas the gateway's
        // "会话已过期" reply is meant for sessions that have timed out.
        if (!app.equals("PluginInit.Req") && !sessions.contains(session))
            return "<respCode>3022</respCode><respDesc>会话已过期</respDesc>";
        // Quick pay's payment sends an empty code: its code went with the login.
        if (q.containsKey("validateCode") && !"2".equals(q.get("payType")) && !q.get("validateCode").equals(imageCodes.get(session)))
            return "<respCode>9999</respCode><respDesc>图片验证码错误</respDesc>";
        Map<String, String> acc = accounts.get(name);
        List<Map<String, String>> list = cards.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
        Map<String, String> card = null;
        for (Map<String, String> c : list)
            if (c.get("bindId").equals(q.get("bindId")) || c.get("pan").equals(q.get("pan"))) card = c;
        String pw = q.getOrDefault("password", "");
        boolean pwOk = acc != null && !pw.isEmpty() && acc.get("password").equals(RSA.decode(pw));
        boolean smsOk = smsCodes.containsValue(q.getOrDefault("mobileMac", ""));
        StringBuilder r = new StringBuilder();
        String fail = null;
        switch (app) {
            case "PluginInit.Req":
                String sid = "S" + seq.incrementAndGet();
                sessions.add(sid);
                el(r, "sessionID", sid, "configVersion", q.get("configVersion"), "merchantId", q.get("merchantId"));
                break;
            case "CheckOrder.Req":
                String[] o = orders.get(q.get("merchantOrderId"));
                if (o == null) fail = "订单不存在";
                else el(r, "merchantName", o[0], "merchantId", q.get("merchantId"), "merchantOrderId", q.get("merchantOrderId"),
                        "merchantOrderTime", q.get("merchantOrderTime"), "merchantOrderAmt", o[1], "merchantOrderDesc", o[2], "sign", q.get("sign"));
                break;
            case "GetVerifyCode.Req":
                imageCodes.put(session, String.valueOf(seq.incrementAndGet()).substring(2));
                el(r, "validateCodeUrl", "/validateCode.png");
                break;
            case "GetMobileMac.Req":
                String code = String.valueOf(seq.incrementAndGet());
                smsCodes.put(mobile, code);
                el(r, "mobileNumber", mobile, "secureInfo", q.get("secureInfo"),
                        "mobileMac", Base64.encode(MD5.getMD5((code + session).getBytes(StandardCharsets.UTF_8))));
                break;
            case "UserLogin.Req":
                if (!pwOk) fail = "用户名或密码错误";
                else el(r, "loginName", name, "mobileNumber", acc.get("mobile"), "email", acc.get("email"), "welcome", acc.get("welcome"));
                break;
            case "CheckUserExist.Req":
                el(r, "loginName", name, "isExist", acc == null ? "0" : "1");
                break;
            case "UserRegister.Req":
                if (acc != null) fail = "用户名已存在";
                else if (!smsOk) fail = "短信验证码错误";
                else accounts.put(name, new HashMap<>(Map.of("password", RSA.decode(q.get("password")), "mobile", mobile,
                        "email", q.get("email"), "welcome", q.get("welcome"), "question", q.get("secureQuestion"), "answer", q.get("secureAnswer"))));
                break;
            case "GetSecureQuestion.Req":
                if (acc == null || !acc.get("mobile").equals(mobile)) fail = "用户名与手机号不符";
                else if (!smsOk) fail = "短信验证码错误";
                else el(r, "loginName", name, "mobileNumber", mobile, "secureQuestion", acc.get("question"));
                break;
            case "UserResetPwd.Req":
                if (acc == null || !acc.get("answer").equals(q.get("secureAnswer"))) fail = "安全问题答案错误";
                else acc.put("password", RSA.decode(q.get("newPassword")));
                break;
            case "UserUpdatePwd.Req":
                if (!pwOk) fail = "原密码错误";
                else if (!smsOk) fail = "短信验证码错误";
                else acc.put("password", RSA.decode(q.get("newPassword")));
                break;
            case "UpdateMobileNumber.Req":
                if (!pwOk) fail = "密码错误";
                else if (!smsOk) fail = "短信验证码错误";
                else {
                    acc.put("mobile", q.get("newMobileNumber"));
                    el(r, "loginName", name, "mobileNumber", q.get("newMobileNumber"));
                }
                break;
            case "GetBankList.Req":
                el(r.append("<list><issuerItem>"), "panBankId", "0901", "panBank", "移动充值卡").append("</issuerItem><issuerItem>");
                el(r, "panBankId", "0902", "panBank", "联通充值卡").append("</issuerItem></list>");
                break;
            case "GetPanBankBindList.Req":
                if (acc == null) { fail = "用户不存在"; break; }
                el(r, "isLoginName", name).append("<list>");
                for (Map<String, String> c : list)
                    el(r.append("<panItem>"), "bindId", c.get("bindId"), "panType", c.get("panType"), "panBankId", "0100", "panBank", c.get("panBank"),
                            "pan", c.get("pan"), "mobileNumber", c.get("mobile"), "isDefault", c.get("isDefault")).append("</panItem>");
                r.append("</list>");
                break;
            case "PanBankBind.Req":
                if (acc == null) fail = "用户不存在";
                else if (card != null) fail = "该卡已关联";
                else if (!smsOk) fail = "短信验证码错误";
                if (fail != null) break;
                if ("1".equals(q.get("isDefault"))) list.forEach(c -> c.put("isDefault", "0"));
                // Each bound card gets the fixed bank name "测试银行" and a balance of "0.00" whatever
                // its number, so balances and bank names never come from a real card account.
                list.add(new HashMap<>(Map.of("bindId", "B" + seq.incrementAndGet(), "panType", q.get("panType"), "panBank", "测试银行",
                        "pan", q.get("pan"), "mobile", mobile, "isDefault", list.isEmpty() ? "1" : q.get("isDefault"), "balance", "0.00")));
                el(r, "loginName", name, "mobileNumber", mobile, "panType", q.get("panType"), "pan", q.get("pan"));
                break;
            case "DefaultPanSet.Req":
            case "PanDelete.Req":
                if (card == null) { fail = "该卡未关联"; break; }
                if (app.equals("PanDelete.Req")) list.remove(card);
                else for (Map<String, String> c : list) c.put("isDefault", c == card ? "1" : "0");
                el(r, "loginName", name, "mobileNumber", mobile);
                break;
            case "GetBankInfo.Req":
                String pan = q.get("pan");
                // The card type comes from the first digit alone: 9 gives 02, 4 or 5 gives 00, and
                // anything else gives 01. The bank name is fixed, so no number is ever rejected as
                // unknown.
                el(r, "pan", pan, "panType", pan.startsWith("9") ? "02" : pan.matches("[45].*") ? "00" : "01", "panBank", "测试银行");
                break;
            case "BalanceEnquiry.Req":
                if (card == null || q.get("pin").isEmpty()) fail = "该卡未关联";
                else el(r, "balance", card.get("balance"), "currency", "156");
                break;
            case "CommonPay.Req":
                if (q.get("payType").equals("2") && !pwOk) fail = "用户名或密码错误";
                else if (!q.get("payType").equals("3") && !smsOk) fail = "短信验证码错误";
                else fail = "交易未完成：测试网关不扣款";
                el(r, "merchantId", q.get("merchantId"), "merchantOrderId", q.get("merchantOrderId"),
                        "merchantOrderTime", q.get("merchantOrderTime"), "merchantOrderAmt", q.get("merchantOrderAmt"));
                break;
            default:
                fail = "不支持的交易";
        }
        return r + (fail == null ? "<respCode>0000</respCode><respDesc>成功</respDesc>" : "<respCode>9999</respCode><respDesc>" + fail + "</respDesc>");
    }

    /** The code as a person reads it: dark digits on a light 100x40 PNG (AWT is headless: RobolectricTestRunner sets it). */
    static byte[] image(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x202020));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawString(code, (100 - g.getFontMetrics().stringWidth(code)) / 2, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Appends tag/text pairs as elements. */
    static StringBuilder el(StringBuilder r, String... tagText) {
        for (int i = 0; i < tagText.length; i += 2)
            r.append('<').append(tagText[i]).append('>').append(String.valueOf(tagText[i + 1]).replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(tagText[i]).append('>');
        return r;
    }

    static Map<String, String> fields(String xml) {
        Map<String, String> m = new HashMap<>();
        Matcher a = Pattern.compile("application=\"([^\"]*)\"").matcher(xml);
        if (a.find()) m.put("application", a.group(1));
        for (Matcher e = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml); e.find(); )
            m.put(e.group(1), e.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        return m;
    }
}
