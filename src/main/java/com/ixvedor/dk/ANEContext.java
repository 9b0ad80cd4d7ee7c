/*
 * Builds the table of native functions that the AIR runtime can call by name for this extension
 * context.
 */
package com.ixvedor.dk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ANEContext extends FREContext {

	@Override
	public void dispose() {
		Log.i(ANEDK.TAG, "-------ANEContext.dispose-------");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a new map with new function objects, so no function state is shared
		// between maps; the keys are the names the ActionScript side must use.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Login
		functions.put("login", new Login());

		// Logout
		functions.put("logout", new Logout());

		// Pay
		functions.put("pay", new Pay());
		
		// Manager
		functions.put("manager", new Manager());
		
		// Update
		functions.put("update", new Update());
		
		// init dk sdk
		functions.put("initDKSdk", new InitDKSdk());
		
		return functions;
	}
}
