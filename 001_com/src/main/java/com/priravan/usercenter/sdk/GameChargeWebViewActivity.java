/*
 * Runs the payment page and connects it to native payment, SMS sending and result reporting.
 * initIntent registers an SMS result receiver and reads the PaymentItem that getMSG turns into the
 * page message. Page script calls PayJsCallJava to open paymain with an order XML, report an order
 * result, send an SMS or close the page, and SMS outcomes return through SendMessageReceiver to
 * the script function saved in callbackFunction. onResume checks UPOMP for a result. Both result
 * paths send JSON from CallbackJsonBuilder.buildPayResult to the AnzhiUserCenter callback. Script
 * alert, confirm and prompt calls are shown as native dialogs.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.PendingIntent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Xml;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * This activity is for money charge.
 * <p>
 * The WebView in here has JSCallbackJava and JavaCallbackJS <br>
 * interface: topay
 *
 */
public class GameChargeWebViewActivity extends BaseWebViewActivity {

    /**
     * Intent extra key for the Parcelable PaymentItem that initIntent reads.
     */
    public static final String EXTRA_PAYITEM = "EXTRA_PAYITEM";
    public static final String EXTRA_CALLBACK_INFO = "CALL_BACK_INFO";
    
    private PaymentItem paymentItem;
    
    private SendMessageReceiver sendMessageReceiver;

    ImageView im;

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public View getMyActionBar() {
        // Takes the bar built by the parent and keeps its close image in im.
        View view = super.getMyActionBar();
        im = (ImageView) findViewByName(view, "ib_pay_close");
        return view;
    }

    /**
     * Joins the request URL, "mweb" and "/end"; for example, a request URL ending in "/" gives
     * ".../mweb/end".
     */
    public String getEndUrl() {
        return getRequestURL() + getURL() + "/end";
    }

    public String getAlipayedurl() {
        return "alipayed";
    }

    @Override
    public String getActionTitle() {
        return getString("title_pay_center");
    }

    @Override
    public String getURL() {
        return "mweb";
    }

    @Override
    public String getInterfaceName() {
        return "topay";
    }

    @Override
    public JSONObject getMSG() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("time", getTime());
            msg.put("sessiontoken", AnzhiUserCenter.getInstance()
                    .getSessionToken());

            // Reads paymentItem, which initIntent sets; after initIntent it is never null, because
            // a missing extra is replaced by an empty PaymentItem.
            msg.put("desc", paymentItem.getDesc());
            msg.put("which", paymentItem.getWhich());
            // The money goes through a string, is rounded half up to two places, and is turned
            // back into a float and then a string: 12.345 is sent as "12.35", and 10 is sent as
            // "10.0".
            msg.put("price",
                    String.valueOf(new BigDecimal(String.valueOf(paymentItem.getMoney()))
                            .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
            msg.put("iscallback", 0); // 固定为0，表示不返回callback
            msg.put("callbackinfo", paymentItem.getCallBackInfo());
        } catch (JSONException ex) {
            // A failed put is only logged, and the partly filled message is still returned.
            Logger.logError("GameChargeWebViewActivity", ex);
        }
        return msg;
    }

    @Override
    public JSONObject getEXT() {
        return null;
    }

    /**
     * Bridge whose public methods the page script calls; it holds the activity to reach its
     * WebView, context and finish().
     */
    static class PayJsCallJava implements JsBridgeInterface {

        final GameChargeWebViewActivity activity;

        PayJsCallJava(GameChargeWebViewActivity context) {
            activity = context;
        }

        public void pay(final String money, final String xml,
                final String order_id, final String product_id,
                final String mobile, final int from) {
            // Sets the package name on MyBaseActivity before paymain starts, then passes the
            // URL-decoded xml as the "xml" extra.
            MyBaseActivity.setPackageName(activity.getPackageName());
            Intent it = new Intent(activity, paymain.class);// 配置Activity，即执行之后到达的界面
            Bundle b = new Bundle();
            b.putString("xml", URLDecoder.decode(xml)); // decode方法可解码URL编码的字符
                                                        // 并放入Bundle用于传送
            it.putExtras(b); // 将b放入it中
            activity.startActivity(it); // 启动Activity

        }

        public void orderResult(String pay, final String order_id,
                final String money, final String result, final String msg,
                final String time) {
            Logger.error("GameChargeWebViewActivity", "payType = " + pay + " orderId = " + order_id
                    + " price " + money + " code " + result + " time " + time);
            // Result "1" maps to code "200" and "3" maps to "201"; any other value is passed on
            // unchanged, so "2" stays "2".
            String code = "";
            if ("1".equals(result)) {
                code = "200";
            }else if("3".equals(result)){
                code = "201";
            }else{
                code = result;
            }
            
            // The callback may be null. Exceptions it throws are logged here so they do not
            // propagate back into the script call.
            AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
            String callbackJsonStr = CallbackJsonBuilder.buildPayResult(pay, order_id, money,
                    code, msg, time);
            try {
                if (callback != null) {
                    callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                            callbackJsonStr);
                }
            } catch (Exception ex) {
                Logger.logError("GameChargeWebViewActivity", ex);
            }

        }

