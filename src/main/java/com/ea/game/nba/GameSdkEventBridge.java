package com.ea.game.nba;

import com.ea.nimble.JsonEventBrigde;

/**
 * Hands the game SDK's events to the game as their name and JSON parameters.
 */
public class GameSdkEventBridge extends JsonEventBrigde
{
	@Override
	protected void sendJsonEvent(String eventName, String jsonEventParameters)
	{
		// Both strings pass to native code unchanged; nothing is parsed or checked here.
		NativeSendJsonEvent(eventName, jsonEventParameters);
	}

	private native void NativeSendJsonEvent(String eventName, String jsonEventParameters);
}
