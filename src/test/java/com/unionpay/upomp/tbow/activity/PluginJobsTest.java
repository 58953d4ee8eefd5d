/*
 * Drives whole plug-in journeys through Robolectric: card, prepaid and quick payments,
 * registration, password reset, account changes, card binding and card details, tabs and exit.
 * Each journey starts from paymain with an order, and GatewayStandIn answers on other threads. The
 * helpers share static state: screen records the last tab screen for the @After quit, await and
 * settled poll the main looper and thread stacks, and started and open consume started intents and
 * build the next screen. Tests read image codes, SMS codes, accounts and cards back from
 * GatewayStandIn's maps rather than fixing them. The plug-in keeps login and the SMS countdown
 * static, so each test relies on setUp's countdown reset and the logout done by quit.
 */
package com.unionpay.upomp.tbow.activity;

import static com.priravan.usercenter.sdk.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.stub.GatewayStandIn;
import com.unionpay.upomp.tbow.R;
import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plug-in payments, account and card screens, each from paymain with an order, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginJobsTest.NullTextToast.class)
public class PluginJobsTest {
    /** The plug-in makes its toasts with null text and sets it after, which Android allows and ShadowToast doesn't. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * Same order template as the start test: only merchantOrderId is filled in, and it must match
     * the key used in GatewayStandIn.orders.
     */
    static final String ORDER = "<upomp><merchantId>898000000000001</merchantId><merchantOrderId>%s</merchantOrderId>"
            + "<merchantOrderTime>20261216120000</merchantOrderTime><sign>SIGN</sign></upomp>";
    /**
     * The number is stored in every account and card built here, and it is the key
     * GatewayStandIn.smsCodes is read under.
     */
    static final String MOBILE = "13800138000";

    /**
     * open assigns this only for BaseTabActivity screens, and the card detail test assigns it
     * directly; quit reads it to leave the plug-in.
     */
    static Activity screen;

    @Before
    public void setUp() throws Exception {
        // Clearing requests after start leaves only this test's messages, which the contains
        // checks on request names depend on.
        GatewayStandIn.start();
        GatewayStandIn.requests.clear();
        // The SMS countdown is static as well: one left running by the last test would hold this test's SMS buttons.
        NetConnectActivity.countTime = 0;
    }

