/*
 * Holds the app id, key and secret passed to SDK initialisation.
 */
package com.ixvedor.dk;

public class DKSdkConfig {
	//多酷示例游戏包 
	public static final String appId_DkDemo = "YOUR_APP_ID";
	public static final String appKey_DkDemo = "";
	public static final String appSecret_DkDemo = "";
}
