package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priravan.usercenter.sdk.Screens.bringUp;
import static com.priravan.usercenter.sdk.Screens.startedBy;
import static com.priravan.usercenter.sdk.Screens.tap;
import static com.priravan.usercenter.sdk.Screens.until;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.protocol.RegisterProtocol;
import com.priravan.usercenter.sdk.util.Base64Util;
import com.priravan.usercenter.sdk.util.DesCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre, from AnzhiUserCenter.viewUserInfo/feedback/submitGameInfo, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class UserCentreTest {

    /**
     * Incremented before each registration, giving centre1, centre2 and so on.
     */
    private static int users;
    /**
     * Held once; tests call its entry points and read its session token, user info and header
     * image.
     */
    private final AnzhiUserCenter center = AnzhiUserCenter.getInstance();
    private CPInfo cp;
    private String name;
    private Activity game;

    @Before
    public void registerAndLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream db = app.getAssets().open("ucenter")) { // the user database, as LogoActivity installs it
            // REPLACE_EXISTING lets the copy overwrite a database file already in place.
            Files.copy(db, new File(app.getFilesDir(), "ucenter").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        cp = new CPInfo();
        cp.setAppKey("centre");
        cp.setSecret("centre-secret-24-bytes!!");
        center.setCPInfo(cp);
        StandInServer.point(app, cp);
        name = "centre" + (++users);
        // Registration must answer 200; the account stored under name is what account() reads
        // back.
        assertEquals(200, new RegisterProtocol(app, cp, "pw-123", "0", name, "", "", "").execute2());
        game = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The main screen shows the account's name as both login name and nickname, a zero balance and
     * the first safety level. After the session is replaced with one the server does not know, the
     * LoadingActivity from viewUserInfo starts LoginActivity instead.
     */
    @Test
    public void mainScreenShowsAccountAndStaleSessionGoesToLogin() throws Exception {
        UserCenterMainActivity main = openMain().get();
        // The screen fills its fields once its request answers, so the wait comes first.
        until(500, () -> name.equals(text(main, "txt_loginname")));
        assertEquals(name, text(main, "txt_nick"));
        assertEquals("余额：0安智币", text(main, "txt_currency"));
        assertEquals(main.getString("bind_safe_level1"), text(main, "txt_level"));

        center.setSessionToken("stale");
        center.viewUserInfo(game);
        // Brings up the LoadingActivity the game starts and checks which activity it starts next.
        assertEquals(LoginActivity.class.getName(), startedBy(next(game, LoadingActivity.class)).getComponent().getClassName());
    }

    @Test
    public void changedNicknameShowsOnMainScreenAndEmptyOneIsRefused() throws Exception {
        ActivityController<UserCenterMainActivity> mainController = openMain();
        UserCenterMainActivity main = mainController.get();
        tap(view(main, "layout_view_user"));
        UserDetailActivity detail = next(main, UserDetailActivity.class);
        until(500, () -> name.equals(text(detail, "txt_nick")));
        tap(view(detail, "layout_nick"));
        UpdateNickActivity nick = next(detail, UpdateNickActivity.class);
        ((TextView) view(nick, "edit_nick")).setText("Neo");
        tap(view(nick, "btn_ok"));
        // Activities are built separately here, so UpdateNickActivity's result is handed to the
        // detail screen by hand, with request code 0.
        detail.onActivityResult(0, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        until(500, () -> "Neo".equals(account().optString("nickname")));
        // Pausing and resuming makes the main screen read the new nickname.
        mainController.pause().resume();
        assertEquals("Neo", text(main, "txt_nick"));

        SettingNicknameActivity setting = Robolectric.setupActivity(SettingNicknameActivity.class);
        tap(view(setting, "btn_submit"));
        assertEquals(setting.getString("anzhi_inputnickname"), ShadowToast.getTextOfLatestToast());
        assertEquals("Neo", account().optString("nickname"));
    }

    @Test
    public void cameraAvatarIsShownAndUploadedAndCancelledCameraOrCropIsIgnored() throws Exception {
        UserCenterMainActivity main = openMain().get();
        tap(view(main, "layout_view_user"));
        UserDetailActivity detail = next(main, UserDetailActivity.class);
        until(500, () -> name.equals(text(detail, "txt_nick")));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the camera writes
        tap(view(detail, "img_header"));
        // The neutral button of the header dialog is the choice that starts the camera.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT holds the file Uri that the camera must write.
        try (OutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // The camera's success carries no data, so null is passed; the program then starts the
        // crop, whose intent is read next.
        detail.onActivityResult(3, Activity.RESULT_OK, null);
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;

        detail.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertNull(center.getImageHeader());
        while (shadowOf(detail).getNextStartedActivity() != null) { } // what was started so far
        detail.onActivityResult(3, Activity.RESULT_CANCELED, null); // the camera closed without a picture
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("return-data", false)); // a crop without one
        assertNull(center.getImageHeader());
        // The crop's bitmap is decoded from the file the crop intent points at.
        detail.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(crop.getData().getPath())));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(detail, "img_header")).getDrawable()).getBitmap();
        assertEquals(center.getImageHeader(), shown);
        until(500, () -> account().has("header"));
        byte[] sent = Base64Util.decode(account().optString("header"));
        // The server got the full 120-pixel-wide image, decoded from the Base64 header field.
        assertEquals(120, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }

    @Test
    public void boundPhoneAndShortEmailShowMaskedOnSafetyScreenAndBadNumberIsRefused() throws Exception {
        UserCenterMainActivity main = openMain().get();
        // Sets the email on the centre's user info directly, so the safety screen has an address
        // to mask.
        center.getUserInfo().email = "ab@x.com";
        tap(view(main, "layout_bind"));
        ActivityController<AccountSafeActivity> safeController = bringUp(main, AccountSafeActivity.class);
        AccountSafeActivity safe = safeController.get();
        tap(view(safe, "bindtel_button"));
        BindTelActivity bind = next(safe, BindTelActivity.class);

        ((TextView) view(bind, "tel_et")).setText("1380000");
        tap(view(bind, "getcode_b"));
        assertEquals(bind.getString("user_tel_error"), ShadowToast.getTextOfLatestToast());

        ((TextView) view(bind, "tel_et")).setText("13800001111");
        tap(view(bind, "getcode_b"));
        // The wait ends when the code button has turned disabled after the tap; the code is then
        // taken from bind.authCodeInfo.
        until(500, () -> !view(bind, "getcode_b").isEnabled());
        ((TextView) view(bind, "code_et")).setText(bind.authCodeInfo.getValidCode());
        tap(view(bind, "bind_tv"));
        until(500, bind::isFinishing);
        // The safety screen rereads the binding when it resumes.
        safeController.pause().resume();
        assertEquals("138*****111", text(safe, "tel_et"));
        assertEquals("ab****@x.com", text(safe, "emailet_et"));
        assertEquals("13800001111", account().optString("telphone"));
    }

    @Test
    public void payPasswordIsSetAndMismatchIsRefused() throws Exception {
        UserCenterMainActivity main = openMain().get();
        tap(view(main, "layout_currency"));
        AnzhiCurrencyActivity currency = next(main, AnzhiCurrencyActivity.class);
        until(500, () -> currency.getString("no_has_setted").equals(text(currency, "iv_switch")));
        tap(view(currency, "setting_charge_pwd_layout"));
        PwdSettingActivity setting = next(currency, PwdSettingActivity.class);
        ((TextView) view(setting, "tel_et")).setText("13900002222");
        tap(view(setting, "getcode_tv"));
        until(500, () -> !view(setting, "getcode_tv").isEnabled());
        ((TextView) view(setting, "code_edittext")).setText(setting.authCodeInfo.getValidCode());

        ((TextView) view(setting, "pwd_first")).setText("123456");
        ((TextView) view(setting, "pwd_yuan")).setText("654321");
        tap(view(setting, "submit"));
        assertEquals(setting.getString("user_pwd_no_same"), ShadowToast.getTextOfLatestToast());

        ((TextView) view(setting, "pwd_first")).setText("123456");
        ((TextView) view(setting, "pwd_yuan")).setText("123456");
        tap(view(setting, "submit"));
        until(500, setting::isFinishing);
        // The result is handed over by hand with request code 100.
        currency.onActivityResult(100, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals(currency.getString("has_setted"), text(currency, "iv_switch"));
        // A new screen must get has_setted from the server, not from the first screen's state.
        AnzhiCurrencyActivity again = Robolectric.setupActivity(AnzhiCurrencyActivity.class);
        until(500, () -> again.getString("has_setted").equals(text(again, "iv_switch")));
    }

    @Test
    public void feedbackPagePostsSessionAndEmptyReplyIsRefused() throws Exception {
        center.feedback(game);
        FeedbackWebViewActivity page = next(game, FeedbackWebViewActivity.class);
        PostedWebView web = Shadow.extract(page.getWebView());
        assertTrue(web.url, web.url.endsWith("mweb?interfaceName=feedbackSDKIndex&appKey=centre"));
        JSONObject msg = new JSONObject(DesCipher.decrypt(new String(web.data, "UTF-8"), cp.getSecret()))
                .getJSONObject("body").getJSONObject("msg");
        assertEquals(center.getSessionToken(), msg.getString("sessiontoken"));
        ((FeedbackJsCallJava) web.getJavascriptInterface("Android")).Toast("thanks");
        assertEquals("thanks", ShadowToast.getTextOfLatestToast());

        // startFeedbackActivity is called through this page's Android bridge with g1, and the main
        // looper is idled so the posted work runs before send_msg is tapped.
        MyFeedbackActivity mine = Robolectric.setupActivity(MyFeedbackActivity.class);
        ((MyFeedbackActivity.FeedbackInterface) ((PostedWebView) Shadow.extract(mine.getWebView()))
                .getJavascriptInterface("Android")).startFeedbackActivity("g1");
        shadowOf(Looper.getMainLooper()).idle();
        tap(view(mine, "send_msg"));
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameInfoReachesServerButNotFromDeviceWithoutUser() throws Exception {
        UserGameInfo info = new UserGameInfo();
        info.setAppName("Dragons");
        info.setGameArea("east-1");
        info.setNickName("hero");
        center.submitGameInfo(game, info);
        until(500, () -> account().has("game"));
        assertEquals("east-1", account().getJSONObject("game").getString("gameArea"));

        // An empty stored uid is the case with no user on the device.
        UserDatabase.getInstance(game).saveUid("");
        info.setGameArea("west-2");
        center.submitGameInfo(game, info);
        // A fixed wait, since the check is that nothing arrives.
        Thread.sleep(300);
        assertEquals("east-1", account().getJSONObject("game").getString("gameArea"));
    }

    // ---- helpers ----

    private ActivityController<UserCenterMainActivity> openMain() throws Exception {
        // viewUserInfo starts LoadingActivity from the game, which must then start
        // UserCenterMainActivity.
        center.viewUserInfo(game);
        return bringUp(next(game, LoadingActivity.class), UserCenterMainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private JSONObject account() {
        try {
            java.lang.reflect.Field f = StandInServer.class.getDeclaredField("accounts");
            f.setAccessible(true);
            return ((Map<String, JSONObject>) f.get(null)).get(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View view(Activity a, String id) {
        // Looks the id up by resource name in the activity's own package.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * bringUp asserts the started activity's class before setting it up.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return bringUp(from, type).get();
    }
}
