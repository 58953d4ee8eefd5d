// Stand-in for the AIR runtime's context (com.adobe.fre): the host hands it the game's Activity,
// and the status events the extension sends are kept and printed, as AIR would pass them to the game.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;

public abstract class FREContext {
	private static Activity hostActivity;
	private final List<String[]> events = new ArrayList<String[]>();

	/** The host (AIR, here the example or a test) hands over the game's Activity. */
	public static void setActivity(Activity activity) {
		hostActivity = activity;
	}

	public Activity getActivity() {
		return hostActivity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void dispatchStatusEventAsync(String code, String level) {
		synchronized (events) {
			events.add(new String[] { code, level });
		}
		System.out.println("status event " + code + ": " + level);
	}

	/** The events sent so far, each {code, level}. */
	public List<String[]> getStatusEvents() {
		synchronized (events) {
			return new ArrayList<String[]>(events);
		}
	}
}
