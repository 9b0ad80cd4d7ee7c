/*
 * AIR-callable function that registers a logout listener and then asks the Dk SDK to log out. When
 * the SDK reports the logout, the listener reads the session id and uid and sends "onLogout"
 * through the stored context. The call itself returns a status string at once.
 */
package com.ixvedor.dk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class Logout implements FREFunction{
	
	private FREContext _context = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.i(ANEDK.TAG, "-------begin execute logout-------");
		//调用多酷sdk逻辑
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
					// The order here is sessionId then uid, the reverse of Login's uid:sessionId
					// payload, so ActionScript must parse the two events differently.
					String sid = DkPlatform.getInstance().dkGetSessionId();
					String uid = DkPlatform.getInstance().dkGetLoginUid();
					//dispatchEvent is onLogout and carry sessionId:uid
					ANEDK.dispatchEvent(_context, "onLogout", sid+":"+uid);
			}
		});
		dkSdkLogout();
		Log.i(ANEDK.TAG, "-------end execute logout-------");
		
		FREObject returnValue = null;
		try {
			returnValue = FREObject.newObject("logout invoke success");
		} catch (Exception e) {
		}
		return returnValue;
	}
	
	/**
	 * 多酷登出方法
	 */
	private void dkSdkLogout(){
		Log.i(ANEDK.TAG, "-------begin ucSdkLogout-------");
		DkPlatform.getInstance().dkLogout(_context.getActivity()); 
		Log.i(ANEDK.TAG, "-------end ucSdkLogout-------");
	}
}
