/*
 * AIR-callable function that reads amount, account and server id from the arguments and starts a
 * Dk coin payment with a fresh random order serial. It then sends "onPay" at once, without waiting
 * for any payment result. The values live in fields that dkSdkPay reads, so they must be set
 * before the helper runs.
 */
package com.ixvedor.dk;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

import java.util.UUID;

public class Pay implements FREFunction{
	
	private FREContext _context = null;
	/**
	 * These fields keep their values between calls: an argument that is absent leaves the previous
	 * call's value in place.
	 */
	private String _amount = "";//充值数量
	private String _account = "";//CP用户名
	private String _serverId = "";//服务器Id

	/**
	 * 调用多酷sdk充值
	 * 参数：0 amount, 1 account, 2 serverId
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnValue = null;
		try
		{
			Log.i(ANEDK.TAG, "-------begin execute pay-------");
			_context = context;
			// Each length check guards one index, so a call with one argument updates only the
			// amount.
			if(args.length > 0)
				_amount = args[0].getAsString();
			if(args.length > 1)
				_account = args[1].getAsString();
			if(args.length > 2)
				_serverId = args[2].getAsString();
			Log.i(ANEDK.TAG, "amount:"+_amount+" account:"+_account+" serverId:"+_serverId);
			Log.i(ANEDK.TAG, "-------end execute pay-------");
			
			//调用多酷sdk逻辑
			dkSdkPay(context.getActivity());
			
			// Reached only when no exception was thrown while reading the arguments or starting
			// the payment.
			returnValue = FREObject.newObject("ANEUC:Pay");
		}catch(Exception err)
		{
			// On an exception the message is logged and the catch block builds its own return
			// string; if that also fails, null is returned.
			Log.i(ANEDK.TAG, err.getMessage());
			returnValue = null;
			try {
				returnValue = FREObject.newObject("pay invoke success");
			} catch (Exception e) {
			}
		}
		return returnValue;
	}
	
	/**
	 * 多酷sdk充值逻辑
	 */
	private void dkSdkPay(Context cxt){
		DkPlatform.getInstance().dkSetExitPlatformListener(new DkProCallbackListener.OnExitChargeCenterListener() {

			@Override
			public void onPlatformBackground() {
			}
		});
		// A random UUID with dashes removed, so each call uses a different 32-character order
		// serial.
		String cooOrderSerial = UUID.randomUUID().toString().replace("-", "");
		//调用充值接口
		Log.i(ANEDK.TAG,_amount+"    "+_account+":"+_serverId);
		// The last argument is server id and account joined by a colon, so server "2201" and
		// account "demo_user" give "2201:demo_user".
		DkPlatform.getInstance().dkUniPayForCoin(_context.getActivity(), "1", "",cooOrderSerial, _amount, _serverId+":"+_account);
		//dispatchEvent is onPay
		ANEDK.dispatchEvent(_context, "onPay", "");
	}
}
