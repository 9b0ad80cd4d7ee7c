/*
 * AIR-callable function that starts the Dk SDK login and returns right away with a status string.
 * The result arrives later in a listener that reads the stored _context field, so the context used
 * is whichever one the latest call saved. On code 1021 it fetches the user's base info and sends
 * "onLoginSucceed" carrying uid and session id.
 */
package com.ixvedor.dk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.entry.DkBaseUserInfo;

public class Login implements FREFunction {

	private FREContext _context = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The login listener runs after call returns and reaches the runtime only through this
		// field.
		_context = context;
		Log.i(ANEDK.TAG, "-------begin execute login-------");
		// 调用多酷sdk逻辑
		dkSdkLogin(context.getActivity());
		Log.i(ANEDK.TAG, "-------end execute login-------");

		FREObject returnValue = null;
		try {
			returnValue = FREObject.newObject("login invoke success");
		} catch (Exception e) {
		}
		return returnValue;
	}

	/**
	 * 多酷登陆
	 */
	private void dkSdkLogin(Context cxt) {
		Log.i(ANEDK.TAG, "-------begin ucSdkLogin-------");
		DkPlatform.getInstance().dkLogin(_context.getActivity(),
				new DkProCallbackListener.OnLoginProcessListener() {
					@Override
					public void onLoginProcess(int code) {
						Log.e(ANEDK.TAG, "----Login----:paramInt=" + code);
						// Only 1021 sends an event; any other code is logged above and otherwise
						// ignored, so ActionScript hears nothing.
						switch (code) {
						// 登录成功
						case 1021: {
							Log.i(ANEDK.TAG, "----LoginResult----SUCCESS");
							Toast.makeText(_context.getActivity(), "", Toast.LENGTH_LONG).show();
							// Base info is read right after success is reported; the payload joins
							// uid and session id with a colon, so uid "123" and session "abc" give
							// "123:abc".
							DkBaseUserInfo userinfo = DkPlatform.getInstance().dkGetMyBaseInfo(_context.getActivity());
							//dispatchEvent is onLoginSucceed and carry uid:sessionId
							ANEDK.dispatchEvent(_context, "onLoginSucceed", userinfo.getUid()+":"+userinfo.getSessionId());
						}
							break;

						default:
							break;
						}
					}
				});
		Log.i(ANEDK.TAG, "-------end ucSdkLogin-------");
	}
}