    /** Leaves the plug-in from the last screen (quit, confirm), which also logs out: the plug-in keeps that state static. */
    @After
    public void quit() throws Exception {
        // It is skipped when that screen is already finishing, as after the exit test has quit
        // through the main screen itself.
        if (screen != null && !screen.isFinishing()) {
            tab(screen, R.id.quitapp);
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // Waiting until settled keeps a thread from this test from running into the next one.
        await(PluginJobsTest::settled);
    }

    /** Runs the main looper (the gateway answers on other threads) until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the time limit, so a condition met on the last round
        // still passes. 200 rounds of 50 ms give about ten seconds.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // On timeout the message shows the latest toast and the requests sent so far, to show
            // where the journey stopped.
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast() + ", requests " + GatewayStandIn.requests, i < 200);
            Thread.sleep(50);
        }
    }

    /** True when no thread runs plug-in code (no request on the wire, no poller) and then the main looper has nothing to do. */
    static boolean settled() {
        // The test class itself lives under the plug-in's package prefix, so the current thread's
        // own frames would always match; it is excluded.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement f : t.getValue())
                if (t.getKey() != Thread.currentThread() && f.getClassName().startsWith("com.unionpay.upomp.tbow.")) return false;
        // The looper is checked only after no other thread is in plug-in code, so no answer is
        // still on its way to it.
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The next screen of this type that is started; others are skipped. paymain can start PayMainActivity twice: the
     * poller of its first request still runs when the second starts, so both pollers may report the second's answer.
     */
    static Intent started(Activity from, Class<?> c) throws InterruptedException {
        // A one-element array lets the lambda store the intent it looked at.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call consumes one intent, so intents for other classes are
        // dropped, not kept for later.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && c.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    static <T extends Activity> ActivityController<T> open(Class<T> c, Activity from) throws InterruptedException {
        // setup runs create, start and resume on the screen built from the intent that was waited
        // for.
        ActivityController<T> next = Robolectric.buildActivity(c, started(from, c)).setup();
        if (next.get() instanceof BaseTabActivity) screen = next.get();
        return next;
    }

    /** Order check, summary, Next: the pay screen (card payment view first), once it shows its image code. */
    static ActivityController<PayItActivity> payIt(String orderId) throws InterruptedException {
        // Name, amount and goods name are stored under the order id, which the order check will
        // look up.
        GatewayStandIn.orders.put(orderId, new String[] {"测试商户", "1234", "游戏币"});
        Intent order = new Intent().putExtra("xml", String.format(ORDER, orderId));
        // The PayMainActivity that paymain starts is awaited and built; paymain itself is not
        // kept.
        Activity main = open(PayMainActivity.class, Robolectric.buildActivity(paymain.class, order).setup().get()).get();
        tap(main.findViewById(R.id.btn_tbow_order_next));
        ActivityController<PayItActivity> pay = open(PayItActivity.class, main);
        // Waiting for the first image here lets callers type its code as soon as they get the pay
        // screen.
        imageCode(pay.get(), R.id.imageView_verify_code1);
        return pay;
    }

    /** Opens the keyboard from the clicked button, clears it, types the password and presses Done; the host resumes. */
    static void typePassword(ActivityController<? extends Activity> host, int id, String password) throws InterruptedException {
        // Tapping the password button starts PasswordHolder, which open then builds.
        tap(host.get().findViewById(id));
        PasswordHolder k = open(PasswordHolder.class, host.get()).get();
        // The clear key is pressed first so an earlier entry in the same field does not stay in
        // front of the new one.
        tap(button((ViewGroup) k.getWindow().getDecorView(), "清空"));
        for (char ch : password.toCharArray()) {
            // Digits, letters and everything else each have their own key page, so the page is
            // switched before each key is looked up by its label.
            tap(Character.isDigit(ch) ? k.digitTypeButton : Character.isLetter(ch) ? k.letterTypeButton : k.symbolTypeButton);
            View key = button((ViewGroup) k.getWindow().getDecorView(), String.valueOf(ch));
            // Keys are pressed by dispatching an ACTION_DOWN event rather than through tap.
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        tap(button((ViewGroup) k.getWindow().getDecorView(), "完成"));
        // Done has to finish the keyboard; the host is only resumed after that.
        assertTrue(k.isFinishing());
        // Pausing and resuming the host lets it go through onResume, as when the keyboard closes.
        host.pause().resume();
    }

    /**
     * Depth-first search: a group's subtree is searched before the next sibling. It returns the
     * first shown Button whose text equals the label, or null if there is none.
     */
    static View button(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            View found = v instanceof ViewGroup ? button((ViewGroup) v, text)
                    : v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText()) ? v : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The tab bar lies outside the screen's own layout, which findViewById searches. */
    static void tab(Activity a, int id) {
        tap(a.getWindow().getDecorView().findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The plug-in's own toast text i (TextAll holds it DES3-encrypted under MyKey3). */
    static String toast(int i) throws Exception {
        // Expected toasts are decrypted from the plug-in's own table by index, so tests never
        // spell the text out.
        return DES3.decryptDES(TextAll.ToastInfoText[i], NetConnectActivity.MyKey3);
    }

    static void account(String name, String password) {
        // Map.of is immutable, so it is copied into a HashMap; the password and mobile changes are
        // later read back from this same map.
        GatewayStandIn.accounts.put(name, new HashMap<>(Map.of("password", password, "mobile", MOBILE,
                "email", "q@example.com", "welcome", "你好", "question", "宠物", "answer", "猫咪")));
    }

    /** Logs in on the plug-in's login screen; returns the screen opened after it. */
    static <T extends Activity> ActivityController<T> logIn(ActivityController<LoginActivity> c, String name, String pw, Class<T> next)
            throws InterruptedException {
        // The image code is typed last; imageCode waits until the screen shows its image.
        type(c.get(), R.id.edittext_loginname, name);
        typePassword(c, R.id.button__loginpw, pw);
        type(c.get(), R.id.edittext_verify_num, imageCode(c.get(), R.id.login_verify_num_img));
        tap(c.get().findViewById(R.id.button_login));
        return open(next, c.get());
    }

    /**
     * Sends the SMS code with the button once the screen has no request on the wire, lets the screen take the answer and
     * types the code the gateway sent. The button takes no tap for a minute after any code was sent (one countdown for all
     * screens); the test ends that minute.
     */
    static void smsCode(NetConnectActivity a, int button, int field, String mobile) throws InterruptedException {
        // The old code is removed so the wait below passes only on a code sent this time.
        GatewayStandIn.smsCodes.remove(mobile);
        await(() -> {
            NetConnectActivity.countTime = 0; // again each time: the countdown's own thread may just be counting down
            // The button is clickable again only once the countdown is over.
            return a.findViewById(button).isClickable();
        });
        // Settling before the tap keeps an earlier request from answering while this one is on the
        // wire.
        await(PluginJobsTest::settled);
        tap(a.findViewById(button));
        // Both conditions are needed: a stored code alone does not mean the screen has handled the
        // gateway's answer yet.
        await(() -> GatewayStandIn.smsCodes.containsKey(mobile) && settled());
        type(a, field, GatewayStandIn.smsCodes.get(mobile));
    }

    /** Waits for the screen to show its image and returns the code the gateway issued for the session it was asked for. */
    static String imageCode(Activity a, int image) throws InterruptedException {
        ImageView v = (ImageView) a.findViewById(image);
        // The image counts as shown only when the view is visible and has a drawable, so the code
        // read next belongs to it.
        await(() -> v.getVisibility() == View.VISIBLE && v.getDrawable() != null);
        // verifyNum_Url holds the last image URL requested; the text after "sessionId=" is the key
        // into imageCodes. For "...?sessionId=S1" the key is "S1". A URL without that part throws
        // an index error here.
        return GatewayStandIn.imageCodes.get(UPay_5_10_Image_Checkout_Code.verifyNum_Url.split("sessionId=")[1]);
    }

    /** A wrong image code: the gateway refuses it, the screen says so, clears the field and shows a new image. */
    static void wrongImageCode(Activity a, int field, int image, int submit) throws InterruptedException {
        // The current code is kept so the last assertion can show that a new image was issued.
        String code = imageCode(a, image);
        type(a, field, "abcd");
        tap(a.findViewById(submit));
        await(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An empty field after the refusal shows that the screen cleared it.
        assertEquals("", text(a, field));
        assertNotEquals(code, imageCode(a, image));
    }

    @Test
    public void payByDebitCardWithoutAccountShowsResultAndReturnsIt() throws Exception {
        ActivityController<PayItActivity> c = payIt("ORD2");
        PayItActivity pay = c.get();
        // Opening the pay screen already asked the gateway for an image code.
        assertTrue(GatewayStandIn.requests.contains("GetVerifyCode.Req"));

        type(pay, R.id.editText_verify_code1, imageCode(pay, R.id.imageView_verify_code1));
        // With no card number typed, Next gives the plug-in's toast 29.
        tap(pay.findViewById(R.id.btn_tbow_auth1_next));
        // One idle is enough here because the check sends no request, which the GetBankInfo
        // assertion confirms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast(29), ShadowToast.getTextOfLatestToast());
        assertFalse(GatewayStandIn.requests.contains("GetBankInfo.Req"));

        type(pay, R.id.editText_tbow_auth_bankCard_number, "6222021234567890123");
        tap(pay.findViewById(R.id.btn_tbow_auth1_next));
        // A debit card makes the debit layout show once the bank info answer arrives.
        await(() -> pay.findViewById(R.id.layout_auth_select_chuxuka).getVisibility() == View.VISIBLE);
        // The card number is masked to its first and last four digits: 6222021234567890123 becomes
        // "6222****0123".
        assertEquals("6222****0123", text(pay, R.id.text_tbow_NEW7));

        type(pay, R.id.editText_tbow_auth_bank_moblie, MOBILE);
        smsCode(pay, R.id.btn_tbow_auth_note_checkout, R.id.editText_tbow_auth_note_checkout, MOBILE);
        tap(pay.findViewById(R.id.tbow_pay_NEW20));
        typePassword(c, R.id.btn_editText_tbow_auth_bankCard_password, "123456");
        // The field shows one asterisk per password character: six digits give six.
        assertEquals("******", text(pay, R.id.btn_editText_tbow_auth_bankCard_password));
        type(pay, R.id.editText_verify_code2, imageCode(pay, R.id.imageView_verify_code2));
        tap(pay.findViewById(R.id.btn_tbow_auth_ok_cunchuka));

        PayResultActivity result = open(PayResultActivity.class, pay).get();
        assertEquals("支付失败", text(result, R.id.textView_tbow_result_order_result));
        // The result text is the gateway's refusal reason, shown as the payment serial line.
        assertEquals("交易未完成：测试网关不扣款", text(result, R.id.textView_tbow_result_pay_liushui));
        tap(result.findViewById(R.id.btn_tbow_result_return));
        String back = UPOMP.getPayResult();
        // The result returned to the caller names the order and carries respCode 9999; the message
        // shows the whole result on failure.
        assertTrue(back, back.contains("<merchantOrderId>ORD2</merchantOrderId>") && back.contains("<respCode>9999</respCode>"));
    }

    @Test
    public void payByCreditCardWithExpiryAndCvn2() throws Exception {
        ActivityController<PayItActivity> c = payIt("ORD2C");
        PayItActivity pay = c.get();
        // The card number is typed before the wrong-code round, so the retried Next goes on with
        // it.
        type(pay, R.id.editText_tbow_auth_bankCard_number, "4000001234567899");
        wrongImageCode(pay, R.id.editText_verify_code1, R.id.imageView_verify_code1, R.id.btn_tbow_auth1_next);
        type(pay, R.id.editText_verify_code1, imageCode(pay, R.id.imageView_verify_code1));
        tap(pay.findViewById(R.id.btn_tbow_auth1_next));
        // This card number leads to the credit layout, which has the expiry and CVN2 fields.
        await(() -> pay.findViewById(R.id.layout_auth_select_xinyongka).getVisibility() == View.VISIBLE);
        type(pay, R.id.editText_tbow_auth_bank_moblie, MOBILE);
        smsCode(pay, R.id.btn_tbow_auth_note_checkout, R.id.editText_tbow_auth_note_checkout, MOBILE);
        tap(pay.findViewById(R.id.tbow_pay_NEW20));
        tap(pay.findViewById(R.id.btn_tbow_auth_xinyongka_youxiaoqi_month));
        // Month item 2 becomes "03", so index 0 is "01".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        tap(pay.findViewById(R.id.btn_tbow_auth_xinyongka_youxiaoqi_year));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("03", pay.payItAuth.expiryMonth);
        // The stored year is YEAR_VALUES[1] without its first two characters.
        assertEquals(BankCardAuthView.YEAR_VALUES[1].substring(2), pay.payItAuth.expiryYear);
        typePassword(c, R.id.btn_tbow_auth_xinyongka_CVN2, "123");
        type(pay, R.id.editText_verify_code3, imageCode(pay, R.id.imageView_verify_code3));
        tap(pay.findViewById(R.id.btn_tbow_auth_ok_xinyongka));
        PayResultActivity result = open(PayResultActivity.class, pay).get();
        assertEquals("交易未完成：测试网关不扣款", text(result, R.id.textView_tbow_result_pay_liushui));
    }

    @Test
    public void payByPrepaidCard() throws Exception {
        ActivityController<PayItActivity> c = payIt("ORD4");
        PayItActivity pay = c.get();
        tap(pay.findViewById(R.id.btn_tbow_cashcard));
        // OK on an empty prepaid form gives toast 41 without a gateway round.
        tap(pay.findViewById(R.id.btn_tbow_cashcard_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast(41), ShadowToast.getTextOfLatestToast());

        tap(pay.findViewById(R.id.btn_tbow_cashcard_card_type));
        // The wait ends only when the latest dialog has a list view, so the item click below has
        // rows to hit.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The chosen card type's label is shown on the button that opened the list.
        assertEquals("联通充值卡", text(pay, R.id.btn_tbow_cashcard_card_type));
        type(pay, R.id.ediText_tbow_cashcard_cardNumber, "9100000000000001");
        typePassword(c, R.id.btn_tbow_cashcard_card_password, "654321");
        type(pay, R.id.editText_cashcard_verify_code1, imageCode(pay, R.id.imageView_cashcard_verify_code1));
        tap(pay.findViewById(R.id.btn_tbow_cashcard_ok));
        PayResultActivity result = open(PayResultActivity.class, pay).get();
        assertEquals("交易未完成：测试网关不扣款", text(result, R.id.textView_tbow_result_pay_liushui));
    }

    @Test
    public void quickPayWithPluginAccount() throws Exception {
        account("quick01", "abc123");
        // One bound card for the account; its pan ends in 0123, which the quick-pay screen must
        // show.
        GatewayStandIn.cards.put("quick01", new CopyOnWriteArrayList<>(List.of(new HashMap<>(Map.of(
                "bindId", "B1", "panType", "00", "panBank", "测试银行", "pan", "6222021234567890123", "mobile", MOBILE, "isDefault", "1", "balance", "8.00")))));
        ActivityController<PayItActivity> c = payIt("ORD3");
        PayItActivity pay = c.get();
        tap(pay.findViewById(R.id.btn_tbow_quick));
        type(pay, R.id.editText_quick_verify_code1, imageCode(pay, R.id.imageView_quick_verify_code1));
        tap(pay.findViewById(R.id.btn_tbow_quick1_next));
        shadowOf(Looper.getMainLooper()).idle();
        // Next on the quick form with no user name or password gives toast 0.
        assertEquals(toast(0), ShadowToast.getTextOfLatestToast());

        type(pay, R.id.editText_tbow_quick_useName, "quick01");
        typePassword(c, R.id.btn_editText_tbow_quick_password, "abc123");
        tap(pay.findViewById(R.id.btn_tbow_quick1_next));
        await(() -> pay.findViewById(R.id.layout_tbow_quick2).getVisibility() == View.VISIBLE);
        // The card list arrives from the gateway after login; the screen shows its last four
        // digits.
        assertTrue(text(pay, R.id.textView_tbow_quick_payBankCard_number1).contains("0123"));

        // The SMS answer also sends the card list again and cancels it at once; if it is on the wire already, its answer
        // landing during the payment would end the payment early. smsCode waits until the plug-in has settled.
        smsCode(pay, R.id.btn_tbow_quick_note_checkout, R.id.editText_tbow_quick_note_checkout, MOBILE);
        // The quick payment needs only the SMS code once the bound card is shown.
        tap(pay.findViewById(R.id.btn_tbow_quick2_ok));
        PayResultActivity result = open(PayResultActivity.class, pay).get();
        assertEquals("交易未完成：测试网关不扣款", text(result, R.id.textView_tbow_result_pay_liushui));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        PayItActivity pay = payIt("ORD6").get();
        // The user tab without a login leads to LoginActivity.
        tab(pay, R.id.tab2_user);
        LoginActivity login = open(LoginActivity.class, pay).get();
        tap(login.findViewById(R.id.button_register));
        ActivityController<RegisterActivity> c = open(RegisterActivity.class, login);
        RegisterActivity reg = c.get();
        tap(reg.findViewById(R.id.button_user_register));
        shadowOf(Looper.getMainLooper()).idle();
        // Register with an empty form gives toast 0.
        assertEquals(toast(0), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_username, "player01");
        // A password with "#" makes typePassword switch to the symbol page.
        typePassword(c, R.id.button_pw, "abc#123");
        typePassword(c, R.id.button_pw_confirm, "abc#123");
        type(reg, R.id.et_phonenum, MOBILE);
        smsCode(reg, R.id.button_get_shortmessage_verifynum, R.id.et_shortmessage_verify, MOBILE);
        type(reg, R.id.et_mailadress, "player@example.com");
        type(reg, R.id.tv_welcome_text, "欢迎光临");
        tap(reg.findViewById(R.id.button_Security_text));
        // Item 0 is the first security question.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(reg, R.id.et_Security_text_answer, "猫咪");
        type(reg, R.id.et_verify_num, imageCode(reg, R.id.img_verify_num));
        // The agreement has to be ticked before register is pressed.
        tap(reg.findViewById(R.id.checkbox_user_agreement));
        tap(reg.findViewById(R.id.button_user_register));

        ActivityController<LoginActivity> again = open(LoginActivity.class, reg);
        // The new account reached the gateway with the mobile number that received the SMS code.
        assertEquals(MOBILE, GatewayStandIn.accounts.get("player01").get("mobile"));
        UserInfoActivity info = logIn(again, "player01", "abc#123", UserInfoActivity.class).get();
        assertEquals("player01", text(info, R.id.tv_real_username));
        // The info screen shows the user name and e-mail given at registration.
        assertEquals("player@example.com", text(info, R.id.tv_real_mail));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        account("forget01", "abc123");
        PayItActivity pay = payIt("ORD8").get();
        tab(pay, R.id.tab2_user);
        LoginActivity login = open(LoginActivity.class, pay).get();
        tap(login.findViewById(R.id.button_forgetpw));
        ActivityController<GetPasswordActivity> c = open(GetPasswordActivity.class, login);
        GetPasswordActivity get = c.get();
        type(get, R.id.et_username, "forget01");
        type(get, R.id.et_phonenum, MOBILE);
        smsCode(get, R.id.btn_shortmessage_verify, R.id.et_shortmessage_verify, MOBILE);
        type(get, R.id.et_verify_num, imageCode(get, R.id.img_verify_num));
        tap(get.findViewById(R.id.btn_next));
        // The question text matches the one set by account, so the gateway found this account.
        await(() -> text(get, R.id.tv_getpassword_question_text).equals("宠物"));

        typePassword(c, R.id.btn_newpassword, "xyz789");
        // The second entry differs from the first on purpose; confirming gives toast 53. The
        // correct entry is typed next.
        typePassword(c, R.id.btn_newpassword_again, "xyz788");
        type(get, R.id.et_getpassword_question_answer, "猫咪");
        tap(get.findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast(53), ShadowToast.getTextOfLatestToast());
        typePassword(c, R.id.btn_newpassword_again, "xyz789");
        tap(get.findViewById(R.id.btn_confirm));
        // The new password reaching the gateway's account map shows that the reset went through.
        await(() -> "xyz789".equals(GatewayStandIn.accounts.get("forget01").get("password")));
        // The screen shows a dialog once the reset is done.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void changePasswordAndMobile() throws Exception {
        account("info01", "abc123");
        PayItActivity pay = payIt("ORD7").get();
        tab(pay, R.id.tab2_user);
        ActivityController<UserInfoActivity> c = logIn(open(LoginActivity.class, pay), "info01", "abc123", UserInfoActivity.class);
        UserInfoActivity info = c.get();
        tap(info.findViewById(R.id.btn_title_changepass));
        // Confirm with no fields filled gives toast 52.
        tap(info.findViewById(R.id.btn_confirm_changepass));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast(52), ShadowToast.getTextOfLatestToast());
        typePassword(c, R.id.btn_oldpass, "abc123");
        typePassword(c, R.id.btn_newpass, "new456");
        typePassword(c, R.id.btn_newpass_again, "new456");
        smsCode(info, R.id.btn_getshortmessage_changepass, R.id.et_shortmessage_changepass, MOBILE);
        tap(info.findViewById(R.id.btn_confirm_changepass));
        await(() -> "new456".equals(GatewayStandIn.accounts.get("info01").get("password")) && settled()); // the screen has its answer: back on the info tab

        String newMobile = "13900139000";
        tap(info.findViewById(R.id.btn_title_change_phone_num));
        // The password just set is needed to change the mobile number.
        typePassword(c, R.id.btn_pass_changephonemum, "new456");
        type(info, R.id.et_oldphone_num, MOBILE);
        type(info, R.id.et_newphone_num, newMobile);
        // The SMS code goes to the new number, so smsCode waits on the new number's entry.
        smsCode(info, R.id.btn_getshortmessage_phonenum, R.id.et_shortmessage_changephonenum, newMobile);
        tap(info.findViewById(R.id.btn_confirm_phonenum));
        await(() -> newMobile.equals(GatewayStandIn.accounts.get("info01").get("mobile")));
        // The shown number keeps the first three and last three digits: 13900139000 becomes
        // "139*****000".
        await(() -> text(info, R.id.tv_real_phonenum).equals("139*****000"));
    }

    @Test
    public void bindCardFromCardTab() throws Exception {
        account("card01", "abc123");
        PayItActivity pay = payIt("ORD15").get();
        // The card tab also asks for a login first, and opens the card list after it.
        tab(pay, R.id.tab3_bakcard);
        ActivityController<LoginActivity> login = open(LoginActivity.class, pay);
        BankCardListActivity list = logIn(login, "card01", "abc123", BankCardListActivity.class).get();
        // card01 has no entry in the cards map, so the no-card title shows.
        await(() -> list.findViewById(R.id.layout_tv_nocardlist_title).getVisibility() == View.VISIBLE);
        tap(list.findViewById(R.id.btn_addcard));

        ActivityController<BankCardAddActivity> c = open(BankCardAddActivity.class, list);
        BankCardAddActivity add = c.get();
        type(add, R.id.et_card_num, "6222021234567890123");
        tap(add.findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm with no card password gives toast 17.
        assertEquals(toast(17), ShadowToast.getTextOfLatestToast());
        typePassword(c, R.id.btn_card_pass, "123456");
        smsCode(add, R.id.btn_short_message, R.id.et_short_message, MOBILE);
        tap(add.findViewById(R.id.btn_confirm));

        BankCardAddResultActivity result = open(BankCardAddResultActivity.class, add).get();
        // Only the masked length is checked, twelve characters.
        assertEquals("6222****0123".length(), text(result, R.id.tv_real_card_num).length());
        // Exactly one card is now bound to the account at the gateway.
        assertEquals(1, GatewayStandIn.cards.get("card01").size());
        tap(result.findViewById(R.id.btn_back_card_list));
        BankCardListActivity again = open(BankCardListActivity.class, result).get();
        // The list fills from the gateway after it opens, so the count is awaited.
        await(() -> ((android.widget.ListView) again.findViewById(R.id.listview_user_cardlist)).getCount() == 1);
    }

    @Test
    public void cardDetailDefaultBalanceAndRemove() throws Exception {
        account("card02", "abc123");
        GatewayStandIn.cards.put("card02", new CopyOnWriteArrayList<>(List.of(new HashMap<>(Map.of("bindId", "B7", "panType", "00",
                "panBank", "测试银行", "pan", "6222027777777777777", "mobile", MOBILE, "isDefault", "0", "balance", "88.00")))));
        PayItActivity pay = payIt("ORD12").get();
        tab(pay, R.id.tab3_bakcard);
        ActivityController<LoginActivity> login = open(LoginActivity.class, pay);
        type(login.get(), R.id.edittext_loginname, "card02");
        typePassword(login, R.id.button__loginpw, "abc123");
        // One wrong code first; logIn then types the name again, and typePassword clears the old
        // password before typing.
        wrongImageCode(login.get(), R.id.edittext_verify_num, R.id.login_verify_num_img, R.id.button_login);
        BankCardListActivity list = logIn(login, "card02", "abc123", BankCardListActivity.class).get();
        android.widget.ListView cards = (android.widget.ListView) list.findViewById(R.id.listview_user_cardlist);
        await(() -> cards.getCount() == 1);
        // Clicking the only row starts BankCardInfoActivity with that card's details.
        shadowOf(cards).performItemClick(0);

        // The detail intent is kept so the same card's screen can be built again below.
        Intent detail = started(list, BankCardInfoActivity.class);
        BankCardInfoActivity info = Robolectric.buildActivity(BankCardInfoActivity.class, detail).setup().get();
        assertEquals("借记卡", text(info, R.id.tv_real_card_type));
        tap(info.findViewById(R.id.btn_set_default_card));
        // In this dialog the negative button confirms; the wait below shows the flag turning to
        // "1".
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        await(() -> GatewayStandIn.cards.get("card02").get(0).get("isDefault").equals("1"));

        // the same card tapped in the list again
        info = Robolectric.buildActivity(BankCardInfoActivity.class, detail).setup().get();
        tap(info.findViewById(R.id.btn_check_balance));
        ActivityController<BankCardBalanceActivity> c = open(BankCardBalanceActivity.class, info);
        // The balance needs the card password.
        typePassword(c, R.id.btn_card_pass, "123456");
        tap(c.get().findViewById(R.id.btn_check_balance));
        BankCardBalanceResultActivity balance = open(BankCardBalanceResultActivity.class, c.get()).get();
        // The balance comes from the card fixture ("88.00").
        assertTrue(text(balance, R.id.tv_user_balance).contains("88.00"));

        BankCardInfoActivity again = Robolectric.buildActivity(BankCardInfoActivity.class, detail).setup().get();
        // Set so that quit leaves from this screen after removal.
        screen = again;
        tap(again.findViewById(R.id.btn_remove_card));
        // The negative button confirms removal here too.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        await(() -> GatewayStandIn.cards.get("card02").isEmpty() && settled()); // its result dialog up before the quit dialog
    }

    @Test
    public void tabsAndExitReturnUserLeft() throws Exception {
        PayItActivity pay = payIt("ORD10").get();
        tab(pay, R.id.tab3_bakcard);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the card tab with no login gives toast 40.
        assertEquals(toast(40), ShadowToast.getTextOfLatestToast());
        LoginActivity login = open(LoginActivity.class, pay).get();
        // The transaction tab leads back to PayMainActivity with the same order.
        tab(login, R.id.tab1_transaction);
        PayMainActivity main = open(PayMainActivity.class, login).get();
        assertEquals("测试商户", text(main, R.id.text_tbow_main_Business_Name));
        tab(main, R.id.quitapp);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // Quitting and confirming finishes the main screen.
        assertTrue(main.isFinishing());
        String back = UPOMP.getPayResult();
        // Leaving through quit, rather than by cancelling the order, gives respCode 9001 in the
        // caller's result.
        assertTrue(back, back.contains("<respCode>9001</respCode>"));
    }
}


