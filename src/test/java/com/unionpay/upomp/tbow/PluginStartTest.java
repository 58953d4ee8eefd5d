/*
 * Starts the plug-in's paymain screen with an order XML, waits until GatewayStandIn has checked
 * the order and paymain has started PayMainActivity, then builds that screen from the started
 * intent. The order's merchant name and amount, put into GatewayStandIn.orders under the same
 * order id, must show on the summary. An amount of "1234" is expected to show as text beginning
 * "12.34". Cancelling and confirming the dialog must leave a pay result carrying respCode 9000 for
 * the caller. The next helper polls the main looper because the gateway's answers are posted from
 * other threads.
 */
package com.unionpay.upomp.tbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.unionpay.stub.GatewayStandIn;
import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.activity.UPOMP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Plug-in start from paymain: order check at the gateway stand-in, order summary, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    /**
     * Only merchantOrderId varies, filled by String.format; it must equal the key the test puts
     * into GatewayStandIn.orders.
     */
    static final String ORDER = "<upomp><merchantId>898000000000001</merchantId><merchantOrderId>%s</merchantOrderId>"
            + "<merchantOrderTime>20261216120000</merchantOrderTime><sign>SIGN</sign></upomp>";

    /** Runs the main looper until the activity starts another one (the gateway answers on other threads). */
    static Intent next(Activity a) throws InterruptedException {
        // 200 rounds of 50 ms allow about ten seconds before the AssertionError below.
        for (int i = 0; i < 200; i++) {
            // idle runs the tasks that gateway threads have posted to the main looper since the
            // last round.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each started screen is returned once.
            Intent started = shadowOf(a).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void startShowsCheckedOrderAndCancelReturnsToCaller() throws Exception {
        GatewayStandIn.start();
        // The array holds merchant name, amount and goods name for order ORD1, the id put into the
        // XML on the next line.
        GatewayStandIn.orders.put("ORD1", new String[] {"测试商户", "1234", "游戏币"});
        Intent intent = new Intent().putExtra("xml", String.format(ORDER, "ORD1"));
        // setup drives paymain through create, start and resume; next then waits for the intent it
        // starts.
        Intent summary = next(Robolectric.buildActivity(paymain.class, intent).setup().get());
        assertEquals(PayMainActivity.class.getName(), summary.getComponent().getClassName());

        // Building PayMainActivity from paymain's own intent gives it the extras paymain passed
        // on.
        Activity main = Robolectric.buildActivity(PayMainActivity.class, summary).setup().get();
        assertEquals("测试商户", ((TextView) main.findViewById(R.id.text_tbow_main_Business_Name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.text_tbow_main_pay_money)).getText().toString().startsWith("12.34"));
        main.findViewById(R.id.btn_tbow_order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the cancel path run its posted work before the pay result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 9000 is the response code this cancel path is expected to leave in the pay result.
        assertTrue(UPOMP.getPayResult().contains("<respCode>9000</respCode>"));
    }
}
