// Stand-in for the game-platform SDK's callback types (part of the SDK's facade, not rebuilt).
package com.bridetra.platform;

public class DkProCallbackListener {
	public interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	public interface OnExitChargeCenterListener {
		void onPlatformBackground();
	}

	public interface OnAppVersionUpdateListener<T> {
		void callback(int code, T status);
	}
}
