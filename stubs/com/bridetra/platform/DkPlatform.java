// Stand-in for the game-platform SDK's facade: its sign-in, payment centre, account centre and update
// service are not rebuilt. It signs in the device's accounts through the SDK's own UserDatabase, logs
// orders as unpaid and answers the version check with "no newer version".
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bridetra.platform.db.UserDatabase;
import com.bridetra.platform.entry.DkBaseUserInfo;
import com.bridetra.platform.model.UserRecord;

import java.util.Date;
import java.util.UUID;

public class DkPlatform {
	public static final String TAG = "DkPlatform";
	public static final int LOGIN_SUCCESS = 1021;
	public static final int LOGIN_NOT_INITIALISED = -1;
	private static final int STATE_SIGNED_IN = 1;
	private static final int STATE_SIGNED_OUT = 2;

	private static DkPlatform instance;

	private Context applicationContext;
	private DkPlatformSettings settings;
	private int screenOrientation;
	private UserDatabase userDatabase;
	private DkProCallbackListener.OnUserLogoutLister logoutListener;
	private DkProCallbackListener.OnExitChargeCenterListener exitListener;
	private int updateCode = 0;
	private int updateStatus = 0;

	public static synchronized DkPlatform getInstance() {
		if (instance == null) {
			instance = new DkPlatform();
		}
		return instance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.applicationContext = context;
		this.settings = settings;
		this.userDatabase = new UserDatabase(context);
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void dkSetScreenOrientation(int orientation) {
		this.screenOrientation = orientation;
	}

	public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
		if (userDatabase == null) {
			listener.onLoginProcess(LOGIN_NOT_INITIALISED);
			return;
		}
		String uid = userDatabase.getLatestUserId();
		UserRecord user = new UserRecord();
		user.setUserId(uid != null ? uid : newId());
		user.setSessionId(newId());
		user.setUserState(STATE_SIGNED_IN);
		user.setLoginType(1);
		user.setLoginMarkTime(new Date());
		userDatabase.saveUser(user);
		listener.onLoginProcess(LOGIN_SUCCESS);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Activity activity) {
		return userDatabase == null ? null : userDatabase.getUserByState(STATE_SIGNED_IN);
	}

	public String dkGetLoginUid() {
		DkBaseUserInfo user = dkGetMyBaseInfo(null);
		return user == null ? null : user.getUid();
	}

	public String dkGetSessionId() {
		DkBaseUserInfo user = dkGetMyBaseInfo(null);
		return user == null ? null : user.getSessionId();
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		this.logoutListener = listener;
	}

	public void dkLogout(Activity activity) {
		DkBaseUserInfo user = dkGetMyBaseInfo(activity);
		if (user == null) {
			return;
		}
		if (logoutListener != null) {
			logoutListener.onUserLogout();
		}
		UserRecord record = new UserRecord();
		record.setUserId(user.getUid());
		record.setUserState(STATE_SIGNED_OUT);
		record.setLogoutTime(new Date());
		userDatabase.saveUser(record);
	}

	public void dkAccountManager(Activity activity) {
		Log.i(TAG, "account centre: " + dkGetLoginUid() + ":" + dkGetSessionId());
	}

	public void dkSetExitPlatformListener(DkProCallbackListener.OnExitChargeCenterListener listener) {
		this.exitListener = listener;
	}

	public void dkUniPayForCoin(Activity activity, String ratio, String productName, String orderSerial,
			String amount, String extraInfo) {
		Log.i(TAG, "order " + orderSerial + " amount " + amount + " ratio " + ratio + " product " + productName
				+ " extra " + extraInfo + ": unpaid");
		if (exitListener != null) {
			exitListener.onPlatformBackground();
		}
	}

	public void dkAppVersionUpdate(Activity activity,
			DkProCallbackListener.OnAppVersionUpdateListener<Integer> listener) {
		listener.callback(updateCode, updateStatus);
	}

	/** For tests only: the answer that the next version checks give. */
	public void setVersionUpdateAnswer(int code, int status) {
		this.updateCode = code;
		this.updateStatus = status;
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
