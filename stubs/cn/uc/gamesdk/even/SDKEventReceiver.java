/*
 * Stand-in for the UC SDK's event receiver base: a receiver marks its handlers with @Subscribe.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
