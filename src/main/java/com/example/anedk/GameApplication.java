/*
 * Configures the Dk platform SDK once at application start, as an online game with portrait
 * orientation, before the base Application setup runs.
 */
package com.example.anedk;

import android.app.Application;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        initApp();
        super.onCreate();
    }

    /** 初始化信息 */
    private void initApp() {
    	DkPlatformSettings appInfo = new DkPlatformSettings();
    	appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
    	appInfo.setmAppid("YOUR_APP_ID");
    	appInfo.setmAppkey("");
    	appInfo.setmApp_secret("");
    	DkPlatform.getInstance().init(getApplicationContext(),appInfo);
    	// Orientation is set only after init, on the same DkPlatform singleton.
    	int orient = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		DkPlatform.getInstance().dkSetScreenOrientation(orient);
    }
}
