/*
 * Receives SDK events the game did not request, such as a platform logout.
 */
package com.ea.games.gamesdk;

public interface SdkEvent<T> {
	public void OnEvent(T params);
}
