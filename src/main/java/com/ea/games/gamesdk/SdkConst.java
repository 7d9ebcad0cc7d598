/*
 * Shared string constants: the notification types that notifySdk matches, and the keys of the
 * additional-info map.
 */
package com.ea.games.gamesdk;

public class SdkConst {
	/**
	 * QuickSdk acts only on SelectServer, HideToolBar and ShowToolBar; the two focus types get a
	 * plain success reply.
	 */
	public class CommonNotifyType {
		public static final String SelectServer = "SelectServer";
		public static final String AppGetFocus = "AppGetFocus";
		public static final String AppLostFocus = "AppLostFocus";
		public static final String HideToolBar = "HideToolBar";
		public static final String ShowToolBar = "ShowToolBar";
	}

	/**
	 * Each key holds the raw string of the matching JSON field from SelectServer; for example,
	 * UserCash comes from userCash.
	 */
	public class AdditionalInfoType {
		public static final String UserId = "UserId";
		public static final String UserName = "UserName";
		public static final String UserCash = "UserCash";
		public static final String UserLevel = "UserLevel";
		public static final String UserVipLevel = "UserVipLevel";
		public static final String UserSession = "UserSession";
		public static final String UserPartyName = "UserPartyName";
		public static final String ServerId = "ServerId";
		public static final String ServerName = "ServerName";
	}
}
