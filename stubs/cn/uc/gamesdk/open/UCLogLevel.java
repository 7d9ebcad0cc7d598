/*
 * Stand-in for the UC SDK's log levels.
 */
package cn.uc.gamesdk.open;

public enum UCLogLevel {
    DEBUG
}
