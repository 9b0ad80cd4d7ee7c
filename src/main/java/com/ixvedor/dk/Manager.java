/*
 * AIR-callable function that opens the Dk account-manager screen. It first registers the same
 * logout listener as Logout, so a logout started from that screen also sends "onLogout" with
 * "sessionId:uid". After the screen call it sends "onManager".
 */
package com.ixvedor.dk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class Manager implements FREFunction{
	
	private FREContext _context = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.i(ANEDK.TAG, "-------begin execute manager-------");
		//调用多酷sdk逻辑
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
					String sid = DkPlatform.getInstance().dkGetSessionId();
					String uid = DkPlatform.getInstance().dkGetLoginUid();
					//dispatchEvent is onLogout and carry sessionId:uid
					ANEDK.dispatchEvent(_context, "onLogout", sid+":"+uid);
			}
		});
		dkSdkManager();
		Log.i(ANEDK.TAG, "-------end execute manager-------");
		
		FREObject returnValue = null;
		try {
			returnValue = FREObject.newObject("manager invoke success");
		} catch (Exception e) {
		}
		return returnValue;
	}
	
	/**
	 * 多酷管理方法
	 */
	private void dkSdkManager(){
		Log.i(ANEDK.TAG, "-------begin dkSdkManager-------");
		// "onManager" is sent as soon as this call returns, not from an SDK callback.
		DkPlatform.getInstance().dkAccountManager(_context.getActivity()); 
		Log.i(ANEDK.TAG, "-------end dkSdkManager-------");
		//dispatchEvent is onManager
		ANEDK.dispatchEvent(_context, "onManager", "");
	}
}
