/*
 * Entry point of the AIR native extension: creates the function context and gives every function
 * one helper for sending status events back to ActionScript.
 */
package com.ixvedor.dk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ANEDK implements FREExtension {

	public static String TAG = "ANEDK";	
	@Override
	public FREContext createContext(String contextType) {
		Log.i(TAG, "-------createContext-------");
		return new ANEContext();
	}

	@Override
	public void dispose() {
		Log.i(TAG, "-------dispose-------");
	}

	@Override
	public void initialize() {
		Log.i(TAG, "-------initialize-------");
	}
	
	/**
	 * Delivery is asynchronous; callers pass the event name as code and put their payload in the
	 * level string.
	 */
	public static void dispatchEvent(FREContext cxt, String eventCode, String eventLevel){
		cxt.dispatchStatusEventAsync(eventCode, eventLevel);
	}

}
