/*
 * AIR-callable function that asks the Dk SDK to check for an app version update. The SDK listener
 * turns the result into one "onUpdate" event whose level string names the outcome. It reads the
 * stored context, so events go to the context saved by the latest call. The call returns a status
 * string without waiting for the check.
 */
package com.ixvedor.dk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class Update implements FREFunction{
	
	private FREContext _context = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.i(ANEDK.TAG, "-------begin execute update-------");
		//调用多酷sdk逻辑
		dkSdkUpdate();
		Log.i(ANEDK.TAG, "-------end execute update-------");
		
		FREObject returnValue = null;
		try {
			returnValue = FREObject.newObject("update invoke success");
		} catch (Exception e) {
		}
		return returnValue;
	}
	
	/**
	 * 多酷游戏更新方法
	 */
	private void dkSdkUpdate(){
		Log.i(ANEDK.TAG, "-------begin dkSdkUpdate-------");
		DkPlatform.getInstance().dkAppVersionUpdate(_context.getActivity(), 
				new DkProCallbackListener.OnAppVersionUpdateListener<Integer>() {

			@Override
			public void callback(int code, Integer status) {
				// 0 表示请求成功，status 为更新状态码
				if (code == 0) {
					// Known statuses map to fixed names: 0 gives "updatestatus_none", 9 forced
					// update, 8 recommended update, 4 and 3 the cancelled forms, and 1 failure.
					switch (status) {
					case 0: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_none");
					}
						break;
					case 9: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_app_forces_update");
					}
						break;
					case 8: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_app_recommand_update");
					}
						break;
					case 4: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_cancel_forces_update");
					}
						break;
					case 3: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_cancel_recommend_update");
					}

						break;
					case 1: {
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_failure");
					}
						break;
					// Unknown statuses are reported as "updatestatus_failure", the same as status
					// 1, so ActionScript cannot tell the two apart.
					default:
						ANEDK.dispatchEvent(_context, "onUpdate", "updatestatus_failure");
						break;
					}
				} else {
					ANEDK.dispatchEvent(_context, "onUpdate", "neterror");
				}
			}
		});
		// Logged when dkAppVersionUpdate returns, which can come before the listener above has
		// run.
		Log.i(ANEDK.TAG, "-------end dkSdkUpdate-------");
	}
}
