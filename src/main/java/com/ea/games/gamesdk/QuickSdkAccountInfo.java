/*
 * Builds the account from the SDK user's UID, token and user name.
 */
package com.ea.games.gamesdk;

public class QuickSdkAccountInfo extends AccountInfo {
	public QuickSdkAccountInfo(String uid, String sid, String userName) {
		super();

		setUid(uid);
		setSid(sid);
		setUserName(userName);
	}
}
