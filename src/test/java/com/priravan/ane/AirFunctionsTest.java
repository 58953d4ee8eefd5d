package com.priravan.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.Screens;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.RegisterProtocol;

/** The AIR functions: a stored session logs in through AnzhiLogin, AnzhiCenter opens the user centre, AnzhiExit logs out; each answers as status events. */
@RunWith(RobolectricTestRunner.class)
public class AirFunctionsTest {

	@Test
	public void loginAndExitAnswerAsStatusEvents() throws Exception {
		System.setProperty("anzhi.cpinfo", "airtest,air-test-secret-24-bytes");
		Activity game = Robolectric.setupActivity(Activity.class);
		CPInfo cp = new CPInfo();
		cp.setAppKey("airtest");
		cp.setSecret("air-test-secret-24-bytes");
		StandInServer.point(game, cp);
		// The context is created with an empty argument, and the game Activity is handed to it
		// afterwards, before any function is called, because the functions launch screens from
		// that Activity.
		FREContext context = new AnzhiExtension().createContext("");
		FREContext.setActivity(game);
		context.getFunctions().get("AnzhiLogin").call(context, new FREObject[0]);
		AirHostExample.runAndroid(); // no session yet: the login screens show, no event
		String name = Screens.fresh("air");
		assertEquals(200, new RegisterProtocol(game, cp, "pass123", "0", name, "", "", "").execute2());
		// Storing the token in the user database is what turns the next AnzhiLogin into a
		// stored-session login that reports an event, unlike the first call.
		UserDatabase.getInstance(game).saveSessionToken(AnzhiUserCenter.getInstance().getSessionToken());
		context.getFunctions().get("AnzhiLogin").call(context, new FREObject[0]);
		AirHostExample.runAndroid();
		context.getFunctions().get("AnzhiCenter").call(context, new FREObject[0]);
		// runAndroid returns the short class names of the screens started during its loop, so this
		// checks that the user centre opened.
		assertTrue(AirHostExample.runAndroid().contains(".UserCenterMainActivity"));
		context.getFunctions().get("AnzhiExit").call(context, new FREObject[0]);
		AirHostExample.runAndroid();

		// Each event is a pair: index 0 is the function's code and index 1 is a level string that
		// begins with "status:".
		List<String[]> events = context.getStatusEvents();
		assertEquals("AnzhiLogin", events.get(0)[0]);
		// The login event carries JSON after the "status:" prefix; removing the prefix leaves an
		// object whose login_name must match the registered name.
		JSONObject login = new JSONObject(events.get(0)[1].substring("status:".length()));
		assertEquals(name, login.getString("login_name"));
		// The first login produced no event, so index 1 belongs to AnzhiCenter, index 2 is the
		// next success, and index 3 is the logout report.
		assertEquals("status:success", events.get(1)[1]);
		assertEquals("AnzhiCenter", events.get(1)[0]);
		assertEquals("status:success", events.get(2)[1]);
		assertTrue(events.get(3)[1].contains("key_logout"));
	}
}
