// Stand-in for the game-platform SDK's settings (part of the SDK's facade, not rebuilt): keeps what the game sets.
package com.bridetra.platform;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory gameCategory;
	private String mAppid;
	private String mAppkey;
	private String mApp_secret;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String mAppid) {
		this.mAppid = mAppid;
	}

	public void setmAppkey(String mAppkey) {
		this.mAppkey = mAppkey;
	}

	public void setmApp_secret(String mApp_secret) {
		this.mApp_secret = mApp_secret;
	}
}
