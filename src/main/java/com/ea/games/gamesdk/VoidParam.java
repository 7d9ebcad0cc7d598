/*
 * Payload type for callbacks that carry no result; QuickSdk passes null for it.
 */
package com.ea.games.gamesdk;

public class VoidParam {
}
