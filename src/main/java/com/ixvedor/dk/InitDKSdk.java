/*
 * AIR-callable function that initialises the Dk SDK using the DKSdkConfig values and portrait
 * orientation, then reports "onInitSucceed" to ActionScript. It stores the calling context in a
 * field, and the helper reads that field for the activity and the event target. The call returns a
 * status string, or null if creating that object fails.
 */
package com.ixvedor.dk;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

public class InitDKSdk implements FREFunction{
	
	private FREContext _context = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Must be stored before dkSdkInit runs, because the helper reads _context and not its own
		// parameter.
		_context = context;
		Log.i(ANEDK.TAG, "-------begin execute init-------");
		//调用多酷sdk逻辑
		dkSdkInit(context.getActivity());
		Log.i(ANEDK.TAG, "-------end execute init-------");
		
		FREObject returnValue = null;
		// Any exception from newObject is swallowed, leaving null as the return value.
		try{
			returnValue = FREObject.newObject("init invoke success");
		}
		catch(Exception e){}
		return returnValue;
	}
	
	/*
	 *初始化多酷sdk 
	 */
	private void dkSdkInit(Context cxt){
		Log.i(ANEDK.TAG, "-------begin ucSdkInit-------");
		 //发布的时候请将appinfo中参数值替换为给出的值
    	DkPlatformSettings appInfo = new DkPlatformSettings();
    	appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
    	appInfo.setmAppid(DKSdkConfig.appId_DkDemo);
    	appInfo.setmAppkey(DKSdkConfig.appKey_DkDemo);
    	appInfo.setmApp_secret(DKSdkConfig.appSecret_DkDemo);
    	
		Log.i(ANEDK.TAG, _context.getActivity().getApplicationContext().toString());
    	DkPlatform.getInstance().init(_context.getActivity().getApplicationContext(),appInfo);
    	int orient = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		DkPlatform.getInstance().dkSetScreenOrientation(orient);
		
		//dispatchEvent is onInitSucceed 通知初始化成功
		ANEDK.dispatchEvent(_context, "onInitSucceed", "");
		Log.i(ANEDK.TAG, "-------end ucSdkInit-------");
	}
	
}
