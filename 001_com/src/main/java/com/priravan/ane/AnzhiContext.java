package com.priravan.ane;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.priravan.func.AnzhiCenter;
import com.priravan.func.AnzhiExit;
import com.priravan.func.AnzhiLogin;

/**
 * The context AnzhiExtension hands to AIR: the functions the game calls by name.
 * The map is made once, so results can go back through the same function objects.
 */
public class AnzhiContext extends FREContext {
	private Map<String, FREFunction> functions;

	@Override
	public Map<String, FREFunction> getFunctions() {
		if (functions == null) {
			functions = new HashMap<String, FREFunction>();
			functions.put("AnzhiLogin", new AnzhiLogin());
			functions.put("AnzhiCenter", new AnzhiCenter());
			functions.put("AnzhiExit", new AnzhiExit());
		}
		return functions;
	}

	@Override
	public void dispose() {
	}
}
