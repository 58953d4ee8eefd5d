/*
 * Exercises AnzhiUserCenter.pay inside Robolectric against StandInServer, with PostedWebView
 * capturing what the charge page posts. setUp registers a player and records each game callback
 * JSON. The page test reads the encrypted order, drives the page's JavaScript bridge to start the
 * paymain plug-in through GatewayStandIn, and checks both callback entries. The other tests cover
 * a path that reports without the page, and a refused negative price.
 */
package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priravan.usercenter.sdk.Screens.bringUp;
import static com.priravan.usercenter.sdk.Screens.tap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.RegisterProtocol;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.unionpay.stub.GatewayStandIn;
import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.paymain;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Game payment from AnzhiUserCenter.pay, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class PayTest {

    /**
     * SECRET is 24 characters long and must match the one set on cp, since the page's posted body
     * is decrypted with it.
     */
    private static final String APP_KEY = "paygame", SECRET = "PaySecret000000000000000";
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CPInfo cp = new CPInfo();
        cp.setAppKey(APP_KEY);
        cp.setSecret(SECRET);
        StandInServer.point(game, cp);
        AnzhiUserCenter center = AnzhiUserCenter.getInstance();
        center.setCPInfo(cp);
        center.setCallback((info, json) -> results.add(json));
        new RegisterProtocol(game, cp, "pass123", "0", "pay" + System.nanoTime() % 1000000, "", "", "").execute2(); // a signed-in player
    }

    @Test
    public void payPagePostsOrderHandsXmlToPluginAndReportsResult() throws Exception {
        // which 3 with price 0 leads through LoadingActivity to GameChargeWebViewActivity; pageRun
        // is kept so the page can be paused and resumed later.
        AnzhiUserCenter.getInstance().pay(game, 3, 0f, "gold", "cb-page");
        ActivityController<GameChargeWebViewActivity> pageRun = bringUp(bringUp(game, LoadingActivity.class).get(),
                GameChargeWebViewActivity.class);
        GameChargeWebViewActivity page = pageRun.get();

        PostedWebView web = Shadow.extract(page.getWebView());
        assertTrue(web.url, web.url.endsWith("mweb?interfaceName=topay&appKey=" + APP_KEY));
        // The posted bytes are UTF-8 ciphertext under SECRET, and the order sits in body.msg.
        JSONObject msg = new JSONObject(DesCipher.decrypt(new String(web.data, "UTF-8"),
                SECRET)).getJSONObject("body").getJSONObject("msg");
        assertEquals("cb-page", msg.getString("callbackinfo"));
        assertEquals(3, msg.getInt("which"));

        GameChargeWebViewActivity.PayJsCallJava js =
                (GameChargeWebViewActivity.PayJsCallJava) web.getJavascriptInterface("Android");
        // The gateway must know order o1 before the plug-in looks it up.
        GatewayStandIn.start();
        GatewayStandIn.orders.put("o1", new String[] {"测试商户", "100", "游戏币"});
        String xml = "<upomp><merchantId>898000000000001</merchantId><merchantOrderId>o1</merchantOrderId>"
                + "<merchantOrderTime>20261216120000</merchantOrderTime><sign>SIGN</sign></upomp>";
        // The xml goes in URL-encoded, and the plug-in's xml extra must equal the decoded text.
        js.pay("1.00", URLEncoder.encode(xml, "UTF-8"), "o1", "p1", "", 0);
        Intent plugin = shadowOf(page).getNextStartedActivity();
        assertEquals(paymain.class.getName(), plugin.getComponent().getClassName());
        assertEquals(xml, plugin.getStringExtra("xml"));

        // An order result reported from the page gives the first entry: key_pay for o1 with code
        // 201.
        js.orderResult("12", "o1", "1.00", "3", "unpaid", "20260101");
        JSONObject result = new JSONObject(results.get(0));
        assertEquals("key_pay", result.getString("callback_key"));
        assertEquals("o1", result.getString("order_id"));
        assertEquals("201", result.getString("code"));

        // the plug-in checks the order and is cancelled; back on the page its result reaches the callback
        Activity main = bringUp(Robolectric.buildActivity(paymain.class, plugin).setup().get(), PayMainActivity.class).get();
        tap(main.findViewById(com.unionpay.upomp.tbow.R.id.btn_tbow_order_cancel));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming the page makes it pass on the plug-in's result. This gives the
        // second entry, with price 1.0 from 1.00 and time taken from merchantOrderTime in the xml.
        pageRun.pause().resume();
        result = new JSONObject(results.get(1));
        assertEquals("12", result.getString("pay_type"));
        assertEquals("o1", result.getString("order_id"));
        assertEquals("1.0", result.getString("price"));
        assertEquals("9000", result.getString("code"));
        assertEquals("用户取消支付", result.getString("desc"));
        assertEquals("20261216120000", result.getString("time"));
    }

    @Test
    public void walletPathReportsUnpaidOrder() throws Exception {
        AnzhiUserCenter.getInstance().pay(game, 1, 6f, "gold", "cb-wallet");
        bringUp(game, LoadingActivity.class);
        // Polls up to 500 times, about five seconds, running the main looper each time;
        // results.get(0) below fails if nothing arrived.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject result = new JSONObject(results.get(0));
        assertEquals("key_pay", result.getString("callback_key"));
        assertEquals("0", result.getString("code"));
        assertEquals("gold", result.getString("desc"));
        assertEquals("6.0", result.getString("price"));
    }

    @Test
    public void payRefusesNegativePrice() {
        // With the test log on, the refusal is logged under portalTest, which the last line reads.
        AnzhiUserCenter.getInstance().setOpendTestLog(true);
        AnzhiUserCenter.getInstance().pay(game, 1, -1f, "gold", "cb");
        // A negative price starts no activity from the game.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("支付参数错误", ShadowLog.getLogsForTag("portalTest").get(0).msg);
    }
}
