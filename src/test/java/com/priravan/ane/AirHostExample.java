package com.priravan.ane;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * The start: does AIR's part for a game under Robolectric. It loads the extension, creates its context,
 * hands it the game's Activity and calls the functions; the status events are printed by FREContext.
 * Run: mvn -B test -Dtest=AirHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		System.setProperty("anzhi.cpinfo", "airgame,air-example-key-24-bytes");
		Activity game = Robolectric.setupActivity(Activity.class);
		String[] keys = System.getProperty("anzhi.cpinfo").split(",");
		CPInfo cp = new CPInfo();
		cp.setAppKey(keys[0]);
		cp.setSecret(keys[1]);
		StandInServer.point(game, cp);

		FREExtension extension = (FREExtension) Class.forName("com.priravan.ane.AnzhiExtension").newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		FREContext.setActivity(game);
		Map<String, FREFunction> functions = context.getFunctions();
		for (String name : new String[] { "AnzhiLogin", "AnzhiCenter", "AnzhiExit" }) {
			functions.get(name).call(context, new FREObject[0]);
			runAndroid();
		}
		extension.dispose();
	}

	/** Lets the main thread run and shows the screens the extension asked Android to start. */
	static List<String> runAndroid() throws InterruptedException {
		List<String> screens = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				System.out.println("screen " + intent.getComponent().getShortClassName());
				screens.add(intent.getComponent().getShortClassName());
				Robolectric.buildActivity(activityClass(intent), intent).setup();
			}
			Thread.sleep(20);
		}
		return screens;
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> activityClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