        /**
         * Send message to phone
         * 
         * @param phone
         *            phone number
         * @param sms
         *            sms content
         * @param method
         *            callback method name
         * @param op
         *            operator type the message is meant for
         */
        public void sendMessage(String phone, String sms, String method,
                String op) {
            // The script function name is saved first because SendMessageReceiver reads it later
            // to report the outcome; a second call before the first result replaces it.
            activity.callbackFunction = method;
            int operatorType = DeviceUtil.getOperatorType(activity);
            Logger.error("GameChargeWebViewActivity", "sendMessage type:" + op + ",op:" + operatorType
                    + "," + activity.callbackFunction);
            Logger.error("GameChargeWebViewActivity", "sendMessage channelNumber:" + phone + ",content:" + sms);

            // An SMS is sent only when the operator type is non-zero and equals op, and otherwise
            // the page is told '0' at once. Because of the short-circuit, op is parsed only when
            // operatorType is non-zero, so a non-numeric op throws only then.
            if (operatorType != 0 && operatorType == Integer.parseInt(op)) {
                // just send message
                SmsManager smsManager = SmsManager.getDefault();
                // Sending uses the action SendMessageReceiver filters on, so the sent-status
                // broadcast reaches it; no delivery intent is given.
                String action_send_message = "ucenter.action.SEND_MESSAGE_RESULT";
                Intent intent = new Intent(action_send_message);
                // sendTextMessage
                smsManager.sendTextMessage(phone, null, sms,
                        PendingIntent.getBroadcast(activity, 0, intent, 0), null);
            } else {
                // For example, a method named onSms loads "javascript:onSms('0')".
                activity.getWebView().loadUrl(
                        "javascript:" + activity.callbackFunction + "('0')");
            }
        }
        
        /**
         * Any mode other than "1" or "2" leaves the page open.
         */
        public void go(String mode) {
            /**
             * game quit anzhi center<br>
             * mode 1 or 2 : finish web view
             */
            if ("1".equals(mode)) {
                activity.finish();
            } else if ("2".equals(mode)) {
                activity.finish();
            }
        }
        
