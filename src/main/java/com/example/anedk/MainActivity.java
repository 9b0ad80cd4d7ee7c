/*
 * Demo activity that drives the Dk platform SDK directly, without the AIR bridge. Each public
 * handler logs, calls a private helper and logs again. The helpers register the SDK listeners they
 * need and then start a login, logout, payment, account-manager or version-update flow. Results
 * arrive later through the listeners and surface only as toasts or log lines. The SDK is expected
 * to be initialised already, which GameApplication does at startup.
 */
package com.example.anedk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;

import java.util.UUID;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A logout listener with an empty body is registered at creation, before any button is
		// pressed; __logout registers one that logs.
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * The public methods below take a View, the signature Android needs for onClick handlers
	 * declared in a layout.
	 */
	public void login(View view){
		Log.i("test", "login begin");
		__login();
		Log.i("test", "login end");
	}
	
	public void logout(View view){
		Log.i("test", "logout begin");
		__logout();
		Log.i("test", "logout end");
	}
	
	public void pay(View view){
		Log.i("test", "pay begin");
		__pay(10);
		Log.i("test", "pay end");
	}
	
	public void manager(View view){
		Log.i("test", "manager begin");
		__manager();
		Log.i("test", "manager end");
	}
	
	public void update(View view){
		Log.i("test", "update begin");
		__update();
		Log.i("test", "update end");
	}
	
	private void __login(){
		DkPlatform.getInstance().dkLogin(this,
				new DkProCallbackListener.OnLoginProcessListener() {
					@Override
					public void onLoginProcess(int code) {
						// Only code 1021 produces a toast; every other login code is ignored.
						switch (code) {
						// 登录成功
						case 1021: {
							Toast.makeText(MainActivity.this,
									"",
									Toast.LENGTH_LONG).show();
						}
							break;
						default:
							break;
						}
					}
				});
	}
	
	private void __logout(){
		// The listener is registered before dkLogout so it is already in place if the SDK reports
		// the logout during that call.
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
				Log.i("test", "logout callback");
			}
		});
		DkPlatform.getInstance().dkLogout(this);
	}
	
	private void __pay(int paysum) {
		Log.i("test", "111111111111");
		DkPlatform.getInstance().dkSetExitPlatformListener(
				new DkProCallbackListener.OnExitChargeCenterListener() {

					@Override
					public void onPlatformBackground() {
						Toast.makeText(MainActivity.this,
								"",
								Toast.LENGTH_LONG).show();
					}
				});
		Log.i("test", "222222222222");
		// The order serial is a random UUID with its dashes removed, so
		// "123e4567-e89b-12d3-a456-426614174000" becomes the 32-character
		// "123e4567e89b12d3a456426614174000".
		String cooOrderSerial = UUID.randomUUID().toString().replace("-", "");
		Log.i("test", "333333333333");

		// The last argument follows the same "serverId:account" form that Pay builds from its
		// arguments.
		DkPlatform.getInstance().dkUniPayForCoin(this, "10", "", cooOrderSerial, "111", "2201:demo_user");
		Log.i("test", "444444444444");
	}

	private void __manager() {
		DkPlatform.getInstance().dkAccountManager(this);
	}

	private void __update() {
		DkPlatform.getInstance().dkAppVersionUpdate(this,
				new DkProCallbackListener.OnAppVersionUpdateListener<Integer>() {

					@Override
					public void callback(int code, Integer status) {
						// 0 表示请求成功，status 为更新状态码
						if (code == 0) {
							// Statuses 0, 9, 8, 4, 3 and 1 each show a toast, and any other status
							// shows nothing; Update.java gives the event name used for each of
							// these codes.
							switch (status) {
							case 0: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}
								break;
							case 9: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}
								break;
							case 8: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}
								break;
							case 4: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}
								break;
							case 3: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}

								break;
							case 1: {
								Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
							}
								break;
							default:
								break;
							}
						} else {
							// Any nonzero request code shows a toast, whatever the status is.
							Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	private void initApp() {
		Log.i("test", "init begin");
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setmAppid("YOUR_APP_ID");
		appInfo.setmAppkey("");
		appInfo.setmApp_secret("");
		DkPlatform.getInstance().init(getApplicationContext(), appInfo);
		int orient = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		DkPlatform.getInstance().dkSetScreenOrientation(orient);
		Log.i("test", "init ok");
	}
}
