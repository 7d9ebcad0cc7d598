/*
 * Result channel for asynchronous SDK calls, with success and failure paths.
 */
package com.ea.games.gamesdk;

public interface SdkCallback<T> {
	void OnSucceed(T params);
	void OnFailed(String errorMsg);
	void OnError(String exceptionMsg);
}