        /**
         * The method can be called by javascript
         */
        public void Toast(String str) {
            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public JsBridgeInterface getJsCallJavaInterface() {
        return new PayJsCallJava(this);
    }

    @Override
    public void initIntent(Intent intent) {
        // The receiver is registered here, before the payment item is read, and unregistered in
        // onDestroy.
        registerSendMessageReceiver();
        paymentItem = intent.getParcelableExtra(EXTRA_PAYITEM);
        // A missing extra gives an empty PaymentItem, so getMSG does not dereference null.
        if(paymentItem==null){
            paymentItem = new PaymentItem();
        }
    }

    /** Register the BroadcastReceiver to handle message sent success or fail */
    private void registerSendMessageReceiver() {
        sendMessageReceiver = new SendMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ucenter.action.SEND_MESSAGE_RESULT");
        registerReceiver(sendMessageReceiver, filter);
    }

    /** Unregister the BroadcastReceiver to release the resource */
    private void unregisterSendMessageReceiver() {
        // The null check covers the case where initIntent never ran and no receiver was
        // registered.
        if (sendMessageReceiver != null) {
            unregisterReceiver(sendMessageReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens after super.onDestroy, which needs the receiver reference set in
        // registerSendMessageReceiver.
        unregisterSendMessageReceiver();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The result check runs on every resume, for example when the user returns from paymain.
        checkResponse();
    }

    /** BroadcastReceiver to handle message sent success or fail */
    public static class SendMessageReceiver extends BroadcastReceiver {
        final GameChargeWebViewActivity activity;

        public SendMessageReceiver(GameChargeWebViewActivity context) {
            activity = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            
            Logger.error("GameChargeWebViewActivity", "SendMessageReceiver:"+intent.getAction());
            
            if ("ucenter.action.SEND_MESSAGE_RESULT".equals(intent.getAction())) {
                // getResultCode holds the code set for the sent PendingIntent: RESULT_OK calls the
                // script with '1', and any other code calls it with '0'.
                int result = getResultCode();
                Logger.error("GameChargeWebViewActivity", "SendMessageReceiver result:"+result);
                Logger.error("GameChargeWebViewActivity", "SendMessageReceiver mCallbackInfoMethod:"+activity.callbackFunction);
                if (result == Activity.RESULT_OK) {
                    // call back the method with success
                    activity.getWebView().loadUrl(
                            "javascript:" + activity.callbackFunction + "('1')");
                } else {
                    // call back the method with failure
                    activity.getWebView().loadUrl(
                            "javascript:" + activity.callbackFunction + "('0')");
                }
            }
        }
    }
    
    /** JavaScript method called back with the sms send result */
    String callbackFunction;
    
    /**
     * 检查银联支付返回的payResult，并回调给CP
     */
    public void checkResponse() {
        // Only a result containing "UpPay.Rsp" is parsed; null or any other string does nothing.
        String str = UPOMP.getPayResult();
        if (str != null && str.contains("UpPay.Rsp")) {
            Logger.error("GameChargeWebViewActivity", "upomp str " + str);
            String respCode = null;
            String respDesc = null;
            String orderNum = "";
            // These defaults are sent when a tag is missing: an empty order number and time, an
            // amount of "0", and null code and description.
            String amount = "0";
            String orderTime = "";
            XmlPullParser xpp = Xml.newPullParser();
            try {
                StringReader reader = new StringReader(str);
                xpp.setInput(reader);
                int eventType = xpp.getEventType();
                // The parser is walked event by event. Each known START_TAG reads its text with
                // nextText, and the other events are skipped.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("respCode".equalsIgnoreCase(xpp.getName())) {
                                respCode = xpp.nextText();
                            } else if ("respDesc".equalsIgnoreCase(xpp
                                    .getName())) {
                                respDesc = xpp.nextText();
                            } else if ("merchantOrderId"
                                    .equalsIgnoreCase(xpp.getName())) {
                                orderNum = xpp.nextText();
                            } else if ("merchantOrderAmt"
                                    .equalsIgnoreCase(xpp.getName())) {
                                // The amount is divided by 100, so "1250" becomes "12.5".
                                // Non-numeric text throws into the outer catch and no callback is
                                // sent.
                                amount = String.valueOf(Float.parseFloat(xpp.nextText()) / 100.0F);
                            } else if ("merchantOrderTime"
                                    .equalsIgnoreCase(xpp.getName())) {
                                orderTime = xpp.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xpp.next();
                }
                // "0000" becomes "200" and other codes pass unchanged; the code stays null if no
                // respCode tag was found.
                String respCodeTemp = respCode;
                if ("0000".equals(respCode)) {
                    respCodeTemp = "200";
                }
                
                AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
                // The pay type is fixed at "12" for this UPOMP path.
                String callbackJsonStr = CallbackJsonBuilder.buildPayResult("12", orderNum, amount,
                        respCodeTemp, respDesc, orderTime);
                try {
                    if (callback != null) {
                        callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                                callbackJsonStr);
                    }
                } catch (Exception ex) {
                    Logger.logError("GameChargeWebViewActivity", ex);
                }
            } catch (Exception e) {
                // A parse failure logs a fixed message without the exception and sends no
                // callback.
                Logger
                        .error("GameChargeWebViewActivity", "Error BankManager checkResponse !!");
            }

        }
    }
    
    @Override
    public boolean onJsCallConfirm(WebView view, String url, String message,
            final JsResult result) {
        // The message is prefixed with the pay_dialog_msg string. The dialog cannot be cancelled,
        // so the user has to pick one of its two buttons.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString("pay_dialog_msg") + message);
        dialog.setNeutralButton(getString("ok"),
                new JsConfirmListener(this, result));
        dialog.setNegativeButton(getString("cancel"),
                new JsCancelClickListener(this, result));
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }
    
    @Override
    public boolean onJsCallAlert(WebView view, String url, String message,
            JsResult result) {
        // Single-button alert that cannot be cancelled; the result goes to JsConfirmClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString("ok"),
                new JsConfirmClickListener(this, result));
        builder.setCancelable(false);
        builder.show();
        return true;
    }
    
    @Override
    public boolean onJsCallPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        // The prompt uses a custom layout prefilled with the message and default value. It is left
        // cancelable, so dismissing it reaches JsPromptCancelListener.
        View promptView = View.inflate(this,
                getLayoutId("anzhi_javascript_prompt_dialog"), null);

        TextView promptMessage = (TextView) findViewByName(promptView,
                "JavaScriptPromptMessage");
        promptMessage.setText(message);

        EditText promptInput = (EditText) findViewByName(promptView,
                "JavaScriptPromptInput");
        promptInput.setText(defaultValue);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptView);
        builder.setNeutralButton(getString("ok"),
                new JsPromptConfirmClickListener(this, result));
        builder.setNegativeButton(getString("cancel"),
                new JsPromptCancelClickListener(this,
                        result));
        builder.setOnCancelListener(new JsPromptCancelListener(this, result));
        builder.show();
        return true;
    }

}
