package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priravan.usercenter.sdk.Screens.started;
import static com.priravan.usercenter.sdk.Screens.tap;
import static com.priravan.usercenter.sdk.Screens.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.GetCodeProtocol;
import com.priravan.usercenter.sdk.protocol.GetEmailCodeProtocol;
import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;
import com.priravan.usercenter.sdk.protocol.RegisterProtocol;
import com.priravan.usercenter.sdk.util.DesCipher;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start-up, login, registration, password and logout jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Key given to the CPInfo and also used with DesCipher to encrypt the replies that tests hand
     * back as the game's server or the web page; the string is 24 characters long.
     */
    static final String SECRET = "login-secret-24-bytes-ok";
    /**
     * Every JSON the game callback receives, in arrival order; as a CopyOnWriteArrayList, adds
     * made from any thread are seen by the test thread's polling reads.
     */
    final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Each result passed to onOfficialLoginResult, in arrival order.
     */
    final List<String> official = new CopyOnWriteArrayList<>();
    /**
     * Shared by setUp, register() and the email protocols, so requests a test makes directly carry
     * the same app key and secret as the program's own.
     */
    CPInfo cp = new CPInfo();
    Activity game;
    /**
     * What the official callback's login returns to the program, playing the game's own server; it
     * is null until a test sets it and is read on each login tap, so changing it between taps
     * changes the next outcome.
     */
    String officialReply;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.setupActivity(Activity.class);
        cp.setAppKey("loginkey");
        cp.setSecret(SECRET);
        // Points the program's requests for this cp at StandInServer.
        StandInServer.point(game, cp);
        AnzhiUserCenter center = AnzhiUserCenter.getInstance();
        center.setCPInfo(cp);
        // Drops any stored login, so start() reaches the login screen unless a test stores a
        // session itself.
        center.clearLoginInfo();
        center.setCallback((info, json) -> results.add(json));
        // issexistofficeaccount answers false and cplogin does nothing; only login and
        // onOfficialLoginResult carry data, through officialReply and official.
        center.setOfficialCallback(new OfficialLoginCallback() {
            public boolean issexistofficeaccount() { return false; }
            public String login(String user, String channel, String pass, String anzhiid) { return officialReply; }
            public void onOfficialLoginResult(String result) { official.add(result); }
            public void cplogin() { }
        });
    }

    /**
     * The first start() checks that a device with no session ends on the login screen; the second,
     * with a stored token the server does not know, must end there too; with the real token stored
     * again, login goes through LogoActivity and reports code 200.
     */
    @Test
    public void startUpOpensLoginForStaleSessionAndLogsInWithStoredOne() throws Exception {
        start(); // no stored session yet
        register("start", "pass123", "");
        // register() leaves the centre holding the new account's session, kept here to store again
        // after the stale one.
        String sid = AnzhiUserCenter.getInstance().getSessionToken();
        UserDatabase.getInstance(game).saveSessionToken("stale");
        // The next(LoginActivity) inside start() is the check: its wait fails unless the stale
        // token sends the program to the login screen.
        start();
        UserDatabase.getInstance(game).saveSessionToken(sid);
        // With the valid token saved, the callback's first JSON must carry code 200.
        AnzhiUserCenter.getInstance().login(game, false);
        next(LogoActivity.class);
        until(() -> !results.isEmpty());
        assertEquals(200, new JSONObject(results.get(0)).getInt("code"));
    }

    @Test
    public void accountLoginRefusesWrongPasswordThenLogsIn() throws Exception {
        LoginActivity login = start();
        String name = register("acct", "pass123", "");
        loginWith(login, name, "wrong99");
        until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        // loginWith returns once results grows or a toast shows, and the first try added nothing,
        // so results.get(0) is this login's entry.
        loginWith(login, name, "pass123");
        JSONObject r = new JSONObject(results.get(0));
        assertEquals("key_login", r.getString("callback_key"));
        assertEquals(name, r.getString("login_name"));
    }

    /**
     * register() keeps the account on the device with its usertoken, and a stale session sends
     * start() to the login screen. That screen fills edit_pwd with an 8-character piece of the
     * token. Picking the account again from the saved-user list, after a typed wrong password,
     * must give a successful login.
     */
    @Test
    public void savedAccountLogsInWithPieceOfItsTokenAfterWrongPassword() throws Exception {
        start();
        String name = register("saved", "pass123", ""); // kept on this device with its usertoken
        UserDatabase.getInstance(game).saveSessionToken("stale");
        LoginActivity login = start();
        TextView pwd = login.findViewByName(login.getWindow().getDecorView(), "edit_pwd");
        until(() -> pwd.length() == 8); // a piece of the saved token stands in for the password
        // Typing replaces the token piece, so this login fails like any wrong password.
        loginWith(login, name, "wrong99");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // Opens the saved-user popup; the first entry of its list is then chosen, after which
        // btn_login succeeds without typing a password.
        click(login, "btn_select_user");
        ((ListView) login.findViewByName(login.optionsPopup.getContentView(), "list")).performItemClick(null, 0, 0);
        click(login, "btn_login");
        until(() -> !results.isEmpty());
        assertEquals(name, new JSONObject(results.get(0)).getString("login_name"));
    }

    @Test
    public void oneClickRegisterNeedsSimThenTextsAndCallsGameBack() throws Exception {
        start();
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(screen, "tel_register");
        assertEquals("注册失败，请检查手机sim卡", ShadowToast.getTextOfLatestToast());
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        // The subscriber id gets a suffix of up to nine digits from the clock (nanoTime
        // 123456789012345 gives 789012345), so repeated runs present different ids.
        sim.setSubscriberId("46000" + System.nanoTime() % 1000000000L);
        click(screen, "tel_register");
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Waits for the program to hand a text to SmsManager, whose Robolectric shadow records it
        // instead of sending it.
        until(() -> sms.getLastSentTextMessageParams() != null);
        StandInServer.sms("13912345678", sms.getLastSentTextMessageParams().getDestinationAddress(),
                sms.getLastSentTextMessageParams().getText()); // the phone network delivers it
        until(() -> !results.isEmpty());
        assertEquals("key_login", new JSONObject(results.get(0)).getString("callback_key"));
        assertEquals("13912345678", AnzhiUserCenter.getInstance().getUserInfo().getTel());
    }

    /**
     * The refusal toast is checked straight after the tap without waiting, so the screen must show
     * it on the tap itself; after the password is typed, the login names the account.
     */
    @Test
    public void newLoginScreenRefusesEmptyPasswordThenLogsIn() throws Exception {
        start();
        String name = register("new", "pass123", "");
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(screen, "et_account", name);
        type(screen, "et_pwd", "");
        click(screen, "login_btn");
        assertEquals(screen.getString("anzhi_user_pwd_null"), ShadowToast.getTextOfLatestToast());
        type(screen, "et_pwd", "pass123");
        click(screen, "login_btn");
        until(() -> !results.isEmpty());
        assertEquals(name, new JSONObject(results.get(0)).getString("login_name"));
    }

    /**
     * Runs the official login with officialReply changed between taps: a missing password, a reply
     * without its message, a 200 reply carrying the player's session, and a 201 reply that opens
     * BindanzhiAccountAcivity. On that screen an existing account is bound, then a new one is
     * registered and bound; official gains one entry per completed login.
     */
    @Test
    public void officialLoginChecksFieldsPassesSessionAndBindsOtherAccounts() throws Exception {
        start();
        String name = register("off", "pass123", "");
        String sid = AnzhiUserCenter.getInstance().getSessionToken();
        UcenterOfficialLoginActivity screen = Robolectric.buildActivity(UcenterOfficialLoginActivity.class).setup().get();
        type(screen, "edit_user", "gamer");
        // Only edit_user is filled, so the password check is what answers this tap.
        click(screen, "btn_login");
        assertEquals(screen.getString("user_pwd_null"), ShadowToast.getTextOfLatestToast());
        officialReply = "{}"; // the game's server answers without its message
        type(screen, "edit_pwd", "gamepw");
        click(screen, "btn_login");
        // The {} reply fails the login; the wait ends on the user_login_error toast.
        until(() -> screen.getString("user_login_error").equals(ShadowToast.getTextOfLatestToast()));
        // A 200 reply whose encrypted message holds the registered account's sid; the program's
        // result then reaches onOfficialLoginResult with code 200.
        officialReply = hostReply("200", new JSONObject().put("sid", sid));
        click(screen, "btn_login");
        until(() -> !official.isEmpty());
        assertEquals(200, new JSONObject(official.get(0)).getInt("code"));

        // A 201 reply carrying the game-side user, which the program answers by opening the bind
        // screen.
        officialReply = hostReply("201", new JSONObject().put("id", "7").put("type", "1").put("gameUser", "gamer"));
        click(screen, "btn_login");
        BindanzhiAccountAcivity bind = next(BindanzhiAccountAcivity.class);
        // Binding to the account registered above adds the second official entry, naming that
        // account.
        type(bind, "anzhi_bind_account", name);
        type(bind, "anzhi_bind_psw", "pass123");
        click(bind, "anzhi_bn_ok");
        until(() -> official.size() == 2);
        assertEquals(name, new JSONObject(official.get(1)).getString("login_name"));

        // officialReply still holds the 201 reply, so this tap opens the bind screen again.
        click(screen, "btn_login");
        BindanzhiAccountAcivity reg = next(BindanzhiAccountAcivity.class);
        click(reg, "anzhi_reg"); // register a new account and bind it
        type(reg, "anzhi_bind_account", name); // taken
        type(reg, "anzhi_bind_psw", "pass123");
        click(reg, "anzhi_bn_ok");
        // Registering a taken name ends in a SyncProgressDialog; its bn view is tapped before a
        // fresh name is tried.
        until(() -> ShadowDialog.getLatestDialog() instanceof SyncProgressDialog);
        tap(reg.findViewByName(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bn"));
        String fresh = Screens.fresh("bnd");
        type(reg, "anzhi_bind_account", fresh);
        type(reg, "anzhi_bind_psw", "pass123");
        // Counts toasts now, so the wait below needs one shown after this tap, not the earlier
        // taken-name one.
        int toasts = ShadowToast.shownToastCount();
        click(reg, "anzhi_bn_ok");
        until(() -> official.size() == 3 && ShadowToast.shownToastCount() > toasts); // the bind ends with its toast
        assertEquals(fresh, new JSONObject(official.get(2)).getString("login_name"));
    }

    /**
     * The page's JavaScript bridge is called directly. A 201 authlogin must add nothing. A 200
     * one, whose msg is the user JSON encrypted with SECRET, logs that user in, so results holds
     * exactly one entry.
     */
    @Test
    public void weiboPageIgnoresFailedAuthAndReportsLogin() throws Exception {
        click(start(), "btn_weibo");
        OpenLoginforWeiboActivity page = next(OpenLoginforWeiboActivity.class);
        // The bridge registered under the name Android, read from the WebView's shadow.
        QQLoginJsCallJava js = (QQLoginJsCallJava)
                shadowOf(page.getWebView()).getJavascriptInterface("Android");
        // sc 201 is a failed authorisation; the size check below proves it reported nothing.
        js.authlogin("{\"sc\":201,\"st\":\"denied\"}");
        JSONObject user = new JSONObject().put("sessiontoken", "W1").put("loginName", "wb@weibo").put("uid", "9");
        // The msg is encrypted with SECRET, the secret set on cp, as the page would send it.
        js.authlogin(new JSONObject().put("sc", 200).put("st", "ok").put("msg", DesCipher.encrypt(user.toString(), SECRET)).toString());
        until(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertEquals("wb@weibo", new JSONObject(results.get(0)).getString("login_name"));
    }

    /**
     * On a fresh device start() leads to RegisterActivity, whose form is prefilled. The name is
     * replaced with a fresh one, and the submit is refused until normal_check_box is ticked.
     */
    @Test
    public void registerNeedsAgreementThenLogsInWithTypedName() throws Exception {
        start();
        RegisterActivity reg = next(RegisterActivity.class); // no saved accounts on a fresh device
        EditText name = reg.findViewByName(reg.getWindow().getDecorView(), "nameid");
        until(() -> name.length() > 0); // offered name and password are in
        // A name no other test has used, so registration cannot clash with an account made earlier
        // in the run.
        name.setText(Screens.fresh("reg"));
        CheckBox agree = reg.findViewByName(reg.getWindow().getDecorView(), "normal_check_box");
        // Unticked explicitly, so the refusal does not depend on the box's default.
        agree.setChecked(false);
        click(reg, "normal_button1");
        assertEquals(reg.getString("user_anzhi_protocol_msg"), ShadowToast.getTextOfLatestToast());
        agree.setChecked(true);
        click(reg, "normal_button1");
        until(() -> !results.isEmpty());
        assertEquals(name.getText().toString(), new JSONObject(results.get(0)).getString("login_name"));
    }

    @Test
    public void phoneRegistersAsAccountNameAfterWrongCode() throws Exception {
        start();
        RegisterActivity reg = next(RegisterActivity.class);
        click(reg, "tel_reg");
        // The tab switch slides the pager; slide() finishes the slide so the phone page's fields
        // take taps.
        slide(reg);
        // An 11-digit number: 139 followed by 10000000 to 99999999 taken from the clock; nanoTime
        // 5000000123 gives 5000000123 % 90000000 = 50000123, plus 10000000 = 60000123, so
        // 13960000123.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(reg, "nameid_tel", phone);
        click(reg, "getcode_tv");
        // Read from the screen's authCodeInfo once the request answers, as the player would read
        // it from the message.
        String code = sentCode(reg);
        type(reg, "pwdid_tel", "pass123");
        click(reg, "tel_check_box"); // agrees to the terms
        type(reg, "code_edittext", "000000");
        click(reg, "tel_button1");
        until(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, "code_edittext", code);
        click(reg, "tel_button1");
        until(() -> !results.isEmpty());
        assertEquals(phone, new JSONObject(results.get(0)).getString("login_name"));
    }

    /**
     * One account has no email, and the other has one bound through the program's own protocols.
     * Looking each up from the login screen's reg_textview must show the failure text naming the
     * bare account, or the success text with the bound address's domain.
     */
    @Test
    public void findPasswordGoesByEmailOrSaysNothingIsBound() throws Exception {
        LoginActivity login = start();
        String bare = register("bare", "pass123", ""), mailed = register("mail", "pass123", "");
        // Asks for an email code; execute2's result is not checked, and getData() afterwards holds
        // the code passed to the bind request.
        GetEmailCodeProtocol get = new GetEmailCodeProtocol(game, cp, mailed + "@mail.example", "0");
        get.execute2();
        // Binding with that code must answer 200, so the mailed account has an email before the
        // lookup.
        assertEquals(200, new UpdateBindEmailProtocol(game, cp, mailed + "@mail.example", (String) get.getData(), "", "0").execute2());
        for (String name : new String[] {bare, mailed}) {
            click(login, "reg_textview");
            FindPwdActivity find = next(FindPwdActivity.class);
            type(find, "et_accout", name + " "); // a trailing space, as a keyboard adds
            click(find, "bt_next_stop");
            // Picks the view that must show: the failure description for the bare account, the
            // success one for the mailed account.
            TextView step = find.findViewByName(find.getWindow().getDecorView(), name.equals(bare) ? "tv_validate_fail_desc" : "tv_validate_sc_desc");
            // The mailed case reaching its success text means the lookup found the account despite
            // the typed trailing space.
            until(() -> step.isShown() && step.getText().toString().contains(name.equals(bare) ? name : "@mail.example"));
        }
    }

    /**
     * register() gives the account the phone 13800000001, so finding its password sends a code. A
     * wrong code must start nothing, and the right one opens ResetPwdActivity. After the reset,
     * the original login screen logs in with the new password.
     */
    @Test
    public void findPasswordRefusesWrongCodeThenResets() throws Exception {
        LoginActivity login = start();
        String name = register("find", "pass123", "13800000001");
        click(login, "reg_textview");
        FindPwdActivity find = next(FindPwdActivity.class);
        type(find, "et_accout", name);
        click(find, "bt_next_stop");
        // Waits until the code request has answered and returns the code.
        String code = sentCode(find);
        type(find, "et_validate", "000000");
        // Empties the queue of started activities, so the null check below sees only what the
        // wrong-code tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(find, "bt_nextStep");
        until(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no reset page
        type(find, "et_validate", code);
        click(find, "bt_nextStep");
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        type(reset, "newPwd_et", "newpass1");
        type(reset, "confirmPwd_et", "newpass1");
        click(reset, "submit");
        // Submitting the reset starts LoginActivity; the test then logs in on the login screen it
        // already holds.
        next(LoginActivity.class);
        loginWith(login, name, "newpass1");
        assertEquals(name, new JSONObject(results.get(0)).getString("login_name"));
    }

    /**
     * A wrong old password is refused with a toast; with the right one, the change reports
     * key_logout to the game as its first callback entry.
     */
    @Test
    public void modifyPasswordRefusesWrongOldOneThenLogsOut() throws Exception {
        start();
        register("mod", "pass123", "");
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(screen, "oldPwd_et", "wrong99");
        type(screen, "newPwd_et", "newpass1");
        type(screen, "confirmPwd_et", "newpass1");
        click(screen, "submit");
        until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, "oldPwd_et", "pass123");
        click(screen, "submit");
        until(() -> !results.isEmpty());
        assertEquals("key_logout", new JSONObject(results.get(0)).getString("callback_key"));
    }

    /**
     * A logout broadcast naming another package must bring no callback. logout(game) reports
     * key_logout and empties the session token, and restartApp then starts LogoActivity.
     */
    @Test
    public void logoutOfOtherPackageIsSilentOwnReportsAndRestartOpensLauncher() throws Exception {
        start();
        register("out", "pass123", "");
        game.sendBroadcast(new Intent(AnzhiUserCenter.ANZHI_ACTION_USER_LOGOUT).putExtra(AnzhiUserCenter.PKG_NAME, "other.game"));
        // Runs the broadcast's delivery on the main thread, so the empty check below covers the
        // receiver's work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        AnzhiUserCenter.getInstance().logout(game);
        until(() -> !results.isEmpty());
        assertEquals("key_logout", new JSONObject(results.get(0)).getString("callback_key"));
        // The session token reads back as the empty string, not null, after logout.
        assertEquals("", AnzhiUserCenter.getInstance().getSessionToken());
        AnzhiUserCenter.getInstance().restartApp(game);
        next(LogoActivity.class);
    }

    /** Starts the SDK as a game does; with no valid stored session it ends on the login screen. */
    LoginActivity start() throws Exception {
        // next() waits for each screen in turn, so this helper fails its wait whenever the program
        // skips the login screen, as it does with a session the server accepts.
        AnzhiUserCenter.getInstance().login(game, false);
        next(LogoActivity.class);
        return next(LoginActivity.class);
    }

    /** Makes an account through the program's own register request (with a phone code when tel is given). */
    String register(String prefix, String pwd, String tel) throws Exception {
        String name = Screens.fresh(prefix);
        String code = "";
        // With a phone, a code is fetched first and its value fills both code arguments of the
        // register request; without one, both stay empty.
        if (!tel.isEmpty()) {
            GetCodeProtocol get = new GetCodeProtocol(game, cp, name, tel, "0");
            get.execute2();
            code = String.valueOf(get.getData());
        }
        // execute2 returns the reply code; 200 means the account now exists, and tests that read
        // getSessionToken() afterwards rely on the program having taken its session.
        assertEquals(200, new RegisterProtocol(game, cp, pwd, "0", name, tel, code, code).execute2());
        return name;
    }

    /** Types name and password on the login form and waits for the request to end; returns the session. */
    String loginWith(LoginActivity login, String name, String pwd) throws Exception {
        // Counts are taken before the tap, so the wait ends on this login's own callback entry or
        // toast.
        int before = results.size();
        type(login, "edit_user", name);
        type(login, "edit_pwd", pwd);
        int toasts = ShadowToast.shownToastCount();
        click(login, "btn_login");
        until(() -> results.size() > before || ShadowToast.shownToastCount() > toasts);
        // On a failed login this is whatever session the centre held before.
        return AnzhiUserCenter.getInstance().getSessionToken();
    }

    /** The code the server sent for the screen's code request, as the player receives it. */
    static String sentCode(BaseActivity screen) throws Exception {
        // authCodeInfo is read once by reflection; its getValidCode stays null until the screen's
        // code request has answered.
        Object info = ReflectionHelpers.getField(screen, "authCodeInfo");
        until(() -> ReflectionHelpers.callInstanceMethod(info, "getValidCode") != null);
        return ReflectionHelpers.callInstanceMethod(info, "getValidCode");
    }

    /**
     * Builds the reply the program expects from the game's server: sc as a JSON string and msg as
     * the message JSON encrypted with SECRET; hostReply("200", {"sid":s}) gives
     * {"sc":"200","msg":"<ciphertext>"}.
     */
    String hostReply(String sc, JSONObject msg) {
        return "{\"sc\":\"" + sc + "\",\"msg\":\"" + DesCipher.encrypt(msg.toString(), SECRET) + "\"}";
    }

    /**
     * Sets the text directly, with no key events; the field is found by resource name through the
     * screen's findViewByName.
     */
    static void type(BaseActivity a, String id, String text) {
        ((TextView) a.findViewByName(a.getWindow().getDecorView(), id)).setText(text);
    }

    static void click(BaseActivity a, String id) {
        // Goes through Screens.tap, so a view that is hidden, covered or has no area does not take
        // the tap.
        tap(a.findViewByName(a.getWindow().getDecorView(), id));
    }

    /**
     * The pager's slide to the tapped tab's page ends as a phone's frames end it (none are drawn here): one frame
     * takes it to the page, the next ends the slide, so that the page's controls take taps.
     */
    static void slide(BaseActivity a) {
        ViewPager pager = a.findViewByName(a.getWindow().getDecorView(), "viewPager");
        // Advances the main looper's clock by a second, running the pager work that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        // Runs whatever the ended slide posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an activity of the given type to be started (skipping others) and brings it up. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        // started() drops intents for other classes while it waits, so a screen started earlier
        // and never asked for is lost from the queue.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }
}
